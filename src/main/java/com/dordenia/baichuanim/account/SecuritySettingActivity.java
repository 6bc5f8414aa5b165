/*
 * Lists account security options: changing the login password, and setting or changing the gesture
 * pattern. Both the pattern row's label and what tapping it does depend on whether AccountManager
 * holds a stored pattern. To change an existing pattern, the user must first pass
 * QXConfirmPatternActivity with request code 1. Only a RESULT_OK reply then opens
 * QXSetPatternActivity.
 */
package com.dordenia.baichuanim.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.AccountManager;

public class SecuritySettingActivity extends ActionbarActivity {

    @BindView(R.id.patternLockText)
    TextView patternLockText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        ButterKnife.bind(this);
        setTitle("安全设置");

        setupStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the label switches to the "change" wording right
        // after a pattern has been set.
        setupStatus();
    }

    void setupStatus(){
        if (TextUtils.isEmpty(AccountManager.getInstace().getPatternLock()))
            patternLockText.setText("设置手势密码");
        else
            patternLockText.setText("修改手势密码");
    }

    @OnClick({R.id.layoutChangePW, R.id.layoutGesturePW})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutChangePW:
                startActivity(ChangePWActivity.class);
                break;
            case R.id.layoutGesturePW:
                // With no stored pattern, the pattern is set directly. Otherwise the current
                // pattern must be confirmed first.
                if (TextUtils.isEmpty(AccountManager.getInstace().getPatternLock()))
                    startActivity(QXSetPatternActivity.class);
                else
                    QXConfirmPatternActivity.startForResult(this,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 must match the one passed to startForResult above. A cancelled or failed
        // check leaves the pattern unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            startActivity(QXSetPatternActivity.class);
        }
    }
}
