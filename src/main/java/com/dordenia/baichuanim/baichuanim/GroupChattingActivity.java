package com.dordenia.baichuanim.baichuanim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.manager.IMManager;

/**
 * Group (tribe) chat: the IM kit's tribe chatting fragment for the extras "gid" (long tribe id)
 * and "title" (when empty, the tribe's name from the kit). A new intent (singleTop, e.g. from a
 * notification) switches to its tribe.
 */
public class GroupChattingActivity extends ActionbarActivity {

    public static void start(Context context, long tribeId, String title) {
        Intent intent = new Intent(context, GroupChattingActivity.class);
        intent.putExtra("gid", tribeId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        showTribe();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTribe();
    }

    private void showTribe() {
        long gid = getIntent().getLongExtra("gid", 0);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            YWTribe tribe = IMManager.getInstance().getIMKit().getTribeService().getTribe(gid);
            title = tribe == null ? title : tribe.getTribeName();
        }
        setTitle(title);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, IMManager.getInstance().getIMKit().getTribeChattingFragment(gid)).commit();
    }
}
