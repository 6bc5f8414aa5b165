/*
 * Opens a chat screen with one fixed customer-service contact and, when launched with text, sends
 * that text into the conversation at once. startKefuActivity puts the optional text in the "info"
 * extra. onCreate places the IM kit's chatting fragment in the frame, then reads that extra back
 * and creates the conversation if needed before sending. The options menu is emptied each time it
 * is prepared.
 */
package com.dordenia.baichuanim.baichuanim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.manager.IMManager;

import timber.log.Timber;

public class KefuActivity extends ActionbarActivity {
    /**
     * A null info adds no extra. An empty string is added, but onCreate then sends nothing.
     */
    static public void startKefuActivity(Activity activity, @Nullable String info) {
        Intent intent = new Intent(activity, KefuActivity.class);
        if(null != info) {
            intent.putExtra("info", info);
        }
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);

        setTitle("小亲");
        // The same contact object feeds both the chatting fragment and the conversation used for
        // the send, so the typed text and the sent text go to one contact.
        EServiceContact contact = new EServiceContact("亲小信。", 0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, IMManager.getInstance().getIMKit().getChattingFragment(contact)).commit();

        // Read after the fragment transaction is committed. Absent or empty text skips the whole
        // send block.
        String info = getIntent().getStringExtra("info");
        if(!TextUtils.isEmpty(info)) {
            YWIMCore imCore = IMManager.getInstance().getIMKit().getIMCore();
            YWConversationCreater conversationCreater = imCore.getConversationService().getConversationCreater();
            // Going through createConversationIfNotExist means that launching the screen again
            // sends into the existing conversation for this contact instead of a new one.
            YWConversation conversation = conversationCreater.createConversationIfNotExist(contact);
            YWMessage message = YWMessageChannel.createTextMessage(info);
            // The send gives up after 10 s. Both outcomes are only logged and
            // nothing is retried.
            conversation.getMessageSender().sendMessage(message, 10 * 1000, new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {
                    Timber.i("KefuActivity send success");
                }

                @Override
                public void onError(int code, String message) {
                    Timber.i("KefuActivity send onError");
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item count is only logged. clear() then removes every item added so far, so this
        // screen shows no options menu.
        int size = menu.size();
        Timber.i("size:%d", size);
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }
}
