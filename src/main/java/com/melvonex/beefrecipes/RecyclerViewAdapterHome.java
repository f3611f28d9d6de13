/*
 * Feeds the home screen list from a mixed list of objects. The first row is a header with a
 * horizontal slider, four shortcut buttons and an optional recommendations strip. For non-premium
 * users, native ad rows sit at two positions fixed by HomeFragment, and every other row is a
 * category card. Row type comes from the position and the "premiumuser" preference, and
 * onBindViewHolder casts each list entry to the matching class, so the list's contents must line
 * up with that layout. Tapping a category either opens GridFragment at once or first shows an
 * interstitial; in that case the category waits in categoryAfterAd until the ad's close callback
 * opens the grid and starts loading the next ad.
 */
package com.melvonex.beefrecipes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//Adapter class for recycler view

public class RecyclerViewAdapterHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Category chosen by the last tap, held here because the interstitial's close callback runs
     * later, has no position, and still has to know which grid to open.
     */
    String categoryAfterAd;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; 0 is also the fallback, since getItemViewType starts from 0.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int TOPVIEW = 1;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 2;
    private FragmentActivity context;
    private List<Object> itemList;
    ItemObjectFav categoryItem;
    /**
     * Set only when the header row is bound.
     */
    ItemObjectHome homeItem;
    /**
     * The same list object is reused across binds of the header row and handed to each new
     * recommendations adapter.
     */
    private List<FeedItem> feedItemList = new ArrayList<>();
    private MyPersonalRecyclerAdapter personaladapter;
    /**
     * These are static, so each new adapter replaces the fonts for every instance; both are loaded
     * in the constructor from the activity's resources.
     */
    private static Typeface typeFace;
    private static Typeface itypeFace;

    /**
     * One interstitial per adapter; it is created and first loaded in the constructor, then
     * reloaded after every close.
     */
    InterstitialAd mInterstitialAd;

    public RecyclerViewAdapterHome(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;

        typeFace = ResourcesCompat.getFont(this.context,R.font.roboto_medium);
        itypeFace = ResourcesCompat.getFont(this.context,R.font.roboto);


        mInterstitialAd = new InterstitialAd(this.context);
        mInterstitialAd.setAdUnitId(this.context.getString(R.string.full_ad_unit_id));
        // On close the app still goes on to the grid the user tapped, so showing the ad delays the
        // navigation rather than replacing it.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad first; apart from the constructor, this close handler is the
                // only place a load is started.
                requestNewInterstitial();

                Fragment fragment = new GridFragment();
                Bundle bundle = new Bundle();
                bundle.putString("category", categoryAfterAd);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = RecyclerViewAdapterHome.this.context.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right);
                // commitAllowingStateLoss does not throw if the host has already saved its state,
                // which it may have done while the ad's own screen was up; the back stack entry
                // lets Back return to the home list.
                transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();





            }
        });
        // First load; for a premium user requestNewInterstitial does nothing, isLoaded stays
        // false, and taps open the grid directly.
        requestNewInterstitial();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Any type other than the two named above falls through to the ad layout, so every view
        // type gets a holder.
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, null);
                return new RecyclerViewHoldersHome(v);
            case TOPVIEW:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.screen, null);
                return new RecyclerViewHoldersSlider(v);


            case NATIVE_EXPRESS_AD_VIEW_TYPE:
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_nativead, null);
                return new NativeExpressAdviewHolder(v);
        }

    }

    @Override
    public int getItemViewType(int position) {
        int ret = 0;
        // Preferences are read on every call, so a premium change alters row types at the next
        // rebind without a new adapter.
        SharedPreferences sharedpreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        int premiumUserCheck = sharedpreferences.getInt("premiumuser",0);
        // Non-premium example: position 0 gives TOPVIEW (1), a position equal to either ad slot
        // gives 2, and any other, such as 3 when neither slot is 3, keeps the initial 0 and binds
        // as a category. Premium users never get type 2, so their list must hold only the header
        // and category items.
        if (premiumUserCheck == 0) {
            if (position == 0) {
                ret = TOPVIEW;
            } else
            if (position == HomeFragment.NativeExpressAdPosition || position == HomeFragment.NativeExpressAdPosition2) {
                ret = NATIVE_EXPRESS_AD_VIEW_TYPE;
            }
        } else
        if (position == 0) {
            ret = TOPVIEW;
        } else {
            ret = MENU_ITEM_VIEW_TYPE;
        }

        return ret;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The type is recomputed from the position rather than read from the holder; it must match
        // what onCreateViewHolder built, or the casts below fail.
        switch (getItemViewType(position)) {
            case MENU_ITEM_VIEW_TYPE:
                final RecyclerViewHoldersHome holdersHome = (RecyclerViewHoldersHome) holder;

            // Kept in a field, which the click listener below overwrites when tapped.
            categoryItem = (ItemObjectFav) itemList.get(position);
            // DiskCacheStrategy.ALL makes Glide cache both the source and the transformed image,
            // and the loading drawable shows until the photo arrives.
            Glide.with(context).load(categoryItem.getPhoto()).crossFade().centerCrop().placeholder(R.drawable.loading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .into(holdersHome.gphoto);
                // Card title is the item's id in upper case, with the app-name string in smaller
                // text on a second line; for example an id of "stew" shows as STEW above the
                // smaller name.
                Spanned spanned = Html.fromHtml(categoryItem.getId().toUpperCase() + "<br>"+ "<small>" +
                        context.getString(R.string.toolbarname) +"<small>");
                holdersHome.gname.setText(spanned);
                holdersHome.gname.setTypeface(typeFace);
                holdersHome.gname.setTextColor(Color.parseColor("#ffffff"));

                // The section header belongs on the first category row only. Holders are recycled,
                // so every other branch below must reset its visibility, or a header bound at
                // position 1 would reappear on other rows.
                if (position == 1) {
                    holdersHome.textallrecipe.setVisibility(View.VISIBLE);
                    Spanned spanned2 = Html.fromHtml(context.getString(R.string.categories_title) +"<br>"+"<font color='#5b5b5b'>" +
                            "<small>" + context.getString(R.string.categories_subtitle) +"</small></font>");
                    holdersHome.textallrecipe.setText(spanned2);
                    holdersHome.textallrecipe.setTypeface(itypeFace, Typeface.BOLD);

                }
            else
                if (position == 2) {
                    // When the screen_size_finder resource is 2, the second row shows no header at
                    // all. Otherwise it gets the same text but INVISIBLE, which keeps the header's
                    // height without drawing it.
                    if (context.getResources().getInteger(R.integer.screen_size_finder) == 2) {

                        holdersHome.textallrecipe.setVisibility(View.GONE);
                    } else {
                        Spanned spanned2 = Html.fromHtml(context.getString(R.string.categories_title) +"<br>"+"<font color='#5b5b5b'>" +
                                "<small>" + context.getString(R.string.categories_subtitle) +"</small></font>");
                        holdersHome.textallrecipe.setText(spanned2);
                        holdersHome.textallrecipe.setTypeface(itypeFace, Typeface.BOLD);
                        holdersHome.textallrecipe.setVisibility(View.INVISIBLE);
                    }
                } else {

                    holdersHome.textallrecipe.setVisibility(View.GONE);
                }

                // The listener keeps this bind's position; each rebind installs a new one, so it
                // stays in step with the row.
                holdersHome.listcard.setOnClickListener(new OnItemClickListener(position));

                break;
            case TOPVIEW:
                final RecyclerViewHoldersSlider holdersSlider = (RecyclerViewHoldersSlider) holder;

                // The header item supplies parallel arrays for the slider. The buttons below read
                // entries 5 to 8 of the headings and photo arrays, so both must hold at least nine
                // entries.
                homeItem = (ItemObjectHome) itemList.get(position);
                LinearLayoutManager lnhor = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                holdersSlider.listtop.setLayoutManager(lnhor);
                RecyclerViewAdapterSlider adapterhorizontal = new RecyclerViewAdapterSlider(context,
                        homeItem.getTmheadings(),homeItem.getTmqphotos(),homeItem.getTmStrings());

                holdersSlider.listtop.setAdapter(adapterhorizontal);


                // Button n shows heading 4+n and, when tapped, opens the category found at the
                // same index of the photo array; for example topbutton1 uses index 5 of both.
                holdersSlider.topbutton1.setText(homeItem.getTmheadings()[5]);
                holdersSlider.topbutton2.setText(homeItem.getTmheadings()[6]);
                holdersSlider.topbutton3.setText(homeItem.getTmheadings()[7]);
                holdersSlider.topbutton4.setText(homeItem.getTmheadings()[8]);

                // The listener reads the field homeItem when it is clicked, not when it is
                // bound.
                holdersSlider.topbutton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Hides the activity's static search view before leaving the home list, as
                        // the category taps also do.
                        MainActivity.search.setVisibility(View.GONE);
                        // The seasonal grid takes its category under the same "category" key as
                        // GridFragment.
                        Fragment fragment = new SeasonalGridFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("category", homeItem.getTmqphotos()[5]);
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();


                    }
                });
                // Same as the first button, using index 6.
                holdersSlider.topbutton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MainActivity.search.setVisibility(View.GONE);
                        Fragment fragment = new SeasonalGridFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("category", homeItem.getTmqphotos()[6]);
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();


                    }
                });
                // Same pattern with index 7.
                holdersSlider.topbutton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MainActivity.search.setVisibility(View.GONE);
                        Fragment fragment = new SeasonalGridFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("category", homeItem.getTmqphotos()[7]);
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();


                    }
                });
                // Same pattern with index 8.
                holdersSlider.topbutton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MainActivity.search.setVisibility(View.GONE);
                        Fragment fragment = new SeasonalGridFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("category", homeItem.getTmqphotos()[8]);
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();


                    }
                });

                // Opens the full recommendations grid with no arguments and, unlike the other
                // header taps, leaves the search view as it is.
                holdersSlider.textmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        GridRecommendation fragment = new GridRecommendation();
                        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();
                    }
                });


                // An empty recommendation array hides the strip together with its title, "more"
                // link and row. Both branches set all four views because the holder may be
                // recycled.
                if (homeItem.getPmStrings().length != 0) {

                    holdersSlider.personal_view.setVisibility(View.VISIBLE);
                    holdersSlider.textrecom.setVisibility(View.VISIBLE);
                    holdersSlider.textmore.setVisibility(View.VISIBLE);
                    holdersSlider.linrow3.setVisibility(View.VISIBLE);
                    Spanned spanned4 = Html.fromHtml(context.getString(R.string.recommended_title) +"<br>"+"<font color='#5b5b5b'>" +
                            "<small>" + context.getString(R.string.recommended_subtitle) +"</small></font>");
                    holdersSlider.textrecom.setText(spanned4);
                    holdersSlider.textrecom.setTypeface(itypeFace, Typeface.BOLD);


                    // These four arrays are parallel: entry i of each describes one
                    // recommendation. The loop indexes all of them up to items.length, so the
                    // other three must be at least as long.
                    String[] items = homeItem.getPmStrings();
                    String[] tag = homeItem.getPmqphotos();
                    String[] pmheadings = homeItem.getPmheadings();
                    String[] pmduration = homeItem.getPmduration();

                    // Rebuild the list on every bind so rebinding does not duplicate entries
                    feedItemList.clear();
                    for (int i = 0; i < items.length; i++) {
                        FeedItem item = new FeedItem();
                        item.setTitle(pmheadings[i]);
                        item.setThumbnail(items[i]);
                        item.setId(tag[i]);
                        // Surrounding whitespace is trimmed from the duration text before it is
                        // shown.
                        item.setDuration(pmduration[i].trim());

                        feedItemList.add(item);

                    }
                    LinearLayoutManager perhor = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
                    holdersSlider.personal_view.setLayoutManager(perhor);


                    // A new adapter is built over the shared feedItemList on each bind of the
                    // header.
                    personaladapter = new MyPersonalRecyclerAdapter(context, feedItemList);

                    holdersSlider.personal_view.setAdapter(personaladapter);
                }else {

                    holdersSlider.personal_view.setVisibility(View.GONE);
                    holdersSlider.textrecom.setVisibility(View.GONE);
                    holdersSlider.textmore.setVisibility(View.GONE);
                    holdersSlider.linrow3.setVisibility(View.GONE);

                }



                break;


            default:
                // Ads are bound only for non-premium users; for a premium user this row is left as
                // inflated, with no ad added.
                SharedPreferences sharedpreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                int premiumUserCheck = sharedpreferences.getInt("premiumuser",0);
                if (premiumUserCheck == 0) {
                    NativeExpressAdviewHolder  nativeExpressViewHolder = (NativeExpressAdviewHolder) holder;
                    // The list entry itself is the ready ad view, so the same View object can move
                    // from one holder to another.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) itemList.get(position);
                    ViewGroup adCardView = (ViewGroup) nativeExpressViewHolder.itemView;


                    // A recycled card may still hold an earlier ad, so it is emptied first.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise, so the ad is detached from any card that showed it before.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }


                    // Add the native ad view to the holder's container.
                    adCardView.addView(adView);
                    break;
                }




        }

    }

    @Override
    public int getItemCount() {
        // Counts every entry, including the header and ad entries, so adapter positions equal list
        // indexes.
        return this.itemList.size();
    }


    /**
     * Click handler for category cards; it captures the position at bind time and looks the item
     * up only when tapped.
     */
    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {

            mPosition = position;
        }

        @Override
        public void onClick(View v) {

            MainActivity.search.setVisibility(View.GONE);

            categoryItem = (ItemObjectFav) itemList.get(mPosition);



            // Saved for onAdClosed, which opens the grid whenever the ad path is taken.
            categoryAfterAd = categoryItem.getName();


            SharedPreferences sharedpref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            // "advar" holds the minute of the hour when an ad was last shown (written below), or
            // -1, which skips the ad check entirely; the stored text must parse as an int.
            final int adtrigger = Integer.parseInt(sharedpref.getString("advar",""));

            if (adtrigger == -1){
                Fragment fragment = new GridFragment();
                Bundle bundle = new Bundle();
                bundle.putString("category", categoryItem.getName());
                fragment.setArguments(bundle);
                FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();

            }else {
                // Only the minute of the hour is compared. Stored 10 and now 12 gives 2, over the
                // limit, so the ad shows if loaded; now 11 gives 1, and the grid opens directly.
                // Stored 59 and now 0 gives 59, so crossing the hour also counts as time passed.
                Calendar calendar = Calendar.getInstance();
                int adtomin = calendar.get(Calendar.MINUTE);

                int adstrigger = Math.abs(adtrigger - adtomin);

                if (adstrigger > 1) {
                    if (mInterstitialAd.isLoaded()) {
                        // The minute is saved before showing, so taps within the next minute skip
                        // the ad; commit writes synchronously.
                        SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    editor.putString("advar", Integer.toString(adtomin));
                        editor.commit();

                    // No navigation here; onAdClosed opens the grid using categoryAfterAd.
                    mInterstitialAd.show();
                } else {
                    // Ad not ready: the grid opens directly and "advar" is left unchanged, so the
                    // next tap tries the ad again.
                    Fragment fragment = new GridFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("category", categoryItem.getName());
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right);
                    transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();


                }
            } else {
                    // Within one minute of the last ad, the grid opens without one.
                    Fragment fragment = new GridFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("category", categoryItem.getName());
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right);
                    transaction.replace(R.id.frame_container, fragment, "gridpage").addToBackStack("gridpage").commitAllowingStateLoss();


                }


            }



        }

    }

    /**
     * Loads an ad only for non-premium users; for a premium user nothing is requested here.
     */
    private void requestNewInterstitial() {

        SharedPreferences sharedpref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        int premiumUserCheck = sharedpref.getInt("premiumuser",0);
        if (premiumUserCheck == 0) {
            int termsCheck = sharedpref.getInt("termsaccept",0);
            // A "termsaccept" value of 2 switches the request to non-personalized ads through the
            // AdMob "npa" extra; any other value, including the default 0, sends a normal request.
            if (termsCheck != 2){
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();


                mInterstitialAd.loadAd(adRequest);
            }
        }
        }
}
