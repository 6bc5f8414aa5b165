/*
 * Lets the signed-in user change their password. Tapping submit reads the three text fields,
 * checks them locally, and sends the old and new passwords through the shared HttpClient. A
 * progress HUD covers the request. The success callback shows the server's message and closes the
 * screen, and the completion callback hides the HUD.
 */
package com.dordenia.baichuanim.account;

import android.os.Bundle;
import android.text.TextUtils;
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

public class ChangePWActivity extends ActionbarActivity {

    @BindView(R.id.pwold)
    EditText pwold;
    @BindView(R.id.pwnew)
    EditText pwnew;
    @BindView(R.id.pwrep)
    EditText pwrep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);
        setTitle("修改密码");
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {

        String oldpw = pwold.getText().toString();
        String newpw = pwnew.getText().toString();
        String reppw = pwrep.getText().toString();
        // All three fields must be non-empty. No length or format check is made here, so the
        // server alone decides what a valid new password is.
        if(TextUtils.isEmpty(oldpw)||TextUtils.isEmpty(newpw)||TextUtils.isEmpty(reppw)){
            ToastUtils.showToast(this,"信息未填写完整");
            return;
        }
        // The comparison is exact and nothing is trimmed, so a trailing space in one field counts
        // as a mismatch.
        if (!newpw.equals(reppw)) {
            ToastUtils.showToast(this,"密码不一致");
            return;
        }
        final KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();

        // The repeat field is only a local check and is never sent.
        HttpClient.getInstance().modifyPWD(this, oldpw, newpw, new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // "info" defaults to an empty string, so a response without it shows an empty
                // toast rather than failing.
                ToastUtils.showToast(ChangePWActivity.this, jsonObject.optString("info", ""));
                finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The HUD is hidden here, after the parent's completion handling, and not in
                // onSuccess.
                progressHUD.dismiss();
            }
        });

    }
}
