/*
 * Checks the branches the chat jobs depend on. It posts notifications, taps rows, and also calls
 * the registered chat-kit advice callbacks directly through AdviceBinder so their return values
 * can be asserted. The cases are tribe versus one-to-one notification intents, which URLs start
 * WebViewActivity, and the home notice and empty-info paths. It reuses ChatJobsTest's static view
 * and notification helpers.
 */
package com.dordenia.baichuanim;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;

import com.alibaba.mobileim.IMServer;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.dordenia.baichuanim.account.AccountInfoActivity;
import com.dordenia.baichuanim.activity.QXMainActivity;
import com.dordenia.baichuanim.activity.WebViewActivity;
import com.dordenia.baichuanim.baichuanim.GroupChattingActivity;
import com.dordenia.baichuanim.baichuanim.KefuActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.IMManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static com.dordenia.baichuanim.ChatJobsTest.chatFragment;
import static com.dordenia.baichuanim.ChatJobsTest.contentIntent;
import static com.dordenia.baichuanim.ChatJobsTest.messages;
import static com.dordenia.baichuanim.ChatJobsTest.notification;
import static com.dordenia.baichuanim.ChatJobsTest.rowOf;
import static com.dordenia.baichuanim.ChatJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Branches the chat jobs rest on: tribe versus other conversations, http versus other links, alerts, fallbacks. */
public class ChatRulesTest extends AppTestBase {
    /**
     * Notification intents must carry both of these bits. Masking with FLAGS lets the app add
     * other flags without breaking the check.
     */
    private static final int FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP;

    /**
     * Gets the conversation for the service contact through the IM kit, creating it if missing, so
     * the advice callbacks can be called without a tap.
     */
    private static YWConversation serviceConversation() {
        return IMManager.getInstance().getIMKit().getIMCore().getConversationService()
                .getConversationCreater().createConversationIfNotExist(new EServiceContact("亲小信。", 0));
    }

    @Test
    public void tribeConversationsOpenTheGroupChatAndAllOthersTheServiceChatOrNothing() {
        QXMainActivity main = signIn("13800000001", "123456");
        IMServer.deliverTribeText(1001, "10002", "群里新消息");
        // A one-to-one message from a contact other than the service account.
        IMServer.deliverText("10002", "10001", "私聊消息");
        Intent tribe = contentIntent(notification("亲利投资交流群"));
        assertEquals(GroupChattingActivity.class.getName(), tribe.getComponent().getClassName());
        assertEquals(FLAGS, tribe.getFlags() & FLAGS);
        // That contact's notification is titled with its id, and it still opens KefuActivity, with
        // no gid or title extra.
        Intent p2p = contentIntent(notification("10002"));
        assertEquals(KefuActivity.class.getName(), p2p.getComponent().getClassName());
        assertEquals(FLAGS, p2p.getFlags() & FLAGS);
        assertFalse(p2p.hasExtra("gid"));
        assertFalse(p2p.hasExtra("title"));

        click(main, R.id.tab_message);
        Fragment list = main.getSupportFragmentManager().findFragmentByTag("tab2");
        // Tapping this ordinary one-to-one row starts nothing; the shadow is checked after idle so
        // a posted start would show.
        waitUntil(() -> visibleText(list.getView()).contains("10002\n私聊消息"));
        rowOf(list.getView(), "10002").performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        IMConversationListOperation operation = AdviceBinder.getAdvice(IMConversationListOperation.class);
        // The list callback returns false for the service conversation and starts nothing itself.
        assertFalse(operation.onItemClick(list, serviceConversation()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void onlyHttpLinksOpenTheWebViewAndANullUrlIsNotHandled() {
        signIn("13800000001", "123456");
        KefuActivity kefu = launch(KefuActivity.class);
        Fragment chat = chatFragment(kefu);
        IMChattingPageOperateion operation = AdviceBinder.getAdvice(IMChattingPageOperateion.class);
        YWConversation conversation = serviceConversation();
        // An http URL is handled (true) and starts WebViewActivity with the full URL as the url
        // extra.
        assertTrue(operation.onUrlClick(chat, YWMessageChannel.createTextMessage("x"), "http://www.example.com/a", conversation));
        Intent web = nextStarted(kefu);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com/a", web.getStringExtra("url"));
        // mailto, tel and a scheme-less address are also handled (true) but start nothing, as the
        // null check after idle proves.
        for (String other : Arrays.asList("mailto:kefu@example.com", "tel:95588", "www.example.com")) {
            assertTrue(operation.onUrlClick(chat, YWMessageChannel.createTextMessage(other), other, conversation));
        }
        // A null URL is reported as not handled.
        assertFalse(operation.onUrlClick(chat, YWMessageChannel.createTextMessage(""), null, conversation));
        idle();
        assertNull(shadowOf(kefu).getNextStartedActivity());
    }

    @Test
    public void theHomeNoticeOpensTheUsersTribeAndAnEmptyInfoSendsNothing() {
        QXMainActivity main = signIn("13800000001", "123456");
        // The home notice opens gid 1001 with an empty title extra.
        IMManager.getInstance().startTribeChart(main);
        Intent intent = nextStarted(main);
        assertEquals(1001L, intent.getExtras().get("gid"));
        assertEquals("", intent.getStringExtra("title"));

        // An empty info text still opens the chat but sends no message.
        KefuActivity.startKefuActivity(main, "");
        KefuActivity kefu = launch(KefuActivity.class, nextStarted(main));
        assertEquals(Collections.emptyList(), messages(kefu));
    }
}
