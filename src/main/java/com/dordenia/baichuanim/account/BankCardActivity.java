/*
 * Shows the user's withdrawal bank card, or sends the user to add one. onCreate hides the card
 * area and calls loadData, which requests the card and branches on the response's status. Status 1
 * fills in the bank name, card number and logo and reveals the card; status 2 opens
 * AddBankActivity and closes this screen; any other status shows the server's message. The
 * kefubutton opens KefuActivity.
 */
package com.dordenia.baichuanim.account;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.baichuanim.KefuActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.model.jsonmodel.BankInfo;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

/*
提现银行卡
 */

public class BankCardActivity extends ActionbarActivity {

    @BindView(R.id.bankLogoImage) ImageView bankLogoImage;
    @BindView(R.id.bankNameText) TextView bankNameText;
    @BindView(R.id.cardNoText) TextView cardNoText;
    @BindView(R.id.cardLayout) FrameLayout cardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        // Kept invisible, though still taking layout space, until a status-1 response fills it, so
        // no empty card shows while loading.
        cardLayout.setVisibility(View.INVISIBLE);
        setTitle("提现银行卡");
        loadData();
    }

    void loadData() {
        final KProgressHUD progressHUD = new KProgressHUD(this);
        progressHUD.show();
        HttpClient.getInstance().bankCard(this, new HttpClient.HttpRequestCallback(){
            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }

            @Override
            public void onSuccess(String resule) {
                try {
                    JSONObject object = new JSONObject(resule);
                    // A missing status becomes -1 and so falls into the error-toast branch.
                    int status = object.optInt("status", -1);
                    if (status == 1) {
                        // "data" is a JSON string that Gson turns into BankInfo; a parse failure
                        // lands in the catch, which reports it and closes the screen.
                        BankInfo bankInfo = new Gson().fromJson(object.optString("data"), BankInfo.class);
                        cardLayout.setVisibility(View.VISIBLE);
                        bankNameText.setText(bankInfo.bankName);
                        cardNoText.setText(bankInfo.cardNo);
                        HttpClient.loadImageFitInside(bankLogoImage, bankInfo.bankLogo, R.drawable.def_face);
                    } else if (status == 2){
                        // Finishes after starting AddBankActivity, so going back from that screen
                        // does not return here.
                        startActivity(AddBankActivity.class);
                        finish();
                    } else {
                        ToastUtils.showToast(BankCardActivity.this, object.optString("info", "服务端返回错误"));
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(BankCardActivity.this, "数据错误");
                    finish();
                }
            }

            @Override
            public void onFail(Exception exc, String failinfo) {
                // A failed request only shows a toast, and the card area stays hidden.
                ToastUtils.showToast(BankCardActivity.this, failinfo);
            }
        });
    }

    @OnClick(R.id.kefubutton)
    void openKefu() {
        KefuActivity.startKefuActivity(this, null);
    }
}
