/*
 * Lets the user withdraw money to a bank card. On create it shows the usable balance cached in
 * AccountManager and loads the card details. A reply with status 1 fills the bank name, number and
 * logo. Status 2 opens AddBankActivity and closes this screen. Any other status shows the server's
 * message. Submitting parses the amount and checks it against the cached usable balance. After a
 * successful withdraw call, it refreshes the account totals and closes the screen.
 */
package com.dordenia.baichuanim.account;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.model.jsonmodel.BankInfo;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMTextUtil;
import com.dordenia.baichuanim.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

public class WithdrawActivity extends ActionbarActivity {

    @BindView(R.id.userableAmountText)
    TextView userableAmountText;
    @BindView(R.id.bankLogoImage)
    ImageView bankLogoImage;
    @BindView(R.id.bankNameText)
    TextView bankNameText;
    @BindView(R.id.cardNoText)
    TextView cardNoText;
    @BindView(R.id.amountEdit)
    EditText amountEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        setTitle("提现");

        // Uses the balance AccountManager already holds; it is not fetched again here.
        userableAmountText.setText(KMTextUtil.priceFormat(AccountManager.getInstace().getAccountTotal().userableAmount)+ "元");
        loadData();
    }


    void loadData() {
        final KProgressHUD progressHUD = new KProgressHUD(this);
        progressHUD.show();
        HttpClient.getInstance().bankCard(this, new HttpClient.HttpRequestCallback() {

            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }

            @Override
            public void onSuccess(String resule) {
                try {
                    JSONObject object = new JSONObject(resule);
                    // -1 is used when status is missing, which sends the reply to the final else
                    // branch.
                    int stauts = object.optInt("status", -1);
                    if (stauts == 1) {
                        // The data field is read as JSON text and parsed into BankInfo with Gson.
                        BankInfo bankinfo = new Gson().fromJson(object.optString("data"), BankInfo.class);
                        bankNameText.setText(bankinfo.bankName);
                        cardNoText.setText(bankinfo.cardNo);
                        HttpClient.loadImageFitInside(bankLogoImage, bankinfo.bankLogo, R.drawable.def_face);
                    } else if (stauts == 2) {
                        startActivity(AddBankActivity.class);
                        finish();
                    } else {
                        ToastUtils.showToast(WithdrawActivity.this, object.optString("info", "服务端返回错误"));
                    }
                } catch (Exception ex) {
                    ToastUtils.showToast(WithdrawActivity.this, "数据错误");
                    finish();
                }
            }

            @Override
            public void onFail(Exception ex, String failinfo) {
                // Unlike a parse error, a request failure only shows a toast and leaves the screen
                // open.
                ToastUtils.showToast(WithdrawActivity.this, failinfo);
            }
        });
    }


    @OnClick(R.id.submit)
    public void onViewClicked() {
        float amount = 0;
        try {
            String amountStr = amountEdit.getText().toString();
            // Empty or non-numeric input makes parseFloat throw. That case gets the same message
            // as an out-of-range amount.
            amount = Float.parseFloat(amountStr);
        } catch (Exception ex) {
            ToastUtils.showToast(this, "请填写正确的提现金额");
            return;
        }
        // A valid amount is above 0 and at most the cached usable balance. With 100 available, 100
        // passes, while 0 and 100.5 are rejected.
        if (amount <= 0 || amount > (float) AccountManager.getInstace().getAccountTotal().userableAmount) {
            ToastUtils.showToast(this, "请填写正确的提现金额");
            return;
        }

        final KProgressHUD progressHUD = new KProgressHUD(this);
        progressHUD.show();
        HttpClient.getInstance().withdraw(this, amount, new HttpClient.HttpJsonRequestWrapper() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Asks AccountManager to refresh the cached totals, which this screen's balance
                // label and amount check read, before the screen closes.
                AccountManager.getInstace().refreshAccountTotal();
                ToastUtils.showToast(WithdrawActivity.this, jsonObject.optString("info"));
                finish();
            }

            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }
        });
    }
}
