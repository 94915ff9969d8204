/*
 * Starts sharing one feed item on click. The item's avatarUrl is sent through apiClient.post2, and
 * ShareImageCallback handles the reply asynchronously using this listener's adapter, position and
 * holder.
 */
package com.syritor.typelist.view;

import android.view.View;

import com.syritor.typelist.view.NativeADUnifiedFullScreenFeedActivity.FeedAdapter;
import com.syritor.typelist.view.NativeADUnifiedFullScreenFeedActivity.FeedItem;
import com.syritor.typelist.view.NativeADUnifiedFullScreenFeedActivity.FeedViewHolder;

import okhttp3.Call;

public class ShareClickListener implements View.OnClickListener {
    public final FeedAdapter adapter;
    public final int position;
    public final FeedViewHolder holder;

    public ShareClickListener(final FeedAdapter adapter, final int position, final FeedViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is built. It indexes the adapter's item list as
        // that list stands at click time.
        FeedItem barItem = (FeedItem)FeedAdapter.getItems(adapter).get(position);
        Call call = adapter.activity.apiClient.post2(barItem.avatarUrl,adapter.activity.getApplicationContext());
        call.enqueue(new ShareImageCallback(this));

    }

}
