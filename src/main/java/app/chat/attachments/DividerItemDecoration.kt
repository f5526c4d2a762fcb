/*
 * Draws a divider line over RecyclerView rows through the OverlayItemDecoration base, which takes
 * the DividerLineView built here as its decoration view. The start and end margins are given in dp
 * and are turned into pixels once, when the line view is created. shouldDecorate then decides for
 * each row whether the divider appears.
 */
package app.chat.attachments

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.OverlayItemDecoration
import app.util.dpToPx
import com.quaranix.zalando.engage.android.R

class DividerItemDecoration(context: Context, marginStart: Int = 72, marginEnd: Int = 0, private val drawLastDivider: Boolean = false) :
    OverlayItemDecoration<View>(false, -1.5f * Resources.getSystem().displayMetrics.density) {

    private val dividerView = DividerLineView(context, marginStart, marginEnd)

    override val decorView: View
        get() = dividerView

    override fun shouldDecorate(child: View, parent: RecyclerView): Boolean {
        val adapter = parent.adapter // only display divider if drawLastDivider enabled or child is not last element
        // Example: with 5 items and drawLastDivider false, position 4 gets no divider. With no
        // adapter attached, no row is decorated.
        return adapter != null && (drawLastDivider || getChildPosition(child) != adapter.itemCount - 1)
    }

    class DividerLineView(context: Context, start: Int, end: Int) : FrameLayout(context) {
        // increase performance by searching UI views efficiently
        private val viewCache: HashMap<Int, View> by lazy { hashMapOf() }

        init {
            LayoutInflater.from(context).inflate(R.layout.view_divider, this, true)
            // The !! requires view_divider to contain a view with id dividerLine. Its existing
            // layout params are changed in place to carry the margins.
            with(findViewCached<View>(R.id.dividerLine)!!) {
                layoutParams = (layoutParams as LayoutParams).apply {
                    setMargins(start.dpToPx(), 0, end.dpToPx(), 0)
                }
            }
        }

        /**
         * Only views that are found get stored, so an id that is missing is searched for again on
         * every call.
         */
        fun <T : View> findViewCached(@IdRes id: Int) =
            viewCache[id] ?: findViewById<T>(id)?.also { viewCache[id] = it }
    }
}
