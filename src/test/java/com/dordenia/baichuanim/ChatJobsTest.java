/*
 * Drives the chat screens end to end under Robolectric. Each test signs in through the shared base
 * class and reaches its screen by intent or by tap. It then feeds messages through the in-process
 * IMServer and waits for the chat fragment to show them. Assertions read views rather than app
 * state: chat bubbles are the TextViews under the chat fragment's first ScrollView, list rows are
 * found by their exact text, and started activities and notifications are read back from
 * Robolectric's shadows. ChatRulesTest imports several of the package-visible helpers here, so
 * changing how they find views changes both classes.
 */
package com.dordenia.baichuanim;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.IMServer;
import com.dordenia.baichuanim.account.AccountInfoActivity;
import com.dordenia.baichuanim.account.BankCardActivity;
import com.dordenia.baichuanim.account.RechargeActivity;
import com.dordenia.baichuanim.account.SignupActivity;
import com.dordenia.baichuanim.activity.QXMainActivity;
import com.dordenia.baichuanim.activity.WebViewActivity;
import com.dordenia.baichuanim.baichuanim.GroupChattingActivity;
import com.dordenia.baichuanim.baichuanim.KefuActivity;
import com.dordenia.baichuanim.baichuanim.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23-29: customer-service and group chat, chat page, group and conversation lists, notifications, web pages. */
public class ChatJobsTest extends AppTestBase {
    /**
     * Tribe names the tests pair with gids 1001 and 1002. Jobs 24, 26, 27 and 28 assert exactly
     * those pairs, so the names must match what the test servers hold for those ids.
     */
    private static final String TRIBE1 = "亲利投资交流群";
    private static final String TRIBE2 = "亲利VIP客户群";

    @Test
    public void job23CustomerServiceChatShowsTheContactsMessagesAndSendsTheInfo() {
        signIn("13800000001", "123456");
        // Both screens reach customer service through the same kefubutton id. From either, the
        // intent must carry no info extra; only startKefuActivity with a text adds one.
        for (Class<? extends AppCompatActivity> from : Arrays.asList(RechargeActivity.class, BankCardActivity.class)) {
            AppCompatActivity screen = launch(from);
            click(screen, R.id.kefubutton);
            Intent intent = nextStarted(screen);
            assertEquals(KefuActivity.class.getName(), intent.getComponent().getClassName());
            assertFalse(intent.hasExtra("info"));
        }
        KefuActivity kefu = launch(KefuActivity.class);
        assertEquals("小亲", kefu.getTitle().toString());
        // With nothing delivered yet, the chat's first ScrollView holds no TextViews, so
        // messages() is an empty list.
        assertEquals(list(), messages(kefu));
        // Delivery lands on the chat asynchronously, so the check polls with waitUntil instead of
        // reading the view right away.
        IMServer.deliverText("亲小信。", "10001", "您好，有什么可以帮您？");
        waitUntil(() -> messages(kefu).equals(list("您好，有什么可以帮您？")));

        // startKefuActivity only records a start in the shadow. The intent is read back and
        // launched by hand, because Robolectric does not run started activities itself.
        KefuActivity.startKefuActivity(kefu, "咨询产品：稳健一号");
        Intent withInfo = nextStarted(kefu);
        assertEquals("咨询产品：稳健一号", withInfo.getStringExtra("info"));
        KefuActivity asking = launch(KefuActivity.class, withInfo);
        // The second screen must list the earlier reply first and then the info text, so the info
        // is added after the conversation's existing messages.
        waitUntil(() -> messages(asking).equals(list("您好，有什么可以帮您？", "咨询产品：稳健一号")));
    }

