/*
 * Wraps the app's default SharedPreferences in a lazily created singleton with a getter and setter
 * per setting. getInstance builds the instance, whose constructor loads the static preferences
 * handle that every accessor uses. Each setter opens an editor, puts one value and applies it.
 * Each getter reads the same key and falls back to a default, which the caller passes in or, for a
 * few keys, is fixed.
 */
package com.rentaBex.gatecalculator.Utitilies;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class PreferencesUtility {

    private final static String TAG = PreferencesUtility.class.getSimpleName();

    // For Singleton instantiation
    private static PreferencesUtility sInstance = null;
    /**
     * Shared by every accessor; it is loaded once in the constructor and reused for the life of
     * the process.
     */
    private static SharedPreferences mPreferences;
    private static final String FIRST_RUN = "FIRST_RUN";
    private static final String INSTALL_DATE = "INSTALL_DATE";
    private static final String ADS_STATUS = "ADS_STATUS";
    /**
     * The strings, not the constant names, are what is stored. Changing a value such as "KEY1"
     * leaves earlier saved settings unread under the new key.
     */
    private static final String FULL_SCREEN_KEY = "KEY1";
    private static final String HIDE_STATUS_BAR_KEY = "KEY2";
    private static final String S_3_KEY = "KEY3";
    private static final String S_4_KEY = "KEY4";
    private static final String ENTER_CAL_ON_LAUNCH = "ENTER_CAL_ON_LAUNCH";
    private static final String PURCHASE_STATUS = "PURCHASE_STATUS";
    private static final String NOTIFICATION_PENDING = "NOTIFICATION_PENDING";
    private static final String SHOW_TUTORIAL = "SHOW_TUTORIAL";
    private static final String SHOW_JOB_DIALOG = "SHOW_JOB_DIALOG";
    private static final String BRANCH_CODE = "BRANCH_CODE";


    /**
     * Always an application context, because getInstance unwraps whatever context it receives
     * before constructing.
     */
    private static Context context;


    private PreferencesUtility(final Context context) {
        PreferencesUtility.context = context;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(PreferencesUtility.context);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static final PreferencesUtility getInstance(final Context context) {
        // condition put to check if sInstance is null then it will recreate a new instance.
        if (sInstance == null) {

            sInstance = new PreferencesUtility(context.getApplicationContext());
        }
        return sInstance;
    }

    //region save and get into shared preference
    public void setFullScreen(boolean data) {
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following getter already sees the new value.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(FULL_SCREEN_KEY, data);
        editor.apply();
    }


    /**
     * The argument is only the fallback, returned when this key has never been written.
     */
    public boolean getFullScreen(boolean value) {
        return mPreferences.getBoolean(FULL_SCREEN_KEY, value);
    }

    public void setHideStatusBar(boolean data) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HIDE_STATUS_BAR_KEY, data);
        editor.apply();
    }


    public boolean getHideStatusBar(boolean value) {
        return mPreferences.getBoolean(HIDE_STATUS_BAR_KEY, value);
    }

    public void setS3(boolean data) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(S_3_KEY, data);
        editor.apply();
    }


    public boolean getS3(boolean value) {
        return mPreferences.getBoolean(S_3_KEY, value);
    }

    public void setS4(boolean data) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(S_4_KEY, data);
        editor.apply();
    }


    public boolean getS4(boolean value) {
        return mPreferences.getBoolean(S_4_KEY, value);
    }

    public void setInstallDate(String str) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(INSTALL_DATE, str);
        editor.apply();
    }


    public void setfirstRun(boolean data) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(FIRST_RUN, data);
        editor.apply();
    }



    public boolean getFirstRun(boolean value) {
        return mPreferences.getBoolean(FIRST_RUN, value);
    }

    /**
     * Stored under ENTER_CAL_ON_LAUNCH, not a KEY-numbered key.
     */
    public void setEnterCalOnLaunch(boolean data) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ENTER_CAL_ON_LAUNCH, data);
        editor.apply();
    }


    public boolean getEnterCalOnLaunch(boolean value) {
        return mPreferences.getBoolean(ENTER_CAL_ON_LAUNCH, value);
    }


    public void setPurchaseStatus(boolean data) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(PURCHASE_STATUS, data);
        editor.apply();
    }


    public boolean getPurchaseStatus(boolean value) {
        return mPreferences.getBoolean(PURCHASE_STATUS, value);
    }

    public void setShowJobDialog(boolean data) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(SHOW_JOB_DIALOG, data);
        editor.apply();
    }


    /**
     * Defaults to true, so the dialog shows until setShowJobDialog(false) has been stored.
     */
    public boolean getShowJobDialog() {
        return mPreferences.getBoolean(SHOW_JOB_DIALOG, true);
    }

    public void setShowTutorialDialog(boolean data) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(SHOW_TUTORIAL, data);
        editor.apply();
    }


    /**
     * Also defaults to true until setShowTutorialDialog(false) is stored.
     */
    public boolean getShowTutorialDialog() {
        return mPreferences.getBoolean(SHOW_TUTORIAL, true);
    }

    public void setBranch (String branch) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(BRANCH_CODE, branch);
        editor.apply();
    }

    /**
     * Falls back to "CH" when no branch has been saved.
     */
    public String getBranch() {
        return mPreferences.getString(BRANCH_CODE,"CH");
    }
//endregion

}
