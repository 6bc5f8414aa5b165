package com.dordenia.baichuanim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.dordenia.baichuanim.account.LoginActivity;
import com.dordenia.baichuanim.account.SignupActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.manager.IMManager;

/**
 * The launcher: offers log in and sign up. A returning user with an IM auto-login kit and a stored
 * access token goes straight on to the main screen; this screen stays beneath it, so a logout that
 * clears the task down to it comes back here.
 */
public class FirstActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.signup).setOnClickListener(this);
        if (IMManager.getInstance().getIMKit() != null
                && !TextUtils.isEmpty(AccountManager.getInstace().getAccessToken())) {
            startActivity(new Intent(this, QXMainActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, SignupActivity.class));
        }
    }
}
