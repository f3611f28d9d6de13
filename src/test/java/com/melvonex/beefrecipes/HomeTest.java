/*
 * Covers startup and the home feed. It checks the home fragment and back stack, and that the
 * toolbar, search box and drawer show. It checks the slider, top buttons, recommendations and
 * category cards drawn from the server's catalogue, and the answer kept in the offline table.
 * Other cases cover an incomplete answer, a changed catalogue that offers a refresh, and the
 * connection dialog when the server is down.
 */
package com.melvonex.beefrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import appserver.AppServer;
import appserver.StartApp;

public class HomeTest extends AppTest {
    @Test
    public void startShowsHomeWithToolbarSearchAndDrawer() throws Exception {
        // The minute is read before start, so the stored "advar" must equal it or the minute after
        // start.
        int before = Calendar.getInstance().get(Calendar.MINUTE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("home", activity.getSupportFragmentManager().getBackStackEntryAt(0).getName());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.search.getVisibility());
        // 1 is the identifier given to the Home drawer item.
        assertEquals(1L, activity.result.getCurrentSelection());
        int stored = Integer.parseInt(pref().getString("advar", null));
        assertTrue(stored == before || stored == Calendar.getInstance().get(Calendar.MINUTE));
    }

    @Test
    public void feedShowsSliderTopButtonsRecommendationsAndCategoriesAndIsKept() throws Exception {
        RecyclerView list = startHome();
        RecyclerView slider = activity.findViewById(R.id.listtop);
        assertEquals(9, slider.getAdapter().getItemCount());
        assertEquals("Sunday roast", text(slider.getChildAt(0), R.id.title));
        assertEquals("Kitchen stories", text(slider.getChildAt(1), R.id.title));
        assertEquals("Winter warmers", text(activity.findViewById(R.id.topbutton1), R.id.topbutton1));
        assertEquals("Budget meals", text(activity.findViewById(R.id.topbutton4), R.id.topbutton4));
        RecyclerView recommendations = activity.findViewById(R.id.personal_view);
        assertEquals(5, recommendations.getAdapter().getItemCount());
        assertEquals("Beef stew", text(recommendations.getChildAt(0), R.id.title));
        assertEquals("2 h", text(recommendations.getChildAt(0), R.id.duration));
        // 12 categories (the closing entry left out), the top and two ad slots
        assertEquals(15, list.getAdapter().getItemCount());
        assertTrue(text(list.getChildAt(1), R.id.gname).startsWith("STEAKS"));
        assertTrue(text(list.getChildAt(14), R.id.gname).startsWith("SALADS"));
        // One load keeps exactly one response row.
        assertEquals(1, DatabaseUtils.queryNumEntries(db().getReadableDatabase(), "offline"));
    }

    @Test
    public void noRecommendationsHidesTheRow() throws Exception {
        // An empty recommendations array must hide the row rather than show an empty strip.
        server.catalogue.put("recipes", new JSONArray());
        startHome();
        assertEquals(View.GONE, activity.findViewById(R.id.personal_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linrow3).getVisibility());
    }

    @Test
    public void answerMissingAFieldShowsNothingHalfReadAndIsReplacedOnNextStart() throws Exception {
        JSONObject recipe = server.catalogue.getJSONArray("recipes").getJSONObject(1);
        // Removes the second recipe's duration but keeps the value, so it can be put back later in
        // the test.
        Object duration = recipe.remove("duration");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for a kept row shows the incomplete answer is still stored. The null adapter
        // shows nothing from it was drawn.
        StartApp.waitFor(() -> DatabaseUtils.queryNumEntries(db().getReadableDatabase(), "offline") > 0);
        assertNull(((RecyclerView) activity.findViewById(R.id.list)).getAdapter());
        recipe.put("duration", duration);
        // With the field restored, a fresh start shows all five recommendations, so the incomplete
        // kept answer did not block the new one.
        startHome();
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.personal_view)).getAdapter().getItemCount());
    }

    @Test
    public void keptResponseShowsFirstAndChangedContentOffersRefresh() throws Exception {
        startHome();
        // Drops the first category, Steaks, from the catalogue the server returns.
        server.catalogue.getJSONArray("categories").remove(0);
        // The second start draws the kept answer first, so STEAKS is still at position 1.
        RecyclerView list = startHome();
        assertTrue(text(list.getChildAt(1), R.id.gname).startsWith("STEAKS"));
        // The snackbar action appears once the fresh answer differs from the kept one.
        StartApp.waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_action) != null);
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle();
        list = activity.findViewById(R.id.list);
        assertTrue(text(list.getChildAt(1), R.id.gname).startsWith("ROASTS"));
        // group_concat joins every kept response, so the checks cover all rows. Only the new
        // answer, without Steaks, remains.
        String kept = DatabaseUtils.stringForQuery(db().getReadableDatabase(), "SELECT group_concat(response) FROM offline", null);
        assertFalse(kept.contains("Steaks"));
        assertTrue(kept.contains("Roasts"));
    }

    @Test
    public void offlineWithNothingKeptOffersRetryAndShortcuts() throws Exception {
        // With the server stopped and nothing kept, startup has nothing to show and opens the
        // connection dialog.
        server.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // The server is started again before the positive button is clicked, so the retry
        // succeeds.
        server = AppServer.start();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = activity.findViewById(R.id.list);
        StartApp.waitFor(() -> list.getAdapter() != null);
        idle();
        assertTrue(text(list.getChildAt(1), R.id.gname).startsWith("STEAKS"));
    }

    @Test
    public void offlineShoppingListShortcutOpensShoppingList() throws Exception {
        server.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // item10 is the dialog's shopping list shortcut. It must open ShoppinglistFragment and
        // dismiss the dialog.
        dialog.findViewById(R.id.item10).performClick();
        assertTrue(shown() instanceof ShoppinglistFragment);
        assertFalse(dialog.isShowing());
    }
}
