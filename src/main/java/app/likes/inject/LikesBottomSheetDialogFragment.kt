/*
 * Bottom sheet that lists the likes of one target and opens a sender's profile when a row is
 * clicked, acting as the rows' click listener itself. The view model, adapter, layout manager and
 * navigator come from the Koin scope, and the last three are resolved on first use. onViewCreated
 * attaches the adapter and layout manager to the list and hands each list the view model emits to
 * the adapter, for as long as the view lives.
 */
package app.likes.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseKoinBottomSheet
import app.base.Navigator
import app.messenger.util.toast
import app.feed.model.Sender
import app.home.timeline.SenderClickListener
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import com.quaranix.zalando.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class LikesBottomSheetDialogFragment : BaseKoinBottomSheet(), SenderClickListener {

    private val viewModel: LikesViewModel by viewModel()
    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so these three properties must be first
     * read from one thread only.
     */
    private val adapter: LikesAdapter by lazy(LazyThreadSafetyMode.NONE) { scope.get<LikesAdapter>() }
    private val layoutManager: LinearLayoutManager by lazy(LazyThreadSafetyMode.NONE) { scope.get<LinearLayoutManager>() }
    private val sender: Navigator by lazy(LazyThreadSafetyMode.NONE) { scope.get<Navigator>() }

    override fun onResume() {
        super.onResume()
        viewModel.items.removeObservers(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_likes_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.likesListRecyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.likesListRecyclerView).layoutManager = layoutManager

        requireView().findViewById<AppCompatImageView>(R.id.likesListClose).setOnClickListener { dialog?.dismiss() }
        // Each emitted list replaces the adapter's contents; no callback is run when the diff is
        // committed.
        viewModel.items.observe(viewLifecycleOwner) { likeItems -> adapter.submitList(likeItems, null) }
    }

    /**
     * Navigation failures are caught here instead of crashing the sheet.
     */
    override fun openProfile(sender: Sender) {
        try {
            this.sender.openSenderTarget(sender)
        } catch (e: Exception) {
            // Earlier subtitle observers are removed first, so repeated failures do not stack up
            // observers that each show a toast for every value.
            viewModel.subtitle.removeObservers(this)
            viewModel.subtitle.observe(this, Observer {
                toast(it)
            })
        }
    }

    companion object {
        /** A sheet listing the likes of the [type] target (its server name) with this [id]. */
        fun newInstance(type: String, id: String) = LikesBottomSheetDialogFragment().apply {
            // The target's type and id are stored under "key_type" and "key_id".
            arguments = Bundle().apply {
                putString("key_type", type)
                putString("key_id", id)
            }
        }
    }
}
