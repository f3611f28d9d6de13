/*
 * Checks what taps on the home list do and where ads go. A category card tap opens GridFragment,
 * and an interstitial shows only when the minute stored in "advar" differs from now. The top
 * button and "more" link each open their screens. Native ads fill list positions 3 and 10, and
 * premium users get neither ads nor ad requests.
 */
package com.melvonex.beefrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Calendar;

public class CategoryAdsTest extends AppTest {
    private static int minute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * Counts log lines under the "Ads" tag that contain the text. The log builds up during a test,
     * so the counts are cumulative.
     */
    private static long adLogs(String what) {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.contains(what)).count();
    }

    private void assertGrid(Class<?> screen, String category) {
        assertEquals(screen, shown().getClass());
        assertEquals(category, shown().getArguments().getString("category"));
        assertEquals(View.GONE, MainActivity.search.getVisibility());
    }

    @Test
    public void categoryTapWithAdsOffOpensGrid() throws Exception {
        // Stored before start; MainActivity keeps it because it writes "advar" only when the key
        // is missing.
        pref().edit().putString("advar", "-1").commit();
        RecyclerView list = startHome();
        list.getChildAt(2).findViewById(R.id.listcard).performClick();
        assertGrid(GridFragment.class, "roasts");
        assertEquals(0, adLogs("interstitial shown"));
    }

    @Test
    public void categoryTapShowsInterstitialOncePerMinuteThenOpensGrid() throws Exception {
        // Thirty minutes from now never equals the current minute: at minute 45 this stores (45 +
        // 30) % 60 = 15. The first tap therefore shows an interstitial.
        pref().edit().putString("advar", Integer.toString((minute() + 30) % 60)).commit();
        RecyclerView list = startHome();
        int before = minute();
        list.getChildAt(1).findViewById(R.id.listcard).performClick();
        // Either reading may hold, because the clock can pass a minute boundary during the tap.
        assertTrue(Arrays.asList(Integer.toString(before), Integer.toString(minute())).contains(pref().getString("advar", null)));
        assertEquals(1, adLogs("interstitial shown"));
        assertGrid(GridFragment.class, "steaks");

        activity.getSupportFragmentManager().popBackStack();
        idle();
        list = activity.findViewById(R.id.list);
        // Position 4 is stews because 3 is an ad slot. A second tap in the same minute leaves the
        // count at 1.
        list.getChildAt(4).findViewById(R.id.listcard).performClick();
        assertGrid(GridFragment.class, "stews");
        assertEquals(1, adLogs("interstitial shown"));
    }

    @Test
    public void topButtonOpensSeasonalGridAndMoreOpensRecommendations() throws Exception {
        startHome();
        activity.findViewById(R.id.topbutton2).performClick();
        assertGrid(SeasonalGridFragment.class, "summer-grills");
        activity.getSupportFragmentManager().popBackStack();
        idle();
        activity.findViewById(R.id.textmore).performClick();
        assertTrue(shown() instanceof GridRecommendation);
    }

    @Test
    public void adsAtThreeAndTenWithNonPersonalizedRequests() throws Exception {
        // With termsaccept 2, three logged ad requests are expected to carry npa=1.
        pref().edit().putInt("termsaccept", 2).commit();
        RecyclerView list = startHome();
        for (int position : new int[]{3, 10}) {
            View ad = ((android.view.ViewGroup) list.getChildAt(position)).getChildAt(0);
            assertTrue(ad instanceof UnifiedNativeAdView);
            assertEquals("Placeholder ad", text(ad, R.id.contentad_headline));
        }
        assertEquals(3, adLogs("npa=1"));
    }

    @Test
    public void premiumUserGetsNoAds() throws Exception {
        pref().edit().putInt("premiumuser", 1).commit();
        RecyclerView list = startHome();
        // 12 categories plus the top block and no ad slots. Stews moves from 4 to 3, and tacos
        // takes position 10, where an ad would sit.
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(text(list.getChildAt(3), R.id.gname).startsWith("STEWS"));
        assertTrue(text(list.getChildAt(10), R.id.gname).startsWith("TACOS"));
        assertEquals(0, adLogs("request"));
    }
}
