/*
 * Shows the syllabus for one branch as an expandable list. The code passed in the launching Intent
 * under Constants.BUNDLE_CODE selects a fixed set of string-resource pairs. Each pair is wrapped
 * in a SyllabusUtils and rendered by a SyllabusAdapter in a vertical RecyclerView. The same switch
 * picks the full branch name, which is joined with the code to form the window title. After the
 * list is attached, a tutorial overlay points at the dummy text view if the saved preference still
 * asks for it, and showcase then clears that preference so later launches skip it.
 */
package com.rentaBex.gatecalculator.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentaBex.gatecalculator.Adapters.SyllabusAdapter;
import com.rentaBex.gatecalculator.R;
import com.rentaBex.gatecalculator.Utitilies.Constants;
import com.rentaBex.gatecalculator.Utitilies.LoadAds;
import com.rentaBex.gatecalculator.Utitilies.PreferencesUtility;
import com.rentaBex.gatecalculator.Utitilies.SyllabusUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

public class ActivitySyllabus extends LoadAds {
    /**
     * Branch code taken from the Intent extras; if no extras were passed it stays null, and
     * requireNonNull at the switch throws NullPointerException.
     */
    private String code;
    /**
     * Serves only as the anchor the tutorial overlay highlights.
     */
    private TextView dummy;
    /**
     * Read to decide whether the overlay runs, and written by showcase to turn it off.
     */
    private PreferencesUtility mPreferences;
    /**
     * Full branch name set by the matched case and shown in the title before the code.
     */
    private String branch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus_details);
        // Throws if the theme supplies no action bar; otherwise enables the up arrow.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = findViewById(R.id.recyclerSyllabus);
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so it
        // can skip relayout when items change.
        recyclerView.setHasFixedSize(true);
        dummy = findViewById(R.id.dummytext);
        // Vertical list, one syllabus section per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPreferences=PreferencesUtility.getInstance(this);
        // Built completely by the switch below before any adapter sees it.
        List<SyllabusUtils> listItems = new ArrayList<>();
        // getExtras returns null when the Intent carries no extras, so the guard avoids calling
        // getString on null.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            code = extras.getString(Constants.BUNDLE_CODE);



        // Each case adds pairs in numeric order, pairing a section resource with its matching
        // resource whose name ends in c, then sets branch. The match is exact and case-sensitive,
        // so "me" falls to default.
        switch (Objects.requireNonNull(code)) {
            // ME adds four pairs, mesection1/mesection1c through mesection4/mesection4c; the title
            // becomes Mechanical Engineering(ME).
            case "ME":
                listItems.add(new SyllabusUtils(getString(R.string.mesection1), getString(R.string.mesection1c)));
                listItems.add(new SyllabusUtils(getString(R.string.mesection2), getString(R.string.mesection2c)));
                listItems.add(new SyllabusUtils(getString(R.string.mesection3), getString(R.string.mesection3c)));
                listItems.add(new SyllabusUtils(getString(R.string.mesection4), getString(R.string.mesection4c)));
                branch = "Mechanical Engineering";
                break;
            // CH is the only case whose resource names have no branch prefix. section1 through
            // section9 give nine pairs, and the title becomes Chemical Engineering(CH).
            case "CH":
                listItems.add(new SyllabusUtils(getString(R.string.section1), getString(R.string.section1c)));
                listItems.add(new SyllabusUtils(getString(R.string.section2), getString(R.string.section2c)));
                listItems.add(new SyllabusUtils(getString(R.string.section3), getString(R.string.section3c)));
                listItems.add(new SyllabusUtils(getString(R.string.section4), getString(R.string.section4c)));
                listItems.add(new SyllabusUtils(getString(R.string.section5), getString(R.string.section5c)));
                listItems.add(new SyllabusUtils(getString(R.string.section6), getString(R.string.section6c)));
                listItems.add(new SyllabusUtils(getString(R.string.section7), getString(R.string.section7c)));
                listItems.add(new SyllabusUtils(getString(R.string.section8), getString(R.string.section8c)));
                listItems.add(new SyllabusUtils(getString(R.string.section9), getString(R.string.section9c)));
                branch = "Chemical Engineering";

                break;
            // EE adds ten pairs, eesection1 through eesection10. That equals CS and IN and is one
            // fewer than MA.
            case "EE":
                listItems.add(new SyllabusUtils(getString(R.string.eesection1), getString(R.string.eesection1c)));
                listItems.add(new SyllabusUtils(getString(R.string.eesection2), getString(R.string.eesection2c)));
                listItems.add(new SyllabusUtils(getString(R.string.eesection3), getString(R.string.eesection3c)));
                listItems.add(new SyllabusUtils(getString(R.string.eesection4), getString(R.string.eesection4c)));
                listItems.add(new SyllabusUtils(getString(R.string.eesection5), getString(R.string.eesection5c)));
                listItems.add(new SyllabusUtils(getString(R.string.eesection6), getString(R.string.eesection6c)));
                listItems.add(new SyllabusUtils(getString(R.string.eesection7), getString(R.string.eesection7c)));
                listItems.add(new SyllabusUtils(getString(R.string.eesection8), getString(R.string.eesection8c)));
                listItems.add(new SyllabusUtils(getString(R.string.eesection9), getString(R.string.eesection9c)));
                listItems.add(new SyllabusUtils(getString(R.string.eesection10), getString(R.string.eesection10c)));
                branch = "Electrical Engineering";
                break;
            // CS adds ten pairs, cssection1 through cssection10; the title becomes Computer
            // Science(CS).
            case "CS":
                listItems.add(new SyllabusUtils(getString(R.string.cssection1), getString(R.string.cssection1c)));
                listItems.add(new SyllabusUtils(getString(R.string.cssection2), getString(R.string.cssection2c)));
                listItems.add(new SyllabusUtils(getString(R.string.cssection3), getString(R.string.cssection3c)));
                listItems.add(new SyllabusUtils(getString(R.string.cssection4), getString(R.string.cssection4c)));
                listItems.add(new SyllabusUtils(getString(R.string.cssection5), getString(R.string.cssection5c)));
                listItems.add(new SyllabusUtils(getString(R.string.cssection6), getString(R.string.cssection6c)));
                listItems.add(new SyllabusUtils(getString(R.string.cssection7), getString(R.string.cssection7c)));
                listItems.add(new SyllabusUtils(getString(R.string.cssection8), getString(R.string.cssection8c)));
                listItems.add(new SyllabusUtils(getString(R.string.cssection9), getString(R.string.cssection9c)));
                listItems.add(new SyllabusUtils(getString(R.string.cssection10), getString(R.string.cssection10c)));
                branch = "Computer Science";

                break;
            // EC adds eight pairs. Its branch name contains an ampersand, giving the title
            // Electronics & Communications Engineering(EC).
            case "EC":
                listItems.add(new SyllabusUtils(getString(R.string.ecsection1), getString(R.string.ecsection1c)));
                listItems.add(new SyllabusUtils(getString(R.string.ecsection2), getString(R.string.ecsection2c)));
                listItems.add(new SyllabusUtils(getString(R.string.ecsection3), getString(R.string.ecsection3c)));
                listItems.add(new SyllabusUtils(getString(R.string.ecsection4), getString(R.string.ecsection4c)));
                listItems.add(new SyllabusUtils(getString(R.string.ecsection5), getString(R.string.ecsection5c)));
                listItems.add(new SyllabusUtils(getString(R.string.ecsection6), getString(R.string.ecsection6c)));
                listItems.add(new SyllabusUtils(getString(R.string.ecsection7), getString(R.string.ecsection7c)));
                listItems.add(new SyllabusUtils(getString(R.string.ecsection8), getString(R.string.ecsection8c)));
                branch = "Electronics & Communications Engineering";
                break;
            // IN adds ten pairs, insection1 through insection10; the title becomes Instrumentation
            // Engineering(IN).
            case "IN":
                listItems.add(new SyllabusUtils(getString(R.string.insection1), getString(R.string.insection1c)));
                listItems.add(new SyllabusUtils(getString(R.string.insection2), getString(R.string.insection2c)));
                listItems.add(new SyllabusUtils(getString(R.string.insection3), getString(R.string.insection3c)));
                listItems.add(new SyllabusUtils(getString(R.string.insection4), getString(R.string.insection4c)));
                listItems.add(new SyllabusUtils(getString(R.string.insection5), getString(R.string.insection5c)));
                listItems.add(new SyllabusUtils(getString(R.string.insection6), getString(R.string.insection6c)));
                listItems.add(new SyllabusUtils(getString(R.string.insection7), getString(R.string.insection7c)));
                listItems.add(new SyllabusUtils(getString(R.string.insection8), getString(R.string.insection8c)));
                listItems.add(new SyllabusUtils(getString(R.string.insection9), getString(R.string.insection9c)));
                listItems.add(new SyllabusUtils(getString(R.string.insection10), getString(R.string.insection10c)));
                branch = "Instrumentation Engineering";
                break;
            // MT adds seven pairs, mtsection1 through mtsection7, the same count as CE.
            case "MT":
                listItems.add(new SyllabusUtils(getString(R.string.mtsection1), getString(R.string.mtsection1c)));
                listItems.add(new SyllabusUtils(getString(R.string.mtsection2), getString(R.string.mtsection2c)));
                listItems.add(new SyllabusUtils(getString(R.string.mtsection3), getString(R.string.mtsection3c)));
                listItems.add(new SyllabusUtils(getString(R.string.mtsection4), getString(R.string.mtsection4c)));
                listItems.add(new SyllabusUtils(getString(R.string.mtsection5), getString(R.string.mtsection5c)));
                listItems.add(new SyllabusUtils(getString(R.string.mtsection6), getString(R.string.mtsection6c)));
                listItems.add(new SyllabusUtils(getString(R.string.mtsection7), getString(R.string.mtsection7c)));
                branch = "Metallurgical Engineering";
                break;
            // CE adds seven pairs, cesection1 through cesection7; the title becomes Civil
            // Engineering(CE).
            case "CE":
                listItems.add(new SyllabusUtils(getString(R.string.cesection1), getString(R.string.cesection1c)));
                listItems.add(new SyllabusUtils(getString(R.string.cesection2), getString(R.string.cesection2c)));
                listItems.add(new SyllabusUtils(getString(R.string.cesection3), getString(R.string.cesection3c)));
                listItems.add(new SyllabusUtils(getString(R.string.cesection4), getString(R.string.cesection4c)));
                listItems.add(new SyllabusUtils(getString(R.string.cesection5), getString(R.string.cesection5c)));
                listItems.add(new SyllabusUtils(getString(R.string.cesection6), getString(R.string.cesection6c)));
                listItems.add(new SyllabusUtils(getString(R.string.cesection7), getString(R.string.cesection7c)));
                branch = "Civil Engineering";
                break;
            // CY has the fewest rows of any case, three pairs; the title becomes Chemistry(CY).
            case "CY":
                listItems.add(new SyllabusUtils(getString(R.string.cysection1), getString(R.string.cysection1c)));
                listItems.add(new SyllabusUtils(getString(R.string.cysection2), getString(R.string.cysection2c)));
                listItems.add(new SyllabusUtils(getString(R.string.cysection3), getString(R.string.cysection3c)));
                branch = "Chemistry";
                break;
            // MN adds six pairs, mnsection1 through mnsection6.
            case "MN":
                listItems.add(new SyllabusUtils(getString(R.string.mnsection1), getString(R.string.mnsection1c)));
                listItems.add(new SyllabusUtils(getString(R.string.mnsection2), getString(R.string.mnsection2c)));
                listItems.add(new SyllabusUtils(getString(R.string.mnsection3), getString(R.string.mnsection3c)));
                listItems.add(new SyllabusUtils(getString(R.string.mnsection4), getString(R.string.mnsection4c)));
                listItems.add(new SyllabusUtils(getString(R.string.mnsection5), getString(R.string.mnsection5c)));
                listItems.add(new SyllabusUtils(getString(R.string.mnsection6), getString(R.string.mnsection6c)));
                branch = "Mining Engineering";
                break;
            // MA has the most rows of any case, eleven pairs from masection1 through masection11.
            case "MA":
                listItems.add(new SyllabusUtils(getString(R.string.masection1), getString(R.string.masection1c)));
                listItems.add(new SyllabusUtils(getString(R.string.masection2), getString(R.string.masection2c)));
                listItems.add(new SyllabusUtils(getString(R.string.masection3), getString(R.string.masection3c)));
                listItems.add(new SyllabusUtils(getString(R.string.masection4), getString(R.string.masection4c)));
                listItems.add(new SyllabusUtils(getString(R.string.masection5), getString(R.string.masection5c)));
                listItems.add(new SyllabusUtils(getString(R.string.masection6), getString(R.string.masection6c)));
                listItems.add(new SyllabusUtils(getString(R.string.masection7), getString(R.string.masection7c)));
                listItems.add(new SyllabusUtils(getString(R.string.masection8), getString(R.string.masection8c)));
                listItems.add(new SyllabusUtils(getString(R.string.masection9), getString(R.string.masection9c)));
                listItems.add(new SyllabusUtils(getString(R.string.masection10), getString(R.string.masection10c)));
                listItems.add(new SyllabusUtils(getString(R.string.masection11), getString(R.string.masection11c)));
                branch = "Mathematics";
                break;
            // PH adds nine pairs, phsection1 through phsection9, the same count as CH.
            case "PH":
                listItems.add(new SyllabusUtils(getString(R.string.phsection1), getString(R.string.phsection1c)));
                listItems.add(new SyllabusUtils(getString(R.string.phsection2), getString(R.string.phsection2c)));
                listItems.add(new SyllabusUtils(getString(R.string.phsection3), getString(R.string.phsection3c)));
                listItems.add(new SyllabusUtils(getString(R.string.phsection4), getString(R.string.phsection4c)));
                listItems.add(new SyllabusUtils(getString(R.string.phsection5), getString(R.string.phsection5c)));
                listItems.add(new SyllabusUtils(getString(R.string.phsection6), getString(R.string.phsection6c)));
                listItems.add(new SyllabusUtils(getString(R.string.phsection7), getString(R.string.phsection7c)));
                listItems.add(new SyllabusUtils(getString(R.string.phsection8), getString(R.string.phsection8c)));
                listItems.add(new SyllabusUtils(getString(R.string.phsection9), getString(R.string.phsection9c)));
                branch = "Physics";
                break;
            // Any code not listed adds no rows, so the adapter receives an empty list.
            default:
                break;
        }
        // Created after the switch, so it receives the finished list and needs no later change
        // notifications.
        SyllabusAdapter adapter = new SyllabusAdapter(this, listItems);
        recyclerView.setAdapter(adapter);
        // Joins the name and code with parentheses and no space between them; for example, code CS
        // gives Computer Science(CS).
        setTitle(branch+"("+code+")");
        // Checked on every launch. showcase turns the flag off, so later launches skip the overlay
        // unless the preference is set back to true.
        if(mPreferences.getShowTutorialDialog())
        {
            showcase();
        }
    }
    /**
     * Builds an overlay anchored to dummy that a tap anywhere dismisses, shows it, and then
     * records that the tutorial has been seen.
     */
    private void showcase(){
        new GuideView.Builder(this)
                .setTitle("Expanded view")
                .setContentText("Click here to expand or collapse")
                .setDismissType(DismissType.anywhere)
                .setTargetView(dummy)
                .build()
                .show();
        // Cleared as soon as the overlay is shown, not when it is dismissed.
        mPreferences.setShowTutorialDialog(false);
    }
}
