/*
 * Shows the user's communities in a RecyclerView with pull-to-refresh and an empty view, and
 * passes each per-item action from the adapter to the view model. onViewCreated sets up the
 * refresh colour and listener, the layout manager, both decorations and the adapter, asks the view
 * model to refresh, and then observes the community list, the refreshing flag, join/leave results
 * and an outside refresh trigger, all tied to the view lifecycle. Join, accept and request-to-join
 * call joinCommunity, while reject, cancel and leave call leaveCommunity. When opening a community
 * throws CantAccessCommunitiesException, the no-permission subtitle is shown as a toast instead.
 */
package app.communities.list

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.repository.RefreshTriggers
import app.ui.binding.CommunitiesListBinding
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.list.decoration.SpacingDecoration
import app.base.BaseScreen
import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.zalando.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import com.quaranix.messenger.android.views.setEmptyView
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommunitiesListFragment : BaseScreen(R.layout.fragment_communities_list), CommunityActionListener {

    private val binding by viewBinding { CommunitiesListBinding.bind(it) }

    internal val viewModel: CommunitiesListViewModel by viewModel()

    /**
     * These are resolved lazily through inject(). CommunitiesModuleDefinitions registers the
     * layout manager, adapter and both decorations in the scope of this fragment.
     */
    private val layoutManager: LinearLayoutManager by inject()
    internal val adapter: CommunitiesAdapter by inject()
    private val spacingDecoration: SpacingDecoration by inject()
    private val dividerDecoration: EdgeSpacingDecoration by inject()
    private val commandsViewModel: RefreshTriggers by inject()

    override fun onRequestToJoin(item: Community) {
        viewModel.joinCommunity(item)
    }

    override fun onJoinCommunity(item: Community) {
        try {
            // Any CantAccessCommunitiesException thrown here is turned into a one-off toast
            // instead of opening the community.
            pageCache.openCommunity(item.id)
        } catch (ex: CantAccessCommunitiesException) {
            // Earlier subscriptions are cleared first, so repeated failed taps never stack several
            // observers that would each show a toast.
            viewModel.noPermissionSubtitle.removeObservers(viewLifecycleOwner)
            viewModel.noPermissionSubtitle.observe(viewLifecycleOwner, Observer {
                Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
                // The observer removes itself after its first value, so each failed open shows the
                // subtitle at most once.
                viewModel.noPermissionSubtitle.removeObservers(viewLifecycleOwner)
            })
        }
    }

    override fun onRejectInvitation(item: Community) {
        // This handler runs leaveCommunity inside launch, while the cancel and leave handlers call
        // the same method directly.
        launch {
            viewModel.leaveCommunity(item)
        }
    }

    override fun onAcceptInvitation(item: Community) {
        viewModel.joinCommunity(item)
    }

    override fun onCancelRequest(item: Community) {
        viewModel.leaveCommunity(item)
    }

    override fun onLeaveCommunity(item: Community) {
        viewModel.leaveCommunity(item)
    }

    override fun onContentReady() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.swipeRefresh) {
            setColorSchemeColors(requireContext().getColor(R.color.action_color))

            setOnRefreshListener(CommunityDetailsRefreshListener(this@CommunitiesListFragment))
        }

        with(binding.communitiesList) {
            layoutManager = this@CommunitiesListFragment.layoutManager

            // RecyclerView adds together the offsets from every decoration, so each item gets the
            // spacing and the edge spacing combined.
            addItemDecoration(spacingDecoration)
            addItemDecoration(dividerDecoration)

            adapter = this@CommunitiesListFragment.adapter

            setEmptyView(binding.emptyView)
        }

        // The refresh is started before the observers are attached. LiveData hands its latest
        // value to an observer when it subscribes, so a result that arrives early is still shown.
        viewModel.refreshCommunities()

        viewModel.communities.observe(viewLifecycleOwner, CommunityDetailsEmptyStateObserver(binding, this))

        viewModel.refreshing.observe(viewLifecycleOwner, CommunityRefreshObserver(binding = binding))

        viewModel.joinLeaveResult.observe(viewLifecycleOwner, CommunitiesLeaveResultObserver(this))

        // An outside trigger can also force a reload. It reuses CommunityRefreshObserver, built
        // this time from the fragment instead of the binding.
        commandsViewModel.refreshMyCommunitiesTrigger.observe(viewLifecycleOwner, CommunityRefreshObserver(this))
    }

    override fun onResume() {
        super.onResume()
    }

}
