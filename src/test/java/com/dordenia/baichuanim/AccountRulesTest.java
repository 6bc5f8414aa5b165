/*
 * Drives the account screens under Robolectric through the AppTestBase helpers, checking that bad
 * input, a wrong SMS code, a wrong password, a refused chat login and a wrong unlock pattern each
 * show the expected toast, dialog or message. Each test then confirms that nothing changed: it
 * asks the backend directly through backend.lastCode and AccountJobsTest.post, reads
 * AccountManager, and checks that no activity was started. The pattern test reads App's private
 * locked flag by reflection. expectToast clears ShadowToast before each action, so a toast left
 * over from an earlier step cannot satisfy the wait.
 */
package com.dordenia.baichuanim;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.mobileim.IMServer;
import com.dordenia.baichuanim.account.AuthenticationActivity;
import com.dordenia.baichuanim.account.LoginActivity;
import com.dordenia.baichuanim.account.PWForgetActivity;
import com.dordenia.baichuanim.account.QXConfirmPatternActivity;
import com.dordenia.baichuanim.account.SignupActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.fragment.CustomDialogFragment;
import com.dordenia.baichuanim.manager.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView.Cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the account jobs rest on. */
public class AccountRulesTest extends AppTestBase {

    @Test
    public void signUpInputChecksToastAndSendNothing() throws Exception {
        SignupActivity signup = launch(SignupActivity.class);
        // Ten digits, one short of a mobile number, so the phone check refuses it before any code
        // is requested.
        type(signup, R.id.etphone, "1391234567");
        expectToast("请输入正确的手机号码", () -> click(signup, R.id.sendcode));
        // Twelve digits, one too many; submit runs the same phone check as sendcode.
        type(signup, R.id.etphone, "139123456789");
        type(signup, R.id.etcode, "123456");
        type(signup, R.id.etpw, "abc123");
        expectToast("请输入正确的手机号码", () -> click(signup, R.id.submit));
        type(signup, R.id.etphone, "13912345678");
        type(signup, R.id.etcode, "");
        expectToast("请输入验证码", () -> click(signup, R.id.submit));
        type(signup, R.id.etcode, "123456");
        // Five characters is one below the 6 to 18 range the toast names, and the
        // nineteen-character value below is one above it, so both bounds are probed.
        type(signup, R.id.etpw, "12345");
        expectToast("密码必须为6-18位字符", () -> click(signup, R.id.submit));
        type(signup, R.id.etpw, "1234567890123456789");
        expectToast("密码必须为6-18位字符", () -> click(signup, R.id.submit));
        // A registered number fails the phone check: no code is sent and the button stays usable.
        type(signup, R.id.etphone, "13800000001");
        expectToast("该手机号已注册", () -> click(signup, R.id.sendcode));
        assertTrue(signup.findViewById(R.id.sendcode).isEnabled());

        // A null lastCode for all three numbers shows that none of the refused attempts issued an
        // SMS code.
        assertNull(backend.lastCode("1391234567"));
        assertNull(backend.lastCode("13912345678"));
        assertNull(backend.lastCode("13800000001"));
        // The same status 1 is asserted after the refused code in the next test, so neither
        // refused signup creates the user.
        assertEquals(1, AccountJobsTest.post("/users/exist", "mobile=13912345678").getInt("status"));
        assertNull(signup.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void wrongSmsCodesAreRefused() throws Exception {
        SignupActivity signup = launch(SignupActivity.class);
        type(signup, R.id.etphone, "13912345678");
        expectToast("验证码已发送", () -> click(signup, R.id.sendcode));
        // otherThan gives a six-digit code that cannot match the one just issued, so the refusal
        // is guaranteed.
        type(signup, R.id.etcode, otherThan(backend.lastCode("13912345678")));
        type(signup, R.id.etpw, "abc123");
        expectToast("验证码错误", () -> click(signup, R.id.submit));
        assertNull(signup.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(1, AccountJobsTest.post("/users/exist", "mobile=13912345678").getInt("status"));

        PWForgetActivity forget = launch(PWForgetActivity.class);
        type(forget, R.id.etphone, "13800000002");
        expectToast("验证码已发送", () -> click(forget, R.id.sendcode));
        type(forget, R.id.etcode, otherThan(backend.lastCode("13800000002")));
        type(forget, R.id.etpw, "newpass88");
        expectToast("验证码错误", () -> click(forget, R.id.submit));
        assertFalse(forget.isFinishing());
        // The old password is still accepted at /login, so the refused reset left the account as
        // it was.
        assertEquals(1, AccountJobsTest.post("/login", "uid=13800000002&pwd=123456").getInt("status"));
    }

    @Test
    public void loginRefusesEmptyFieldsAWrongPasswordAndALockedAccount() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.account, "13800000001");
        expectToast("请输入账号和密码", () -> click(login, R.id.submit));
        type(login, R.id.account, "");
        type(login, R.id.pw, "123456");
        expectToast("请输入账号和密码", () -> click(login, R.id.submit));
        // Nothing was sent, so nothing is remembered.
        assertEquals("", text(launch(LoginActivity.class), R.id.account));

        type(login, R.id.account, "13800000001");
        type(login, R.id.pw, "654321");
        expectToast("账号或密码错误", () -> click(login, R.id.submit));
        assertEquals("", AccountManager.getInstace().getAccessToken());
        // The account is remembered even though the login failed.
        assertEquals("13800000001", text(launch(LoginActivity.class), R.id.account));

        type(login, R.id.account, "13800000004");
        type(login, R.id.pw, "123456");
        // Per the test name, this seeded account is locked: login opens the tagged dialog instead
        // of showing a toast.
        click(login, R.id.submit);
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        CustomDialogFragment dialog = (CustomDialogFragment) login.getSupportFragmentManager().findFragmentByTag("dialog");
        // Lets the dialog inflate its view and set its image before the test reads them.
        idle();
        ImageView image = dialog.getView().findViewById(R.id.image);
        // Checks that the image was created from the dialogimage1 resource, not just that some
        // drawable is set.
        assertEquals(R.drawable.dialogimage1, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(dialog.getView().findViewById(R.id.close).performClick());
        idle();
        assertFalse(login.isFinishing());
        // Back closes it as well, and the dialog fragment goes with it.
        click(login, R.id.submit);
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        idle();
        ((CustomDialogFragment) login.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().onBackPressed();
        idle();
        assertNull(login.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(login.isFinishing());
        assertEquals("", AccountManager.getInstace().getAccessToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void imLoginFailureToastsAndClearsTheStoredUser() {
        // With user 10001 removed from IMServer, the chat login that follows the backend login
        // fails with the user-missing toast.
        IMServer.removeUser("10001");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.account, "13800000001");
        type(login, R.id.pw, "123456");
        expectToast("聊天服务器登录失败:用户不存在", () -> click(login, R.id.submit));
        assertEquals("", AccountManager.getInstace().getAccessToken());
        // Both the token and the user id end up empty, so a login that fails halfway leaves no
        // stored user.
        assertEquals("", AccountManager.getInstace().getUserId());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void verificationChecksItsInputAndTheBackendRefusesABadIdNumber() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.account, "13800000003");
        type(login, R.id.pw, "123456");
        click(login, R.id.submit);
        // This account's login starts an activity for result; its intent is reused below so
        // AuthenticationActivity gets the same extras.
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        AuthenticationActivity auth = launch(AuthenticationActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent);
        type(auth, R.id.idcard, "110105199003072813");
        expectToast("信息未填写完整", () -> click(auth, R.id.submit));
        type(auth, R.id.name, "张三");
        // This number differs from the first only in its last digit, so the format refusal rests
        // on that digit, not on length or shape.
        type(auth, R.id.idcard, "110105199003072814");
        expectToast("身份证号格式错误", () -> click(auth, R.id.submit));
        assertFalse(auth.isFinishing());
        // After rightbt is clicked, submit asks for a business licence image before anything is
        // sent.
        click(auth, R.id.rightbt);
        expectToast("请先添加营业执照", () -> click(auth, R.id.submit));
        assertFalse(auth.isFinishing());
        // An auth status of 0 shows that none of the refused submits changed it.
        assertEquals(0, AccountManager.getInstace().getAuthStatus());
    }

    @Test
    public void aWrongPatternDoesNotUnlockAndTheGateNeverStacksOnItself() throws Exception {
        List<Cell> pattern = Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 2));
        // Stores the SHA-1 string of the four-cell pattern, the form the gate compares drawn
        // patterns against.
        AccountManager.getInstace().setPatternLock(PatternUtils.patternToSha1String(pattern));
        ActivityController<QXConfirmPatternActivity> gate = Robolectric.buildActivity(QXConfirmPatternActivity.class,
                new Intent(app(), QXConfirmPatternActivity.class)).setup();
        // Stopping the gate sends the app to the background, which sets locked.
        gate.pause().stop();
        assertTrue(locked());
        // Resuming the gate itself must not start a second gate on top of it.
        gate.restart().resume();
        assertNull(shadowOf(gate.get()).getNextStartedActivity());

        // The first three cells of the right pattern still count as wrong: the app stays locked
        // and the library's wrong-pattern message is shown.
        gate.get().onPatternDetected(Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2)));
        assertTrue(locked());
        assertFalse(gate.get().isFinishing());
        assertEquals(gate.get().getString(me.zhanghai.android.patternlock.R.string.pl_wrong_pattern),
                text(gate.get(), me.zhanghai.android.patternlock.R.id.pl_message_text));

        gate.get().onPatternDetected(pattern);
        assertFalse(locked());
        assertTrue(gate.get().isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private static void expectToast(String text, Runnable action) {
        // Reset first, or a toast with the same text from an earlier step would satisfy
        // waitForToast at once.
        ShadowToast.reset();
        action.run();
        waitForToast(text);
    }

    private static String otherThan(String code) {
        // For example, an issued 482913 gives 000000, and only an issued 000000 gives 000001.
        return code.equals("000000") ? "000001" : "000000";
    }

    /** App's gate state: true after the app went to the background, until the right pattern is drawn. */
    private static boolean locked() throws Exception {
        // locked is a private field of App, so it is read by reflection on the running
        // Application.
        Field locked = app().getClass().getDeclaredField("locked");
        locked.setAccessible(true);
        return locked.getBoolean(app());
    }
}
