/*
 * Lets the user draw a new pattern on a dark background. Once the library reports a set pattern,
 * its SHA-1 string replaces the stored value in AccountManager and a success toast is shown.
 */
package com.dordenia.baichuanim.account;

import android.os.Bundle;

import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.utils.ToastUtils;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.SetPatternActivity;

public class QXSetPatternActivity extends SetPatternActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainLayout.setBackgroundResource(R.drawable.bgdark);
    }

    @Override
    protected void onSetPattern(List<PatternView.Cell> pattern) {
        super.onSetPattern(pattern);
        // Stores the same hash form that QXConfirmPatternActivity compares against.
        AccountManager.getInstace().setPatternLock(PatternUtils.patternToSha1String(pattern));
        ToastUtils.showToast(this, "手势密码设置成功");
    }
}
