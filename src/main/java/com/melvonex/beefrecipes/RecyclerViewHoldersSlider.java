/*
 * Looks up the views of the top block of the home list once: the featured slider, four top
 * buttons, the "more" link, the recommendation heading, and the recommendation RecyclerView with
 * its surrounding row. The tests expect topbutton2 to open a seasonal category and textmore to
 * open all recommendations.
 */
package com.melvonex.beefrecipes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

// The top of the home list: slider, top buttons and the recommendation row.
public class RecyclerViewHoldersSlider extends RecyclerView.ViewHolder {
    public RecyclerView listtop;
    public TextView topbutton1, topbutton2, topbutton3, topbutton4;
    public TextView textmore;
    public TextView textrecom;
    public RecyclerView personal_view;
    /**
     * The tests expect this row and personal_view to be GONE when the feed has no recommendations.
     */
    public View linrow3;

    public RecyclerViewHoldersSlider(View itemView) {
        super(itemView);
        listtop = (RecyclerView) itemView.findViewById(R.id.listtop);
        topbutton1 = (TextView) itemView.findViewById(R.id.topbutton1);
        topbutton2 = (TextView) itemView.findViewById(R.id.topbutton2);
        topbutton3 = (TextView) itemView.findViewById(R.id.topbutton3);
        topbutton4 = (TextView) itemView.findViewById(R.id.topbutton4);
        textmore = (TextView) itemView.findViewById(R.id.textmore);
        textrecom = (TextView) itemView.findViewById(R.id.textrecom);
        personal_view = (RecyclerView) itemView.findViewById(R.id.personal_view);
        linrow3 = itemView.findViewById(R.id.linrow3);
    }
}
