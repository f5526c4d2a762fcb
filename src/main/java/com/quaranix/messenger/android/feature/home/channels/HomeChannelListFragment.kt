/*
 * Shows the home screen's channel list and lets the user select chats. After the view exists, a
 * selection tracker is attached to the injected adapter, and its changes go to the injected
 * observer.
 */
package com.quaranix.messenger.android.feature.home.channels

import android.os.Bundle
import android.view.View
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import app.home.channellist.ChannelItemDetailsLookup
import app.home.channellist.ChannelKeyProvider
import app.home.channellist.ChannelListFragment
import app.home.channellist.ChannelSelectionObserver
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter

/**
 * The channel list of the home screen's channels tab.
 */
class HomeChannelListFragment : ChannelListFragment() {
    override val adapter: ChannelsAdapter by inject()
    private val selectionObserver: ChannelSelectionObserver by inject()

    /** A long press selects chats; the selection's action mode pins or mutes them. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class has to create the view first, because binding.recyclerView is read on the
        // next line.
        super.onViewCreated(view, savedInstanceState)
        val list = binding.recyclerView
        // Keys are kept as strings through StorageStrategy.createStringStorage, and the id names
        // this selection when it is saved and restored.
        adapter.selectionTracker = SelectionTracker.Builder(
            "channel-selection", list, ChannelKeyProvider(list), ChannelItemDetailsLookup(list),
            StorageStrategy.createStringStorage()
        ).build().also { it.addObserver(selectionObserver) }
    }
}
