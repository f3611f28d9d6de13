/*
 * Sets up the single screen: it inflates activity_main, installs the toolbar, keeps the search box
 * in a static field and builds a one-item drawer whose click reopens home. On first start it seeds
 * the "advar" minute in the "pref" preferences and shows HomeFragment in frame_container. openHome
 * clears the back stack, so home is always its only bottom entry.
 */
package com.melvonex.beefrecipes;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.quinny898.library.persistentsearch.SearchBox;

import java.util.Calendar;

// The app's only activity: toolbar, search box and drawer around frame_container.
public class MainActivity extends AppCompatActivity {
    /**
     * Static, so fragments and tests reach the search box of the latest created activity through
     * the class.
     */
    public static SearchBox search;
    public Toolbar toolbar;
    public Drawer result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        search = (SearchBox) findViewById(R.id.searchbox);
        // Identifier 1 is what getCurrentSelection reports for this Home item. The listener
        // returns false, so the click is not marked as consumed.
        result = new DrawerBuilder().withActivity(this).withToolbar(toolbar)
                .addDrawerItems(new PrimaryDrawerItem().withIdentifier(1).withName(R.string.home))
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                    openHome();
                    return false;
                })
                .build();

        // The category tap reads the minute of the last interstitial from "advar".
        SharedPreferences sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
        // Writes only when the key is missing, so a value stored earlier, such as "-1", survives a
        // restart. commit() writes synchronously before the home screen reads it.
        if (!sharedPref.contains("advar")) {
            sharedPref.edit().putString("advar", Integer.toString(Calendar.getInstance().get(Calendar.MINUTE))).commit();
        }
        // When an instance is restored, the fragment manager brings back the shown fragment
        // itself; opening home again would stack a second copy.
        if (savedInstanceState == null) {
            openHome();
        }
    }

    private void openHome() {
        // Popping everything inclusively first leaves "home" as the one back stack entry, at index
        // 0.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new HomeFragment(), "home").addToBackStack("home").commit();
    }
}
