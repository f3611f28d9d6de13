/*
 * Exercises the search box. Three typed characters show saved history followed by predictions from
 * the server. Submitting or tapping a row opens SearchResults and saves the term. A later term's
 * predictions replace an earlier one's. The menu button opens the drawer, and a voice result
 * searches for its first phrase.
 */
package com.melvonex.beefrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.quinny898.library.persistentsearch.SearchBox;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.StartApp;

public class SearchTest extends AppTest {
    /**
     * Seeds one history entry, opens the box with the logo and types "bee". The history alone
     * gives one row, so waiting for more than one means predictions have arrived. Returns the row
     * texts in order.
     */
    private List<String> typeBee() throws Exception {
        db().addsearches("Beer braised beef");
        startHome();
        SearchBox search = MainActivity.search;
        search.logo.performClick();
        search.field.setText("bee");
        ListView results = search.results;
        StartApp.waitFor(() -> results.getCount() > 1);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < results.getCount(); i++) {
            shown.add(results.getItemAtPosition(i).toString());
        }
        return shown;
    }

    @Test
    public void threeCharactersShowHistoryAndPredictionsAndSearchOpensResults() throws Exception {
        // The matching history row comes first, then the four predictions in server order.
        assertEquals(Arrays.asList("Beer braised beef", "Beef stew", "Beef wellington", "Beef stroganoff", "Corned beef hash"), typeBee());
        MainActivity.search.field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("bee", shown().getArguments().getString("searchquery"));
        assertTrue(shown() instanceof SearchResults);
        // Index 1 because index 0 is the history entry seeded in typeBee.
        assertEquals("bee", db().getallsearches().get(1).getSearches());
        // Closing the box off the home screen hides it
        MainActivity.search.menu.performClick();
        assertEquals(View.GONE, MainActivity.search.getVisibility());
    }

    @Test
    public void predictionsOfAnEarlierTermStillRunningDoNotMixIn() throws Exception {
        startHome();
        HomeFragment home = (HomeFragment) shown();
        MainActivity.search.logo.performClick();
        MainActivity.search.field.setText("bee");
        // get() blocks until the prediction task for "bee" ends, and then again for "ste". idle
        // delivers the results, and only the two "ste" predictions may remain.
        home.predictionTask.get();
        MainActivity.search.field.setText("ste");
        home.predictionTask.get();
        idle();
        ListView results = MainActivity.search.results;
        assertEquals(2, results.getCount());
        assertEquals("Beef stew", results.getItemAtPosition(0).toString());
        assertEquals("Pepper steak", results.getItemAtPosition(1).toString());
    }

    @Test
    public void tappedResultIsSavedSetsTitleAndOpensResults() throws Exception {
        typeBee();
        ListView results = MainActivity.search.results;
        // Position 2 is "Beef wellington": after the history row at 0 and "Beef stew" at 1.
        results.performItemClick(null, 2, 2);
        assertTrue(shown() instanceof SearchResults);
        assertEquals("Beef wellington", shown().getArguments().getString("searchquery"));
        assertEquals("Beef wellington", activity.toolbar.getTitle().toString());
        assertEquals("Beef wellington", db().getallsearches().get(1).getSearches());
    }

    @Test
    public void menuButtonOpensDrawer() throws Exception {
        startHome();
        MainActivity.search.menu.performClick();
        View decor = activity.getWindow().getDecorView();
        // Drawing the window into a 200-pixel-high bitmap at each step drives the drawer's opening
        // animation. The loop gives up after 50 steps of 50 ms, which is 2.5 seconds.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), 200, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 50 && !activity.result.isDrawerOpen(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(new Canvas(frame));
        }
        assertTrue(activity.result.isDrawerOpen());
    }

    @Test
    public void voiceResultOpensResultsWithFirstPhrase() throws Exception {
        startHome();
        HomeFragment home = (HomeFragment) shown();
        // Starts the voice intent with request code 100 through the fragment. receiveResult then
        // answers that started intent with two phrases, and only the first, "beef chili", becomes
        // the query.
        home.startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 100);
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("beef chili", "beef chilly")));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, spoken);
        assertTrue(shown() instanceof SearchResults);
        assertEquals("beef chili", shown().getArguments().getString("searchquery"));
    }
}
