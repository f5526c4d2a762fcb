package com.quaranix.messenger.android.feature.channel.details.single

import android.os.Bundle
import app.channel.contact.BaseChannelDetailsActivity
import app.channel.contact.ChannelDetailsViewModel
import app.channel.contact.single.ChannelDetailsSingleChatComponentImpl
import app.paging.ContentState
import app.util.onViewCreated
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChannelSingleDetailsActivity : BaseChannelDetailsActivity<ChannelDetailsViewModel>() {

    override val presenter by viewModel<ChannelDetailsViewModel>()

    /**
     * Resolved from Koin once, on first access, and the same instance backs membersAdapterApi.
     */
    private val membersAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ChannelMembersAdapter>() }
    private val viewModel by lazy { ChannelDetailsSingleChatComponentImpl() }

    override val membersAdapterApi
        get() = membersAdapter

    override fun renderState(pagdListState: ContentState) {
        // State goes to the component held in viewModel, not to presenter.
        viewModel.pagdListState = pagdListState
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the base activity's setup has already happened.
        viewModel.onViewCreated(this)
    }
}
