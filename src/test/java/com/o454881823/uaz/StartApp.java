/*
 * Drives the app under Robolectric with native graphics from its launch intent to MainActivity,
 * then renders MainActivity's window into a bitmap and writes it as a PNG. The splash gets three
 * seconds of looper time so its delayed start fires. If that start targets WelcomeFristActivity,
 * the guide is moved to its fourth page and its begin button clicked, which yields the
 * MainActivity intent.
 */
package com.o454881823.uaz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.o454881823.uaz.activity.SplashActivity;
import com.o454881823.uaz.activity.WelcomeFristActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (README): the launcher activity, through the splash (and the guide on a first start)
 * into MainActivity, then saves a screenshot to target/main.png. Run with `mvn test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(SplashActivity.class, launch);
        // StartTest shows that nothing has started after 2.9 s of looper time and MainActivity has
        // by 3.1 s, so three seconds is enough for the splash's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted();
        if (next.getComponent().getClassName().equals(WelcomeFristActivity.class.getName())) {
            WelcomeFristActivity guide = start(WelcomeFristActivity.class, next);
            ((ViewPager) guide.findViewById(R.id.vp_wel)).setCurrentItem(3);
            // The begin button is visible only on page index 3, as StartTest asserts, so the pager
            // is moved there before the click.
            guide.findViewById(R.id.bt_wel_begin).performClick();
            next = nextStarted();
        }
        MainActivity main = start(MainActivity.class, next);
        // A real sleep lets OkHttp's threads receive their answers; the idle that follows then
        // runs the callbacks they posted, so the screenshot shows loaded data.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; with GraphicsMode NATIVE the draw
        // produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored because it is false when the directory already exists;
        // the stream then fails only if the directory is still missing.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity shown; screenshot: target/main.png");
    }
}
