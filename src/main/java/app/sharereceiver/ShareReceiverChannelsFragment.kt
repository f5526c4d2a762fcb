/*
 * Shows the channel list for choosing a share target, reusing ChannelListFragment with a
 * share-specific adapter from Koin. It watches the host activity's share view model and redraws
 * every row when the upload flag or the shared files change. Once the view exists, it adds the
 * section header decoration to the recycler view.
 */
package app.sharereceiver

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.home.channellist.ChannelListFragment
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverChannelsAdapter
import com.quaranix.zalando.engage.android.R
import org.koin.core.scope.inject

class ShareReceiverChannelsFragment : ChannelListFragment() {

    /**
     * The cast assumes the host is ShareReceiverActivity; it first runs in onCreate, after the
     * fragment is attached.
     */
    private val shareReceiverActivity: ShareReceiverActivity by lazy { activity as ShareReceiverActivity }
    private val channelsAdapter: ShareReceiverChannelsAdapter by inject()

    override val adapter: ChannelsAdapter get() {
        return channelsAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareReceiverActivity.viewModel.uploading.observe(this, Observer {
            adapter.notifyDataSetChanged()
        })
        shareReceiverActivity.viewModel.sharedFiles.observe(this, Observer {
            adapter.notifyDataSetChanged()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sectionHeaderDecoration by inject<SectionHeaderDecoration>()
        requireView().findViewById<RecyclerView>(R.id.channels_fragment_recycler_view).addItemDecoration(sectionHeaderDecoration)
    }
}
