/*
 * Checks the about screen's name, version, release code and links, and its title change after a
 * purchase. It then checks that the settings screen saves each change at once and sends one
 * refreshcal local broadcast per change. The test counts these broadcasts with a receiver
 * registered before any screen opens. A calculator opened beforehand is rebuilt, and feed screens
 * follow the newly saved branch.
 */
package com.rentaBex.gatecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.rentaBex.gatecalculator.Activity.ActivityCalculator;
import com.rentaBex.gatecalculator.Activity.ActivityPrivacy;
import com.rentaBex.gatecalculator.Activity.ActivitySettings;
import com.rentaBex.gatecalculator.Activity.MainActivity;
import com.rentaBex.gatecalculator.Utitilies.Constants;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ScreensTest extends AppTest {

    @Test
    public void aboutShowsTheVersionAndOpensPrivacyAndWebsite() throws Exception {
        MainActivity home = launch();
        Activity about = open(home.findViewById(R.id.about));
        assertEquals("Gate Calculator", text(about, R.id.about_head));
        assertEquals("3.3.0.0", text(about, R.id.versiondisplay));
        assertEquals("37", text(about, R.id.releasecode));

        Intent website = tap(about.findViewById(R.id.website));
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://content.example/home", website.getDataString());

        ActivityPrivacy privacy = open(about.findViewById(R.id.privacy));
        assertNotNull(withText(privacy.findViewById(android.R.id.content), privacy.getString(R.string.privacy_text)));

        // Purchase status is read when the about screen opens, so only a newly opened screen shows
        // the plus title.
        prefs.setPurchaseStatus(true);
        assertEquals("Gate Calculator +", text(open(home.findViewById(R.id.about)), R.id.about_head));
    }

    @Test
    public void settingsSaveEachChangeAndRefreshTheCalculator() throws Exception {
        // Atomic so the anonymous receiver can change it while the variable stays final.
        final AtomicInteger refreshes = new AtomicInteger();
        MainActivity home = launch();
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.incrementAndGet();
            }
        }, new IntentFilter("refreshcal"));
        ActivityCalculator calculator = open(home.findViewById(R.id.calculator));
        ActivitySettings settings = open(home.findViewById(R.id.settings));
        // Opening the calculator and settings sends no refresh by itself.
        assertEquals(0, refreshes.get());

        Spinner branch = settings.findViewById(R.id.branch);
        assertEquals("CH", branch.getSelectedItem());
        // Item 0 of the branch list is ME; idling the main looper delivers the selection callback
        // that saves it.
        branch.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ME", prefs.getBranch());
        // The syllabus entry passes the saved branch on as its BUNDLE_CODE extra.
        assertEquals("ME", tap(home.findViewById(R.id.syllabus)).getStringExtra(Constants.BUNDLE_CODE));

        settings.findViewById(R.id.s5).performClick();
        assertTrue(prefs.getEnterCalOnLaunch(false));
        // The phone-sized screen shows full screen on: switching it off, and the status bar off.
        settings.findViewById(R.id.s1).performClick();
        settings.findViewById(R.id.s2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getFullScreen(true));
        assertTrue(prefs.getHideStatusBar(false));
        // Four changes, four broadcasts: the branch, s5, s1 and s2.
        assertEquals(4, refreshes.get());

        // The rebuild is posted with a delay, and 500 ms of looper time lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("the open calculator rebuilds", calculator.isDestroyed());
        calculator = open(home.findViewById(R.id.calculator));
        // With the status bar hidden the rebuilt calculator sets FLAG_FULLSCREEN, although full
        // screen itself was switched off.
        assertTrue((calculator.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        Activity links = open(home.findViewById(R.id.links));
        await(() -> links.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // With the branch now ME, the links feed lists this entry.
        assertNotNull(withText(links.findViewById(R.id.rvlinks), "Thermodynamics notes"));
    }
}
