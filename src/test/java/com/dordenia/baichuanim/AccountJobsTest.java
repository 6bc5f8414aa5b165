/*
 * Robolectric tests drive the real screens, one method per account job, against a local backend
 * reached through backend and against IMServer for the IM side. The tests use the helpers launch,
 * type, click, idle, waitUntil and waitForToast from AppTestBase. They check started intents,
 * stored preferences, the account and IM singletons, and state on the backend. The private helpers
 * at the end restart the app in-process and wait for pending HTTP. They also pop started intents
 * from Robolectric's stacks, pass activity results by hand and call the backend directly with form
 * posts.
 */
package com.dordenia.baichuanim;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.mobileim.IMServer;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.dordenia.baichuanim.account.AccountInfoActivity;
import com.dordenia.baichuanim.account.AuthenticationActivity;
import com.dordenia.baichuanim.account.AuthenticationInfoActivity;
import com.dordenia.baichuanim.account.LoginActivity;
import com.dordenia.baichuanim.account.PWForgetActivity;
import com.dordenia.baichuanim.account.QXConfirmPatternActivity;
import com.dordenia.baichuanim.account.SignupActivity;
import com.dordenia.baichuanim.activity.FirstActivity;
import com.dordenia.baichuanim.activity.QXMainActivity;
import com.dordenia.baichuanim.activity.WebViewActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.fragment.CustomDialogFragment;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.manager.IMManager;
import com.dordenia.baichuanim.ui.KChattingPageUI;
import com.dordenia.baichuanim.ui.KConversationListOperation;
import com.dordenia.baichuanim.ui.KConversationListUI;
import com.dordenia.baichuanim.ui.KIMChattingPageOperateion;
import com.dordenia.baichuanim.ui.KIMNotification;
import com.koushikdutta.ion.Ion;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView.Cell;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job 1-9 of "Start and account" . */
public class AccountJobsTest extends AppTestBase {

    /**
     * First checks that App.onCreate bound each customisation class to its IM interface. It then
     * restarts twice on a cleared preference file. The first restart registers the device exactly
     * once and sets the flag, and the second sees the flag and registers nothing.
     */
    @Test
    public void job1_startRegistersTheCustomisationsAndTheDeviceOnceAndAReturningUserGoesOnToTheMainScreen()
            throws Exception {
        assertTrue(AdviceBinder.getAdvice(IMChattingPageUI.class) instanceof KChattingPageUI);
        assertTrue(AdviceBinder.getAdvice(IMConversationListUI.class) instanceof KConversationListUI);
        assertTrue(AdviceBinder.getAdvice(IMConversationListOperation.class) instanceof KConversationListOperation);
        assertTrue(AdviceBinder.getAdvice(IMChattingPageOperateion.class) instanceof KIMChattingPageOperateion);
        assertTrue(AdviceBinder.getAdvice(IMNotification.class) instanceof KIMNotification);

        // This test's own start came before its backend, so start once more as a new install.
        SharedPreferences prefs = app().getSharedPreferences("app", Context.MODE_PRIVATE);
        // Lets the registration from this test's own startup finish first, so its late answer
        // cannot set the flag again after the clear.
        settleHttp();
        prefs.edit().clear().commit();
        backend.reset();
        restart();
        // Registration is asynchronous, so the test waits for both the backend count and the
        // stored flag.
        waitUntil(() -> backend.deviceCount() == 1 && prefs.getBoolean("deviceRegistered", false));
        backend.reset();
        restart();
        settleHttp();
        assertEquals("a later start registers nothing", 0, backend.deviceCount());

        // With a signed-in user, a fresh start of the first screen moves straight on to the main
        // screen and restores the IM login.
        signIn("13800000001", "123456");
        restart();
        FirstActivity first = launch(FirstActivity.class);
        started(first, QXMainActivity.class);
        // The first screen stays beneath the main screen, for a logout to come back to.
        assertFalse(first.isFinishing());
        assertEquals("登录", text(first, R.id.login));
        assertEquals("10001", IMManager.getInstance().getLoginUser());
    }

