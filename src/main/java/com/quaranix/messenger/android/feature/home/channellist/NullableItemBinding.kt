package com.quaranix.messenger.android.feature.home.channellist

import android.view.View
import app.feed.model.ChannelItem
import app.paging.BindableViewHolder

/**
 * The paged list gives null for a row whose item is not loaded yet; such a row is left as it is
 * and bound once the item arrives.
 */
internal fun BindableViewHolder<View, in ChannelItem>.bind(item: ChannelItem?) {
    if (item != null) bind(item)
}
