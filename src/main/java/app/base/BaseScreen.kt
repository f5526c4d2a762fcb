/*
 * Gives fragments a coroutine scope on the main dispatcher under a supervisor job that
 * resetCoroutineScope cancels and replaces, plus helpers built lazily on first read. One pageCache
 * instance is passed into both contentViewModel and scheduler, so whichever of them is read first
 * creates it.
 */
package app.base

import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.contact.ContactLauncher
import app.ui.error.SessionStateHandler
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.views.CoyoLoadingDialog
import com.quaranix.zalando.engage.android.R
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.qualifier.named

/**
 * Base fragment whose coroutine scope runs on a supervisor job that can be cancelled and replaced.
 */
abstract class BaseScreen @JvmOverloads constructor(
    @LayoutRes contentLayoutId: Int = 0
) : ScopeFragment(contentLayoutId), CoroutineScope {
    internal var attached = AtomicBoolean(false)

    internal var job: Job = SupervisorJob()

    /**
     * Read anew each time, so coroutines launched after resetCoroutineScope join the new job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    open fun isBackNavigationEnabled(): Boolean = false

    open fun onBackNavigationChanged() {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        onContentReady()
    }

    protected open fun onContentReady() {}

    /**
     * Cancelling the old job cancels its children; under the new SupervisorJob a failing child
     * does not cancel its siblings.
     */
    internal open fun resetCoroutineScope() {
        attached.set(false)
        job.cancel()
        job = SupervisorJob()
    }

    /**
     * Every lazy helper calls requireActivity on first read, which throws unless the fragment is
     * attached at that moment; later reads return the same instance.
     */
    val navigator by lazy { ContactLauncher(requireActivity()) }
    val loadingDialog by lazy {
        CoyoLoadingDialog(
            requireActivity(),
            WeakReference(this)
        )
    }
    val pageCache by lazy {
        Navigator(
            requireActivity(),
            get(named("CacheDirectory")),
            get(),
            get(),
            get()
        )
    }
    /**
     * Keeps the coroutineContext current at its first read; a later resetCoroutineScope does not
     * update the context this instance holds.
     */
    val contentViewModel by lazy {
        UrlNavigator(
            context,
            get(),
            pageCache,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            coroutineContext,
            get(named("ApiDispatcher")),
            get(),
        )
    }

    val scheduler by lazy {
        SessionStateHandler(
            pageCache,
            get(),
            get(),
            get(),
            get(),
            get(named("ApiScheduler"))
        )
    }

    /**
     * Sets attached even when the host is another activity; hides only the children of the
     * container, not the container itself, and returns quietly if the container is missing.
     */
    open fun hideAppBarAdditionalContent() {
        attached.set(true)
        val activity = this.activity
        if (activity != null && activity is HomeActivity) {
            val layout = activity.findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)
                ?: return
            layout.children.forEach { it.visibility = View.GONE }
        }
    }
}