    @Test
    public void job24GroupChatShowsTheTribeAndItsSentMessagesAndSwitchesOnANewIntent() {
        QXMainActivity main = signIn("13800000001", "123456");
        GroupChattingActivity.start(main, 1001L, TRIBE1);
        Intent intent = nextStarted(main);
        assertEquals(GroupChattingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1001L, intent.getExtras().get("gid"));
        assertEquals(TRIBE1, intent.getStringExtra("title"));
        // Built with a controller rather than launch() so that this same instance can later be
        // sent onNewIntent.
        ActivityController<GroupChattingActivity> controller =
                Robolectric.buildActivity(GroupChattingActivity.class, intent).setup();
        idle();
        GroupChattingActivity group = controller.get();
        assertEquals(TRIBE1, group.getTitle().toString());
        send(group, "大家好");
        send(group, "今天行情不错");
        assertEquals(list("大家好", "今天行情不错"), messages(group));

        // A new intent with another gid must retarget the open activity. The title follows the new
        // tribe, and messages sent in gid 1001 must not carry over to gid 1002.
        controller.newIntent(new Intent(group, GroupChattingActivity.class).putExtra("gid", 1002L).putExtra("title", TRIBE2));
        idle();
        assertEquals(TRIBE2, group.getTitle().toString());
        assertEquals(list(), messages(group));
        send(group, "VIP 你好");
        assertEquals(list("VIP 你好"), messages(group));
    }

    @Test
    public void job25ChatPageUsesTheAppsLookAndOpensHttpLinksInTheWebView() {
        signIn("13800000001", "123456");
        // A leading space and sixty copies of a long phrase make each bubble far wider than the
        // screen, which forces the wrapping checked below. The space also ends the URL, so the
        // link stops before the padding.
        String longer = " " + String.join("", Collections.nCopies(60, "很长的说明文字"));
        Intent intent = new Intent(app(), KefuActivity.class).putExtra("info", "帮助 https://www.example.com/help" + longer);
        KefuActivity kefu = launch(KefuActivity.class, intent);
        // The reply's only link is ftp; the tap on that bubble below must start nothing.
        IMServer.deliverText("亲小信。", "10001", "请看 ftp://example.com/x" + longer);
        waitUntil(() -> messages(kefu).size() == 2);
        ViewGroup chat = (ViewGroup) chatFragment(kefu).getView();
        assertEquals(View.GONE, chat.getChildAt(0).getVisibility());
        assertEquals(R.drawable.chatbg, resId(chat.getBackground()));
        TextView mine = message(kefu, 0);
        TextView theirs = message(kefu, 1);
        assertEquals(R.drawable.chatmsgbg_send, resId(mine.getBackground()));
        assertEquals(R.drawable.chatmsgbg_rev, resId(theirs.getBackground()));
        // Every head image must be the default face. The size check that follows keeps this loop
        // from passing with no images at all.
        for (ImageView head : views(chat, ImageView.class)) {
            assertEquals(R.drawable.def_face, resId(head.getDrawable()));
        }
        assertEquals(2, views(chat, ImageView.class).size());
        // Long bubbles wrap between the row's edge and the head image, on both sides.
        View myHead = views(chat, ImageView.class).get(0);
        View theirHead = views(chat, ImageView.class).get(1);
        // Positions come from getLocationInWindow because bubble and head sit in different
        // parents, where getLeft would not compare. The sent bubble must end at or before its
        // head; the received one must start after its head and end inside the chat.
        assertTrue(left(mine) >= 0 && left(mine) + mine.getWidth() <= left(myHead));
        assertTrue(left(theirs) >= left(theirHead) + theirHead.getWidth()
                && left(theirs) + theirs.getWidth() <= chat.getWidth());

        // The looper is idled after the tap so that any start posted by the click would already
        // show in the shadow.
        theirs.performClick();
        idle();
        assertNull(shadowOf(kefu).getNextStartedActivity());
        // performClick returns true only if a click listener ran, so the sent bubble must have its
        // own listener.
        assertTrue(mine.performClick());
        Intent web = nextStarted(kefu);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The extracted URL stops at the space, so none of the padding text is part of it.
        assertEquals("https://www.example.com/help", web.getStringExtra("url"));
    }

