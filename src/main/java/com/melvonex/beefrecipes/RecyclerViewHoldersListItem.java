/*
 * Looks up an ingredient row's views once, when the holder is created, so binding reaches the
 * card, image and name directly.
 */
package com.melvonex.beefrecipes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// An ingredient row of the shopping list.
public class RecyclerViewHoldersListItem extends RecyclerView.ViewHolder {
    public View listcard;
    public ImageView gphoto;
    public TextView gname;

    public RecyclerViewHoldersListItem(View itemView) {
        super(itemView);
        listcard = itemView.findViewById(R.id.listcard);
        gphoto = (ImageView) itemView.findViewById(R.id.gphoto);
        gname = (TextView) itemView.findViewById(R.id.gname);
    }
}
