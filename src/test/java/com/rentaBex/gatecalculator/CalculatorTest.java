/*
 * Drives the calculator through its key labels, as a user would tap them, and checks the shown
 * result and the expression line above it. Each test opens a fresh calculator from the launched
 * home screen through AppTest, so the preferences reset there give it default settings unless the
 * test sets them first. Results are compared as display text, so the exact format the calculator
 * produces, such as "14.0", "Infinity" or "Math Error", is part of what is checked.
 */
package com.rentaBex.gatecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.rentaBex.gatecalculator.Activity.ActivityCalculator;
import com.rentaBex.gatecalculator.Activity.ActivityNotification;
import com.rentaBex.gatecalculator.Activity.ActivitySettings;
import com.rentaBex.gatecalculator.Activity.ActivitySyllabus;
import com.rentaBex.gatecalculator.Activity.MainActivity;
import com.rentaBex.gatecalculator.Utitilies.Constants;
import com.rentaBex.gatecalculator.Utitilies.Helpers;

import java.time.Duration;

import org.junit.Test;

public class CalculatorTest extends AppTest {

    /**
     * Launches MainActivity and taps its calculator button, so the calculator is reached through
     * the real intent rather than built directly.
     */
    private ActivityCalculator calculator() throws Exception {
        return open(launch().findViewById(R.id.calculator));
    }

    /** Presses the keys by their labels and returns the shown value. */
    private static String press(ActivityCalculator calculator, String... keys) {
        for (String key : keys) {
            // Keys are found by their visible label anywhere under the content view; if a label is
            // renamed, the lookup fails with that label as the message.
            View button = withText(calculator.findViewById(android.R.id.content), key);
            assertNotNull(key, button);
            button.performClick();
        }
        return text(calculator, R.id.keyPad_UserInput);
    }

    @Test
    public void operatorsFollowPrecedenceAndBrackets() throws Exception {
        ActivityCalculator calc = calculator();
        // 2+3×4 gives 14, not 20, so × binds tighter than +. The expression line shows × as *.
        assertEquals("14.0", press(calc, "2", "+", "3", "×", "4", "="));
        assertEquals("2+3*4", text(calc, R.id.keyPad_UserInput1));
        // 0.1+0.2 is expected to show 0.3, not the raw double sum, so the display's rounding is
        // checked here.
        assertEquals("0.3", press(calc, "C", "0", ".", "1", "+", "0", ".", "2", "="));
        assertEquals("20.0", press(calc, "C", "(", "2", "+", "3", ")", "×", "4", "="));
        assertEquals("(2+3)*4", text(calc, R.id.keyPad_UserInput1));
        assertEquals("14.0", press(calc, "C", "2", "×", "(", "3", "+", "4", ")", "="));
        assertEquals("a second dot is ignored", "3.52", press(calc, "C", "2", "+", "1", ".", "5", ".", "2", "="));
        assertEquals("2+1.52", text(calc, R.id.keyPad_UserInput1));
        assertEquals("after =, a dot starts a new number", "0.2", press(calc, "C", "1", ".", "5", "=", ".", "2"));
    }

    @Test
    public void binaryFunctions() throws Exception {
        ActivityCalculator calc = calculator();
        // Each row gives the expected display first, then the keys to press. For example, 200 % 15
        // gives 30, which is 15 percent of 200; 27 y√x 3 gives the cube root 3; 8 logyx 2 gives 3;
        // 2 EXP 3 gives 2000.
        String[][] cases = {
                {"30.0", "2", "0", "0", "%", "1", "5", "="},
                {"3.0", "7", "mod", "4", "="},
                {"1024.0", "2", "xy", "1", "0", "="},
                {"3.0", "2", "7", "y√x", "3", "="},
                {"3.0", "8", "logyx", "2", "="},
                {"2000.0", "2", "EXP", "3", "="},
        };
        for (String[] c : cases) {
            press(calc, "C");
            // C before each case clears the previous result, and the joined row becomes the
            // failure message.
            assertEquals(String.join(" ", c), c[0], press(calc, java.util.Arrays.copyOfRange(c, 1, c.length)));
        }
    }

