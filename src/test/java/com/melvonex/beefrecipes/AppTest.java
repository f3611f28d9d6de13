/*
 * Each test starts an AppServer before it runs and stops it afterwards. The helpers build
 * MainActivity, reach the app's "pref" preferences and recipes database, and run queued
 * main-looper work. A test sets preferences or server data first, then calls startHome, then
 * inspects shown() or the list's children.
 */
package com.melvonex.beefrecipes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;
import appserver.StartApp;

// Each test starts the server stand-in and MainActivity on a screen tall enough for the whole home list.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public abstract class AppTest {
    AppServer server;
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The same "pref" file that MainActivity writes "advar" to, so values set here before start
     * are what the app reads.
     */
    static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /**
     * Each call opens a new helper on the same "recipes" file, so it sees rows the app wrote.
     */
    static DatabaseHandler db() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits until the home list has an adapter, which means the feed has been bound. idle then
     * runs the queued layout so getChildAt returns rows.
     */
    RecyclerView startHome() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        StartApp.waitFor(() -> list.getAdapter() != null);
        idle();
        return list;
    }

    /**
     * Runs all work already queued on the main looper, such as fragment transactions, dialogs and
     * layout passes.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first, so a fragment transaction committed by a click has taken effect before the
     * lookup.
     */
    Fragment shown() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
