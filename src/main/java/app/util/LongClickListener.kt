package app.util

import android.view.View
import androidx.lifecycle.Lifecycle
import com.quaranix.messenger.android.util.BasePagedListAdapter
import com.quaranix.messenger.android.util.ClickLockReleaser

/**
 * Runs [block] on a long click while the adapter's click lock is free, and holds the lock until
 * the adapter's lifecycle owner reaches one of [releaseOn].
 */
class LongClickListener(
    private val adapter: BasePagedListAdapter<*, *>,
    private val block: () -> Unit,
    private val releaseOn: List<Lifecycle.Event>
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (adapter.clickLock.tryLock()) {
            block()
            ClickLockReleaser(adapter.clickLock, adapter.lifecycleOwner, releaseOn)
        }
        return true
    }
}
