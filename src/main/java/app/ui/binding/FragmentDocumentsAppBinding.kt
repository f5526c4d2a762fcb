/*
 * Binds the documents screen: the empty-state text and the back button follow two LiveData of the
 * view model. Setting viewModel marks the binding dirty and requests a rebind. Each pass registers
 * the two LiveData as local fields 0 and 1 and writes their current values. After that, a change
 * of either LiveData reaches onFieldChange and marks the binding dirty again.
 */
package app.ui.binding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.documents.DocumentsAppViewModel
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState
import com.quaranix.zalando.engage.android.R

/**
 * Views of fragment_documents_app. The view model's empty-state and go-back texts are bound to
 * emptyView and backButton.
 */
class FragmentDocumentsAppBinding private constructor(root: View) : ViewDataBinding(null as Any?, root, 2) {
    /**
     * The container is the root view itself, not a view looked up by id.
     */
    val container: View = root
    val fileRecyclerView: RecyclerViewSupportingEmptyState = root.findViewById(R.id.fileRecyclerView)
    val emptyView: TextView = root.findViewById(R.id.emptyView)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val backButton: TextView = root.findViewById(R.id.backButton)

    private var dirty = true

    var viewModel: DocumentsAppViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    /**
     * Both registered slots hold texts shown here, so any change marks the binding dirty and
     * returns true to schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        // The flag is cleared before the texts are read, so a change during this pass marks the
        // binding dirty again.
        dirty = false
        val emptyText = viewModel?.emptyStateText
        val goBack = viewModel?.goBackText
        // Registration runs on each pass, so observers follow a replaced view model; a null model
        // registers null and so observes nothing.
        updateLiveDataRegistration(0, emptyText)
        updateLiveDataRegistration(1, goBack)
        // A null model, or a LiveData without a value yet, leaves the text null.
        emptyView.text = emptyText?.value
        backButton.text = goBack?.value
    }

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentDocumentsAppBinding = FragmentDocumentsAppBinding(view)
    }
}
