/*
 * Home screen that shows the countdown text from Helpers.getDateDiff, can open the calculator at
 * once on a fresh launcher start, and sends each button tap to its screen. The preferences
 * instance fetched in onCreate is read both there and in openScreen, so onCreate has to run before
 * any tap is handled.
 */
package com.rentaBex.gatecalculator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rentaBex.gatecalculator.R;
import com.rentaBex.gatecalculator.Utitilies.Constants;
import com.rentaBex.gatecalculator.Utitilies.Helpers;
import com.rentaBex.gatecalculator.Utitilies.PreferencesUtility;

/**
 * Home screen: the exam countdown and one entry to each screen.
 */
public class MainActivity extends AppCompatActivity {
    PreferencesUtility mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mPreferences = PreferencesUtility.getInstance(this);
        ((TextView) findViewById(R.id.countdown)).setText(Helpers.getDateDiff(this));

        // Only a launch from the launcher opens the calculator at once, not the calculator's own
        // Home item.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(getIntent().getAction())
                && mPreferences.getEnterCalOnLaunch(false)) {
            // The null saved-state check stops a recreated home screen, such as after a rotation,
            // from opening the calculator a second time.
            startActivity(new Intent(this, ActivityCalculator.class));
        }
    }

    /**
     * Called by each entry's button through android:onClick.
     */
    public void openScreen(View v) {
        // The switch below sets the target screen from the id of the tapped view.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.calculator:
                intent.setClass(this, ActivityCalculator.class);
                break;
            case R.id.syllabus:
                intent.setClass(this, ActivitySyllabus.class);
                // The syllabus screen is the only one given the saved branch. It is read at tap
                // time, so a branch changed in settings takes effect without recreating this
                // screen.
                intent.putExtra(Constants.BUNDLE_CODE, mPreferences.getBranch());
                break;
            case R.id.old_papers:
                intent.setClass(this, ActivityOldPaper.class);
                break;
            case R.id.study_materials:
                intent.setClass(this, ActivityStudyMaterials.class);
                break;
            case R.id.links:
                intent.setClass(this, ActivityLinks.class);
                break;
            case R.id.job_alerts:
                intent.setClass(this, ActivityNotification.class);
                break;
            case R.id.about:
                intent.setClass(this, ActivityAbout.class);
                break;
            case R.id.settings:
                intent.setClass(this, ActivitySettings.class);
                break;
        }
        startActivity(intent);
    }
}
