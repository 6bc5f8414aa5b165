/*
 * Collects the details for a withdrawal bank card. The holder's real name and ID number come from
 * the server for display, and the bank and the province/city come back from picker screens through
 * onActivityResult. Each OK pick sets a flag and stores its values in fields, and onNextClicked
 * passes them, with the typed card number and branch name, to AddBankConfirmActivity. Request code
 * 1 is the bank picker, 10 the area picker and 100 the confirm screen, whose RESULT_OK closes this
 * activity as well.
 */
package com.dordenia.baichuanim.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

public class AddBankActivity extends ActionbarActivity {

    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.userNameEdit)
    EditText userNameEdit;
    @BindView(R.id.idcardText)
    TextView idcardText;
    @BindView(R.id.idcardEdit)
    EditText idcardEdit;
    @BindView(R.id.bankNameText)
    TextView bankNameText;
    @BindView(R.id.cardNoEdit)
    EditText cardNoEdit;
    @BindView(R.id.areaText)
    TextView areaText;
    @BindView(R.id.branchNameEdit)
    TextView branchNameEdit;
    /**
     * Each flag is set only by an OK result from its picker; onNextClicked needs both to be true.
     */
    boolean isSelectArea = false;
    boolean isSelectBank = false;

    /**
     * pid and cid are the area ids and pname and cname their display names; bankInfo is the whole
     * chosen bank JSON as a string.
     */
    String pid;
    String cid;
    String bankInfo;
    String cname;
    String pname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        setTitle("添加提现银行卡");
        loadData();
    }

    void loadData(){

        // The HUD is dismissed in onComplete rather than in onSuccess.
        final KProgressHUD progressHUD = new KProgressHUD(this);
        progressHUD.show();

        HttpClient.getInstance().realNameGet(this, new HttpClient.QXHttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                // optString gives an empty string for a missing key, so an incomplete response
                // leaves the label blank instead of throwing.
                idcardText.setText(jsonObject.optString("idcard"));
                nameText.setText(jsonObject.optString("realname"));
            }

            @Override
            public void onComplete() {
               progressHUD.dismiss();
            }
        });



    }

    @OnClick(R.id.selectBank)
    void selectBank() {

        Intent i = new Intent(this, AllSupportBankActivity.class);
        startActivityForResult(i, 1);
    }

    @OnClick(R.id.areaLayout)
    void selectArea() {

        Intent i = new Intent(this, AreaSelectActivity.class);
        startActivityForResult(i, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            isSelectBank = true;
            // Switches the label from its initial colour to black once a real choice exists.
            bankNameText.setTextColor(getResources().getColor(R.color.text_black));
            // Keeps the full bank JSON so the confirm screen can take bankName and normalLogo from
            // it.
            bankInfo = data.getStringExtra("info");

            bankNameText.setText(data.getStringExtra("name"));
        }

        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            isSelectArea = true;
            pid = data.getStringExtra("pid");
            cid = data.getStringExtra("cid");
            cname = data.getStringExtra("cname");
            pname = data.getStringExtra("pname");
            areaText.setTextColor(getResources().getColor(R.color.text_black));
            // For example, pname "Anhui" and cname "Hefei" show as "Anhui  Hefei", with two spaces
            // between them.
            areaText.setText(pname + "  " + cname);
        }

        // RESULT_OK from the confirm screen means the card was bound, so this form closes too and
        // the user lands past it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
           finish();
        }
    }

    @OnClick(R.id.nextBt)
    void onNextClicked() {

        // Both pickers must have returned OK and the card number and branch name must be
        // non-empty; if any one is missing, only the toast is shown.
        if (isSelectArea == true && isSelectBank == true
                && !TextUtils.isEmpty(cardNoEdit.getText().toString())
                && !TextUtils.isEmpty(branchNameEdit.getText().toString())) {
            Intent i = new Intent(this, AddBankConfirmActivity.class);

            // These keys must match the ones AddBankConfirmActivity reads: province and city carry
            // the ids, pname and cname the names.
            i.putExtra("city", cid);
            i.putExtra("province", pid);
            i.putExtra("cname", cname);
            i.putExtra("pname", pname);
            i.putExtra("cardNo", cardNoEdit.getText().toString());
            i.putExtra("branchName", branchNameEdit.getText().toString());
            i.putExtra("bankInfo", bankInfo);
            startActivityForResult(i, 100);
        } else {
            ToastUtils.showToast(this, "信息未填写完整");
        }
    }
}
