/*
 * Resets a forgotten password through phone verification. The send-code button checks the phone
 * number and requests a code. On success it stays disabled for a 60-second countdown shown on its
 * own label; on failure it is enabled again at once. Submit checks the phone, the code and a 6 to
 * 18 character password, sends all three, and closes the screen on success. The countdown timer is
 * kept in a field so onDestroy can cancel it.
 */
package com.dordenia.baichuanim.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.utils.DialogUtils;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

public class PWForgetActivity extends ActionbarActivity {

    @BindView(R.id.etphone)
    EditText phoneET;
    @BindView(R.id.etcode)
    EditText codeET;
    @BindView(R.id.sendcode)
    Button btSendcode;
    @BindView(R.id.etpw)
    EditText pwET;
    @BindView(R.id.submit)
    Button submit;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwforget);
        setTitle("忘记密码");
    }

    @OnClick(R.id.sendcode)
    public void onSendcodeClicked() {
        String phone = phoneET.getText().toString();
        // Only the length is checked: exactly 11 characters of any kind. For example, a 10-digit
        // number is rejected.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return;
        }

        sendCode(phone);

    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        String code = codeET.getText().toString();
        String pw = pwET.getText().toString();
        String phone = phoneET.getText().toString();
        // The phone is checked again because it may have been edited after the code was sent.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, "请输入验证码");
            return;
        }

        // The bounds are inclusive: 6 and 18 characters pass, 5 and 19 fail.
        if (TextUtils.isEmpty(pw) || pw.length() < 6 || pw.length() > 18) {
            ToastUtils.showToast(this, "密码必须为6-18位字符");
            return;
        }

        final KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();

        HttpClient.getInstance().forgetPWD(this, phone, code, pw, new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtils.showToast(PWForgetActivity.this, jsonObject.optString("info"));
                finish();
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
        // The button is disabled before the request so a second code cannot be requested while one
        // is pending.
        btSendcode.setEnabled(false);
        HttpClient.getInstance().sendFPWCode(this, phone, new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtils.showToast(PWForgetActivity.this, jsonObject.optString("info"));
                // Runs for 60000 ms with a tick every 1000 ms. The label shows whole seconds left
                // by integer division, so 45500 ms shows "45".
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btSendcode.setText(millisUntilFinished / 1000 + "");
                    }

                    @Override
                    public void onFinish() {
                        btSendcode.setText("发送验证码");
                        btSendcode.setEnabled(true);
                        // Cleared so onDestroy skips a timer that has already finished.
                        countDownTimer = null;
                    }
                };
                countDownTimer.start();
            }

            @Override
            public void onFail(Exception ex, String failinfo) {
                super.onFail(ex, failinfo);
                // Re-enabled so the user can retry. On success the button stays disabled until the
                // countdown ends.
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
        // Cancelling stops ticks that would otherwise keep updating the button after the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