    @Test
    public void unaryFunctionsAndTheAngleMode() throws Exception {
        ActivityCalculator calc = calculator();
        // In degree mode, the default, sin of 30 gives 0.5, and the expression line names the
        // function sind.
        assertEquals("0.5", press(calc, "3", "0", "sin"));
        assertEquals("sind(30.0)", text(calc, R.id.keyPad_UserInput1));
        assertEquals("90.0", press(calc, "C", "1", "sin-1"));
        assertEquals("120.0", press(calc, "C", "5", "n!"));
        assertEquals("3.0", press(calc, "C", "9", "√"));
        assertEquals("2.0", press(calc, "C", "1", "0", "0", "log"));
        assertEquals("0.25", press(calc, "C", "4", "1/x"));
        assertEquals("-4.0", press(calc, "C", "4", "±"));
        // The factorial of -1 shows Math Error rather than a number.
        assertEquals("Math Error", press(calc, "C", "1", "±", "n!"));
        assertEquals("3.141592653589793", press(calc, "C", "π"));

        // After switching to radians, sin reads 30 as radians, so the expected value is computed
        // with Math.sin itself.
        calc.findViewById(R.id.rb_rad).performClick();
        assertEquals(String.valueOf(Math.sin(30)), press(calc, "C", "3", "0", "sin"));
        assertEquals("sinr(30.0)", text(calc, R.id.keyPad_UserInput1));
    }

    @Test
    public void infinityLocksEveryKeyButClear() throws Exception {
        ActivityCalculator calc = calculator();
        // Once the display shows Infinity, every key tried except C leaves it unchanged. C resets
        // it to 0, and normal input works again.
        assertEquals("Infinity", press(calc, "1", "÷", "0", "="));
        assertEquals("Infinity", press(calc, "5", "+", "sin", "MS", "⌫", "="));
        assertEquals("0", press(calc, "C"));
        assertEquals("4.0", press(calc, "2", "+", "2", "="));
    }

    @Test
    public void memoryAndBackspace() throws Exception {
        ActivityCalculator calc = calculator();
        // MS stores 5 and shows the M marker. M+ and M- then change the stored value: 5+3 gives 8,
        // then 8-2 gives 6.
        press(calc, "5", "MS");
        assertEquals("M", text(calc, R.id.Mem));
        assertEquals("5.0", press(calc, "C", "MR"));
        assertEquals("8.0", press(calc, "C", "3", "M+", "C", "MR"));
        assertEquals("6.0", press(calc, "C", "2", "M-", "C", "MR"));
        press(calc, "MC");
        assertEquals("", text(calc, R.id.Mem));
        // After MC the marker is cleared and MR recalls 0.0.
        assertEquals("0.0", press(calc, "MR"));
        assertEquals("12", press(calc, "C", "1", "2", "3", "⌫"));
        // Backspace through a recalled exponent drops the bare E with its last digit.
        assertEquals("1.0E20", press(calc, "C", "1", "EXP", "2", "0", "=", "MS", "C", "MR"));
        assertEquals("1.0", press(calc, "⌫", "⌫"));
        // The trimmed value still works as an operand: 1.0 + 1 gives 2.0.
        assertEquals("2.0", press(calc, "+", "1", "="));
    }

    @Test
    public void purchasedCalculatorHasTheDrawer() throws Exception {
        // The purchase status is set before the calculator opens, and the drawer's countdown must
        // then match Helpers.getDateDiff2.
        prefs.setPurchaseStatus(true);
        ActivityCalculator calc = calculator();
        NavigationView nav = calc.findViewById(R.id.nav_view);
        assertEquals(Helpers.getDateDiff2(calc), text(calc, R.id.days_calc));
        assertEquals("5.0", press(calc, "2", "+", "3", "="));

        int[] items = {R.id.cal_syllabus, R.id.cal_noti, R.id.cal_settings, R.id.cal_home};
        Class<?>[] screens = {ActivitySyllabus.class, ActivityNotification.class, ActivitySettings.class, MainActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each menu item is fired in turn and the next started intent is read, so the two
            // arrays must stay in matching order.
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent opened = started();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (items[i] == R.id.cal_syllabus) {
                // With no branch saved in a fresh test, the syllabus item is expected to pass CH.
                assertEquals("CH", opened.getStringExtra(Constants.BUNDLE_CODE));
            }
        }
        // Home is last in the list, and after it the calculator is expected to be finishing.
        assertTrue("Home closes the calculator", calc.isFinishing());
    }

    @Test
    public void screenModesAndRebuildOnRefresh() throws Exception {
        ActivityCalculator calc = calculator();
        // A phone-sized screen: full screen is the default.
        calc.onWindowFocusChanged(true);
        // Full-screen mode is checked through the decor view's system UI flags once focus is
        // gained. The status-bar-only mode below is checked through the window's FLAG_FULLSCREEN
        // instead.
        assertTrue((calc.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        prefs.setFullScreen(false);
        prefs.setHideStatusBar(true);
        // A new calculator is opened so that it reads the changed preferences when it is created.
        calc = calculator();
        assertTrue((calc.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        LocalBroadcastManager.getInstance(calc).sendBroadcast(new Intent("refreshcal"));
        // Idling the looper delivers the local broadcast. The calculator is expected to answer it
        // by rebuilding, which the test sees as the old instance being destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("rebuilt", calc.isDestroyed());
    }
}
