/*
 * Shows the signed-in user's real-name verification record. onCreate sets the layout and title and
 * then calls load, which fetches the record, parses its "data" string as JSON and hands it to
 * bindData; any parse error finishes the screen. bindData chooses labels by record type, masks a
 * personal name and ID number, and turns the status code into a message.
 */
package com.dordenia.baichuanim.account;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.utils.DialogUtils;
import com.dordenia.baichuanim.utils.HttpClient;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

public class AuthenticationInfoActivity extends ActionbarActivity {

    @BindView(R.id.authStatusText) TextView authStatusText;//状态栏

    @BindView(R.id.nameTextLable) TextView nameTextLable;//真实姓名标签
    @BindView(R.id.nameText)  TextView nameText;//数值

    @BindView(R.id.numTextLable) TextView numTextLable;//身份证号标签
    @BindView(R.id.numText)  TextView numText;//数值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_info);
        setTitle("实名认证");
        load();
    }

    private void load() {
        KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();
        HttpClient.getInstance().realNameGet(this, new HttpClient.HttpJsonRequestWrapper(){
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // The payload's "data" field is itself a JSON string, so it is parsed a second
                    // time; a missing or malformed value throws and closes the activity.
                    JSONObject info = new JSONObject(jsonObject.optString("data"));
                    bindData(info);
                } catch (Exception e) {
                    finish();
                }
            }

            @Override
            public void onComplete() {
                // Keeps the base wrapper's completion behaviour before dismissing the dialog.
                super.onComplete();
                progressHUD.dismiss();
            }
        });
    }

    private void bindData(JSONObject info) {
        // A missing type counts as 1, so every value other than 2 gets the personal labels and
        // masking.
        int type = info.optInt("type", 1);
        if (type == 2) { //1为个人 2 为企业
            nameTextLable.setText("公司名称");
            numTextLable.setText("证件号");
            nameText.setText(info.optString("realname"));
            numText.setText(info.optString("idcard"));
        } else {
            nameTextLable.setText("真实姓名");
            numTextLable.setText("身份证号码");
            String realname = info.optString("realname");
            // Hides only the first character, so "ABC" becomes "*BC"; a one-character or empty
            // name is shown unchanged.
            if (realname.length() > 1) {
                realname = "*" + realname.substring(1);
            }
            String idcard = info.optString("idcard");
            // Replaces all but the last four characters with "*", so an 18-character number
            // becomes 14 stars followed by its last four; a value of four characters or fewer is
            // shown as is.
            if (idcard.length() > 4) {
                String maskedPrefix = "";
                for (int i = 0; i < idcard.length()-4; i++) {
                    maskedPrefix += "*";
                }
                idcard = maskedPrefix + idcard.substring(idcard.length()-4);
            }
            nameText.setText(realname);
            numText.setText(idcard);
        }
        // A missing status defaults to 0; codes other than 0, 1, 2 and 9 leave the status text as
        // the layout set it.
        int status = info.optInt("status", 0); //0 申请中 1 未通过实名认证 2审核中 9 通过认证
        switch (status) {
            case 0:
                authStatusText.setText("实名认证申请中！");
                break;
            case 1:
                authStatusText.setText("您未通过实名认证！");
                break;
            case 2:
                authStatusText.setText("您得实名认证正在审核中！");
                break;
            case 9:
                authStatusText.setText("您已通过实名认证！");
                break;
        }
    }
}
