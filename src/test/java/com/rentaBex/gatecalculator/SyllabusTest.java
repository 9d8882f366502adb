/*
 * Opens the syllabus screen for the saved branch and checks its title and nine sections. It checks
 * the one-time tutorial overlay that a tap removes and that a tap on a section toggles its body.
 * The second test starts the screen straight from an Intent for each of the twelve branch codes
 * and checks titles and section counts, with the tutorial switched off. overlay finds the tutorial
 * among the decor view's direct children, where GuideView.show adds it.
 */
package com.rentaBex.gatecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentaBex.gatecalculator.Activity.ActivitySyllabus;
import com.rentaBex.gatecalculator.Utitilies.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class SyllabusTest extends AppTest {

    /**
     * Null when no overlay is attached, meaning the tutorial was never shown or was dismissed.
     */
    private static GuideView overlay(ActivitySyllabus syllabus) {
        ViewGroup decor = (ViewGroup) syllabus.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void savedBranchSectionsExpandOnTapWithTheTutorialOnce() throws Exception {
        ActivitySyllabus syllabus = open(launch().findViewById(R.id.syllabus));
        assertEquals("Chemical Engineering(CH)", syllabus.getTitle().toString());
        RecyclerView list = syllabus.findViewById(R.id.recyclerSyllabus);
        assertEquals(9, list.getAdapter().getItemCount());
        // The tutorial shows from a posted task, so the looper is idled before looking for it.
        shadowOf(Looper.getMainLooper()).idle();

        GuideView tutorial = overlay(syllabus);
        assertNotNull(withText(tutorial, "Expanded view\nClick here to expand or collapse"));
        // The overlay is built to dismiss on a tap anywhere, which removes it from the decor view.
        tutorial.performClick();
        assertNull(overlay(syllabus));

        View first = list.getChildAt(0);
        TextView body = first.findViewById(R.id.body);
        assertEquals(syllabus.getString(R.string.section1), ((TextView) first.findViewById(R.id.heading)).getText().toString());
        assertEquals(syllabus.getString(R.string.section2), ((TextView) list.getChildAt(1).findViewById(R.id.heading)).getText().toString());
        // A body starts hidden, and each tap on its row flips it between VISIBLE and GONE.
        assertEquals(View.GONE, body.getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals(syllabus.getString(R.string.section1c), body.getText().toString());
        first.performClick();
        assertEquals(View.GONE, body.getVisibility());

        // Showing the tutorial once switches the preference off, so it stays away on later visits.
        assertFalse(prefs.getShowTutorialDialog());
    }

    @Test
    public void everyBranchHasItsTitleAndSections() throws Exception {
        // Off, so the loop can check that no overlay appears for any branch.
        prefs.setShowTutorialDialog(false);
        String[] titles = {"Mechanical Engineering(ME)", "Chemical Engineering(CH)", "Electrical Engineering(EE)",
                "Computer Science(CS)", "Electronics & Communications Engineering(EC)", "Instrumentation Engineering(IN)",
                "Metallurgical Engineering(MT)", "Civil Engineering(CE)", "Chemistry(CY)", "Mining Engineering(MN)",
                "Mathematics(MA)", "Physics(PH)"};
        // Section counts pair with titles by index.
        int[] sections = {4, 9, 10, 10, 8, 10, 7, 7, 3, 6, 11, 9};
        for (int i = 0; i < titles.length; i++) {
            // The code is the two letters inside the closing bracket: "Physics(PH)" has length 11,
            // and substring(8, 10) gives "PH".
            String code = titles[i].substring(titles[i].length() - 3, titles[i].length() - 1);
            ActivitySyllabus syllabus = start(new Intent(RuntimeEnvironment.getApplication(), ActivitySyllabus.class)
                    .putExtra(Constants.BUNDLE_CODE, code));
            assertEquals(titles[i], syllabus.getTitle().toString());
            // The branch code is the assertion message, so a failure names the branch.
            assertEquals(code, sections[i], ((RecyclerView) syllabus.findViewById(R.id.recyclerSyllabus)).getAdapter().getItemCount());
            assertNull(overlay(syllabus));
        }
    }
}
