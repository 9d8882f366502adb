/*
 * Launches the home screen and checks that its countdown matches Helpers.getDateDiff and that the
 * calculator does not start unasked. It taps each of the eight home entries and checks the
 * activity class that opens. It checks that the syllabus entry carries the saved branch. Last it
 * draws the window into a bitmap and writes it as target/start.png. The second test sets the
 * launch preference and expects the calculator to start. NATIVE graphics mode makes the drawing
 * produce real pixels.
 */
package com.rentaBex.gatecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rentaBex.gatecalculator.Activity.ActivityAbout;
import com.rentaBex.gatecalculator.Activity.ActivityCalculator;
import com.rentaBex.gatecalculator.Activity.ActivityLinks;
import com.rentaBex.gatecalculator.Activity.ActivityNotification;
import com.rentaBex.gatecalculator.Activity.ActivityOldPaper;
import com.rentaBex.gatecalculator.Activity.ActivitySettings;
import com.rentaBex.gatecalculator.Activity.ActivityStudyMaterials;
import com.rentaBex.gatecalculator.Activity.ActivitySyllabus;
import com.rentaBex.gatecalculator.Activity.MainActivity;
import com.rentaBex.gatecalculator.Utitilies.Constants;
import com.rentaBex.gatecalculator.Utitilies.Helpers;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the README's start command runs this class, which leaves target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void homeShowsCountdownAndOpensEveryScreen() throws Exception {
        MainActivity home = launch();
        assertEquals(Helpers.getDateDiff(home), text(home, R.id.countdown));
        assertNull("the calculator opens on launch only when asked", started());

        int[] entries = {R.id.calculator, R.id.syllabus, R.id.old_papers, R.id.study_materials,
                R.id.links, R.id.job_alerts, R.id.about, R.id.settings};
        Class<?>[] screens = {ActivityCalculator.class, ActivitySyllabus.class, ActivityOldPaper.class,
                ActivityStudyMaterials.class, ActivityLinks.class, ActivityNotification.class,
                ActivityAbout.class, ActivitySettings.class};
        // entries and screens pair up by index, so both arrays must keep the same order and
        // length.
        for (int i = 0; i < entries.length; i++) {
            Intent opened = tap(home.findViewById(entries[i]));
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        prefs.setBranch("EE");
        assertEquals("EE", tap(home.findViewById(R.id.syllabus)).getStringExtra(Constants.BUNDLE_CODE));

        // The decor view already has its size from the layout done at launch, which the bitmap
        // takes over.
        View screen = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // A relative path: the target folder must exist in the working directory, or
        // FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launchOpensTheCalculatorWhenSet() throws Exception {
        prefs.setEnterCalOnLaunch(true);
        launch();
        // Setting the preference before launch makes the home screen start the calculator at once.
        assertEquals(ActivityCalculator.class.getName(), started().getComponent().getClassName());
    }
}
