/*
 * Feeds the recommendation row: one feed_item view per FeedItem, with the thumbnail loaded by
 * Glide and the title and duration set as text. It keeps the list it was given, not a copy, so the
 * item count follows later changes to that list once the adapter is notified.
 */
package com.melvonex.beefrecipes;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

// The home screen's row of recommended recipes: thumbnail, title and duration.
public class MyPersonalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FragmentActivity context;
    private List<FeedItem> feedItemList;

    public MyPersonalRecyclerAdapter(FragmentActivity context, List<FeedItem> feedItemList) {
        this.context = context;
        this.feedItemList = feedItemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // view. Each bind looks its child views up again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.feed_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedItem item = feedItemList.get(position);
        // The loading drawable shows until Glide finishes. Because a recycled view gets a new load
        // each bind, it does not keep an older image.
        Glide.with(context).load(item.getThumbnail()).placeholder(R.drawable.loading)
                .into((ImageView) holder.itemView.findViewById(R.id.image));
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.duration)).setText(item.getDuration());
    }

    @Override
    public int getItemCount() {
        return feedItemList.size();
    }
}
