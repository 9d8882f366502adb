/*
 * Shows the about screen: a heading that depends on the stored purchase flag, the build's version
 * name and code, and two rows that open the privacy screen or a web page. All of this is set up in
 * onCreate, which inflates the layout before any view lookup.
 */
package com.rentaBex.gatecalculator.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rentaBex.gatecalculator.BuildConfig;
import com.rentaBex.gatecalculator.R;
import com.rentaBex.gatecalculator.Utitilies.PreferencesUtility;

public class ActivityAbout extends AppCompatActivity {
    LinearLayout privacy,website;
    TextView textView;
    PreferencesUtility mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mPreferences=PreferencesUtility.getInstance(this);
        textView=findViewById(R.id.about_head);


        // The false argument goes to the purchase-status read; a true result gives the heading
        // with the plus suffix, otherwise the plain title.
        if(mPreferences.getPurchaseStatus(false)){
            textView.setText("Gate Calculator +");
        }
        else {textView.setText("Gate Calculator");}

        privacy=findViewById(R.id.privacy);
        website=findViewById(R.id.website);

        // Used to Set The versionName and VersionCode Dynamically
        getversion();
        getReleaseCode();


        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ActivityAbout.this, ActivityPrivacy.class);
                startActivity(i);
            }
        });
        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an https Uri lets the system choose an installed app that can
                // open web pages.
                Uri uri = Uri.parse("https://content.example/home");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);

            }
        });
    }

    /**
     * Writes BuildConfig.VERSION_CODE as text, so 37 is shown as "37"; any exception, such as a
     * missing view leaving a null TextView, is caught and only printed.
     */
    private void getReleaseCode() {
        try {

            int versionCode=BuildConfig.VERSION_CODE;
            TextView mShowVersion = findViewById(R.id.releasecode);
            mShowVersion.setText(String.valueOf(versionCode));

        } catch (Exception e) {
            System.out.println("Version code Error");
        }
    }



    private void getversion()
    {
        try {

            String versionName=BuildConfig.VERSION_NAME;
            TextView mShowVersion = findViewById(R.id.versiondisplay);
            mShowVersion.setText(versionName);

        } catch (Exception e) {
            System.out.println("Version name Error");
        }
    }
}
