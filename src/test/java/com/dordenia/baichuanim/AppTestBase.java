package com.dordenia.baichuanim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordenia.baichuanim.account.LoginActivity;
import com.dordenia.baichuanim.activity.QXMainActivity;
import com.dordenia.baichuanim.backend.BackendServer;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.baichuanim.App;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.manager.IMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in on 127.0.0.1 (the port comes from
 * the build's backend.port setting, which also points HttpClient's host at it) and the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static BackendServer backend;

    /**
     * A backend from its seed for each test. Each one stops after its test, as a test in another
     * graphics mode runs in another sandbox, whose backend takes the same port.
     */
    @Before
    public void startBackend() {
        backend = BackendServer.start(Integer.getInteger("backend.port"));
    }

    @After
    public void stopBackend() throws Exception {
        resetSingletons();
        backend.stop();
    }

    /**
     * The app keeps singletons in static fields; a new Application in the next test needs new ones.
     * Posted work runs first, e.g. ButterKnife re-enabling clicks after the last one.
     */
    protected void resetSingletons() throws Exception {
        idle();
        setStatic(AccountManager.class, "instace", null);
        setStatic(IMManager.class, "sInstance", new IMManager());
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static App app() {
        return App.getContext();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(App.getContext(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Logs in through LoginActivity (backend, then IM) and opens the main screen it starts, as a
     * person would from the first screen.
     */
    protected static QXMainActivity signIn(String mobile, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.account, mobile);
        type(login, R.id.pw, password);
        click(login, R.id.submit);
        Intent main = nextStarted(login);
        assertEquals(QXMainActivity.class.getName(), main.getComponent().getClassName());
        return launch(QXMainActivity.class, main);
    }

    /** Runs the main looper a while, so posted work (Ion and IM callbacks, timers) happens. */
    protected static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits until the condition holds, running the main looper, for at most ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("condition not met in time");
                }
                idle();
                Thread.sleep(20);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    protected static Intent nextStarted(Activity from) {
        final Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    protected static void waitForToast(String expected) {
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Every visible text under a view, one line each. */
    protected static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
