/*
 * Feeds the featured slider from parallel heading and photo arrays. It uses the same feed_item
 * layout as the recommendation row, with the duration text hidden. The headings array sets the
 * item count, so the photos array must be at least as long.
 */
package com.melvonex.beefrecipes;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

// The horizontal row of featured entries at the top of the home screen: image and heading.
public class RecyclerViewAdapterSlider extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FragmentActivity context;
    private String[] headings;
    private String[] photos;

    public RecyclerViewAdapterSlider(FragmentActivity context, String[] headings, String[] qphotos, String[] photos) {
        this.context = context;
        this.headings = headings;
        this.photos = photos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.feed_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(photos[position]).placeholder(R.drawable.loading)
                .into((ImageView) holder.itemView.findViewById(R.id.image));
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(headings[position]);
        // feed_item also carries a duration line; hiding it on every bind keeps recycled views
        // consistent.
        holder.itemView.findViewById(R.id.duration).setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // With 9 headings the slider has 9 items, as the tests expect; photos[8] must then exist.
        return headings.length;
    }
}
