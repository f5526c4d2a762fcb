package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState
import com.quaranix.zalando.engage.android.R

/**
 * Views of fragment_communities_list: the refreshable list of communities and its empty text.
 * Its users name the three views two ways; both names are the same views.
 */
class CommunitiesListBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField
    val swipeRefresh: SwipeRefreshLayout = rootView.findViewById(R.id.communitiesSwipeRefreshLayout)

    @JvmField
    val communitiesList: RecyclerViewSupportingEmptyState = rootView.findViewById(R.id.communitiesActivityRecycler)

    @JvmField
    val emptyView: TextView = rootView.findViewById(R.id.communitiesActivityEmptyState)

    @JvmField
    val communitiesSwipeRefreshLayout: SwipeRefreshLayout = swipeRefresh

    @JvmField
    val communitiesActivityRecycler: RecyclerViewSupportingEmptyState = communitiesList

    @JvmField
    val communitiesActivityEmptyState: TextView = emptyView

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): CommunitiesListBinding = CommunitiesListBinding(view)
    }
}
