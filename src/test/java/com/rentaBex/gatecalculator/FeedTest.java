/*
 * Drives the four feed screens from the home screen and checks the rows their feeds give, what
 * taps on rows and buttons open, and the error panel for a branch with no content, a missing feed
 * and a malformed one. It also checks that each screen's Volley threads end once the screen is
 * destroyed. load and closingStopsTheQueue both treat a GONE progress bar as the sign that a feed
 * has answered. withFeed swaps one file under stubs/feeds only for the length of a check, so the
 * other tests see the usual feeds.
 */
package com.rentaBex.gatecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rentaBex.gatecalculator.Activity.ActivityNotification;
import com.rentaBex.gatecalculator.Activity.MainActivity;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The feed screens against the stand-in server of stubs/feeds, which reads its files on each request.
 */
public class FeedTest extends AppTest {

    /**
     * Like Runnable but allowed to throw checked exceptions, so a lambda given to withFeed can
     * call load, which throws Exception.
     */
    interface Check {
        void run() throws Exception;
    }

    /** Runs the check with a feed file replaced (or removed, for null), then puts it back. */
    private static void withFeed(String name, String content, Check check) throws Exception {
        // The path is relative to the working directory, so the tests must run from the folder
        // that holds stubs.
        Path file = Paths.get("stubs/feeds", name);
        // Read before any change: a missing file throws here and nothing is touched, and these
        // bytes are what the finally block writes back.
        byte[] original = Files.readAllBytes(file);
        try {
            if (content == null) {
                // With the file gone the feed request fails, which the last test expects the
                // screens to show as ERROR:NO CONNECTION !.
                Files.delete(file);
            } else {
                Files.write(file, content.getBytes(StandardCharsets.UTF_8));
            }
            check.run();
        } finally {
            // Runs even when the check throws, and Files.write recreates a deleted file, so both
            // the replace and the delete case end with the old content.
            Files.write(file, original);
        }
    }

