/*
 * Click listener for a news row that forwards the `NewsItem` bound to the holder to the adapter's
 * click handler. Branch 0 passes the whole item to `onItemClick`, and branch 1 passes only its
 * news id to `onItemIdClick`.
 */
package com.quaranix.messenger.android.feature.home.news;

import android.view.View;

import app.db.migrations.NewsItem;
import app.home.news.NewsItemViewHolder;
import com.quaranix.messenger.android.feature.home.news.NewsAdapter;

public final class NewsItemClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int branch;
    public final Object extra;
    public final Object holder;

    /**
     * Argument order is branch, holder, adapter, then extra, which is stored but not read here.
     */
    public NewsItemClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.branch = i;
        this.holder = obj;
        this.adapter = obj2;
        this.extra = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.branch;
        if (i == 0) {
            // The item is read at click time, so it is whatever the holder holds then; with none
            // bound, the click does nothing.
            NewsItem newsItem = ((NewsItemViewHolder) this.holder).newsItem;
            if (newsItem != null) {
                ((NewsAdapter) this.adapter).newsItemClickHandler.onItemClick(newsItem);
            }
        } else if (i == 1) {
            NewsItem newsItem2 = ((NewsItemViewHolder) this.holder).newsItem;
            if (newsItem2 != null) {
                ((NewsAdapter) this.adapter).newsItemClickHandler.onItemIdClick(newsItem2.news.id);
            }
        } else {
            // Any branch other than 0 or 1 throws a `NullPointerException`.
            throw null;
        }
    }
}
