/*
 * Registers a new user by phone number, SMS code and password, with an optional inviter phone.
 * Tapping send-code first asks the server to check the phone. Only on success does it call
 * sendCode, which disables the button and, once the code is sent, runs a 60-second countdown on
 * it. The timer is kept in a field so onDestroy can cancel it. Submit validates the inputs locally
 * before calling createUser, and the agreement links open bundled HTML pages in WebViewActivity.
 */
package com.dordenia.baichuanim.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordenia.baichuanim.activity.WebViewActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.fragment.CustomDialogFragment;
import com.dordenia.baichuanim.utils.DialogUtils;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity {

    @BindView(R.id.sendcode)
    Button btSendcode;
    @BindView(R.id.etphone)
    EditText phoneET;
    @BindView(R.id.etcode)
    EditText codeET;
    @BindView(R.id.etpw)
    EditText pwET;
    @BindView(R.id.etinvphone)
    EditText invphoneET;

    /**
     * Non-null only while a countdown runs. onFinish and onDestroy both reset it to null.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.submit)
    public void onSubmit() {

        // The inviter phone is sent as typed. Unlike the other fields it is not checked, and it
        // may be empty.
        final String ivtphone = invphoneET.getText().toString();

        final String code = codeET.getText().toString();
        final String pw = pwET.getText().toString();
        final String phone = phoneET.getText().toString();

        // Only the length is checked, so any 11-character entry passes. The send-code button uses
        // the same rule.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, "请输入验证码");
            return;
        }
        // Length must be 6 to 18 inclusive: 5 or 19 characters are rejected.
        if (TextUtils.isEmpty(pw) || pw.length() < 6 || pw.length() > 18) {
            ToastUtils.showToast(this, "密码必须为6-18位字符");
            return;
        }

        final KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();

        HttpClient.getInstance().createUser(this,phone,pw,code,ivtphone, new HttpClient.HttpJsonRequestWrapper() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
               // Success only shows a dialog. The screen stays open, and nothing here moves the
               // user on.
               CustomDialogFragment f = CustomDialogFragment.newDialogFragment(R.drawable.dialogimage2);
                f.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }
        });
    }

    @OnClick(R.id.sendcode)
    public void onSendCodeClicked() {

        final String phone = phoneET.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return;
        }

        final KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();
        // The phone is checked on the server before any code is sent. sendCode runs only from this
        // success path.
        HttpClient.getInstance().checkPhone(this, phone, new HttpClient.HttpJsonRequestWrapper() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                sendCode(phone);
            }

            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }
        });
    }

    public void sendCode(String phone) {

        final KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();
        // Disabled before the request so repeated taps cannot send again. onFail and the
        // countdown's onFinish are the places that enable it again.
        btSendcode.setEnabled(false);

        HttpClient.getInstance().sendCode(this, phone, new HttpClient.HttpJsonRequestWrapper() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtils.showToast(SignupActivity.this, jsonObject.optString("info"));
                // A screen left before the code was sent has run onDestroy already: no countdown.
                if (isDestroyed()) {
                    return;
                }
                // Ticks once a second for 60 seconds. With 58400 ms left the button shows 58,
                // because integer division drops the remainder.
                countDownTimer = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        btSendcode.setText(millisUntilFinished / 1000 + "");
                    }

                    @Override
                    public void onFinish() {
                        btSendcode.setText("发送验证码");
                        btSendcode.setEnabled(true);
                        countDownTimer = null;
                    }
                };
                countDownTimer.start();
            }

            @Override
            public void onFail(Exception ex, String failinfo) {
                super.onFail(ex, failinfo);
                btSendcode.setEnabled(true);
            }

            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks no longer change the button of a destroyed
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick(R.id.protocolText)
    void onProtocolText() {

    }

    @OnClick(R.id.p1Text)
    void onP1Text() {
        WebViewActivity.start(this, "file:///android_asset/p1.html","亲利用户协议");
    }

    @OnClick(R.id.p2Text)
    void onP2Text() {
        WebViewActivity.start(this, "file:///android_asset/p2.html","亲利平台服务协议");
    }

    @OnClick(R.id.p3Text)
    void onP3Text() {
        WebViewActivity.start(this, "file:///android_asset/p3.html","亲利平台委托代持协议");
    }

}
