package com.rentaBex.gatecalculator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentaBex.gatecalculator.Activity.MainActivity;
import com.rentaBex.gatecalculator.Utitilies.PreferencesUtility;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as a user would: from the launcher's MainActivity, following the intents each tap starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected PreferencesUtility prefs;

    @Before
    public void freshPreferences() throws Exception {
        // The singleton outlives a test's application: each test starts with its own.
        Field instance = PreferencesUtility.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        prefs = PreferencesUtility.getInstance(RuntimeEnvironment.getApplication());
    }

    /** MainActivity, resolved from the launcher intent through the manifest. */
    protected MainActivity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.APPLICATION_ID);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(BuildConfig.APPLICATION_ID, found.get(0).activityInfo.name);
        return (MainActivity) start(launcher);
    }

    /** Starts the activity an intent names, as Android would. */
    protected <T extends Activity> T start(Intent intent) throws Exception {
        return this.<T>controller(intent).get();
    }

    /** Starts the activity an intent names and keeps its controller, to close it later. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> controller(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps a view and returns the intent it started, or null. */
    protected Intent tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return started();
    }

    /** The next intent the app started, or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a view and opens the screen it starts. */
    protected <T extends Activity> T open(View view) throws Exception {
        Intent intent = tap(view);
        assertNotNull("nothing started", intent);
        return start(intent);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view below root whose text is exactly this. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, as Volley's answers arrive on it. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
