/*
 * Runs a scientific calculator screen: digit, constant and memory keys edit the number in inBox,
 * function keys replace it with a result, and operator keys build an expression evaluated by
 * precedence. A pending operator sits in opCode, and deferred ones sit in opCodeArray, paired with
 * their left operands in stackArray, where "{" marks an open bracket. oscBinaryOperation applies
 * one operator to stackVal and the shown number. lastInput and displayState record the last kind
 * of key and steer how displayString and trigDisplay rebuild the expression line. The layout
 * follows the purchase status, and a "refreshcal" local broadcast recreates the screen.
 */
package com.rentaBex.gatecalculator.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.rentaBex.gatecalculator.R;
import com.rentaBex.gatecalculator.Utitilies.Constants;
import com.rentaBex.gatecalculator.Utitilies.Helpers;
import com.rentaBex.gatecalculator.Utitilies.LoadAdsCalc;
import com.rentaBex.gatecalculator.Utitilies.PreferencesUtility;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Handles drawer item taps itself; the drawer exists only in the purchased layout, where setDrawer
 * registers this listener.
 */
public class ActivityCalculator extends LoadAdsCalc implements NavigationView.OnNavigationItemSelectedListener {
    public static Activity calculator;
    /**
     * Expression line, rewritten from displayString at the end of each operator and function key.
     */
    private TextView expressionBox;
    /**
     * Current number or latest result as text. Most handlers parse it with Double.parseDouble. The
     * operator, function, digit, constant, memory, back and equals keys do nothing while it
     * contains "Infinity" or "Math Error", which leaves C to reset it.
     */
    private TextView inBox;
    /**
     * Memory indicator: shows "M" after MS and is blanked by MC; M+ and M− leave it unchanged.
     */
    TextView Mem;
    Intent intent;
    View decorView;
    PreferencesUtility mPreferences;
    /**
     * When true, the next digit key first resets inBox to "0", so typing after a result or
     * operator starts a new number instead of extending the shown one.
     */
    boolean boolClear = true;
    /**
     * Set by setFullscreenMode; onWindowFocusChanged applies immersive flags only when it is true.
     */
    boolean fullscreenMode;
    /**
     * Expression text under construction; it is copied to expressionBox after each operator and
     * function key, and cleared by C and equals.
     */
    String displayString = "";
    /**
     * btnNumeric refuses keys once inBox holds more than this many characters, so an entry can
     * reach nine characters: "12345678" still accepts a ninth digit, "123456789" accepts none.
     */
    int maxLength = 8;
    /**
     * Register for MC, M+, M−, MR and MS; it lives only in this field.
     */
    double Memory = 0.0;
    RadioGroup rbgrp;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Angle unit, "deg" or "rad", switched by the radio group; in "deg" the trig keys convert
     * degrees to radians and the inverse trig keys convert their results back to degrees.
     */
    String modeSelected = "deg";

    /**
     * Code of the operator key just pressed, copied into opCode when btnBinaryOp ends: 1 plus, 2
     * minus, 3 multiply, 4 divide, 5 mod, 6 power, 7 y-th root, 8 log to a base, 9 EXP, 10 closing
     * bracket, 11 percent, 0 opening bracket or none.
     */
    int newOpCode = 0;
    /**
     * Operator waiting for its right operand; oscBinaryOperation applies it to stackVal and inBox.
     * Zero means none is pending, 10 means a bracket group has just been closed, and -1 is loaded
     * when the deferred stack runs out.
     */
    int opCode = 0;
    /**
     * Operators put off because a stronger one followed; each is pushed with its left operand in
     * stackArray, and the two are popped together.
     */
    ArrayList<Integer> opCodeArray = new ArrayList<Integer>();
    /**
     * One "{" per open bracket; closing a bracket removes one, and when the list is empty the
     * closing key does nothing further.
     */
    ArrayList<String> openArray = new ArrayList<String>();
    /**
     * Starting value of btnMemoryOp's answer, shown only when the view id matches none of the
     * memory keys.
     */
    String oscError = "ERROR";

    /**
     * Left operands of deferred operators, interleaved with the "{" markers pushed by the opening
     * bracket key; reductions stop at the nearest marker.
     */
    ArrayList<String> stackArray = new ArrayList<String>();
    /**
     * Left operand as text: the first number before an operator, or the unrounded result of the
     * last binary step.
     */
    String stackVal = "0";
    /**
     * Kind of the last key: 0 operator, 1 digit, constant, memory recall, opening bracket or
     * clear, 2 equals, 3 function, 5 closing bracket.
     */
    int lastInput = 1;
    /**
     * Expression-text state: 0 normal, 1 after a closing bracket, 2 after a function result, 3
     * after ±, 4 and 6 when a typed number replaces a function result or a bracket group, 7 after
     * EXP.
     */
    int displayState = 0;
    /**
     * Value that inBox and stackVal are reset to.
     */
    String strEmpty = "0";
    String strInf = "Infinity";
    String strMathError = "Math Error";
    /**
     * Set to 1 by the trig keys and ± so that btnUnaryOp rounds their result even outside 1e-8 to
     * 1e8; reset after every displayed result.
     */
    int trig = 0;
    /**
     * Text of the latest function call, such as "sind(30.0)", kept so a following function can
     * wrap it or a typed number can cut it out of the expression.
     */
    String trigDisplay = "";
    String TAG = ActivityCalculator.class.getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences drive both the layout choice here and the fullscreen choice in
        // setFullscreenMode.
        mPreferences = PreferencesUtility.getInstance(this);
        // Only the purchased layout has the drawer, so setDrawer must stay inside this branch and
        // after setContentView, which creates the views it looks up.
        if (mPreferences.getPurchaseStatus(false)) {
            setContentView(R.layout.activity_calculator_plus);
            setDrawer();
        } else {
            setContentView(R.layout.activity_calculator);
        }
        // Sets only window flags and fullscreenMode, so it does not depend on the view lookups
        // that follow.
        setFullscreenMode();
        Mem = findViewById(R.id.Mem);
        Mem.setText("");

