/*
 * Shows the privacy policy screen by inflating its layout when the activity is created; it keeps
 * no state and handles no input.
 */
package com.rentaBex.gatecalculator.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rentaBex.gatecalculator.R;

/**
 * Shows the app's privacy policy.
 */
public class ActivityPrivacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
