/*
 * Builds the home screen. It fetches a JSON feed for the device, language and region, keeps each
 * answer in the local database under its request URL, and turns it into a grid: a header row built
 * from the top and personal entries comes first, then one item for each main entry. On start, a
 * saved answer is drawn at once, and the fresh answer is only stored, with a snackbar offering a
 * reload when the two differ; with nothing saved, the fresh answer is drawn directly. asyncprocess
 * must run before resultcode, because resultcode splits the strings and uses the allItems that
 * asyncprocess fills. The fragment also drives the activity's search box, feeding it saved
 * searches and server predictions and opening search results.
 */
package com.melvonex.beefrecipes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields belong to the fragment instance, so allItems and adapter survive a destroyed view while
 * the instance sits on the back stack; onActivityCreated reuses them in that case.
 */
public class HomeFragment extends Fragment {
    private FirebaseAnalytics mFirebaseAnalytics;
    DatabaseHandler db;

    private static Typeface itypeFace;
    ProgressBar loadprogress;
    Snackbar refreshsnackbar;
    View rootView;
    /**
     * Device ID from Settings.Secure, read in onActivityCreated and sent as userid, so it is part
     * of every feed URL and therefore of every saved-answer key.
     */
    String android_id;
    /**
     * Split from the joined top-entry strings in resultcode; the three arrays share indexes, one
     * slot per top entry including the fixed one asyncprocess adds.
     */
    String[] tmStrings;
    String[] tmqphotos;
    String[] tmheadings;
    /**
     * Joined strings built by asyncprocess, each value followed by the separator, so every value
     * is followed by one separator, the last included.
     */
    String tphotos, tqphotos, theadings;
    /**
     * Split from the joined personal-entry strings; pmduration holds a single space where an entry
     * had no duration, so all four arrays stay index-aligned.
     */
    String[] pmStrings;
    String[] pmqphotos;
    String[] pmheadings;
    String[] pmduration;
    String pphotos, pqphotos, pheadings, pduration;
    String photos;
    String qphotos;
    String headings;
    private GridLayoutManager lLayout;

    RecyclerView list;
    RecyclerViewAdapterHome adapter = null;

    /**
     * Backing list handed to the adapter: the header object at index 0, feed items after it, and
     * ad views at the two ad positions for non-premium users. The adapter receives this list
     * object itself, and resultcode passes it again each time it builds a new adapter.
     */
    List<Object> allItems = new ArrayList<>();
    // List positions that hold the native ad views
    final static int NativeExpressAdPosition = 3;
    /**
     * Index 10 counts the header and the first ad, since the second ad is inserted after the first
     * one has already shifted the list.
     */
    final static int NativeExpressAdPosition2 = 10;
    /**
     * Insertion and check cursors; each moves from the first ad position to the second and then
     * stays at the second.
     */
    int adCheckPosition = NativeExpressAdPosition, adInsertPosition = NativeExpressAdPosition;

