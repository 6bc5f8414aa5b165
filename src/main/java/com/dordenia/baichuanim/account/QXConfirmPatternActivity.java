/*
 * Shows the pattern-lock check on a dark background with the library's button row hidden. A drawn
 * pattern is accepted only when its SHA-1 string matches the value stored in AccountManager, and a
 * match also calls unlock on the App context. The "forresult" extra is set only by startForResult
 * and decides what Back does: without it, Back sends the task to the background instead of closing
 * the screen.
 */
package com.dordenia.baichuanim.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dordenia.baichuanim.baichuanim.App;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.AccountManager;

import java.util.List;

import me.zhanghai.android.patternlock.ConfirmPatternActivity;
import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class QXConfirmPatternActivity extends ConfirmPatternActivity {

    /**
     * Callers that need the outcome, such as SecuritySettingActivity, start the check this way so
     * that Back returns to them.
     */
    public static void startForResult(Activity activity, int reqCode) {
        Intent i = new Intent(activity, QXConfirmPatternActivity.class);
        i.putExtra("forresult", true);
        activity.startActivityForResult(i,reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainLayout.setBackgroundResource(R.drawable.bgdark);
        mButtonContainer.setVisibility(View.GONE);
    }

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {

        // Both sides are SHA-1 strings, the same form QXSetPatternActivity saves, so the entered
        // pattern is compared in hashed form.
        boolean acept = TextUtils.equals(AccountManager.getInstace().getPatternLock(), PatternUtils.patternToSha1String(pattern));
        if (acept) {
            App.getContext().unlock();
        }
        return acept;
    }

    @Override
    public void onBackPressed() {
        if (!getIntent().getBooleanExtra("forresult", false)) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
