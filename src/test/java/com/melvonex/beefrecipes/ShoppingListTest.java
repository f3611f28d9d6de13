/*
 * Robolectric tests of the shopping list screen. Each test seeds the shoppinglist table through
 * db(), starts MainActivity and swaps in a ShoppinglistFragment. It then taps rows and answers the
 * dialog that a tap on an already marked row brings up, and checks both the row's look and the
 * database. A first tap marks an ingredient bought: red text, struck through, and
 * getlistduplicatecheck2 gives 1. The neutral button undoes that mark and the positive button
 * deletes the ingredient.
 */
package com.melvonex.beefrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class ShoppingListTest extends AppTest {
    private RecyclerView list;

    private void openShoppingList(String... ingredients) {
        for (String ingredient : ingredients) {
            // Rows are written before the activity is built, so they already exist by the time the
            // fragment is shown.
            db().getWritableDatabase().execSQL("INSERT INTO shoppinglist (ingredient) VALUES (?)", new Object[]{ingredient});
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new ShoppinglistFragment(), "shoppinglist").addToBackStack("shoppinglist").commit();
        // The cast holds only while the fragment's root view is the RecyclerView itself.
        list = (RecyclerView) shown().getView();
    }

    private TextView tap(int position) {
        list.getChildAt(position).performClick();
        idle();
        // The row is looked up again after idle() instead of reusing the clicked view, so the text
        // checked is what is on screen once the click has been handled.
        return list.getChildAt(position).findViewById(R.id.gname);
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void tapMarksBoughtThenUndoOrDelete() {
        openShoppingList("Onion", "Garlic");
        TextView onion = tap(0);
        assertEquals(1, db().getlistduplicatecheck2("Onion"));
        assertEquals(Color.parseColor("#f44336"), onion.getCurrentTextColor());
        assertTrue((onion.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        tap(0);
        // The row is already marked, so this tap brings up the dialog; neutral must clear the mark
        // in both the database and the row's style.
        answer(DialogInterface.BUTTON_NEUTRAL);
        onion = (TextView) list.getChildAt(0).findViewById(R.id.gname);
        assertEquals(0, db().getlistduplicatecheck2("Onion"));
        assertEquals(Color.BLACK, onion.getCurrentTextColor());
        assertEquals(0, onion.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // Mark Onion again, then tap it again and confirm with the positive button, leaving Garlic
        // as the only ingredient in list and table.
        tap(0);
        tap(0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Garlic"), db().getallIng());
        assertEquals(0, db().getlistduplicatecheck2("Onion"));
    }

    @Test
    public void deletingLastIngredientReopensEmptyShoppingList() {
        openShoppingList("Garlic");
        tap(0);
        tap(0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown() instanceof ShoppinglistFragment);
        assertEquals(0, ((RecyclerView) shown().getView()).getAdapter().getItemCount());
        // Expects a second entry named shoppinglist at index 1, pushed when the emptied list is
        // reopened, on top of the one openShoppingList added.
        assertEquals("shoppinglist", activity.getSupportFragmentManager().getBackStackEntryAt(1).getName());
    }
}
