/* Stand-in for the IM SDK (not served by any registry; this is not the real SDK), written from the app's callers: the chatting page of a P2P or tribe conversation, built in code. */
package com.alibaba.mobileim;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds in code the chat screen for one user's view of a P2P or tribe conversation, chosen by the
 * arguments set in create. The send button passes the typed text through the view's message
 * sender, but only when the text is not blank once trimmed. From onCreateView until onDestroyView,
 * run is registered in IMServer.observers; each time it runs it rebuilds every message row. In
 * each row the user's own messages sit at the end side, and the advice's head image and bubble
 * background are added. A tap on the first URL in a message goes to the IMChattingPageOperateion
 * advice.
 */
public class YWChattingFragment extends Fragment implements Runnable {
    private static final Pattern URL = Pattern.compile("[A-Za-z]+://\\S+");
    private IMServer.Conv conv;
    private ScrollView scroll;
    private LinearLayout list;

    /** peerId null: the conversation of tribe tribeId. */
    static YWChattingFragment create(String userId, String peerId, long tribeId) {
        Bundle args = new Bundle();
        args.putString("user", userId);
        args.putString("peer", peerId);
        args.putLong("tribe", tribeId);
        YWChattingFragment fragment = new YWChattingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        Bundle args = getArguments();
        conv = IMServer.conv(args.getString("user"), args.getString("peer"), args.getLong("tribe"));
        IMChattingPageUI ui = AdviceBinder.getAdvice(IMChattingPageUI.class);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        if (ui != null && ui.getChattingBackgroundResId() != 0) {
            root.setBackgroundResource(ui.getChattingBackgroundResId());
        }
        TextView title = text(c, conv.title(), 18);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(ui != null && ui.needHideTitleView(this, conv) ? View.GONE : View.VISIBLE);
        root.addView(title, new LinearLayout.LayoutParams(-1, -2));
        scroll = new ScrollView(c);
        list = new LinearLayout(c);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout bar = new LinearLayout(c);
        final EditText input = new EditText(c);
        input.setHint("输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        Button send = new Button(c);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().length() > 0) {
                input.setText("");
                conv.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(text), 10 * 1000, null);
            }
        });
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        IMServer.observers.add(this);
        run();
        return root;
    }

    @Override
    public void onDestroyView() {
        IMServer.observers.remove(this);
        super.onDestroyView();
    }

    /** Shows the messages again. */
    @Override
    public void run() {
        Context c = list.getContext();
        IMChattingPageUI ui = AdviceBinder.getAdvice(IMChattingPageUI.class);
        int head = ui == null ? 0 : ui.getDefaultHeadImageResId();
        int size = dp(c, 40);
        list.removeAllViews();
        for (final YWMessage msg : conv.messages) {
            boolean isMe = conv.userId.equals(msg.getAuthorUserId());
            LinearLayout row = new LinearLayout(c);
            row.setPadding(size / 5, size / 5, size / 5, size / 5);
            TextView text = text(c, msg.getContent(), 16);
            int bg = ui == null ? 0 : ui.getMsgBackgroundResId(conv, msg, isMe);
            if (bg != 0) {
                text.setBackgroundResource(bg);
            }
            Matcher url = URL.matcher(msg.getContent());
            if (url.find()) {
                final String link = url.group();
                text.setOnClickListener(v -> {
                    IMChattingPageOperateion op = AdviceBinder.getAdvice(IMChattingPageOperateion.class);
                    if (op != null) {
                        op.onUrlClick(this, msg, link, conv);
                    }
                });
            }
            // The bubble's cell takes what the head image leaves, so a long text wraps inside it.
            FrameLayout cell = new FrameLayout(c);
            cell.addView(text, new FrameLayout.LayoutParams(-2, -2, isMe ? Gravity.END : Gravity.START));
            row.addView(cell, new LinearLayout.LayoutParams(0, -2, 1));
            if (head != 0) {
                ImageView image = new ImageView(c);
                image.setImageResource(head);
                row.addView(image, isMe ? 1 : 0, new LinearLayout.LayoutParams(size, size));
            }
            list.addView(row, new LinearLayout.LayoutParams(-1, -2));
        }
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }

    static TextView text(Context c, CharSequence s, int sp) {
        TextView view = new TextView(c);
        view.setText(s);
        view.setTextSize(sp);
        int pad = dp(c, 8);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    static int dp(Context c, int dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }
}
