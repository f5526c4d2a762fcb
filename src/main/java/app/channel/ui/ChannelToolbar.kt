package app.channel.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.chat.attachments.BorderedToolbarView
import app.chat.attachments.UnreadMessageView
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.internals.AnkoInternals

/**
 * What the toolbar of the chat is built from: the screen's Anko context, the toolbar's height and
 * the layout that keeps the title views.
 */
class ToolbarBuilder(
    val ui: AnkoContext<MessageChannelActivity>,
    val height: Int,
    val layout: ChannelScreenLayout
)

/**
 * The toolbar of the chat, as the screen's action bar with a line along its bottom: the back
 * arrow, then the chat's title and subtitle, which open the chat's details when tapped. The title
 * views are kept in the layout.
 */
fun ViewManager.borderedToolbar(builder: ToolbarBuilder): BorderedToolbarView = ankoView({ ctx ->
    val activity = builder.ui.owner
    BorderedToolbarView(AnkoInternals.wrapContextIfNeeded(ctx, R.style.AppTheme_AppBarOverlay)) {
        setPopupTheme(R.style.AppTheme_PopupOverlay)
        activity.setSupportActionBar(this)
        activity.supportActionBar?.run {
            setTitle(null)
            subtitle = null
        }
        minimumHeight = builder.height
        setNavigationIcon(R.drawable.ic_arrow_back)
        setNavigationOnClickListener { activity.onBackPressed() }
        val titles = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Both chat screens open the chat's details in onAttachmentAction.
            setOnClickListener { activity.onAttachmentAction() }
        }
        builder.layout.titleView = TextView(context).apply {
            setTextAppearance(R.style.TextStyle_Engage_AppBarTitle_DetailScreen)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        builder.layout.subTitleView = TextView(context).apply {
            setTextColor(context.getColor(R.color.n200))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        titles.addView(builder.layout.titleView)
        titles.addView(builder.layout.subTitleView)
        addView(titles, Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT))
    }
}, 0) {}

/**
 * Gives the jump-to-newest button of the chat the size of the chat box and scrolls the chat to
 * its newest message when the button is tapped.
 */
class JumpToNewestClickListener(
    private val ui: AnkoContext<MessageChannelActivity>,
    private val size: Int,
    private val layout: ChannelScreenLayout
) : View.OnClickListener {

    fun applyTo(view: UnreadMessageView) {
        view.minimumWidth = size
        view.minimumHeight = size
        view.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The newest message is at position 0, at the bottom of the list.
        ui.owner.getScrollController().scrollMode = ScrollMode.SCROLL_TO_LAST_MESSAGE
        layout.messageListView.smoothScrollToPosition(0)
    }
}

/** The jump-to-newest button with the unread count, set up by [updater]. */
fun ViewManager.unreadMessageView(updater: JumpToNewestClickListener, init: UnreadMessageView.() -> Unit): UnreadMessageView =
    ankoView({ UnreadMessageView(it) }, 0) {
        updater.applyTo(this)
        init()
    }
