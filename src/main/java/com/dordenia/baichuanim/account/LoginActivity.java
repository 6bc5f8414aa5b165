/*
 * Runs a two-stage sign-in: an account and password check against the HTTP server, then a login to
 * the IM service. The last account name entered is kept in private preferences and filled in on
 * the next launch. After a successful HTTP login, the returned user data is stored in
 * AccountManager and its auth status chooses the next step. Status 0 opens AuthenticationActivity
 * for a result. Status 9 starts the IM login, which on success fetches tribes and opens the main
 * screen. A successful authentication result reruns the whole login with the same fields.
 */
package com.dordenia.baichuanim.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.dordenia.baichuanim.activity.QXMainActivity;
import com.dordenia.baichuanim.activity.WebViewActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.fragment.CustomDialogFragment;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.manager.IMManager;
import com.dordenia.baichuanim.utils.DialogUtils;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

import timber.log.Timber;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.account)
    EditText accountEdit;
    @BindView(R.id.pw)
    EditText pwEdit;
    private SharedPreferences loginInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Private preferences; only the last account name is stored here.
        loginInfo = getSharedPreferences("loginfo", MODE_PRIVATE);

        // The empty default leaves the field blank on first use.
        String username = loginInfo.getString("lastaccount", "");

        if (!TextUtils.isEmpty(username)) {
            accountEdit.setText(username);
            // With the account already filled in, focus moves straight to the password.
            pwEdit.requestFocus();
        }
    }

    @OnClick(R.id.submit)
    void onLoginClicked() {

        final String account = accountEdit.getText().toString();
        final String pw = pwEdit.getText().toString();

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pw)) {
            ToastUtils.showToast(this, "请输入账号和密码");
            return;
        }
        // Saved before the request, so the account is remembered even if the login fails.
        loginInfo.edit().putString("lastaccount", account).apply();

        final KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();
        HttpClient.getInstance().login(this, account, pw, new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {


                // Must come before the getAuthStatus and getUserId reads below, which use this
                // stored user data.
                AccountManager.getInstace().setUserInfo(jsonObject.optString("data"));

                // Any status other than 0 or 9 does nothing here beyond the HUD being dismissed in
                // onComplete.
                if (AccountManager.getInstace().getAuthStatus() == 0) {
                    Intent intent = new Intent(LoginActivity.this, AuthenticationActivity.class);
                    startActivityForResult(intent, 1);
                }
                if (AccountManager.getInstace().getAuthStatus() == 9) {

                    // The IM account is the server's user id, not the typed account name.
                    loginIM(AccountManager.getInstace().getUserId(), "IM_PASSWORD_PLACEHOLDER");
                }

            }

            @Override
            public void onFail(Exception ex, String failinfo, int status) {

                // Failure status 9 shows an image dialog instead of the parent's failure handling.
                // Every other status goes to the parent.
                if(status==9){
                    CustomDialogFragment dialogFragment = CustomDialogFragment.newDialogFragmentKeepingActivity(R.drawable.dialogimage1);
                    dialogFragment.show(getSupportFragmentManager(), "dialog");
                }else{
                    super.onFail(ex, failinfo, status);
                }
            }

            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }


        });


    }

    @OnClick(R.id.tv_info)
    void onAboutClicked() {
        WebViewActivity.start(this, "http://api.example/intro.html", "关于");
    }

    void loginIM(final String account, String pwd) {
        Timber.i("imlogin: %s", account);
        // The IM kit is set up for this account before login is called on it.
        IMManager.getInstance().initIMKit(account);

        // This is a second HUD, separate from the one for the HTTP request.
        final KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();
        IMManager.getInstance().login(account, pwd, new IWxCallback() {
            @Override
            public void onSuccess(Object... results) {
                Timber.i("onSuccess");
                IMManager.getInstance().getTribeFromServer();
                progressHUD.dismiss();
                Intent mainIntent = new Intent(LoginActivity.this, QXMainActivity.class);
                startActivity(mainIntent);
                // Finishing here means pressing back in the main screen does not return to login.
                finish();

            }

            @Override
            public void onProgress(int progress) {
                Timber.i("onProgress:%d", progress);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Timber.i("onError:%s", errorMessage);
                progressHUD.dismiss();
                ToastUtils.showToast(LoginActivity.this, String.format("聊天服务器登录失败:%s", errorMessage));
                // Clears the user data stored by the HTTP step. The user stays on the login
                // screen.
                AccountManager.getInstace().clear();
            }
        });
    }

    @OnClick(R.id.fpw)
    void onFPW() {

        Intent intent = new Intent(this, PWForgetActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the AuthenticationActivity started above. On RESULT_OK the login reruns
        // with whatever the fields still hold.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onLoginClicked();
        }
    }
}
