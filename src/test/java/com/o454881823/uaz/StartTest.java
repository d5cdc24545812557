/*
 * Checks the launch flow under Robolectric. On a first run the splash starts the guide at once;
 * the guide's four-page pager shows its begin button only on the last page, and that button opens
 * MainActivity with HomeFragment visible. A later launch waits: nothing starts within 2.9 s of
 * looper time, MainActivity has started by 3.1 s, and the splash finishes. The second test sets
 * isFirst to false, destroys the splash early, and expects no start even after 3.1 s.
 */
package com.o454881823.uaz;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.o454881823.uaz.activity.SplashActivity;
import com.o454881823.uaz.activity.WelcomeFristActivity;
import com.o454881823.uaz.fragment.HomeFragment;
import com.o454881823.uaz.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start shows the guide, later starts go through the splash to MainActivity. */
public class StartTest extends ServerTestBase {

    /**
     * Both phases share one test because the second launch relies on the state the guide leaves
     * behind after its begin button is clicked.
     */
    @Test
    public void firstStartShowsGuideThenLaterStartsWaitForSplash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.o454881823.uaz");
        // The manifest's launcher activity must be SplashActivity, or the rest of the flow starts
        // from the wrong screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        start(SplashActivity.class, launch);
        // The guide intent is already queued after setup, with no looper time passed, so a first
        // run does not wait out the splash delay.
        Intent guide = nextStarted();
        assertEquals(WelcomeFristActivity.class.getName(), guide.getComponent().getClassName());
        WelcomeFristActivity welcome = start(WelcomeFristActivity.class, guide);
        ViewPager pager = welcome.findViewById(R.id.vp_wel);
        View begin = welcome.findViewById(R.id.bt_wel_begin);
        assertEquals(4, pager.getAdapter().getCount());
        // isShown is false while the pager shows page 0, and setCurrentItem(3) makes it true,
        // which ties the button to the last of the 4 pages.
        assertFalse(begin.isShown());
        pager.setCurrentItem(3);
        assertTrue(begin.isShown());
        begin.performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = start(MainActivity.class, main);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME_TAG);
        assertTrue(home.isVisible());
        // The money label becomes "0.00" only after the app's request is answered and its callback
        // runs, so the test polls instead of asserting once.
        await(() -> ((TextView) home.getView().findViewById(R.id.tv_home_money)).getText().toString().equals("0.00"));

        // The same launch intent is used a second time; because the guide has been completed, this
        // start takes the delayed path.
        SplashActivity splash = start(SplashActivity.class, launch);
        assertFalse(splash.isFinishing());
        // Idling for 2900 ms and then 200 ms more places the splash delay between 2.9 and 3.1
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftBeforeThreeSecondsOpensNothing() {
        // Setting isFirst to false sends the splash down the delayed path instead of to the guide.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst", false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().finish();
        // The activity is finished and destroyed before its delay ends; after 3.1 s of looper
        // time, no start intent may have been queued.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(nextStarted());
    }
}
