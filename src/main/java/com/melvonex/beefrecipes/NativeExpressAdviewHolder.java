package com.melvonex.beefrecipes;

import android.support.v7.widget.RecyclerView;
import android.view.View;

// The card that a native ad view of the home list is put into.
public class NativeExpressAdviewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds only its card; the ad view is added to the card as its first child.
     */
    public NativeExpressAdviewHolder(View itemView) {
        super(itemView);
    }
}