    /**
     * X position in window coordinates, comparable across views with different parents.
     */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    @Test
    public void job26GroupListShowsLocalThenServerTribesAndOpensTheGroupChat() {
        QXMainActivity main = signIn("13800000001", "123456");
        assertTrue(main.findViewById(R.id.tab_groups).performClick());
        // A one-element array, because the waitUntil lambda further down needs an effectively
        // final reference while the loop keeps reassigning the fragment.
        Fragment[] groups = new Fragment[1];
        // Runs main-looper tasks one at a time so the test stops at the first moment the list has
        // rows. Calling idle() here would run past that point.
        while (groups[0] == null || groups[0].getView() == null || adapter(groups[0]).getItemCount() == 0) {
            shadowOf(getMainLooper()).runOneTask();
            groups[0] = main.getSupportFragmentManager().findFragmentByTag("tab3");
        }
        // The list must fill in two steps, one row first and two after the remaining tasks, not
        // both at once.
        assertEquals(1, adapter(groups[0]).getItemCount());
        idle();
        assertEquals(2, adapter(groups[0]).getItemCount());
        // visibleText must list both tribe names in this order, each followed by a newline.
        waitUntil(() -> visibleText(groups[0].getView()).equals(TRIBE1 + "\n" + TRIBE2 + "\n"));

        // rowOf returns the parent of the matching TextView, so the click listener has to sit on
        // the row, not on the text.
        assertTrue(rowOf(groups[0].getView(), TRIBE2).performClick());
        Intent intent = nextStarted(main);
        assertEquals(GroupChattingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1002L, intent.getExtras().get("gid"));
        assertEquals(TRIBE2, intent.getStringExtra("title"));
    }

    @Test
    public void job27TappingATribeConversationOpensTheGroupChat() {
        QXMainActivity main = signIn("13800000001", "123456");
        click(main, R.id.tab_message);
        // The list view is captured once; the later waits read this same view as it updates.
        View list = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        IMServer.deliverTribeText(1001, "10002", "大家早上好");
        // The tribe name and its last message must appear on consecutive lines of one row.
        waitUntil(() -> visibleText(list).contains(TRIBE1 + "\n大家早上好"));
        assertTrue(rowOf(list, TRIBE1).performClick());
        Intent intent = nextStarted(main);
        assertEquals(GroupChattingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1001L, intent.getExtras().get("gid"));
        assertEquals(TRIBE1, intent.getStringExtra("title"));

        // The app declines the customer-service conversation; the kit opens it in place of the list.
        IMServer.deliverText("亲小信。", "10001", "您的充值已到账");
        waitUntil(() -> visibleText(list).contains("亲小信。\n您的充值已到账"));
        assertTrue(rowOf(list, "亲小信。").performClick());
        idle();
        // Tapping the service row starts no activity; instead one back-stack entry is added and
        // the chat fragment takes R.id.content.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        View chat = main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertEquals(list("您的充值已到账"), texts(views(chat, ScrollView.class).get(0)));
    }

    @Test
    public void job28MessagesPostNotificationsThatOpenTheirChat() {
        signIn("13800000001", "123456");
        IMServer.deliverTribeText(1001, "10002", "今晚八点直播");
        // notification() waits until a notification with that title is posted; contentIntent()
        // returns the intent saved in its PendingIntent.
        Intent tribe = contentIntent(notification(TRIBE1));
        assertEquals(GroupChattingActivity.class.getName(), tribe.getComponent().getClassName());
        assertEquals(1001L, tribe.getExtras().get("gid"));
        assertEquals(TRIBE1, tribe.getStringExtra("title"));
        // The sound URI must end with "/" plus the numeric id of R.raw.sound, so it has to be
        // built from the resource id.
        assertTrue(notification(TRIBE1).sound.toString().endsWith("/" + R.raw.sound));

        IMServer.deliverText("亲小信。", "10001", "您的充值已到账");
        Intent p2p = contentIntent(notification("亲小信。"));
        // The one-to-one message opens KefuActivity rather than the group chat.
        assertEquals(KefuActivity.class.getName(), p2p.getComponent().getClassName());
        assertTrue(notification("亲小信。").sound.toString().endsWith("/" + R.raw.sound));
    }

