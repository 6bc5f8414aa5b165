/*
 * Shows the signed-in account's nickname, avatar, app version and a switch for tribe message
 * alerts, and sends taps on its rows to the account sub-screens. The profile fields are read from
 * AccountManager in both onCreate and onStart, so a change saved while another screen was on top
 * appears when the user comes back. Logout starts the HTTP logout and the IM logout without
 * waiting for either, clears the local account and returns to FirstActivity. The clear-cache row
 * deletes the files-dir folder named "tmp", the same folder name AllSupportBankActivity passes to
 * FileUtils for its bank-list cache.
 */
package com.dordenia.baichuanim.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.activity.FirstActivity;
import com.dordenia.baichuanim.activity.WebViewActivity;
import com.dordenia.baichuanim.baichuanim.App;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.manager.IMManager;
import com.dordenia.baichuanim.utils.FileUtils;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMAndroidUtil;
import com.dordenia.baichuanim.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class AccountInfoActivity extends ActionbarActivity {


    @BindView(R.id.nickNameText)
    TextView nickNameText;
    @BindView(R.id.faceImage)
    RoundedImageView faceImage;
    @BindView(R.id.vernameText)
    TextView vernameText;
    @BindView(R.id.msgNoti)
    SwitchCompat msgNotiSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        setTitle("账户信息");
        bindUserInfo();
        vernameText.setText(KMAndroidUtil.getAppVersionName(this));
        // The stored value is applied before the listener is attached, so restoring it does not
        // call setIsAlertTribeMsg again.
        msgNotiSwitch.setChecked(IMManager.getInstance().isAlertTribeMsg());
        msgNotiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IMManager.getInstance().setIsAlertTribeMsg(isChecked);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, not just on creation, so the nickname and photo
        // always reflect AccountManager's current values.
        bindUserInfo();
    }

    /**
     * Copies the nickname and photo URL from AccountManager into the views;
     * R.drawable.userdefimage is handed to the image loader along with the URL.
     */
    private void bindUserInfo() {
        nickNameText.setText(AccountManager.getInstace().getNickName());
        HttpClient.loadImageFitInside(faceImage, AccountManager.getInstace().getPhotoUrl(), R.drawable.userdefimage);
    }


    @OnClick(R.id.logoutButton)
    void onLogout() {

        // Both logout calls get empty callbacks, so their results are ignored and the steps below
        // run whatever the outcome.
        HttpClient.getInstance().logout(App.getContext(), new HttpClient.HttpRequestCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String resule) {

            }

            @Override
            public void onFail(Exception ex, String failinfo) {

            }
        });

        IMManager.getInstance().loginOut(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress) {

            }
        });
        // Local account data is cleared at once, before either logout call has reported back.
        AccountManager.getInstace().clear();

        Intent i = new Intent(this, FirstActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, a FirstActivity already in the task has every activity
        // above it finished, this one included, so Back cannot return to the signed-in screens.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);
    }


    @OnClick(R.id.cell_nickNameLayout)
    void onNickNameClicked() {

        startActivity(EditNickNameActivity.class);
    }

    /**
     * One handler serves five rows; the view id picks the target, and only layoutclear does its
     * work here instead of opening another screen.
     */
    @OnClick({R.id.layoutauthinfo, R.id.layoutcard, R.id.layoutclear, R.id.layoutabout, R.id.layoutSecurity})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.layoutauthinfo:
                startActivity(AuthenticationInfoActivity.class);
                break;
            case R.id.layoutcard:
                startActivity(BankCardActivity.class);
                break;
            case R.id.layoutSecurity:
                startActivity(SecuritySettingActivity.class);
                break;
            case R.id.layoutclear:
                try {
                    // If the delete throws, the exception is only printed and the "清除完成" toast is
                    // not shown.
                    File dir = new File(getFilesDir(), "tmp");
                    FileUtils.deleteRecursive(dir);
                    ToastUtils.showToast(this, "清除完成");

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.layoutabout:
                WebViewActivity.start(this, "http://app.example/intro.html", "关于");
                break;
            default:
                break;
        }
    }
}
