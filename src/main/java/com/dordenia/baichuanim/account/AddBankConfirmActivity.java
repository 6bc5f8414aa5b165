/*
 * Shows a summary of the bank card chosen in AddBankActivity and submits it with
 * HttpClient.bindBank. onCreate parses the bankInfo extra as JSON for the bank name and logo, and
 * keeps the province and city ids, branch name and card number in fields for the request. On a
 * successful bind the server's "info" text is toasted and RESULT_OK is returned, which makes
 * AddBankActivity close as well.
 */
package com.dordenia.baichuanim.account;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

import timber.log.Timber;

public class AddBankConfirmActivity extends ActionbarActivity {

    @BindView(R.id.bankLogoImage)
    ImageView bankLogoImage;
    @BindView(R.id.bankNameText)
    TextView bankNameText;
    @BindView(R.id.cardNoText)
    TextView cardNoText;
    @BindView(R.id.bankAreaText)
    TextView bankAreaText;
    @BindView(R.id.branchNameText)
    TextView branchNameText;


    String bankName;
    String province;
    String city;
    String cardNo;
    String branchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_confirm);
        ButterKnife.bind(this);
        setTitle("信息确认");
        try {
            // If bankInfo does not parse as JSON, the catch closes the screen without setting a
            // result.
            JSONObject bankinfo = new JSONObject(getIntent().getStringExtra("bankInfo"));
            bankName = bankinfo.optString("bankName");
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            branchName = getIntent().getStringExtra("branchName");
            cardNo = getIntent().getStringExtra("cardNo");

            bankNameText.setText(bankName);
            HttpClient.loadImageFitInside(bankLogoImage, bankinfo.optString("normalLogo"), R.drawable.def_face);
            branchNameText.setText("开户银行    " + getIntent().getStringExtra("branchName"));
            cardNoText.setText(getIntent().getStringExtra("cardNo"));
            // The names are joined with no separator: pname "Anhui" and cname "Hefei" read "开户地区
            // AnhuiHefei".
            bankAreaText.setText("开户地区    " + getIntent().getStringExtra("pname") + getIntent().getStringExtra("cname"));

        } catch (Exception ex) {
            finish();
        }
    }

    @OnClick(R.id.submit)
    void onSubmit() {

        // Logs the fields sent to bindBank; the card number is not in the log line.
        Timber.i("%s %s %s %s", bankName, province, city, branchName);

        final KProgressHUD progressHUD = new KProgressHUD(this);
        progressHUD.show();

        // province and city hold the ids from AreaSelectActivity, not the display names.
        HttpClient.getInstance().bindBank(this, bankName, province, city, branchName, cardNo, new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                ToastUtils.showToast(AddBankConfirmActivity.this, jsonObject.optString("info"));
                // AddBankActivity waits for this RESULT_OK under request code 100 and then closes
                // itself.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onComplete() {
                // The HUD is dismissed in onComplete, apart from the success path.
                progressHUD.dismiss();
            }
        });
    }
}
