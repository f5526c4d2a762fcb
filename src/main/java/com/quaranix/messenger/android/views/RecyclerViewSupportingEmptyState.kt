/*
 * A RecyclerView that shows exactly one of itself, a progress bar or an empty view, according to
 * stateView. setAdapter moves an observer from the old adapter to the new one and fires it once.
 * updateStateFromAdapter chooses EMPTY_STATE or NORMAL from the item count.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.StateObserver

class RecyclerViewSupportingEmptyState : RecyclerView {
    /**
     * The initial LOADING is stored straight into the backing field, so the setter does not run at
     * construction and visibilities stay as laid out until the first assignment.
     */
    var stateView: ViewState? = ViewState.LOADING
        set(value) {
            field = value
            when (value) {
                ViewState.NORMAL -> {
                    progressBar?.visibility = View.GONE
                    this.visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                }
                ViewState.EMPTY_STATE -> {
                    progressBar?.visibility = View.GONE
                    this.visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                }
                ViewState.LOADING -> {
                    progressBar?.visibility = View.VISIBLE
                    this.visibility = View.GONE
                    emptyView?.visibility = View.GONE
                }
                // Null is stored but leaves every visibility unchanged.
                null -> Unit
            }
        }
    /**
     * Both views are optional; while either is null, a state change still toggles this list's
     * visibility but not that view's.
     */
    var emptyView: View? = null
    var progressBar: ProgressBar? = null

    enum class ViewState {
        LOADING, NORMAL, EMPTY_STATE
    }

    private val adapterDataObserver = StateObserver(this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregisters from the old adapter, so an adapter that outlives this view does not hold it.
        this.adapter?.unregisterAdapterDataObserver(adapterDataObserver)
        super.setAdapter(adapter)

        adapter?.registerAdapterDataObserver(adapterDataObserver)

        // Fired right away so the state reflects the new adapter without waiting for a data
        // change.
        adapterDataObserver.onChanged()
    }

    fun updateStateFromAdapter() {
        // With no adapter, null == 0 is false, so the state becomes NORMAL; only an adapter with
        // zero items gives EMPTY_STATE.
        stateView = if (adapter?.itemCount == 0)
            ViewState.EMPTY_STATE
        else
            ViewState.NORMAL
    }
}
