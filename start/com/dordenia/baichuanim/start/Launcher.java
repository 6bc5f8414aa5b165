/*
 * Runs as a single JUnit test under Robolectric. launch() brings the activity up, lets pending
 * main-looper work run, then reads the resulting view tree twice: once as text through the
 * recursive printText, once as pixels drawn into a bitmap. The backend is started before the
 * activity is built and is stopped only after the PNG has been written.
 */
package com.dordenia.baichuanim.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenia.baichuanim.activity.FirstActivity;
import com.dordenia.baichuanim.backend.BackendServer;
import com.dordenia.baichuanim.baichuanim.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the backend stand-in with its seed data, then the app (App and the launcher activity
 * FirstActivity) under Robolectric; prints the visible text of the first screen and draws it to
 * target/start-screen.png. Run through {@link Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void launch() throws Exception {
        // Needs the backend.port system property, which Start sets; if it is unset, getInteger
        // yields null and unboxing it into start's int parameter throws.
        BackendServer backend = BackendServer.start(Integer.getInteger("backend.port"));
        System.out.println("Backend stand-in: " + backend.baseUrl());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName()
                + (App.getContext() != null ? " (App is running)" : ""));
        // setup() takes the activity through create, start, resume and visible, so its decor view
        // is attached and laid out before it is read.
        Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Advances the paused main looper's clock by 500 ms, running any posted or delayed tasks
        // that fall due within that window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printText(root);
        // The configured screen is 360×640 dp at xhdpi (2 px per dp), so a full-screen decor view
        // is about 720×1280 px. A view that was never laid out has width 0, and createBitmap would
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // A relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to " + png.getAbsolutePath());
        backend.stop();
    }

    /**
     * Depth-first, pre-order walk. An INVISIBLE or GONE view skips its whole subtree. Buttons and
     * EditTexts print as well, since they are TextView subclasses.
     */
    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
