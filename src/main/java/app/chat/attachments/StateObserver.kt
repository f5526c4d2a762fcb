package app.chat.attachments

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState

/**
 * Keeps the empty, loading or list state of the view in step with its adapter's items.
 */
class StateObserver(private val recyclerView: RecyclerViewSupportingEmptyState) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        recyclerView.updateStateFromAdapter()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
}