    /** Opens a home entry and waits until its feed has answered. */
    private <T extends Activity> T load(int entry) throws Exception {
        // T comes from the caller's assignment, so the cast is unchecked and a wrong screen type
        // fails only where the result is used.
        final T screen = open(launch().findViewById(entry));
        // The bar goes GONE whether the feed brought rows or the error panel, so this wait serves
        // both outcomes.
        await(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return screen;
    }

    /** Threads of Volley's request queues that are still alive. */
    private static long volleyThreads() {
        // Only threads whose class lives in a com.android.volley package count, which covers
        // Volley's dispatcher threads.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    /** Opens a home entry, waits for its feed, then closes the screen: its queue's threads end with it. */
    private void closingStopsTheQueue(int entry) throws Exception {
        MainActivity home = launch();
        // Taken after home is up, so only threads started by the feed screen push the count above
        // it.
        long before = volleyThreads();
        final ActivityController<Activity> screen = controller(tap(home.findViewById(entry)));
        await(() -> screen.get().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // Proves the screen started threads of its own, without which the drop after destroy would
        // prove nothing.
        assertTrue(volleyThreads() > before);
        // Runs the lifecycle down in order; the await below then polls until the count is back at
        // or under the baseline.
        screen.pause().stop().destroy();
        await(() -> volleyThreads() <= before);
    }

    /**
     * Measures and lays the list out at 320 by 2000 pixels so the RecyclerView creates its child
     * views, which getChildAt needs; position indexes the laid-out children, which matches the
     * adapter only while no row lies off the 2000 pixels.
     */
    private static View row(Activity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 320, 2000);
        return recycler.getChildAt(position);
    }

    /**
     * Zero while no adapter is set, which is how a screen that loaded nothing shows.
     */
    private static int count(Activity screen, int list) {
        RecyclerView recycler = screen.findViewById(list);
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    @Test
    public void oldPapersOfTheBranch() throws Exception {
        Activity papers = load(R.id.old_papers);
        // Three rows from the old papers feed for the default branch, CH.
        assertEquals(3, count(papers, R.id.rvoldpapers));
        View first = row(papers, R.id.rvoldpapers, 0);
        assertNotNull(withText(first, "2023"));
        assertEquals("https://content.example/papers/CH-2023.pdf", tap(first.findViewById(R.id.question)).getDataString());
        assertEquals("https://content.example/papers/CH-2023-key.pdf", tap(first.findViewById(R.id.answer)).getDataString());
        // The third row's answer button is left disabled, so a tap on it opens nothing.
        assertFalse("no answer link", row(papers, R.id.rvoldpapers, 2).findViewById(R.id.answer).isEnabled());
        // The first papers screen stays open, so its threads fall into the baseline and only the
        // second screen's queue must end.
        closingStopsTheQueue(R.id.old_papers);
    }

    @Test
    public void studyMaterialsOpenOnlyClickableTexts() throws Exception {
        Activity materials = load(R.id.study_materials);
        assertEquals(2, count(materials, R.id.rvstudymaterials));
        View first = row(materials, R.id.rvstudymaterials, 0);
        assertEquals("https://materials.example/ch/heat-notes.pdf", tap(withText(first, "Lecture notes")).getDataString());
        View notClickable = withText(first, "Formula sheet (coming soon)");
        // performClick returns false when no listener is attached, so this text has no click
        // handler, and started() staying null confirms nothing was launched.
        assertFalse(notClickable.performClick());
        assertNull(started());
        closingStopsTheQueue(R.id.study_materials);
    }

    @Test
    public void linksOpenOnTap() throws Exception {
        Activity links = load(R.id.links);
        assertEquals(2, count(links, R.id.rvlinks));
        View second = row(links, R.id.rvlinks, 1);
        assertNotNull(withText(second, "Chemical engineering lectures"));
        // The tap goes to the whole row, not a child view.
        Intent opened = tap(second);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://content.example/links/ch-lectures", opened.getDataString());
        closingStopsTheQueue(R.id.links);
    }

    @Test
    public void jobAlertsAskFirstThenLoadAndRefresh() throws Exception {
        MainActivity home = launch();
        ActivityNotification alerts = open(home.findViewById(R.id.job_alerts));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("rejected: nothing loads", 0, count(alerts, R.id.rvAlert));
        // Rejecting leaves the preference on, so the dialog shows again on the next visit.
        assertTrue("asked again next time", prefs.getShowJobDialog());

        final ActivityNotification accepted = open(home.findViewById(R.id.job_alerts));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polled because the rows arrive only after the feed answers.
        await(() -> count(accepted, R.id.rvAlert) == 3);
        View pinned = row(accepted, R.id.rvAlert, 0);
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.pin).getVisibility());
        assertEquals(View.GONE, row(accepted, R.id.rvAlert, 1).findViewById(R.id.pin).getVisibility());
        assertEquals(View.GONE, row(accepted, R.id.rvAlert, 2).findViewById(R.id.pin).getVisibility());
        assertEquals("https://content.example/jobs/psu", tap(pinned).getDataString());

        // Accepted once: the next visit loads at once, and a pull reloads without duplicates.
        ShadowDialog.reset();
        final ActivityNotification again = open(home.findViewById(R.id.job_alerts));
        // No dialog this time: the earlier acceptance is remembered.
        assertNull(ShadowDialog.getLatestDialog());
        await(() -> count(again, R.id.rvAlert) == 3);
        // Kept to detect the reload, which sets a new adapter, so the await below waits for a
        // change instead of a fixed time.
        final RecyclerView.Adapter<?> before = ((RecyclerView) again.findViewById(R.id.rvAlert)).getAdapter();
        long threads = volleyThreads();
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener is
        // read and onRefresh called to mimic a pull; getDeclaredField throws NoSuchFieldException
        // if the library names the field otherwise.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(again.findViewById(R.id.refresh))).onRefresh();
        await(() -> ((RecyclerView) again.findViewById(R.id.rvAlert)).getAdapter() != before);
        // Still three after the reload: the new adapter replaces the rows rather than appending to
        // them.
        assertEquals(3, count(again, R.id.rvAlert));
        // No new Volley threads, so the refresh sends on the screen's existing queue.
        assertTrue("a refresh reuses the queue", volleyThreads() <= threads);
        closingStopsTheQueue(R.id.job_alerts);

        // An entry holding only a content field must give the server-error message; load works
        // without a dialog click because the dialog was accepted above.
        withFeed("JobAlerts.json", "[{\"content\": \"no other field\"}]", () -> {
            Activity bad = load(R.id.job_alerts);
            assertEquals("ERROR:SERVER ERROR", text(bad, R.id.error_message));
        });
    }

    @Test
    public void missingBranchAndMissingFeedShowTheErrorPanel() throws Exception {
        int[] entries = {R.id.old_papers, R.id.study_materials, R.id.links};
        String[] feeds = {"OldPapers.json", "Studymaterials.json", "Links.json"};
        // PH has no content in these three feeds, so each screen shows COMING SOON !.
        prefs.setBranch("PH");
        for (int i = 0; i < entries.length; i++) {
            final int entry = entries[i];
            Activity screen = load(entry);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.error).getVisibility());
            assertEquals("COMING SOON !", text(screen, R.id.error_message));
            // Removing the feed turns the message of the same screen into the no-connection error.
            withFeed(feeds[i], null, () -> assertEquals("ERROR:NO CONNECTION !", text(load(entry), R.id.error_message)));
        }
        // Switched off so load reaches the feed without the job alerts dialog in the way.
        prefs.setShowJobDialog(false);
        withFeed("JobAlerts.json", null, () -> assertEquals("ERROR:NO CONNECTION !", text(load(R.id.job_alerts), R.id.error_message)));
    }
}
