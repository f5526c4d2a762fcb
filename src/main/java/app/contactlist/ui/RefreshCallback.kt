package app.contactlist.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Wrapper to forward the refresh action to a [Unit] anonymous function
 */
class RefreshCallback(private val action: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {

    /**
     * Runs the action on every pull; the spinner stays until something resets isRefreshing.
     */
    override fun onRefresh() = action()
}
