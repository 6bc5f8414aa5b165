/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: the conversation list of a user, built in code. */
package com.alibaba.mobileim;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

/**
 * Builds in code the list of one user's conversations. While the view exists, run is registered in
 * IMServer.observers; each time it runs it rebuilds one row per conversation from
 * IMServer.conversations, showing the title and the last message. A tap on a row goes to the
 * IMConversationListOperation advice before any chat opens.
 */
public class YWConversationListFragment extends Fragment implements Runnable {
    private LinearLayout list;

    static YWConversationListFragment create(String userId) {
        Bundle args = new Bundle();
        args.putString("user", userId);
        YWConversationListFragment fragment = new YWConversationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        IMConversationListUI ui = AdviceBinder.getAdvice(IMConversationListUI.class);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = YWChattingFragment.text(c, "消息", 18);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(ui != null && ui.needHideTitleView(this) ? View.GONE : View.VISIBLE);
        root.addView(title, new LinearLayout.LayoutParams(-1, -2));
        ScrollView scroll = new ScrollView(c);
        list = new LinearLayout(c);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        IMServer.observers.add(this);
        run();
        return root;
    }

    @Override
    public void onDestroyView() {
        IMServer.observers.remove(this);
        super.onDestroyView();
    }

    /** Shows the rows again: title and last message of each conversation. */
    @Override
    public void run() {
        Context c = list.getContext();
        list.removeAllViews();
        for (final IMServer.Conv conv : IMServer.conversations(getArguments().getString("user"))) {
            List<YWMessage> messages = conv.messages;
            LinearLayout row = new LinearLayout(c);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView name = YWChattingFragment.text(c, conv.title(), 16);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            row.addView(name);
            row.addView(YWChattingFragment.text(c, messages.get(messages.size() - 1).getContent(), 14));
            row.setOnClickListener(v -> {
                IMConversationListOperation op = AdviceBinder.getAdvice(IMConversationListOperation.class);
                // A tap the app declines opens the conversation in place of the list.
                if (op == null || !op.onItemClick(this, conv)) {
                    getFragmentManager().beginTransaction().replace(getId(), YWChattingFragment.create(
                            conv.userId, conv.peerId, conv.tribeId)).addToBackStack(null).commit();
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(-1, -2));
        }
    }
}