        expressionBox = findViewById(R.id.keyPad_UserInput1);
        inBox = findViewById(R.id.keyPad_UserInput);
        rbgrp = findViewById(R.id.rg);
        // Keeps modeSelected in step with the checked radio button; any other id leaves it
        // unchanged.
        rbgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (rbgrp.getCheckedRadioButtonId()) {
                    case R.id.rb_deg:
                        modeSelected = "deg";
                        break;
                    case R.id.rb_rad:
                        modeSelected = "rad";
                        break;
                }
            }
        });

        // Starting from "0" matters because the key handlers parse inBox as a number.
        inBox.setText("0");
        expressionBox.setText("");

        // Runs after setContentView because it finds the buttons by id.
        this.setBtnText();
        // Paired with the unregister in onDestroy; mMessageReceiver is the field declared below.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("refreshcal"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later "refreshcal" broadcasts from reaching
        // this instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Any "refreshcal" local broadcast recreates the activity half a second later, so onCreate
     * runs again and re-reads the purchase status and screen preferences.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final int delay = 500; //milliseconds

            new Handler().postDelayed(new Runnable() {

                public void run() {
                    recreate();
                }
            }, delay);

        }
    };

    /**
     * Estimates the screen diagonal in inches from pixel size and dpi. For example, 1080×1920 px
     * at 420 dpi gives √(2.571²+4.571²) ≈ 5.245, rounded to one decimal as 5.2.
     */
    private void setFullscreenMode() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double screenInches = Math.round(Math.sqrt(x + y) * 10.0) / 10.0;
        Log.d("debug", "screen size: " + screenInches);
        // At 5.0 inches and above the screen counts as tablet-sized. The two flags are always
        // opposite, and each is passed to one of the preference getters.
        boolean isTablet = screenInches >= 5.0d;
        boolean isPhone = screenInches < 5.0d;
        boolean hideStatusBar = mPreferences.getHideStatusBar(isTablet);
        boolean fullScreen = mPreferences.getFullScreen(isPhone);
        // With full screen set, onWindowFocusChanged applies immersive mode. Otherwise the
        // status-bar setting hides only the status bar through FLAG_FULLSCREEN.
        if (fullScreen) {
            fullscreenMode = true;
        } else if (hideStatusBar) {
            fullscreenMode = false;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Fills the drawer header's day count from Helpers.getDateDiff2 and attaches a toggle that
     * tracks the drawer's open state; item taps come back to onNavigationItemSelected.
     */
    private void setDrawer() {

        DrawerLayout drawer = findViewById(R.id.drawer_cal);
        NavigationView navigationView = findViewById(R.id.nav_view);
        View hv = navigationView.getHeaderView(0);
        TextView days = hv.findViewById(R.id.days_calc);
        days.setText(Helpers.getDateDiff2(this));
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, R.string.open, R.string.close);
        drawer.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(true);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Gives function keys typeset labels. The end index is exclusive, so ("sin-1", 3, 5) raises
     * "-1", ("log2x", 3, 4) lowers the "2", and ("3√", 0, 1) raises the leading 3.
     */
    public void setBtnText() {
        ((Button) findViewById(R.id.btnlog2x)).setText(fnsetBtnTextSub("log2x", 3, 4));
        ((Button) findViewById(R.id.btnsinhi)).setText(fnsetBtnTextSup("sinh-1", 4, 6));
        ((Button) findViewById(R.id.coshi)).setText(fnsetBtnTextSup("cosh-1", 4, 6));
        ((Button) findViewById(R.id.btntanhi)).setText(fnsetBtnTextSup("tanh-1", 4, 6));
        ((Button) findViewById(R.id.btnsini)).setText(fnsetBtnTextSup("sin-1", 3, 5));
        ((Button) findViewById(R.id.btncosi)).setText(fnsetBtnTextSup("cos-1", 3, 5));
        ((Button) findViewById(R.id.btntani)).setText(fnsetBtnTextSup("tan-1", 3, 5));
        ((Button) findViewById(R.id.btnex)).setText(fnsetBtnTextSup("ex", 1, 2));
        ((Button) findViewById(R.id.btn10x)).setText(fnsetBtnTextSup("10x", 2, 3));
        ((Button) findViewById(R.id.btncube)).setText(fnsetBtnTextSup("x3", 1, 2));
        ((Button) findViewById(R.id.btnsqr)).setText(fnsetBtnTextSup("x2", 1, 2));
        ((Button) findViewById(R.id.btnlogyx)).setText(fnsetBtnTextSub("logyx", 3, 4));
        ((Button) findViewById(R.id.btnxy)).setText(fnsetBtnTextSup("xy", 1, 2));
        ((Button) findViewById(R.id.btncubert)).setText(fnsetBtnTextSup("3√", 0, 1));
        ((Button) findViewById(R.id.btnyrt)).setText(fnsetBtnTextSup("y√x", 0, 1));

    }


    /**
     * Lowers the characters from start up to, but not including, last and halves their size;
     * indices outside the text make setSpan throw.
     */
    public SpannableString fnsetBtnTextSub(String s, int start, int last) {
        Log.i(TAG, "fnsetBtnTextSub: ");
        SpannableString str = new SpannableString(s);
        str.setSpan(new SubscriptSpan(), start, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(0.5f), start, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Raises the range and scales it to 70%, the form used for exponents and inverse marks.
     */
    public SpannableString fnsetBtnTextSup(String s, int start, int last) {
        Log.i(TAG, "fnsetBtnTextSup: ");
        SpannableString str = new SpannableString(s);
        str.setSpan(new SuperscriptSpan(), start, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(0.7f), start, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Rounds half up through Math.round on num scaled by 10^places: Rndnum(3.14159, 2) takes
     * 314.159 to 314 and returns 3.14.
     */
    private double Rndnum(double num, int places) {
        double divisor = Math.pow(10, places);
        return Math.round(num * divisor) / divisor;
    }

    /**
     * Returns exactly 0 at odd multiples of π/2, where Math.cos leaves a tiny residue. x is first
     * rounded to 8 decimals, then tested for a zero remainder and an odd quotient. At 90°, x ≈
     * 1.57079633, the remainder ≈ 3.2e-9 rounds to 0, and the quotient 1 is odd, so 0.0 is
     * returned. At 0° and 180° the tests fail and Math.cos is used.
     */
    private double cosCalc(String unit, double xNum) {
        double x = changeXBasedOnMode(unit, xNum);
        if ((toFixed(toFixed(x, 8) % 1.5707963267948966d, 8) != 0.0d || toFixed(toFixed(x, 8) / 1.5707963267948966d, 8) % 2.0d == 0.0d)) {
            return Math.cos(x);
        }
        return 0.0;
    }

    /**
     * acos is NaN outside [-1, 1], and that NaN is passed on. Otherwise the radian result is
     * turned into degrees in deg mode, e.g. 0.5 → 1.0471975511965979 → about 60.
     */
    private double cosInvCalc(String unit, double xNum) {
        double num = Math.acos(xNum);
        if (Double.isNaN(num)) {
            return Double.NaN;
        }
        return changeValOfInvBasedOnMode(unit, num);
    }

    /**
     * Prepares the expression line before a digit or constant replaces inBox, according to the
     * last key.
     */
    private void displayCheck() {
        String str = "";
        // After equals, the old expression is dropped so a new one starts.
        if (lastInput == 2) {
            expressionBox.setText("");
        } else if (lastInput == 3) {
            expressionBox.setText(expressionBox.getText().toString().substring(0, expressionBox.getText().toString().length() - trigDisplay.length()));
            displayState = 4;
        } else if (lastInput == 5) {
            for (int i = openArray.size(); i >= 0; i--) {
                str = str + displayString.substring(0, displayString.indexOf("(") + 1);
                displayString = displayString.replace(str, "");
            }
            displayString = str.substring(0, str.lastIndexOf("("));
            expressionBox.setText(this.displayString);
            displayState = 6;
        }
    }

    /**
     * Records a function call in trigDisplay and appends it to displayString; function is the
     * label to show and num is the argument as it stood in inBox.
     */
    private void displayTrignometric(String function, double num) {
        // A function right after a closing bracket replaces the bracket group: "2+(3)" is cut back
        // to "2+", and the else branch below then builds "2+sqr(3.0)".
        if (displayState == 1) {
            String str = "";
            for (int i = openArray.size(); i >= 0; i--) {
                str = str + displayString.substring(0, displayString.lastIndexOf("(") + 1);
                displayString = displayString.replace(str, "");
            }
            String substring = str.substring(0, str.lastIndexOf("("));
            displayString = substring;
            trigDisplay = function + "(" + num + ")";
        }
        // After a function result, the previous call text is wrapped. After ± (displayState 3), the
        // call starts over with the new number.
        if (displayState == 2 || lastInput == 3) {
            if (displayState == 3) {
                trigDisplay = function + "(" + num + ")";
                displayState = 2;
            } else {
                // Nesting: the previous call is taken out and wrapped, so "sqr(3.0)" followed by
                // the square root key becomes "sqrt(sqr(3.0))".
                displayString = displayString.replace(trigDisplay, "");
                trigDisplay = function + "(" + trigDisplay + ")";
            }
        } else if (displayState == 4) {
            displayString = "";
            trigDisplay = function + "(" + num + ")";
        } else {
            trigDisplay = function + "(" + num + ")";
        }
        displayString += trigDisplay;
    }

    /**
     * Whole numbers recurse as num × (num−1)! down to the base case of 0 or 1, so 5 gives 120.
     * 171! exceeds the double range, hence infinity above 170. Negative input gives NaN, and a
     * fraction uses gamma(1+num), e.g. 0.5 → Γ(1.5) ≈ 0.886.
     */
    private double factorial(double num) {
        double result;
        if (num > 170.0d) {
            return Double.POSITIVE_INFINITY;
        }
        if (num == 1.0d || num == 0.0d) {
            return 1.0d;
        }
        if (num < 0.0d) {
            return Double.NaN;
        }
        if (num % 1.0d != 0.0d) {
            result = gamma(1.0d + num);
        } else {
            result = factorial(num - 1.0d) * num;
        }
        return result;
    }

    /**
     * Computes the gamma function by a fixed-coefficient series. With x2 = x−1 and t = x2+7.5, the
     * result is √(2π)·t^(x2+0.5)·e^(−t), times the first coefficient plus each later coefficient
     * divided by x2+i. Arguments below 0.5 use the reflection Γ(x) = π / (sin(πx)·Γ(1−x)).
     * factorial calls it with 1+num for a positive fractional num, so x is above 1 there.
     */
    private double gamma(double x) {
        double[] _fams = {0.99999999999980993d, 676.5203681218851d, -1259.1392167224028d, 771.32342877765313d, -176.61502916214059d, 12.507343278686905d, -0.13857109526572012d, 9.9843695780195716E-6d, 1.5056327351493116E-7d};
        int _n = 9;
        double _g = 7.0d;
        if (x < 0.5d) {
            return Math.PI / Math.sin(x * Math.PI) / gamma(1.0d - x);
        }
        double x2 = x - 1.0d;
        double a2 = _fams[0];
        double t = x2 + _g + 0.5d;
        int i = 1;
        while (i < _n) {
            a2 += _fams[i] / (x2 + i);
            i++;
        }
        return Math.sqrt(6.283185307179586d) * Math.pow(t, 0.5d + x2) * Math.exp(-t) * a2;
    }

    /**
     * Inverse hyperbolic sine as sign(d)·ln(√(d²+1)+|d|). Working on |d| keeps the function odd,
     * so −1 gives −0.8814 where 1 gives 0.8814, and 0 gives 0 through signum.
     */
    private double inverseSineH(double d) {
        return Math.signum(d) * Math.log(Math.sqrt((d * d) + 1.0d) + Math.abs(d));
    }

    /**
     * Adds "d" or "r" to the function name so the expression records the angle unit, e.g.
     * "sind(30.0)"; the hyperbolic keys pass through here too and get the same suffix.
     */
    private void modeText(String function, double num) {
        String val;
        if (modeSelected != "deg") {
            val = "r";
        } else {
            val = "d";
        }
        displayTrignometric(function + val, num);
    }

    /**
     * Math.pow returns NaN for a negative base with a fractional exponent. So for an odd whole n,
     * a negative radicand is rooted as positive and the sign restored: ("-8", 3) → 2 → −2. An even
     * n, such as ("-16", 4), keeps the negative base and yields NaN.
     */
    private double nthroot(String firstNumber, double n) {
        boolean isNeg;
        double a = Double.parseDouble(firstNumber);
        if (n % 2.0d != 1.0d || a >= 0.0d) {
            isNeg = false;
        } else {
            isNeg = true;
        }
        if (isNeg) {
            a *= -1.0d;
        }
        double p = Math.pow(a, 1.0d / n);
        return isNeg ? -1.0d * p : p;
    }

    /**
     * Counts non-overlapping matches by restarting the search after each hit: ("aaaa", "aa") gives
     * 2. An empty findStr returns length+1, one match per position including the end.
     */
    private int occurrences(String str, String findStr) {
        if (findStr.length() <= 0) {
            return str.length() + 1;
        }
        int count = 0;
        int i = 0;
        while (true) {
            int indexOf = str.indexOf(findStr, i);
            if (indexOf <= -1) {
                return count;
            }
            count++;
            i = indexOf + findStr.length();
        }
    }

    /**
     * Defers the pending operator when a stronger operator or an opening bracket arrives: opCode
     * goes to opCodeArray and its left operand stackVal goes to stackArray. With opCode 0 only the
     * operand is pushed, and code 10 pushes nothing. Clearing opCode makes btnBinaryOp's tail take
     * stackVal from inBox instead of evaluating. Typing 2 + 3 then × pushes 1 and "2", so 3 × the
     * next number is computed first.
     */
    private void opcodeChange() {
        if (!(opCode == 10 || opCode == 0)) {
            opCodeArray.add(opCode);
            stackArray.add(stackVal);
        }
        if (opCode == 0) {
            stackArray.add(stackVal);
        }
        opCode = 0;
    }

    /**
     * Reduces deferred operators while the key just pressed binds no tighter. + and − keep
     * reducing; other keys continue only while newOpCode <= the loaded code. The loop runs only
     * while the bottom entry of opCodeArray is positive, and it stops at a "{" marker. For 2 + 3 ×
     * 4 then +, 12 is computed here, + and "2" are loaded and popped, and btnBinaryOp's tail gives
     * 14.
     */
    private void operation() {
        while (!opCodeArray.isEmpty() && opCodeArray.get(0) > 0) {
            if (opCode > 0) {
                // Right after a closing bracket the group value is already in inBox, so the next
                // deferred operator and its operand are only loaded, not applied.
                if (opCode == 10) {
                    if (!opCodeArray.isEmpty()) {
                        opCode = opCodeArray.get(opCodeArray.size() - 1);
                    } else {
                        opCode = -1;
                    }
                    if (!stackArray.isEmpty()) {
                        stackVal = stackArray.get(stackArray.size() - 1);
                    } else {
                        stackVal = "";
                    }
                    // When the new key binds tighter, opCode is cleared and the loaded operator
                    // and operand stay on the stacks.
                    if (!(newOpCode == 1 || newOpCode == 2 || newOpCode <= opCode)) {
                        opCode = 0;
                        break;
                    }
                    if (!opCodeArray.isEmpty()) {
                        opCodeArray.remove(opCodeArray.size() - 1);
                    }
                    if (!stackArray.isEmpty()) {
                        stackArray.remove(stackArray.size() - 1);
                    }
                } else if (stackArray.isEmpty() || stackArray.get(stackArray.size() - 1) != "{") {
                    oscBinaryOperation();
                    if (!stackArray.isEmpty()) {
                        stackVal = stackArray.get(stackArray.size() - 1);
                    } else {
                        stackVal = "";
                    }
                    // Reaching a "{" marker ends the reduction at the current bracket level.
                    if (stackVal != "{") {
                        if (!opCodeArray.isEmpty()) {
                            opCode = opCodeArray.get(opCodeArray.size() - 1);
                        } else {
                            opCode = -1;
                        }
                        if (!opCodeArray.isEmpty() && opCodeArray.get(0) != 0 && stackArray.size() > 0 && stackArray.get(stackArray.size() - 1) != "{") {
                            if (!stackArray.isEmpty()) {
                                stackVal = stackArray.get(stackArray.size() - 1);
                            } else {
                                stackVal = "";
                            }
                        }
                        // Same precedence test as in the bracket branch; the stacks are popped
                        // only after it passes.
                        if (!(newOpCode == 1 || newOpCode == 2 || newOpCode <= opCode)) {
                            opCode = 0;
                            break;
                        }
                        if (!opCodeArray.isEmpty()) {
                            opCodeArray.remove(opCodeArray.size() - 1);
                        }
                        if (!stackArray.isEmpty()) {
                            stackArray.remove(stackArray.size() - 1);
                        }
                    } else {
                        opCode = 0;
                        break;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Applies opCode to stackVal (left) and the number in inBox (right), keeps the raw result in
     * stackVal and shows a rounded copy in inBox. Setting boolClear makes the next digit start a
     * new number.
     */
    private void oscBinaryOperation() {
        String p;
        double cur = Double.parseDouble(inBox.getText().toString());
        switch (opCode) {
            // Code 0 only copies the shown number; code 10 matches no case and leaves stackVal as
            // it is.
            case 0:
                stackVal = String.valueOf(cur);
                break;
            case 1:
                stackVal = String.valueOf(Double.parseDouble(stackVal) + cur);
                break;
            case 2:
                stackVal = String.valueOf(Double.parseDouble(stackVal) - cur);
                break;
            case 3:
                stackVal = String.valueOf(Double.parseDouble(stackVal) * cur);
                break;
            case 4:
                stackVal = String.valueOf(Double.parseDouble(stackVal) / cur);
                break;
            // Java's % on doubles keeps the sign of the left operand: −7 mod 3 gives −1.
            case 5:
                stackVal = String.valueOf(Double.parseDouble(stackVal) % cur);
                break;
            case 6:
                p = stackVal;
                stackVal = String.valueOf(Math.pow(Double.parseDouble(p), cur));
                if (p == "10" && Double.parseDouble(stackVal) % 10.0d != 0.0d && (Math.abs(Double.parseDouble(stackVal)) < 1.0E-8d || Math.abs(Double.parseDouble(stackVal)) > 100000000.0d) && cur % 1.0d == 0.0d) {
                    stackVal = toPrecision(stackVal, 7);
                }
                break;
            // The second number is the root index: 8 yroot 3 gives 2, and −8 yroot 3 gives −2
            // through nthroot.
            case 7:
                stackVal = String.valueOf(nthroot(stackVal, cur));
                break;
            // Logarithm of the first number in the base of the second: 8 then 2 gives ln 8 / ln 2
            // ≈ 3.
            case 8:
                stackVal = String.valueOf(Math.log(Double.parseDouble(stackVal)) / Math.log(cur));
                break;
            // EXP scales by a power of ten: 2 EXP 3 gives 2000.
            case 9:
                stackVal = String.valueOf(Double.parseDouble(stackVal) * Math.pow(10.0d, cur));
                break;
            // Percent of the first number: 50 % 20 gives 0.5 × 20 = 10.
            case 11:
                stackVal = String.valueOf((Double.parseDouble(stackVal) / 100.0d) * cur);
                break;
        }
        if (stackVal == "NaN") {
            inBox.setText(stackVal);
            boolClear = true;
            trig = 0;
            return;
        }
        // Only inBox gets the rounded value; stackVal keeps full precision for later steps.
        double result = Double.parseDouble(stackVal);
        // Inside 1e-8 to 1e8, a result that is whole at 8 decimals is shown whole: 2.9999999999 →
        // 3.0. Otherwise the smallest y from 1 to 9 is taken where rounding to y and to y+8
        // decimals agree, so 0.30000000000000004 gives 0.3 at y = 1. With no match, as for 1/3,
        // the value is shown as computed.
        if ((Math.abs(result) >= 1.0E-8d && Math.abs(result) <= 100000000.0d)) {
            if (Double.parseDouble(toPrecision(String.valueOf(result), 8)) % 1.0d == 0.0d) {
                result = Double.parseDouble(toPrecision(String.valueOf(result), 0));
            } else {
                int y2 = 1;
                while (y2 < 10) {
                    if (Double.parseDouble(toPrecision(String.valueOf(result), y2)) != 0.0d && Double.parseDouble(toPrecision(String.valueOf(result), y2)) / Double.parseDouble(toPrecision(String.valueOf(result), y2 + 8)) == 1.0d) {
                        result = Double.parseDouble(toPrecision(String.valueOf(result), y2));
                        y2 = 10;
                    } else {
                        y2++;
                    }
                }
            }
        } else if (Rndnum(result, 99) % 1.0d == 0.0d) {
            result = Rndnum(result, 0);
        } else {
            int y = 1;
            while (y < 10) {
                if (Rndnum(result, y) == 0.0d || Rndnum(result, y) / Rndnum(result, y + 99) != 1.0d) {
                    y++;
                } else {
                    result = Rndnum(result, y);
                    y = 10;
                }
            }
        }
        inBox.setText(String.valueOf(result));
        boolClear = true;
        trig = 0;
    }

    /**
     * Returns exactly 0 only when x, rounded to 8 decimals, is 0. A result such as sin 180° =
     * 1.22e-16 is left to btnUnaryOp's trig rounding, which shows 0.0.
     */
    private double sinCalc(String str, double num) {
        double x = changeXBasedOnMode(str, num);
        if (Double.parseDouble(toPrecision(toPrecision(String.valueOf(x), 8), 8)) != 0.0d) {
            return Math.sin(x);
        }
        return 0.0;
    }

    /**
     * asin is NaN outside [-1, 1]; otherwise the result is turned into degrees in deg mode, e.g.
     * 0.5 → about 30.
     */
    private double sinInvCalc(String unit, double xNum) {
        double num = Math.asin(xNum);
        if (Double.isNaN(num)) {
            return Double.NaN;
        }
        return changeValOfInvBasedOnMode(unit, num);
    }

    /**
     * Works on the unrounded radian value. When x is an exact multiple of π/2 in double
     * arithmetic, an even quotient, as at 0, returns 0, and an odd quotient returns NaN, shown as
     * Math Error. Other angles go to Math.tan; a result just under 1, such as 0.9999999999999999,
     * is shown as 1.0 after btnUnaryOp's rounding.
     */
    private double tanCalc(String mode, double xNum) {
        double x = changeXBasedOnMode(mode, xNum);
        if (x % 1.5707963267948966d != 0.0d) {
            return Math.tan(x);
        }
        if (x / 1.5707963267948966d % 2.0d == 0.0d) {
            return 0.0d;
        }
        return Double.NaN;
    }

    /**
     * atan accepts any finite input; in deg mode the result is turned into degrees, e.g. 1 → 45.
     */
    private double tanInvCalc(String mode, double xNum) {
        double num = Math.atan(xNum);
        if (Double.isNaN(num)) {
            return Double.NaN;
        }
        return changeValOfInvBasedOnMode(mode, num);
    }

    /**
     * Rounds half up to the given number of decimals through toPrecision, then parses the text
     * back to a double.
     */
    private double toFixed(double num, int decimal) {
        return Double.parseDouble(toPrecision(String.valueOf(num), decimal));
    }

    /**
     * new BigDecimal(double) takes the exact binary value, so half-up rounding works on what is
     * stored: 2.675 is held as 2.67499999… and rounds to 2.67 at two places.
     */
    private String toPrecision(String str, int decimals) {
        return String.valueOf(new BigDecimal(Double.parseDouble(str)).setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /**
     * Operator keys. Each case updates the expression text, defers or reduces pending operators by
     * precedence, and records newOpCode. The shared tail then evaluates or stores the left operand
     * and makes the new key pending.
     */
    public void btnBinaryOp(View v) {
        if (inBox.getText().toString().indexOf(strInf) <= -1 && inBox.getText().toString().indexOf(strMathError) <= -1) {
            switch (v.getId()) {
                // Closing bracket. The text gets the shown number plus ")", or only ")" right
                // after another closing bracket.
                case R.id.btnbrr:
                    if (displayState == 6) {
                        stackVal = inBox.getText().toString();
                        displayString = expressionBox.getText().toString() + inBox.getText().toString() + ")";
                    } else if (newOpCode != 10) {
                        if (lastInput == 3) {
                            displayString = expressionBox.getText().toString() + inBox.getText().toString() + ")";
                            Log.i(TAG, "btnBinaryOp: " + displayString);
                        } else {
                            // EXP left "e+0" in the text; once the exponent is known, it becomes
                            // "e" before a negative one (2e-3) or "e+" before a positive one
                            // (2e+3).
                            if (expressionBox.getText().toString().indexOf("e+0") > -1 && inBox.getText().toString().indexOf("-") > -1) {
                                expressionBox.setText(expressionBox.getText().toString().replace("e+0", "e"));
                            } else if (expressionBox.getText().toString().indexOf("e+0") > -1) {
                                expressionBox.setText(expressionBox.getText().toString().replace("e+0", "e+"));
                            }
                            displayString = expressionBox.getText().toString() + inBox.getText().toString() + ")";
                        }
                    } else {
                        displayString = expressionBox.getText().toString() + ")";
                    }
                    // Returns before the tail runs, so with no bracket open only displayString
                    // changes.
                    if (openArray.isEmpty() || openArray.get(0) == null || openArray.get(0) == "") {
                        return;
                    }
                    openArray.remove(openArray.size() - 1);
                    // Code 10 marks the closed group as pending, so the next operator knows the
                    // group's value is in inBox.
                    newOpCode = 10;
                    // Evaluates operators deferred inside the group down to its "{" marker; the
                    // innermost pending one stays in opCode for the tail. For (2+3×4), 3 × 4 = 12
                    // is computed here, + and "2" are loaded, and the tail gives 14.
                    while (true) {
                        if (!(opCodeArray.isEmpty() || opCodeArray.get(0) <= 0) || !(openArray.isEmpty() || openArray.get(0) == "")) {
                            if (!stackArray.isEmpty() && stackArray.get(stackArray.size() - 1) == "{") {
                                stackArray.remove(stackArray.size() - 1);
                                break;
                            }
                            oscBinaryOperation();
                            if (!stackArray.isEmpty()) {
                                stackVal = stackArray.get(stackArray.size() - 1);
                            } else {
                                stackVal = "";
                            }
                            if (stackVal != "{") {
                                if (!stackArray.isEmpty()) {
                                    stackArray.remove(stackArray.size() - 1);
                                }
                                if (opCodeArray.size() > 0) {
                                    opCode = opCodeArray.get(opCodeArray.size() - 1);
                                } else {
                                    opCode = -1;
                                }
                                if (opCodeArray.size() > 0) {
                                    opCodeArray.remove(opCodeArray.size() - 1);
                                }
                                if (!opCodeArray.isEmpty() && opCodeArray.get(0) <= 0 && stackArray.size() > 0 && stackArray.get(stackArray.size() - 1) != "{") {
                                    if (!stackArray.isEmpty()) {
                                        stackVal = stackArray.get(stackArray.size() - 1);
                                    } else {
                                        stackVal = "";
                                    }
                                }
                            } else {
                                if (!stackArray.isEmpty()) {
                                    stackArray.remove(stackArray.size() - 1);
                                }
                                opCode = 0;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Later function keys and digits use these to treat the closed group as one
                    // operand.
                    displayState = 1;
                    lastInput = 5;
                    break;
                // Divide defers a pending +, − or ×. After a closing bracket, it calls operation()
                // only when the deferred top is ÷ or stronger and the bracket was not the very
                // last key; otherwise opcodeChange just clears code 10.
                case R.id.btndiv:
                    stackCheck("/");
                    newOpCode = 4;

                    if (opCode < 4 && opCode > 0) {
                        opcodeChange();
                    }
                    if (opCode == 10) {
                        if ((opCodeArray.isEmpty() || opCodeArray.get(opCodeArray.size() - 1) >= 4) && lastInput != 5) {
                            if (stackArray.size() <= 0 || stackArray.get(stackArray.size() - 1) != "{") {
                                operation();
                            } else {
                                opcodeChange();
                            }
                        } else {
                            opcodeChange();
                        }
                    }
                    lastInput = 0;
                    break;
                // EXP shows as "e+0" until the exponent is typed. Any pending operator from 1 to 5
                // is deferred, so 3 + 2 EXP 2 = gives 3 + 200 = 203.
                case R.id.btnexp:
                    stackCheck("e+0");
                    newOpCode = 9;

                    if (opCode < 6 && opCode > 0) {
                        opcodeChange();
                    }
                    if (opCode == 10) {
                        if (opCodeArray.isEmpty() || opCodeArray.get(opCodeArray.size() - 1) >= 6) {
                            if (stackArray.size() <= 0 || stackArray.get(stackArray.size() - 1) != "{") {
                                operation();
                            } else {
                                opcodeChange();
                            }
                        } else {
                            opcodeChange();
                        }
                    }
                    lastInput = 0;
                    displayState = 7;
                    break;
                // Plus binds weakest, so operation() reduces every deferred operator down to the
                // nearest bracket. Right after a closing bracket with a marker on top,
                // opcodeChange only clears code 10.
                case R.id.btnplus:
                    stackCheck("+");
                    newOpCode = 1;
                    if (opCode == 10) {
                        if (stackArray.size() > 0 && stackArray.get(stackArray.size() - 1) == "{") {
                            opcodeChange();
                        }
                    }
                    operation();
                    lastInput = 0;
                    break;

                // Opening bracket: inBox restarts at 0, a pending operator is deferred with its
                // operand, and "{" goes onto both openArray and stackArray so reductions stop at
                // this level.
                case R.id.btnbrl:
                    displayString = expressionBox.getText().toString() + "(";
                    newOpCode = 0;
                    inBox.setText("0");
                    if (opCode != 0) {
                        opcodeChange();
                    }
                    openArray.add("{");
                    stackArray.add("{");
                    lastInput = 1;
                    break;
                // Minus follows the same steps as plus.
                case R.id.btnminus:
                    stackCheck("-");
                    newOpCode = 2;
                    if (opCode == 10 && stackArray.size() > 0) {
                        if (stackArray.get(stackArray.size() - 1) == "{") {
                            opcodeChange();
                        }
                    }
                    operation();
                    lastInput = 0;
                    break;

                // mod defers a pending + or −; after a closing bracket it reduces unless the
                // deferred top is +.
                case R.id.btnmod:
                    stackCheck("mod");
                    newOpCode = 5;

                    if (opCode == 1 || opCode == 2) {
                        opcodeChange();
                    }
                    if (opCode == 10) {
                        if (opCodeArray.isEmpty() || opCodeArray.get(opCodeArray.size() - 1) != 1) {
                            if (stackArray.size() <= 0 || stackArray.get(stackArray.size() - 1) != "{") {
                                operation();
                            } else {
                                opcodeChange();
                            }
                        } else {
                            opcodeChange();
                        }
                    }
                    lastInput = 0;
                    break;
                // × defers a pending + or −; after a closing bracket it reduces only when the
                // deferred top is × or stronger.
                case R.id.btnmul:
                    stackCheck("*");
                    newOpCode = 3;

                    if (opCode == 1 || opCode == 2) {
                        opcodeChange();
                    }
                    if (opCode == 10) {
                        if (opCodeArray.isEmpty() || opCodeArray.get(opCodeArray.size() - 1) >= 3) {
                            if (stackArray.size() <= 0 || stackArray.get(stackArray.size() - 1) != "{") {
                                operation();
                            } else {
                                opcodeChange();
                            }
                        } else {
                            opcodeChange();
                        }
                    }
                    lastInput = 0;
                    break;
                // Log to a base follows the same rules as ×, with "logxBasey" shown between the
                // numbers.
                case R.id.btnlogyx:
                    stackCheck("logxBasey");
                    newOpCode = 8;

                    if (opCode == 1 || opCode == 2) {
                        opcodeChange();
                    }
                    if (opCode == 10) {
                        if (opCodeArray.isEmpty() || opCodeArray.get(opCodeArray.size() - 1) >= 3) {
                            if (stackArray.size() <= 0 || stackArray.get(stackArray.size() - 1) != "{") {
                                operation();
                            } else {
                                opcodeChange();
                            }
                        } else {
                            opcodeChange();
                        }
                    }
                    lastInput = 0;
                    break;
                // Percent defers any pending operator from 1 to 5, so 2 + 50 % 20 = applies the
                // percent first and gives 12.
                case R.id.btnper:
                    stackCheck("%");
                    newOpCode = 11;
                    if (opCode < 6 && opCode > 0) {
                        opcodeChange();
                    }
                    if (opCode == 10) {
                        if (opCodeArray.isEmpty() || opCodeArray.get(opCodeArray.size() - 1) >= 6) {
                            if (stackArray.size() <= 0 || stackArray.get(stackArray.size() - 1) != "{") {
                                operation();
                            } else {
                                opcodeChange();
                            }
                        } else {
                            opcodeChange();
                        }
                    }
                    lastInput = 0;
                    break;
                // Power uses the same deferral, so 2 + 3 ^ 2 = gives 2 + 9 = 11.
                case R.id.btnxy:
                    stackCheck("^");
                    newOpCode = 6;
                    if (opCode < 6 && opCode > 0) {
                        opcodeChange();
                    }
                    if (opCode == 10) {
                        if (opCodeArray.isEmpty() || opCodeArray.get(opCodeArray.size() - 1) >= 6) {
                            if (stackArray.size() <= 0 || stackArray.get(stackArray.size() - 1) != "{") {
                                operation();
                            } else {
                                opcodeChange();
                            }
                        } else {
                            opcodeChange();
                        }
                    }
                    lastInput = 0;
                    break;
                // y-th root uses the same rules as power; the left number is the radicand.
                case R.id.btnyrt:
                    stackCheck("yroot");
                    newOpCode = 7;
                    if (opCode < 6 && opCode > 0) {
                        opcodeChange();
                    }
                    if (opCode == 10) {
                        if (opCodeArray.isEmpty() || opCodeArray.get(opCodeArray.size() - 1) >= 6) {
                            if (stackArray.size() <= 0 || stackArray.get(stackArray.size() - 1) != "{") {
                                operation();
                            } else {
                                opcodeChange();
                            }
                        } else {
                            opcodeChange();
                        }
                    }
                    lastInput = 0;
                    break;
                default:
                    break;
            }
            // Shared tail: a pending operator that was not deferred is applied now, so 2 × 3 then
            // + shows 6. Otherwise the shown number becomes the left operand. The new key then
            // becomes the pending operator.
            if (opCode > 0) {
                oscBinaryOperation();
            } else {
                stackVal = inBox.getText().toString();
                boolClear = true;
            }
            opCode = newOpCode;
            expressionBox.setText(displayString);
            return;
        }
    }

    /**
     * Back, clear and equals keys; each case returns on its own.
     */
    public void btnCommand(View v) {
        String inBoxval = inBox.getText().toString();
        switch (v.getId()) {
            case R.id.btnback:
                if (inBox.getText().toString().indexOf(strInf) > -1 || inBox.getText().toString().indexOf(strMathError) > -1) {
                    return;
                }
                // Back edits only a number being typed or just negated; function results, operator
                // states and results after equals stay as they are. "-5" becomes "0" because a
                // lone "-" is reset, and a single character becomes "0".
                if (lastInput == 1 || displayState == 3) {
                    if (inBoxval.length() > 1) {
                        if (inBox.getText().toString().indexOf(strInf) > -1 || inBox.getText().toString().indexOf(strMathError) > -1) {
                            return;
                        }
                        // A bare exponent mark goes with its last digit: 1.0E2 becomes 1.0.
                        inBox.setText(inBoxval.substring(0, inBoxval.length() - 1).replaceAll("E-?$", ""));
                        if ("-".equals(inBox.getText().toString())) {
                            inBox.setText("0");
                            return;
                        }
                        return;
                    }
                    inBox.setText("0");
                    return;
                }
                return;
            // C resets every stack, flag and text to the starting state.
            case R.id.btnc:
                inBox.setText(strEmpty);
                stackArray.clear();
                displayString = "";
                trigDisplay = "";
                opCodeArray.clear();
                stackVal = strEmpty;
                openArray.clear();
                expressionBox.setText("");
                lastInput = 1;
                displayState = 0;
                newOpCode = 0;
                opCode = 0;
                return;
            // Equals applies the pending operator, then each deferred one with its operand from
            // the stack tops, dropping "{" markers left by unclosed brackets. For 2 + 3 × 4, 3 × 4
            // = 12 comes first, then + and "2" are popped and 2 + 12 = 14 is shown.
            case R.id.btneql:
                if (inBox.getText().toString().indexOf(strInf) > -1 || inBox.getText().toString().indexOf(strMathError) > -1) {
                    return;
                }
                // An empty operator stack loads -1, which ends the loop.
                while (opCode > 0 || (!opCodeArray.isEmpty() && opCodeArray.get(0) > 0)) {
                    if (!stackArray.isEmpty() && stackArray.get(stackArray.size() - 1) == "{") {
                        stackArray.remove(stackArray.size() - 1);
                    }
                    oscBinaryOperation();
                    if (stackArray.size() > 0) {
                        stackVal = stackArray.get(stackArray.size() - 1);
                    }
                    if (opCodeArray.size() > 0) {
                        opCode = opCodeArray.get(opCodeArray.size() - 1);
                    } else {
                        opCode = -1;
                    }
                    if (stackArray.size() > 0) {
                        stackArray.remove(stackArray.size() - 1);
                    }
                    if (opCodeArray.size() > 0) {
                        opCodeArray.remove(opCodeArray.size() - 1);
                    }
                }
                opCode = 0;
                displayString = "";
                trigDisplay = "";
                stackVal = strEmpty;
                openArray.clear();
                // The final number is appended to the expression unless equals was pressed twice
                // or a function or bracket group already wrote it; after ± (displayState 3) the
                // negated number is still appended.
                if (lastInput != 2) {
                    if ((lastInput == 3 || displayState == 1) && displayState != 3) {
                        inBoxval = "";
                    }
                    // Completes the "e+0" placeholder after EXP: with a negative exponent the text
                    // is cut at the last "+", so "2e+0" and "-3" read "2e-3"; otherwise it reads
                    // "2e+3".
                    if (newOpCode == 9) {
                        if (inBoxval.indexOf("-") > -1) {
                            expressionBox.setText(expressionBox.getText().toString().substring(0, expressionBox.getText().toString().lastIndexOf("+")));
                        } else {
                            expressionBox.setText(expressionBox.getText().toString().replace("e+0", "e+"));
                        }
                    }
                    expressionBox.setText(expressionBox.getText().toString() + inBoxval);
                }
                // lastInput 2 makes the next key start a new expression: a digit clears it, and an
                // operator continues from the result.
                lastInput = 2;
                newOpCode = 0;
                displayState = 0;
                stackArray.clear();
                opCodeArray.clear();
                return;
            default:
                return;
        }
    }

    /**
     * π and e keys; any other id shows 0. The constant replaces the shown number, and boolClear
     * makes the next digit start afresh instead of extending 3.141592653589793.
     */
    public void btnConst(View v) {
        if (inBox.getText().toString().indexOf(strInf) > -1 || inBox.getText().toString().indexOf(strMathError) > -1) {
            return;
        }
        double answer = 0.0d;
        int i = v.getId();
        if (i != R.id.btne) {
            if (i == R.id.btnpie) {
                answer = Math.PI;
            }
        } else {
            answer = Math.E;
        }
        displayCheck();
        lastInput = 1;
        boolClear = true;
        inBox.setText(String.valueOf(answer));
    }

    /**
     * MC, M+, M−, MR and MS. The shown number is kept for all but MR, which shows the memory value
     * and counts as typed input.
     */
    public void btnMemoryOp(View v) {
        double num2;
        String inBoxval = inBox.getText().toString();
        if (inBoxval.indexOf(strInf) <= -1 && inBoxval.indexOf(strMathError) <= -1) {
            if (inBoxval == "") {
                num2 = 0.0d;
            } else {
                num2 = Double.parseDouble(inBoxval);
            }
            String answer = oscError;
            int i = v.getId();
            if (i == R.id.btnmc) {
                Memory = 0.0d;
                Mem.setText("");
                answer = inBoxval;
            } else if (i != R.id.btnmminus) {
                if (i == R.id.btnmplus) {
                    Memory += num2;
                    answer = inBoxval;
                } else if (i == R.id.btnmr) {
                    answer = String.valueOf(Memory);
                    lastInput = 1;
                } else if (i == R.id.btnms) {
                    Memory = num2;
                    answer = inBoxval;
                    Mem.setText("M");
                }
            } else {
                Memory -= num2;
                answer = inBoxval;
            }
            inBox.setText(answer);
            boolClear = true;
        }
    }

    /**
     * Digit and dot keys append the button's own label to the number in inBox.
     */
    public void btnNumeric(View v) {
        String label = ((Button) v).getText().toString();
        String inBoxval = inBox.getText().toString();
        if (inBoxval.indexOf(strInf) > -1 || inBoxval.indexOf(strMathError) > -1) {
            return;
        }
        // After a result or operator, the number starts again from "0".
        if (boolClear) {
            inBox.setText(strEmpty);
            boolClear = false;
        }
        String shown = inBox.getText().toString();
        // Checked after the reset, so a new number always accepts its first key.
        if (shown.length() > maxLength) {
            return;
        }
        // A dot pressed after equals, when the shown text already has a dot, starts a new "0." and
        // clears the expression; elsewhere a second dot is ignored.
        if (v.getId() == R.id.btndot && shown.indexOf(".") >= 0 && lastInput == 2) {
            inBox.setText(strEmpty + ".");
            expressionBox.setText("");
            return;
        } else if (v.getId() == R.id.btndot && shown.indexOf(".") >= 0) {
            return;
        }
        // Runs before the text changes, so the expression line first drops a finished function
        // call, bracket group or result.
        displayCheck();
        if (shown == strEmpty && shown.length() <= 1 && v.getId() != R.id.btndot) {
            inBox.setText(label);
        } else {
            inBox.setText(shown + label);
        }
        lastInput = 1;
    }

    /**
     * Function keys. Each case computes from the shown number and records the call through
     * displayTrignometric or modeText; the result is then shown with rounding like that of binary
     * results.
     */
    public void btnUnaryOp(View v) {
        double answer;
        if (inBox.getText().toString().indexOf(strInf) <= -1 && inBox.getText().toString().indexOf(strMathError) <= -1) {
            double x = Double.parseDouble(inBox.getText().toString());
            // true: a NaN result is shown as a math error, false: shown as the raw value
            boolean nanIsError = true;
            switch (v.getId()) {
                case R.id.btn10x:
                    // 10^309 is beyond the largest double, so larger exponents go straight to
                    // infinity.
                    if (x > 308.0d) {
                        answer = Double.POSITIVE_INFINITY;
                        displayTrignometric("powten", x);
                    } else {
                        answer = Math.pow(10.0d, x);
                        if (Math.pow(10.0d, x) % 10.0d != 0.0d && (Math.abs(answer) < 1.0E-8d || Math.abs(answer) > 100000000.0d) && x % 1.0d == 0.0d) {
                            answer = Double.parseDouble(toPrecision(String.valueOf(answer), 310));
                        }
                        displayTrignometric("powten", x);
                    }
                    break;
                case R.id.btnabs:
                    answer = Math.abs(x);
                    displayTrignometric("abs", x);
                    break;
                case R.id.btncos:
                    answer = cosCalc(modeSelected, x);
                    trig = 1;
                    modeText("cos", x);
                    break;
                case R.id.btncosh:
                    // cosh and sinh are built from e^x and e^−x.
                    answer = (Math.pow(Math.E, x) + Math.pow(Math.E, -x)) / 2.0d;
                    modeText("cosh", x);
                    break;
                case R.id.btncosi:
                    answer = cosInvCalc(modeSelected, x);
                    trig = 1;
                    modeText("acos", x);
                    break;
                // Inverse cosh as ln(√(x+1)·√(x−1)+x); below 1 a square root of a negative gives
                // NaN, shown as Math Error.
                case R.id.coshi:
                    answer = Math.log(Math.sqrt(x + 1.0d) * Math.sqrt(x - 1.0d) + x);
                    modeText("cosh-1", x);
                    break;
                case R.id.btncube:
                    answer = x * x * x;
                    displayTrignometric("cube", x);
                    break;
                case R.id.btncubert:
                    answer = nthroot(String.valueOf(x), 3.0d);
                    displayTrignometric("cuberoot", x);
                    break;
                case R.id.btnex:
                    answer = Math.exp(x);
                    displayTrignometric("powe", x);
                    break;
                case R.id.btnfact:
                    answer = factorial(x);
                    displayTrignometric("fact", x);
                    break;
                case R.id.btnin:
                    answer = Math.log(x);
                    displayTrignometric("ln", x);
                    nanIsError = false;
                    break;
                case R.id.btninv:
                    answer = 1.0d / x;
                    displayTrignometric("reciproc", x);
                    break;
                case R.id.btnlog:
                    answer = Math.log10(x);
                    displayTrignometric("log", x);
                    nanIsError = false;
                    break;
                case R.id.btnlog2x:
                    answer = Math.log(x) / Math.log(2.0d);
                    displayTrignometric("logXbase2", x);
                    nanIsError = false;
                    break;
                // ± changes only the sign. No call text is recorded, and displayState 3 lets the
                // next function restart its text and lets equals append the negated number.
                case R.id.btnporm:
                    answer = -x;
                    displayState = 3;
                    trig = 1;
                    break;
                case R.id.btnsin:
                    answer = sinCalc(modeSelected, x);
                    trig = 1;
                    modeText("sin", x);
                    break;
                case R.id.btnsinh:
                    answer = (Math.pow(Math.E, x) - Math.pow(Math.E, -x)) / 2.0d;
                    modeText("sinh", x);
                    break;
                case R.id.btnsinhi:
                    answer = inverseSineH(x);
                    modeText("sinh-1", x);
                    break;
                case R.id.btnsini:
                    answer = sinInvCalc(modeSelected, x);
                    trig = 1;
                    modeText("asin", x);
                    break;
                case R.id.btnsqr:
                    answer = x * x;
                    displayTrignometric("sqr", x);
                    break;
                case R.id.btnsqrt:
                    answer = Math.sqrt(x);
                    displayTrignometric("sqrt", x);
                    nanIsError = false;
                    break;
                case R.id.btntan:
                    answer = tanCalc(modeSelected, x);
                    trig = 1;
                    modeText("tan", x);
                    break;
                case R.id.btntanh:
                    answer = Math.tanh(x);
                    modeText("tanh", x);
                    break;
                // Inverse tanh as half the difference of ln(1+x) and ln(1−x); outside −1 to 1 a
                // logarithm is NaN, and at ±1 the result is infinite.
                case R.id.btntanhi:
                    answer = 0.5d * (Math.log(x + 1.0d) - Math.log(1.0d - x));
                    modeText("tanh-1", x);
                    break;
                case R.id.btntani:
                    answer = tanInvCalc(modeSelected, x);
                    trig = 1;
                    modeText("atan", x);
                    break;
                // An unknown id yields −1.
                default:
                    answer = -1.0d;
                    break;
            }

            // A function applied to a closed bracket group also replaces stackVal with its result.
            if (displayState == 1) {
                stackVal = String.valueOf(answer);
            }
            if (displayState != 3) {
                displayState = 2;
            }
            lastInput = 3;
            boolClear = true;
            // Zero, infinity and NaN are handled before rounding. "Infinity" and "Math Error" lock
            // the keys until C, while the raw "NaN" from ln, log, log₂ and √ does not.
            if (answer == 0.0d) {
                inBox.setText(String.valueOf(answer));
            } else if (Double.isInfinite(answer)) {
                inBox.setText(strInf);
            } else if (Double.isNaN(answer)) {
                if (nanIsError) {
                    inBox.setText(strMathError);
                } else {
                    inBox.setText(String.valueOf(answer));
                }
            } else if ((Math.abs(answer) >= 1.0E-8d && Math.abs(answer) <= 100000000.0d) || trig == 1) {
                if (Double.parseDouble(toPrecision(String.valueOf(answer), 8)) % 1.0d == 0.0d) {
                    answer = toFixed(answer, 0);
                } else {
                    int z = 1;
                    while (z < 10) {
                        if (toFixed(answer, z) == 0.0d || toFixed(answer, z) / toFixed(answer, z + 8) != 1.0d) {
                            z++;
                        } else {
                            answer = toFixed(answer, z);
                            z = 10;
                        }
                    }
                }
                inBox.setText(String.valueOf(answer));
            } else {
                inBox.setText(String.valueOf(answer));
            }
            trig = 0;
            expressionBox.setText(displayString);
        }
    }

    /**
     * Starts the expression text for an operator key; ch is the symbol shown.
     */
    public void stackCheck(String ch) {
        int i = 1;
        // After equals, the line is cleared and the shown result starts a new expression, e.g.
        // "14.0+".
        if (lastInput == 2) {
            expressionBox.setText("");
        } else if (lastInput == 0) {
            opCode = 0;
            if (newOpCode == 5) {
                i = 3;
            } else if (newOpCode == 7) {
                i = 5;
            } else if (newOpCode == 8) {
                i = 9;
            }
            if (expressionBox.getText().toString().indexOf("e+") <= -1) {
                expressionBox.setText(expressionBox.getText().toString().substring(0, expressionBox.getText().length() - i));
            }
            displayState = 2;
        }

        // A bracket group or function call already carries the operand in the text, so only the
        // symbol is added.
        if (lastInput == 5 || displayState == 2) {
            displayState = 0;
            displayString = expressionBox.getText() + ch;
        } else {
            if (expressionBox.getText().toString().indexOf("e+0") > -1 && inBox.getText().toString().indexOf("-") > -1) {
                expressionBox.setText(expressionBox.getText().toString().replace("e+0", "e"));
            } else if (expressionBox.getText().toString().indexOf("e+0") > -1) {
                expressionBox.setText(expressionBox.getText().toString().replace("e+0", "e+"));
            }
            displayString = expressionBox.getText().toString() + inBox.getText().toString() + ch;
        }
    }

    /**
     * Immersive flags are reapplied each time the window gains focus while fullscreenMode is set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && fullscreenMode) {
            decorView = getWindow().getDecorView();
            final int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(flag);
        }
    }

    /**
     * Home replaces this screen; the other items open on top of it. Syllabus passes the stored
     * branch under Constants.BUNDLE_CODE. Returning false leaves the tapped item unselected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cal_home:
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.cal_syllabus:
                intent = new Intent(this, ActivitySyllabus.class);
                Bundle bundle = new Bundle();
                bundle.putString(Constants.BUNDLE_CODE, mPreferences.getBranch());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.cal_noti:
                intent = new Intent(this, ActivityNotification.class);
                startActivity(intent);
                break;
            case R.id.cal_settings:
                intent = new Intent(this, ActivitySettings.class);
                startActivity(intent);
                break;
        }
        return false;
    }

    /**
     * Radians to degrees in deg mode, using the factor 180/π; π/6 gives about 30.
     */
    private double changeValOfInvBasedOnMode(String unit, double fx) {
        return unit == "deg" ? fx * 57.29577951308232d : fx;
    }

    /**
     * Degrees to radians in deg mode, using the factor π/180; 30 gives about 0.5236.
     */
    private double changeXBasedOnMode(String unit, double xNum) {
        return unit == "deg" ? xNum * 0.017453292519943295d : xNum;
    }
}
