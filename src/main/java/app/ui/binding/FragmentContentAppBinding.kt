package app.ui.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.content.ContentAppViewModel
import com.quaranix.zalando.engage.android.R

/**
 * Views of fragment_content_app: the refreshable widget list and the empty-state text, which
 * shows the UI model's emptyWidgetsMessage.
 */
class FragmentContentAppBinding private constructor(root: View) : ViewDataBinding(null as Any?, root, 0) {
    val contentAppRefreshLayout: SwipeRefreshLayout = root.findViewById(R.id.contentAppRefreshLayout)
    val contentAppFragmentRecyclerView: RecyclerView = root.findViewById(R.id.contentAppFragmentRecyclerView)
    val contentAppEmptyStateText: TextView = root.findViewById(R.id.contentAppEmptyStateText)

    private var dirty = true

    var uiModel: ContentAppViewModel.ContentAppUIModel? = null
        set(value) {
            // The model is stored before invalidateAll, so the pass that is scheduled reads the
            // new value.
            field = value
            invalidateAll()
        }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    /**
     * Nothing is registered, so no field change can request a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        // A null model clears the text.
        contentAppEmptyStateText.text = uiModel?.emptyWidgetsMessage
    }

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentContentAppBinding = FragmentContentAppBinding(view)
    }
}