    @Test
    public void job2_signUpSendsACodeWithACountdownCreatesTheUserAndShowsTheAgreements() throws Exception {
        SignupActivity signup = launch(SignupActivity.class);
        String[] pages = {"p1", "p2", "p3"};
        int[] links = {R.id.p1Text, R.id.p2Text, R.id.p3Text};
        // Each agreement link must open the web screen on a bundled asset page, and opening the
        // asset shows that the file ships. Only the first page is actually launched, to check its
        // title and the URL the WebView loaded.
        for (int i = 0; i < 3; i++) {
            click(signup, links[i]);
            Intent web = started(signup, WebViewActivity.class);
            assertEquals("file:///android_asset/" + pages[i] + ".html", web.getStringExtra("url"));
            app().getAssets().open(pages[i] + ".html").close();
            if (i == 0) {
                WebViewActivity page = launch(WebViewActivity.class, web);
                assertEquals("亲利用户协议", page.getTitle().toString());
                assertEquals(web.getStringExtra("url"),
                        shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            }
        }

        String phone = "13912345678";
        type(signup, R.id.etphone, phone);
        click(signup, R.id.sendcode);
        waitForToast("验证码已发送");
        Button send = signup.findViewById(R.id.sendcode);
        assertFalse(send.isEnabled());
        // The button shows the seconds left. The range 58 to 60 allows for time passing between
        // the send and this check.
        int left = Integer.parseInt(send.getText().toString());
        assertTrue("seconds left: " + left, left >= 58 && left <= 60);
        // Advancing the main looper past 60 seconds must end the countdown, restore the label and
        // re-enable the button.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        // Uses the code the backend recorded for this phone number.
        type(signup, R.id.etcode, backend.lastCode(phone));
        type(signup, R.id.etpw, "abc123");
        click(signup, R.id.submit);
        // The success dialog is added under tag dialog only after the create request answers, so
        // the test polls for it.
        waitUntil(() -> signup.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        CustomDialogFragment dialog =
                (CustomDialogFragment) signup.getSupportFragmentManager().findFragmentByTag("dialog");
        idle();
        ImageView image = dialog.getView().findViewById(R.id.image);
        // After idle the dialog view exists. The sign-up screen must stay open until close is
        // tapped, and finish after it.
        assertEquals(R.drawable.dialogimage2, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertFalse(signup.isFinishing());
        assertTrue(dialog.getView().findViewById(R.id.close).performClick());
        idle();
        assertTrue(signup.isFinishing());

        // The new account logs in (and, not verified yet, is sent to real-name verification).
        LoginActivity login = loginAs(phone, "abc123");
        assertEquals(AuthenticationActivity.class.getName(),
                nextForResult(login).intent.getComponent().getClassName());
    }

    @Test
    public void job3_logInStoresTheUserLogsInToImFetchesTheTribeAndRemembersTheAccount() {
        // A verified user: the login screen finishes and opens the main screen. It stores the user
        // id, the tribe id and a token the backend still accepts, and logs in to IM with
        // auto-login saved.
        LoginActivity login = loginAs("13800000001", "123456");
        started(login, QXMainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("10001", AccountManager.getInstace().getUserId());
        assertEquals(1001, AccountManager.getInstace().getTribeId());
        assertTrue(tokenWorks(AccountManager.getInstace().getAccessToken()));
        assertEquals("10001", IMManager.getInstance().getLoginUser());
        assertEquals("10001", IMAutoLoginInfoStoreUtil.getLoginUserId());
        assertNotNull(IMManager.getInstance().getIMKit().getTribeService().getTribe(1001));

        // A second login screen prefills the remembered account. An unverified account, auth
        // status 0, gets verification for result with request code 1, and the login screen stays
        // open.
        LoginActivity again = launch(LoginActivity.class);
        assertEquals("13800000001", text(again, R.id.account));
        type(again, R.id.account, "13800000003");
        type(again, R.id.pw, "123456");
        // Forgets earlier starts so nextForResult sees only what this click causes.
        clearStarted();
        click(again, R.id.submit);
        IntentForResult auth = nextForResult(again);
        assertEquals(AuthenticationActivity.class.getName(), auth.intent.getComponent().getClassName());
        assertEquals(1, auth.requestCode);
        assertFalse(again.isFinishing());
        assertEquals(0, AccountManager.getInstace().getAuthStatus());
    }

    /**
     * Resets the password through an SMS code, then signs in with the new password to prove it
     * took effect.
     */
    @Test
    public void job4_forgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.fpw);
        PWForgetActivity forget = launch(PWForgetActivity.class, started(login, PWForgetActivity.class));
        type(forget, R.id.etphone, "13800000002");
        click(forget, R.id.sendcode);
        waitForToast("验证码已发送");
        assertFalse(forget.findViewById(R.id.sendcode).isEnabled());
        type(forget, R.id.etcode, backend.lastCode("13800000002"));
        type(forget, R.id.etpw, "newpass88");
        click(forget, R.id.submit);
        waitForToast("密码已重置");
        assertTrue(forget.isFinishing());

        signIn("13800000002", "newpass88");
        assertEquals("10002", AccountManager.getInstace().getUserId());
    }

    /**
     * NATIVE graphics mode makes bitmaps really decode and encode, so sizes and MIME types can be
     * asserted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job5_realNameVerificationPersonalThenLogsInAgainAndCompanyLicenceIsUploadedForReview()
            throws Exception {
        // Personal: from the login of an unverified user, back to the login, which logs in again.
        LoginActivity login = loginAs("13800000003", "123456");
        // The unverified login starts verification for result, and the test builds that activity
        // from the same intent.
        IntentForResult forResult = nextForResult(login);
        ActivityController<AuthenticationActivity> auth =
                Robolectric.buildActivity(AuthenticationActivity.class, forResult.intent).setup();
        type(auth.get(), R.id.name, "张三");
        type(auth.get(), R.id.idcard, "11010519491231002X");
        click(auth.get(), R.id.submit);
        waitForToast("实名认证成功");
        assertTrue(auth.get().isFinishing());
        // Handing the verification result back makes the login screen log in again and reach the
        // main screen, with auth status 9.
        returnResult(login, forResult, auth.get());
        started(login, QXMainActivity.class);
        assertEquals(9, AccountManager.getInstace().getAuthStatus());

        // Company: a licence photo from the gallery, compressed, uploaded privately and submitted.
        newUser("13911112222", "pass1234");
        login = loginAs("13911112222", "pass1234");
        forResult = nextForResult(login);
        auth = Robolectric.buildActivity(AuthenticationActivity.class, forResult.intent).setup();
        AuthenticationActivity company = auth.get();
        click(company, R.id.rightbt);
        // The camera first: the activity is recreated while the camera is open, and its photo still
        // arrives and is compressed next to it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        click(company, R.id.addphoto);
        assertTrue(company.getWindow().performContextMenuIdentifierAction(R.id.action_take, 0));
        IntentForResult take = shadowOf(company).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        // The camera would write to EXTRA_OUTPUT, so the test writes a 300 x 200 PNG at that path
        // itself.
        File photo = new File(((Uri) take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Recreating the activity models it being rebuilt while the camera was open. The result
        // goes to the new instance, which must still know the photo file.
        company = auth.recreate().get();
        shadowOf(company).callOnActivityResult(take.requestCode, Activity.RESULT_OK, null);
        idle();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The compressed copy lands in a compress folder beside the photo, as photo.jpg in JPEG.
        BitmapFactory.decodeFile(new File(photo.getParentFile(), "compress/photo.jpg").getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        // Then the gallery, whose licence replaces the photo.
        click(company, R.id.rightbt);
        click(company, R.id.addphoto);
        assertTrue(company.getWindow().performContextMenuIdentifierAction(R.id.action_pick, 0));
        IntentForResult pick = shadowOf(company).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // A licence larger than the compressor's 3072 px maximum; NATIVE graphics decode, scale and
        // encode it for real.
        File licence = new File(app().getCacheDir(), "licence.png");
        // 4000 x 2400 is over the 3072 limit in width, so the upload should come out at 3072 x
        // 1843 (2400 x 0.768).
        Bitmap big = Bitmap.createBitmap(4000, 2400, Bitmap.Config.ARGB_8888);
        big.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(licence)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult matches the pick request and delivers a file Uri as the picked image,
        // replacing the camera photo.
        shadowOf(company).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
        idle();
        click(company, R.id.submit);
        waitForToast("资料已提交，请等待审核");
        assertTrue(company.isFinishing());
        returnResult(login, forResult, company);
        // The status changes only once the upload and the submit have finished, so the test polls.
        // After that, the login screen must start nothing further.
        waitUntil(() -> AccountManager.getInstace().getAuthStatus() == AccountManager.AuthStatus_审核中);
        assertNull(shadowOf(login).getNextStartedActivity());
        // The uploaded licence is a JPEG scaled to fit 3072 x 3072.
        String picUrl = post("/users/realname/get", "access_token=" + AccountManager.getInstace().getAccessToken())
                .getJSONObject("data").getString("picUrl");
        // Downloads the stored licence to check its real format and size, not just that an upload
        // happened.
        File uploaded = new File(app().getCacheDir(), "uploaded.jpg");
        try (InputStream in = new URL(picUrl).openStream()) {
            Files.copy(in, uploaded.toPath());
        }
        BitmapFactory.decodeFile(uploaded.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(3072, bounds.outWidth);
        assertEquals(1843, bounds.outHeight);
        // The status screen must show the pending text and the company-name label for this
        // account.
        AuthenticationInfoActivity info = launch(AuthenticationInfoActivity.class);
        waitUntil(() -> "您得实名认证正在审核中！".equals(text(info, R.id.authStatusText)));
        assertEquals("公司名称", text(info, R.id.nameTextLable));
    }

    /**
     * The status screen masks the name and the id number with asterisks, and the id number keeps
     * only its last four digits.
     */
    @Test
    public void job6_realNameStatusShowsTheMaskedNameAndIdNumber() {
        signIn("13800000001", "123456");
        AccountInfoActivity account = launch(AccountInfoActivity.class);
        click(account, R.id.layoutauthinfo);
        AuthenticationInfoActivity info = launch(AuthenticationInfoActivity.class,
                started(account, AuthenticationInfoActivity.class));
        waitUntil(() -> "您已通过实名认证！".equals(text(info, R.id.authStatusText)));
        assertEquals("真实姓名", text(info, R.id.nameTextLable));
        assertEquals("*小明", text(info, R.id.nameText));
        assertEquals("身份证号码", text(info, R.id.numTextLable));
        assertEquals("**************2813", text(info, R.id.numText));
    }

    /**
     * Logout clears the token and user id and starts the first screen with CLEAR_TOP. The IM
     * logout and the token revocation are awaited because they finish later. After a restart there
     * is no IM kit and the first screen offers login.
     */
    @Test
    public void job7_logOutEndsTheBackendAndImSessionsClearsLocalDataAndReturnsToTheFirstScreen()
            throws Exception {
        signIn("13800000001", "123456");
        String token = AccountManager.getInstace().getAccessToken();
        AccountInfoActivity account = launch(AccountInfoActivity.class);
        click(account, R.id.logoutButton);
        Intent first = started(account, FirstActivity.class);
        assertTrue((first.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("", AccountManager.getInstace().getAccessToken());
        assertEquals("", AccountManager.getInstace().getUserId());
        waitUntil(() -> IMAutoLoginInfoStoreUtil.getHasLogout() && !tokenWorks(token));

        restart();
        assertNull(IMManager.getInstance().getIMKit());
        FirstActivity screen = launch(FirstActivity.class, first);
        assertFalse(screen.isFinishing());
        assertEquals("登录", text(screen, R.id.login));
    }

    /**
     * Code -1 only toasts, starting nothing and keeping the token. Code -3 toasts, clears the
     * token, revokes it on the backend and starts the first screen as a new, cleared task.
     */
    @Test
    public void job8_disconnectCodeMinus3LogsOutOnANewTaskAndOtherCodesOnlyToast() throws Exception {
        QXMainActivity main = signIn("13800000001", "123456");
        String token = AccountManager.getInstace().getAccessToken();
        IMServer.disconnect("10001", -1, "网络连接已断开");
        waitForToast("网络连接已断开");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(token, AccountManager.getInstace().getAccessToken());

        IMServer.disconnect("10001", -3, "您的账号已在其他设备登录");
        waitForToast("您的账号已在其他设备登录");
        Intent first = started(main, FirstActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, first.getFlags());
        assertEquals("", AccountManager.getInstace().getAccessToken());
        waitUntil(() -> !tokenWorks(token));
    }

    @Test
    public void job9_aColdStartAndABackFromTheBackgroundOpenTheGestureGateAndTheRightPatternUnlocks()
            throws Exception {
        // A returning user with a stored pattern starts the app anew.
        AccountManager.getInstace().setUserInfo(
                post("/login", "uid=13800000001&pwd=123456").getJSONObject("data").toString());
        // Sets up a stored login and IM kit without the UI, as a returning user would have.
        IMManager.getInstance().initIMKit("10001");
        List<Cell> pattern = Arrays.asList(Cell.of(0, 0), Cell.of(1, 1), Cell.of(2, 2), Cell.of(2, 1));
        // Stores the pattern as the SHA-1 string PatternUtils derives from these four cells.
        AccountManager.getInstace().setPatternLock(PatternUtils.patternToSha1String(pattern));
        // locked starts true, so the first activity to start opens the gate without the forresult
        // extra and still goes on to the main screen.
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        Intent gate = started(first.get(), QXConfirmPatternActivity.class);
        assertFalse(gate.hasExtra("forresult"));
        ActivityController<QXMainActivity> main =
                Robolectric.buildActivity(QXMainActivity.class, started(first.get(), QXMainActivity.class)).setup();
        ActivityController<QXConfirmPatternActivity> confirm =
                Robolectric.buildActivity(QXConfirmPatternActivity.class, gate).setup();
        // After both stops only the gate counts as started, so the count stays above zero.
        first.pause().stop();
        main.pause().stop();

        // Back from the gate moves the task to the background instead of finishing the gate.
        confirm.get().onBackPressed();
        assertTrue(shadowOf(confirm.get()).isTaskMovedToBack());
        assertFalse(confirm.get().isFinishing());

        // The right pattern must finish the gate with RESULT_OK.
        confirm.get().onPatternDetected(pattern);
        assertTrue(confirm.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm.get()).getResultCode());
        // main comes back while the gate is still started, so the count is not zero and no new
        // gate opens.
        main.restart().resume();
        confirm.pause().stop().destroy();
        // Unlocked: a rotation (not a trip to the background) does not bring the gate back.
        Configuration landscape = new Configuration(main.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration change stops main while it is changing configurations, so the count
        // reaching zero does not relock. The recreated main then starts unlocked.
        main.configurationChange(landscape);
        idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // A real stop drops the count to zero and relocks, so the restart must open the gate
        // again.
        main.pause().stop();
        main.restart().resume();
        assertFalse(started(main.get(), QXConfirmPatternActivity.class).hasExtra("forresult"));
    }

    // ---------------------------------------------------------------- helpers

    /** The device's media scanner, which Android shows a camera's file output to; it keeps the file. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any call by treating arg as a file path and returning its file Uri under
         * EXTRA_STREAM. The other operations do nothing.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** What a restart of the process runs: new singletons, then App.onCreate. */
    private void restart() throws Exception {
        // Resets the singletons first so onCreate rebuilds them as a new process would. idle then
        // runs what onCreate posted.
        resetSingletons();
        app().onCreate();
        idle();
    }

    /** Waits until the app's requests made with the application context have answered. */
    private static void settleHttp() {
        // Counts only requests grouped under the application context, which is what the device
        // registration is sent with.
        waitUntil(() -> Ion.getDefault(app()).getPendingRequestCount(app()) == 0);
        idle();
    }

    private static LoginActivity loginAs(String mobile, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.account, mobile);
        type(login, R.id.pw, password);
        // Forgets earlier starts so callers see only the starts this submit triggers.
        clearStarted();
        click(login, R.id.submit);
        return login;
    }

    private static Intent started(Activity from, Class<?> expected) {
        // Pops the next started intent and fails unless it targets the expected class.
        Intent intent = nextStarted(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static IntentForResult nextForResult(Activity from) {
        final IntentForResult[] found = new IntentForResult[1];
        // The assignment inside the condition keeps the popped intent. Polling is needed because
        // the start comes from an asynchronous callback.
        waitUntil(() -> (found[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return found[0];
    }

    /**
     * Robolectric keeps every start on two stacks (started, started for result) that are popped
     * separately: forget the earlier starts before one that comes later from a callback.
     */
    private static void clearStarted() {
        shadowOf(app()).clearNextStartedActivities();
    }

    /**
     * Gives to the result code and data that from set, under the original request code, as the
     * system would once from has finished.
     */
    private static void returnResult(Activity to, IntentForResult request, Activity from) {
        clearStarted();
        shadowOf(to).callOnActivityResult(request.requestCode, shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
        idle();
    }

    /** A user signed up on the backend directly (the sign-up screen is job 2's). */
    private static void newUser(String mobile, String password) throws Exception {
        // Status 1 is the backend's success. The create call uses the code the backend recorded
        // for the registration SMS.
        assertEquals(1, post("/sms/register", "mobile=" + mobile).getInt("status"));
        assertEquals(1, post("/users/create", "mobile=" + mobile + "&password=" + password + "&code="
                + backend.lastCode(mobile)).getInt("status"));
    }

    static boolean tokenWorks(String token) {
        try {
            // A token works when the account-total endpoint answers status 1. Exceptions are
            // rethrown unchecked so this can run inside waitUntil lambdas.
            return post("/useraccount/total", "access_token=" + token).getInt("status") == 1;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static JSONObject post(String path, String form) throws Exception {
        // Posts form unchanged as the URL-encoded body, so callers must pass it already encoded,
        // and parses the whole response as one JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
