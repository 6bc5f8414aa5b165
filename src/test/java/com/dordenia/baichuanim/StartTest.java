/*
 * Checks that the application class is App and that FirstActivity shows the login and sign-up
 * buttons, each starting its own activity.
 */
package com.dordenia.baichuanim;

import com.dordenia.baichuanim.account.LoginActivity;
import com.dordenia.baichuanim.account.SignupActivity;
import com.dordenia.baichuanim.activity.FirstActivity;
import com.dordenia.baichuanim.baichuanim.App;
import com.dordenia.baichuanim.baichuanim.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class StartTest extends AppTestBase {

    @Test
    public void theApplicationIsAppAndTheFirstScreenOffersLogInAndSignUp() {
        assertSame(App.class, RuntimeEnvironment.getApplication().getClass());
        FirstActivity first = launch(FirstActivity.class);
        assertEquals("登录", text(first, R.id.login));
        assertEquals("注册", text(first, R.id.signup));
        click(first, R.id.login);
        // Each click is checked against the next started intent right away, so the login intent is
        // consumed before the sign-up click is checked.
        assertEquals(LoginActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        click(first, R.id.signup);
        assertEquals(SignupActivity.class.getName(), nextStarted(first).getComponent().getClassName());
    }
}