    /**
     * Posted to the list, so it runs on the main thread after resultcode has returned and the
     * adapter is set. If either slot holds something other than an ad view, or the list is too
     * short, the exception is swallowed and no ad is requested. Otherwise only the first slot is
     * loaded here; loadNativeExpressAd chains to the second.
     */
    private Runnable loadAdsRunnable=new Runnable() {
        @Override
        public void run() {
            try {
                // Make sure both ad slots hold ad views before loading starts
                while (adCheckPosition==NativeExpressAdPosition || adCheckPosition==NativeExpressAdPosition2) {
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) allItems.get(adCheckPosition);
                    if (adCheckPosition == NativeExpressAdPosition) {
                        adCheckPosition = NativeExpressAdPosition2;
                        continue;
                    }
                    break;
                }
                loadNativeExpressAd(NativeExpressAdPosition);
            }catch (Exception e){}
        }
    };

    /**
     * Only inflates and keeps the root view; all wiring happens in onActivityCreated, which reads
     * rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    /**
     * Inflates the ad layout twice, inserting at index 3 and then at index 10 of the already grown
     * list. Example: a header plus 12 feed items is 13 entries; the first ad goes to 3 making 14,
     * the second to 10 making 15. If the list is shorter than an index, add throws
     * IndexOutOfBoundsException, which reaches resultcode's catch.
     */
    private void addNativeExpressAds() {
        while (adInsertPosition == NativeExpressAdPosition || adInsertPosition == NativeExpressAdPosition2) {
            final UnifiedNativeAdView adView = (UnifiedNativeAdView) getActivity()
                    .getLayoutInflater()
                    .inflate(R.layout.ad_content_install, null);
            allItems.add(adInsertPosition,adView);
            if(adInsertPosition==NativeExpressAdPosition){
                adInsertPosition=NativeExpressAdPosition2;
                continue;
            }
            break;
        }
    }

    /**
     * Defers ad loading to the list's message queue instead of calling it inline; if posting
     * throws, an empty toast is shown.
     */
    private void setUpAndLoadNativeExpressAds(){
        try {
            list.post(loadAdsRunnable);
        }catch (Exception e){
            Toast.makeText(getActivity(),"",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests one native ad for the view at index. Whether that ad loads or fails, a request for
     * the first slot then starts the request for the second slot, so the two run one after the
     * other and the second slot ends the chain. Any exception, including a non-ad item at index,
     * is swallowed and ends the chain.
     */
    private void loadNativeExpressAd(final int index){
        try {
            Object item = allItems.get(index);

            if (!(item instanceof UnifiedNativeAdView)) {
                throw new ClassCastException("Expected item at index " + index + " to be a Native Express ad.");
            }
            final UnifiedNativeAdView adView = (UnifiedNativeAdView) item;


            AdLoader adLoader = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            populateContentAdView(unifiedNativeAd, adView);
                            if (index != NativeExpressAdPosition2) {
                                loadNativeExpressAd(NativeExpressAdPosition2);
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (index != NativeExpressAdPosition2) {
                                loadNativeExpressAd(NativeExpressAdPosition2);
                            }
                        }
                    })
                    .build();

            // A termsaccept value of 2 selects a non-personalized request, flagged by the npa
            // extra for the AdMob adapter; any other value, including the default 0, sends a
            // normal request.
            SharedPreferences sharedPref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            int tac = sharedPref.getInt("termsaccept", 0);
            if (tac != 2) {
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                // Non-personalized ads
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adLoader.loadAd(new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
            }
        }catch (Exception e){}
    }

    /**
     * Assigns the headline, media and call-to-action views, fills the two texts from the ad, and
     * calls setNativeAd only after the asset views are assigned so the view registers them with
     * the ad.
     */
    private void populateContentAdView(UnifiedNativeAd nativeContentAd, UnifiedNativeAdView adView) {

        // The call-to-action view is set visible here, once an ad has arrived for this slot.
        View v=adView.findViewById(R.id.contentad_call_to_action);
        v.setVisibility(View.VISIBLE);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        nativeContentAd.getImages();
        adView.setNativeAd(nativeContentAd);
    }


    /**
     * Sets up the grid, analytics and search box, then either loads the feed or redraws items this
     * instance already holds.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A resource value of 2 gives one column; any other value gives two.
        int screensize=getResources().getInteger(R.integer.screen_size_finder);
       if(screensize==2){
            screensize=1;
        }else {
            screensize=2;
        }

        lLayout = new GridLayoutManager(getActivity(),screensize);final int finalScreensize = screensize;
        // Position 0, the header, spans every column and all other items take one. Example: with
        // two columns, the header fills a whole row, and feed items and ads sit two to a row.
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (position) {
                    case 0:
                        return finalScreensize;
                    default:
                        return 1;
                }
            }
        });

        list=(RecyclerView)rootView.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);
        itypeFace = ResourcesCompat.getFont(getActivity(), R.font.roboto);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle firebparams = new Bundle();
        firebparams.putString("home", "home");
        mFirebaseAnalytics.logEvent("home_page", firebparams);

        android_id = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        db=new DatabaseHandler(getActivity());

        loadprogress=(ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatehome);
        ((MainActivity)getActivity()).search.setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).search.clearSearchable();
        // Each saved search becomes a suggestion with a history icon; the list was just cleared so
        // entries from an earlier screen don't pile up.
        for (Contact cn : db.getallsearches()) {
            SearchResult option = new SearchResult(cn.getSearches(), getResources().getDrawable(R.drawable.ic_history));
            ((MainActivity)getActivity()).search.addSearchable(option);

        }
        ((MainActivity)getActivity()).search.setLogoText(getActivity().getString(R.string.search_for_recipes));
        ((MainActivity)getActivity()).search.setHint(getActivity().getString(R.string.search_for_recipes));
        ((MainActivity)getActivity()).search.setMenuListener(new SearchBox.MenuListener() {

            @Override
            public void onMenuClick() {
                ((MainActivity)getActivity()).result.openDrawer();
            }

        });
        ((MainActivity)getActivity()).result.setSelection(1L,false);
                ((MainActivity)getActivity()).search.setSearchListener(new SearchBox.SearchListener(){


            // Reloads saved searches each time the box opens, so searches saved since setup show
            // up.
            @Override
            public void onSearchOpened() {
                ((MainActivity)getActivity()).search.clearSearchable();
                for (Contact cn : db.getallsearches()) {
                    SearchResult option = new SearchResult(cn.getSearches(), getResources().getDrawable(R.drawable.ic_history));
                    ((MainActivity)getActivity()).search.addSearchable(option);

                }
            }

            @Override
            public void onSearchClosed() {
                // Reads the name of the topmost back stack entry; the box is hidden only when that
                // entry is not named home, so it stays visible while home is on top.
                String name = getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                if (!name.equals("home")) {
                    ((MainActivity)getActivity()).search.hideCircularly(getActivity());
                }
            }

            @Override
            public void onSearchTermChanged(String term) {
                // Predictions are requested only when the term is exactly three characters long.
                // Longer terms send nothing new, and deleting back to three sends again. History
                // is reloaded first, so predictions land after it.
                if(term.length()==3){
                    ((MainActivity)getActivity()).search.clearSearchable();
                    for (Contact cn : db.getallsearches()) {
                        SearchResult option = new SearchResult(cn.getSearches(), getResources().getDrawable(R.drawable.ic_history));
                        ((MainActivity)getActivity()).search.addSearchable(option);
                    }
                    // Cancelling the previous task keeps its late results out of the box, because
                    // a cancelled AsyncTask calls onCancelled instead of onPostExecute.
                    if (predictionTask != null) {
                        predictionTask.cancel(true);
                    }
                    predictionTask = new GetData2();
                    String url = "http://203.0.113.10/~appdata/hbrecipes2/searchprediction.php?query=";

                    // Uri.encode percent-escapes the term so spaces and symbols arrive as one
                    // query value.
                    predictionTask.execute(new String[] { url + Uri.encode(term) });
                }
            }

            @Override
            public void onSearch(String searchTerm) {
                    // Saving to history is best effort; a failure here doesn't stop the search.
                    try {
                                db.addsearches(searchTerm);
                            }catch(Exception e){

                            }

                // Opens search results for the term, replacing the container and pushing a back
                // stack entry named search, so Back returns here.
                Fragment fragment = new SearchResults();
                Bundle bundle = new Bundle();
                bundle.putString("searchquery", searchTerm);
                fragment.setArguments(bundle);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // saved its state; the change can then be lost if the activity is recreated.
                ft.replace(R.id.frame_container, fragment, "search").addToBackStack("search").commitAllowingStateLoss();
            }

            @Override
            public void onResultClick(SearchResult result) {
                try {
                    db.addsearches(result.toString());
                    ((MainActivity)getActivity()).toolbar.setTitle(result.toString());
                }catch(Exception e){}
                Fragment fragment = new SearchResults();
                Bundle bundle = new Bundle();
                bundle.putString("searchquery", result.toString());
                fragment.setArguments(bundle);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                // Plain commit throws IllegalStateException if it runs after the activity has
                // saved its state.
                ft.replace(R.id.frame_container, fragment, "search").addToBackStack("search").commit();

            }

            @Override
            public void onSearchCleared() {

            }

        });
        // With no adapter or an empty list, nothing has been built yet on this instance, so the
        // feed is loaded; otherwise the kept items are shown again without any network request.
        if(adapter == null || allItems.size() == 0){
            loadingPopup();
        }else {
            loadprogress.setVisibility(View.GONE);
            adapter = new RecyclerViewAdapterHome(getActivity(), allItems);
            list.setAdapter(adapter);
        }


    }

    /**
     * Builds the feed URL from the device ID, app name and the saved language and region, which
     * default to empty. The URL is also the key for the saved answer, so each language and region
     * pair is stored separately. The task is created before the saved answer is drawn and started
     * after it, so the saved answer appears at once and the network answer arrives later.
     */
    private void loadingPopup() {
        homeTask = new GetData();
        SharedPreferences sharedPref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        String langSet = sharedPref.getString("lang", "");
        String regionSet = sharedPref.getString("region", "");
        String url = "http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories3.php?userid="
                +android_id+"&appname="+getActivity().getString(R.string.appname)+"&lang="+langSet+"&region="+regionSet;
        // Show the cached response first, then fetch a fresh one
        if (db.getResponseCount(url) > 0) {
            asyncprocess(db.getResponse(url));
            resultcode();
        }
        homeTask.execute(new String[] { url });

    }
    /**
     * Parses one feed answer. Main entries become ItemObjectFav items appended to allItems, while
     * top and personal entries are only joined into strings for resultcode. A missing key or a
     * wrong type jumps to the catch below.
     */
    public void asyncprocess(String jStr) {
        try {
            JSONObject jObj = new JSONObject(jStr);
            JSONArray data = (JSONArray) jObj.get("data");
            JSONArray topdata = (JSONArray) jObj.get("topdata");
            JSONArray personaldata = (JSONArray) jObj.get("personaldata");

            photos = "";
            qphotos = "";
            headings = "";
            // The loop stops at length() - 1, so the last element of data is never added; for
            // example, five entries yield four items.
            for (int i = 0; i < data.length() - 1; i++) {
                JSONObject jobj = (JSONObject) data.get(i);
                photos = (String) jobj.get("source");
                qphotos = (String) jobj.get("qsource");
                headings = (String) jobj.get("lang");

                // Arguments go in as heading, qsource, source, which is not the order the values
                // are read.
                allItems.add(new ItemObjectFav(headings,qphotos,photos));
            }
            tphotos = "";
            tqphotos = "";
            theadings = "";

            // Values are joined with "xstream" as separator and split again in resultcode()
            for (int i = 0; i < topdata.length(); i++) {
                JSONObject topobj = (JSONObject) topdata.get(i);
                tphotos += (String) topobj.get("source")+"xstream";
                tqphotos += (String) topobj.get("qsource")+"xstream";
                theadings += (String) topobj.get("lang")+"xstream";
                // After the first top entry, a fixed entry is spliced in with qsource videos and
                // the kitchen stories heading. Example: top entries A, B, C give A, fixed, B, C;
                // an empty topdata gets no fixed entry.
                if(i==0){
                    tphotos += "http://203.0.113.10/~appdata/images/sitemap/slider/v1.jpg"+"xstream";
                    tqphotos += "videos"+"xstream";
                    theadings += getString(R.string.kitchen_stories)+"xstream";
                }
            }
            pphotos = "";
            pqphotos = "";
            pheadings = "";
            pduration = "";

            for (int i = 0; i < personaldata.length(); i++) {
                JSONObject personalobj = (JSONObject) personaldata.get(i);
                pphotos += (String) personalobj.get("source")+"xstream";
                pqphotos += (String) personalobj.get("qsource")+"xstream";
                pheadings += (String) personalobj.get("lang")+"xstream";
                // An empty duration is stored as one space. split drops trailing empty strings, so
                // an empty last duration would otherwise shorten pmduration. Example: durations 10
                // and empty join as 10xstream xstream and split into 10 and a space.
                if(!((String)personalobj.get("duration")).equals("")) {
                    pduration += (String) personalobj.get("duration") + "xstream";
                }else {
                    pduration += " " + "xstream";
                }
                }

        } catch (Exception e) {
            // Keep nothing half-read from a malformed answer: resultcode() then fails and drops the kept answer
            allItems.clear();
            tphotos = null;
        }
    }
    /**
     * Splits the joined strings into arrays, inserts the header item at index 0, adds ads for
     * non-premium users and attaches a new adapter over allItems.
     */
    public void resultcode() {
        try {
            loadprogress.setVisibility(View.GONE);
            // Throws NullPointerException when tphotos is null, which is how asyncprocess leaves
            // it after a parse failure.
            tmStrings = tphotos.split("xstream");
            tmqphotos = tqphotos.split("xstream");
            tmheadings = theadings.split("xstream");


            // "".split() gives one empty entry, which would show an empty recommendation row
            pmStrings = pphotos.isEmpty() ? new String[0] : pphotos.split("xstream");
            pmqphotos = pqphotos.split("xstream");
            pmheadings = pheadings.split("xstream");
            pmduration = pduration.split("xstream");


            // The header goes in before the ads, so the ad positions count it.
            allItems.add(0,new ItemObjectHome(tmStrings, tmqphotos, tmheadings,pmStrings,pmqphotos,pmheadings,pmduration));
            SharedPreferences sharedPref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            // A premiumuser value of 0, which is also the default, means ads are shown; any other
            // value skips them.
            int premiumuser = sharedPref.getInt("premiumuser",0);
            if(premiumuser==0) {
                addNativeExpressAds();
                setUpAndLoadNativeExpressAds();
            }

            adapter = new RecyclerViewAdapterHome(getActivity(), allItems);
            list.setAdapter(adapter);

        } catch (Exception e) {
            // Any failure while building deletes the saved answer for the current URL, so the next
            // load does not hit the same bad data again.
            e.printStackTrace();
            SharedPreferences sharedPref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
            String langSet =sharedPref.getString("lang",  "");
            String regionSet =sharedPref.getString("region",  "");
            if (db.getResponseCount("http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories3.php?userid="
                    +android_id+"&appname="+getActivity().getString(R.string.appname)+"&lang="+langSet+"&region="+regionSet) > 0) {
                db.deleteResponse("http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories3.php?userid="
                        +android_id+"&appname="+getActivity().getString(R.string.appname)+"&lang="+langSet+"&region="+regionSet);
            }

        }

    }

    /**
     * Fetches the feed in the background and, on the main thread, weighs the answer against the
     * saved copy. An AsyncTask runs only once, which is why a retry builds a new GetData.
     */
    public class GetData extends AsyncTask<String, Void, String> {

        /**
         * Reads the whole body. readLine strips line breaks, so lines are joined with nothing
         * between them. Any failure, network or otherwise, returns null, which onPostExecute
         * treats as offline.
         */
        protected String doInBackground(String... params) {

            String urlString = params[0];
            HttpURLConnection urlConnection = null;

            BufferedReader reader = null;
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();

                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                return null;
            } finally {
                if (reader != null) {

                    try {
                        reader.close();
                    } catch (Exception e) {
                    }

                }
            }


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // With no answer, a saved copy that is already drawn stays in place silently; the
                // dialog appears only when nothing is saved.
                if (result == null) {
                    loadprogress.setVisibility(View.GONE);
                    SharedPreferences sharedPref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String langSet =sharedPref.getString("lang",  "");
                    String regionSet =sharedPref.getString("region",  "");
                        if(db.getResponseCount("http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories3.php?userid=" +android_id+"&appname="+getActivity().getString(R.string.appname)+"&lang="+langSet+"&region="+regionSet)==0){
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle firebparams = new Bundle();
                        firebparams.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_home", firebparams);
                        LayoutInflater li = LayoutInflater.from(getActivity());
                        View dialogView = li.inflate(R.layout.custom_offline_alertbox, null);


                        final TextView fastmealplanner = (TextView) dialogView.findViewById(R.id.item9);
                        final TextView fastshoppinglist = (TextView) dialogView.findViewById(R.id.item10);

                        // Not cancelable, so the user must pick one of three buttons: retry
                        // repeats the request, exit finishes the activity, and cancel acts like
                        // Back.
                        final AlertDialog conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(dialogView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Builds a new task and rebuilds the URL from the current
                                        // preferences, as loadingPopup does, then shows the
                                        // spinner again.
                                        homeTask = new GetData();
                                        SharedPreferences sharedPref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                        String langSet =sharedPref.getString("lang",  "");
                                        String regionSet =sharedPref.getString("region",  "");
                                        String url = "http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories3.php?userid="
                                                +android_id+"&appname="+getActivity().getString(R.string.appname)+"&lang="+langSet+"&region="+regionSet;

                                        loadprogress.setVisibility(View.VISIBLE);
                                        homeTask.execute(new String[]{url});

                                    }
                                })
                                .setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();
                                    }
                                })
                                .setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().onBackPressed();
                                    }
                                })
                                .create();

                        // Shown before the two shortcut listeners are attached; those listeners
                        // only need conDialog to dismiss it.
                        conDialog.show();

                        fastmealplanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Fragment foodplanner = new FindPeopleFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                // popBackStack is asynchronous, so the entry count doesn't change
                                // during the loop and one pop is queued for each entry, emptying
                                // the stack before the new fragment is added.
                                for(int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                                    fragmentManager.popBackStack();
                                }
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                ft.setCustomAnimations(R.anim.enter_from_right,R.anim.enter_from_right,R.anim.exit_to_right,R.anim.exit_to_right);
                                ft.replace(R.id.frame_container, foodplanner, "favorites").addToBackStack("favorites").commit();

                                try {
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                        fastshoppinglist.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Fragment shoppinglist = new ShoppinglistFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                for(int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                                    fragmentManager.popBackStack();
                                }
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                ft.setCustomAnimations(R.anim.enter_from_right,R.anim.enter_from_right,R.anim.exit_to_right,R.anim.exit_to_right);
                                ft.replace(R.id.frame_container, shoppinglist, "shoppinglist").addToBackStack("shoppinglist").commit();

                                try {
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                    }
                }else{
                    SharedPreferences sharedPref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String langSet =sharedPref.getString("lang",  "");
                    String regionSet =sharedPref.getString("region",  "");

                    int dbresult= db.getResponseCount("http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories3.php?userid=" +android_id+"&appname="+getActivity().getString(R.string.appname)+"&lang="+langSet+"&region="+regionSet);

                    // When a saved copy exists, it is what's on screen and the fresh answer is not
                    // drawn. If the two differ, an indefinite snackbar offers a reload. Example: a
                    // changed feed shows the snackbar, an identical one shows nothing.
                    if(dbresult>0){
                        String dbvalue = db.getResponse("http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories3.php?userid=" +android_id+"&appname="+getActivity().getString(R.string.appname)+"&lang="+langSet+"&region="+regionSet);
                        if(!dbvalue.equals(result)){
                            refreshsnackbar=Snackbar.make(rootView, getActivity().getString(R.string.new_content), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getActivity().getString(R.string.refresh), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Refresh pops the top entry and adds a new
                                            // HomeFragment, which draws from the stored copy that
                                            // by then holds this fresh answer.
                                            getActivity().getSupportFragmentManager().popBackStack();
                                            HomeFragment mHomeFragment = new HomeFragment();
                                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                            ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                                            ft.replace(R.id.frame_container, mHomeFragment, "home").addToBackStack("home").commit();
                                        }

                                    });
                            refreshsnackbar.show();
                        }
                        // The old copy is deleted here and the fresh one is stored below, so the
                        // URL ends up with only the latest answer.
                        db.deleteResponse("http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories3.php?userid=" +android_id+"&appname="+getActivity().getString(R.string.appname)+"&lang="+langSet+"&region="+regionSet);
                    }else if(dbresult==0) {
                        asyncprocess(result);
                        resultcode();
                    }
                    // Runs in both branches, so after any successful fetch the stored copy is this
                    // answer.
                    db.addoffline(new Contact("http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories3.php?userid=" +android_id+"&appname="+getActivity().getString(R.string.appname)+"&lang="+langSet+"&region="+regionSet,result));
                    }

            } catch (Exception e) {
                // Any failure in handling the answer shows a toast, logs an analytics event and
                // deletes the saved copy, so the next start fetches fresh.
                Toast.makeText(getActivity(), "Oops! Something went wrong, Try again later!", Toast.LENGTH_LONG).show();
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle firebparams = new Bundle();
                firebparams.putString("exception", "exception");
                mFirebaseAnalytics.logEvent("exception_page", firebparams);
                SharedPreferences sharedPref = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                String langSet =sharedPref.getString("lang",  "");
                String regionSet =sharedPref.getString("region",  "");
                if (db.getResponseCount("http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories3.php?userid=" +android_id+"&appname="+getActivity().getString(R.string.appname)+"&lang="+langSet+"&region="+regionSet) > 0) {
                    db.deleteResponse("http://203.0.113.10/~appdata/"+getActivity().getString(R.string.hbrecipes2)+"/commoncodes/newcategories3.php?userid=" +android_id+"&appname="+getActivity().getString(R.string.appname)+"&lang="+langSet+"&region="+regionSet);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // The snackbar is indefinite, so it is dismissed here or it would outlive this screen.
        if (refreshsnackbar != null) {
            refreshsnackbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Cancelling both tasks means their onPostExecute won't run after the fragment is gone,
     * because cancelled tasks call onCancelled instead.
     */
    public void onDestroy() {
        if (homeTask != null) {
            homeTask.cancel(true);
        }
        if (predictionTask != null) {
            predictionTask.cancel(true);
        }
        loadprogress.setVisibility(View.GONE);
        if (adapter != null) {
            list.setAdapter(null);
        }
        super.onDestroy();
    }
    /**
     * Handles a speech recognition result under request code 100. The first entry of
     * EXTRA_RESULTS, the recognizer's top guess, opens search results like a typed search. A
     * result that isn't OK, or null data, does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    Fragment fragment = new SearchResults();
                    Bundle bundle = new Bundle();
                    bundle.putString("searchquery", result.get(0));
                    fragment.setArguments(bundle);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
                    ft.replace(R.id.frame_container, fragment, "search").addToBackStack("search").commitAllowingStateLoss();

                }
                break;

            default:


        }
    }

    /**
     * Recipient list for the error mail that GetData2 builds when handling predictions fails.
     */
    private static String [] getFeedbackEmailAddress() {
        return new String []{"support@recipes.example"};
    }

    /**
     * Held so that onDestroy, and for predictions the next three-letter term, can cancel the
     * running task; every request gets a new task.
     */
    GetData homeTask;
    GetData2 predictionTask;
    /**
     * Fetches search predictions for a term. Parsing happens in the background into searches, and
     * onPostExecute adds the results to the search box.
     */
    public class GetData2 extends AsyncTask<String, Void, String> {
        // Each prediction task fills its own list, so one still running can't mix into the next
        List<String> searches = new ArrayList<>();

        protected String doInBackground(String... params) {

            String urlString = params[0];
            HttpURLConnection urlConnection = null;

            BufferedReader reader = null;
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();

                BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                String result = sb.toString();
                JSONObject jObj = new JSONObject(result);
                JSONArray jarray = (JSONArray) jObj.get("data");

                // Stops at length() - 1 like the main feed loop, so the last element's qsource is
                // not added.
                for (int i = 0; i < jarray.length() - 1; i++) {
                    JSONObject jobj = (JSONObject) jarray.get(i);
                        searches.add((String) jobj.get("qsource"));
                }
                return result;

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                return null;
            } finally {
                if (reader != null) {

                    try {
                        reader.close();
                    } catch (Exception e) {
                    }

                }
            }


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // A null result, from any fetch or parse failure, adds nothing.
                if (result != null) {
                    for (int i = 0; i < searches.size(); i++) {
                        // Predictions get the search icon, which sets them apart from the history
                        // entries added before them.
                        SearchResult opt = new SearchResult(searches.get(i), getResources().getDrawable(R.drawable.ic_search));
                        ((MainActivity)getActivity()).search.addSearchable(opt);
                    }

                }

            } catch (Exception e) {
                // On failure this also opens a mail chooser prefilled with the exception, where it
                // was thrown, this class's name and the raw response, addressed to
                // getFeedbackEmailAddress.
                Toast.makeText(getActivity(), "Oops! Something went wrong, Try again later!", Toast.LENGTH_LONG).show();
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                Bundle firebparams = new Bundle();
                firebparams.putString("exception", "exception");
                mFirebaseAnalytics.logEvent("exception_page", firebparams);


                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes));
                intent.putExtra(Intent.EXTRA_TEXT, "_________________\nException : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : " + getClass().getName() + "\n\nResponse Data : " + result +
                        "\n\nPlease leave this data in the email to help us improve the app issues and write below here. \n_________________\n\n");
                getActivity().startActivity(Intent.createChooser(intent, "Drop us a mail to resolve this issue and improve the app!"));
            }
        }
    }
}
