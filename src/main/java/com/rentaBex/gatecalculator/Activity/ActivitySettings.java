package com.rentaBex.gatecalculator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.rentaBex.gatecalculator.R;
import com.rentaBex.gatecalculator.Utitilies.PreferencesUtility;

import java.util.Arrays;

/**
 * The branch and the calculator's options. Each change is saved and announced with the
 * "refreshcal" broadcast, on which an open calculator rebuilds.
 */
public class ActivitySettings extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    PreferencesUtility mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mPreferences = PreferencesUtility.getInstance(this);

        final String[] codes = getResources().getStringArray(R.array.branch_codes);
        Spinner branch = findViewById(R.id.branch);
        branch.setSelection(Arrays.asList(codes).indexOf(mPreferences.getBranch()));
        branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports the saved branch when it first shows: only a new one
                // counts as a change.
                if (!codes[position].equals(mPreferences.getBranch())) {
                    mPreferences.setBranch(codes[position]);
                    refreshCalculator();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Unset switches show the calculator's own defaults: full screen on a phone, status bar
        // hidden on a tablet (a diagonal of 5 inches or more).
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        boolean isTablet = Math.round(Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi) * 10.0) / 10.0 >= 5.0d;
        setSwitch(R.id.s1, mPreferences.getFullScreen(!isTablet));
        setSwitch(R.id.s2, mPreferences.getHideStatusBar(isTablet));
        setSwitch(R.id.s5, mPreferences.getEnterCalOnLaunch(false));
    }

    private void setSwitch(int id, boolean checked) {
        SwitchCompat view = findViewById(id);
        view.setChecked(checked);
        view.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.s1:
                mPreferences.setFullScreen(isChecked);
                break;
            case R.id.s2:
                mPreferences.setHideStatusBar(isChecked);
                break;
            case R.id.s5:
                mPreferences.setEnterCalOnLaunch(isChecked);
                break;
        }
        refreshCalculator();
    }

    private void refreshCalculator() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refreshcal"));
    }
}
