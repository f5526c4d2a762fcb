/*
 * Displays the details of a single-chat channel. The base activity is given a Koin-scoped view
 * model and a Koin-provided members adapter. Paged list state that reaches renderState is handed
 * to a lazily built component. onCreate attaches that same component to the activity after the
 * base setup has run.
 */
package com.quaranix.messenger.android.feature.channel.details.single

import android.os.Bundle
import app.channel.contact.BaseChannelDetailsActivity
import app.channel.contact.ChannelDetailsViewModel
import app.channel.contact.single.ChannelDetailsSingleChatComponentImpl
import app.paging.ContentState
import app.util.onViewCreated
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.get

class ChannelSingleDetailsActivity : BaseChannelDetailsActivity<ChannelDetailsViewModel>() {

    /**
     * Koin's viewModel delegate ties the instance to this activity, so it outlives configuration
     * changes.
     */
    override val viewModel by viewModel<ChannelDetailsViewModel>()

    /**
     * Resolved from Koin once, on first access.
     */
    override val membersAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ChannelMembersAdapter>() }
    /**
     * Built on first use, so renderState and onCreate always work on the same instance.
     */
    private val component by lazy { ChannelDetailsSingleChatComponentImpl() }

    override fun renderState(pagdListState: ContentState) {
        // State goes to the component, not to viewModel.
        component.pagdListState = pagdListState
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed after super.onCreate, so the component binds to the activity only once the base
        // class has done its own creation steps.
        component.onViewCreated(this)
    }
}