    @Test
    public void job29WebPagesLoadUnderTheActionBarTitle() {
        // The sign-up screen's agreement link works before any sign-in.
        SignupActivity signup = launch(SignupActivity.class);
        click(signup, R.id.p1Text);
        assertPage(nextStarted(signup), "file:///android_asset/p1.html", "亲利用户协议");

        QXMainActivity main = signIn("13800000001", "123456");
        click(main, R.id.tab_mine);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.qaText).performClick());
        assertPage(nextStarted(main), "http://api.example/question.html", "常见问题");

        WebViewActivity.start(main, "http://api.example/intro.html");
        // start() sets no title, so the action bar shows an empty one; startStock() sets a fixed
        // title.
        assertPage(nextStarted(main), "http://api.example/intro.html", "");
        WebViewActivity.startStock(main, "http://api.example/stock/600000.html");
        assertPage(nextStarted(main), "http://api.example/stock/600000.html", "行情详情");
    }

    /**
     * Launches the page from the intent, then checks the action-bar title and the last URL the
     * shadow WebView recorded as loaded.
     */
    private static void assertPage(Intent intent, String url, String title) {
        WebViewActivity page = launch(WebViewActivity.class, intent);
        assertEquals(title, page.getSupportActionBar().getTitle().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Titles of all posted notifications, in the same order getAllNotifications() returns, so an
     * index here points at the same notification there.
     */
    static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        }
        return titles;
    }

    /**
     * Waits for the title, then picks by index. With duplicate titles, the first match wins.
     */
    static Notification notification(String title) {
        waitUntil(() -> titles().contains(title));
        return shadowOf(notifications()).getAllNotifications().get(titles().indexOf(title));
    }

    /**
     * Reads the saved intent from the shadow of the content PendingIntent; nothing is sent.
     */
    static Intent contentIntent(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /**
     * The fragment's RecyclerView with id list; fails with a null pointer before the view exists.
     */
    private static RecyclerView.Adapter<?> adapter(Fragment fragment) {
        return ((RecyclerView) fragment.getView().findViewById(R.id.list)).getAdapter();
    }

    /**
     * The resource id Robolectric recorded when the drawable was created, which lets backgrounds
     * be compared by id.
     */
    private static int resId(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Both KefuActivity and GroupChattingActivity are read through the fragment placed in
     * R.id.frame.
     */
    static Fragment chatFragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * Uses the first EditText and first Button found depth-first as input and send. It idles
     * afterwards so the new bubble exists before the caller reads the messages.
     */
    private static void send(AppCompatActivity activity, String text) {
        View chat = chatFragment(activity).getView();
        views(chat, EditText.class).get(0).setText(text);
        assertTrue(views(chat, Button.class).get(0).performClick());
        idle();
    }

    /** The message bubbles shown in the chat, in order. */
    private static List<TextView> bubbles(AppCompatActivity activity) {
        // Every TextView under the first ScrollView counts as a bubble, so any other TextView
        // added inside a row would shift these indexes.
        return views(views(chatFragment(activity).getView(), ScrollView.class).get(0), TextView.class);
    }

    private static TextView message(AppCompatActivity activity, int index) {
        return bubbles(activity).get(index);
    }

    static List<String> messages(AppCompatActivity activity) {
        // Same ScrollView and order as bubbles(), read as strings so whole lists can be compared
        // at once.
        return texts(views(chatFragment(activity).getView(), ScrollView.class).get(0));
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView bubble : views(root, TextView.class)) {
            texts.add(bubble.getText().toString());
        }
        return texts;
    }

    private static List<String> list(String... items) {
        // A fixed-size list. List.equals compares by elements, so it matches the ArrayList that
        // texts() builds.
        return Arrays.asList(items);
    }

    /** The row (parent) of the TextView showing exactly that text. */
    static View rowOf(View root, String text) {
        // Exact text match only, first hit in depth-first order. A missing row fails with an
        // AssertionError naming the text.
        for (TextView view : views(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                return (View) view.getParent();
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Pre-order collection: the root itself if it matches, then each child subtree from left to
     * right. Index-based lookups such as the first EditText or head 0 and 1 depend on this order.
     */
    private static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return found;
    }
}
