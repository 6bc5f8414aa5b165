/*
 * Shows the name, bank and account number a user pays into to top up, and lets them copy the
 * account number or open the support chat. onCreate binds the views and then loads the details
 * once from the server under a progress dialog. A successful load fills the three labels and keeps
 * the account number for the copy button. A failed load closes the screen.
 */
package com.dordenia.baichuanim.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.baichuanim.KefuActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMTextUtil;
import com.dordenia.baichuanim.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

public class RechargeActivity extends ActionbarActivity {

    @BindView(R.id.realNameText)
    TextView realNameText;
    @BindView(R.id.bankNameText)
    TextView bankNameText;
    @BindView(R.id.cardNoText)
    TextView cardNoText;

    /**
     * Filled only by a successful load. The copy button reads it, so a tap before the load
     * finishes copies this initial value.
     */
    String cardNO = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitle("充值");
        ButterKnife.bind(this);
        loadBankData();
    }


    void loadBankData() {
        final KProgressHUD progressHUD = new KProgressHUD(this);
        progressHUD.show();
        HttpClient.getInstance().rechargeAccount(this, new HttpClient.QXHttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                realNameText.setText("企业名称:" + jsonObject.optString("name"));
                bankNameText.setText("开户银行:" + jsonObject.optString("bankName"));
                // The label and the account number are built as separate spans so each can have
                // its own text color.
                cardNoText.setText(new KMTextUtil.SpannableBuilder()
                        .appendColorText("银行账号:", 0xff666666)
                        .appendColorText(jsonObject.optString("account"), 0xffbd9b64)
                        .build());
                cardNO = jsonObject.optString("account");
            }

            @Override
            public void onFail(Exception ex,String failinfo) {
                // After the wrapper's own failure handling, the screen closes, because it has
                // nothing to show without the account details.
                super.onFail(ex,failinfo);
                finish();
            }

            @Override
            public void onComplete() {
                // Dismissing in onComplete keeps dialog handling out of the success and failure
                // branches.
                progressHUD.dismiss();
            }
        });
    }

    @OnClick({R.id.kefubutton, R.id.copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kefubutton:
                // Opens the support chat without an extra argument.
                KefuActivity.startKefuActivity(this, null);
                break;
            case R.id.copy:

                //获取剪贴板管理服务
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                //将文本内容放到系统剪贴板里。
                ClipData clip = ClipData.newPlainText("cardno", cardNO);
                // The clip carries the value kept in cardNO, not the text of the styled label.
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast(this,"复制成功");
                break;
        }
    }
}
