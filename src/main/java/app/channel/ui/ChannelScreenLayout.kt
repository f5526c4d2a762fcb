/*
 * Builds the channel screen's view tree with the Anko DSL and keeps the created views in lateinit
 * fields for the activity to use. createView nests a coordinator layout, which holds a pinned app
 * bar, a relative layout and a floating unread-count button. The relative layout holds the message
 * list, the bottom input area, centred loading and empty texts, and a top progress bar. The list
 * state is stored through a LoadingStateController delegate. That controller is built with the
 * three private show functions, and those functions touch views that exist only once createView
 * has run.
 */
package app.channel.ui

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.ChatBoxView
import app.chat.attachments.SpinnerImageView
import app.chat.attachments.UnreadMessageView
import app.paging.LoadingStateController
import app.paging.ContentState as ListState
import app.ui.list.decoration.SpacingDecoration
import app.util.gone
import app.util.visible
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.above
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.below
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.centerInParent
import android.widget.RelativeLayout
import org.jetbrains.anko.setContentView
import androidx.core.widget.ContentLoadingProgressBar
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

/**
 * Defines the layout of the channel screen, does not handle state, only layout
 */
class ChannelScreenLayout : AnkoComponent<MessageChannelActivity> {

    lateinit var titleView: TextView
    lateinit var subTitleView: TextView
    lateinit var messageListView: RecyclerView
    lateinit var attachmentUploadsRecyclerView: RecyclerView
    lateinit var scrollToUnreadCountView: UnreadMessageView
    lateinit var chatBox: ChatBoxView
    lateinit var composeHelper: SpinnerImageView
    /**
     * Only the show functions at the end of this class change this view's visibility.
     */
    private lateinit var loadingStateView: View
    private lateinit var emptyStateView: View
    lateinit var inputContainer: ViewGroup
    /** Shown while the messages of the chat are synced. */
    lateinit var loadingIndicator: ContentLoadingProgressBar
    /** The root of the screen. */
    lateinit var rootView: View

    val messageList: RecyclerView
        get() = messageListView

    /** The count of unread messages on the button that scrolls down to them. */
    val messageCounter: UnreadMessageView
        get() = scrollToUnreadCountView

    /** Builds this layout as the content of the chat screen. */
    fun inject(activity: MessageChannelActivity) {
        // Anko calls createView with an AnkoContext for the activity and sets the result as the
        // activity's content. The lateinit view fields are assigned only after this returns.
        setContentView(activity)
    }

    /**
     * Receives the three show functions as callbacks, one for each list state.
     */
    private val pagedListStateHolder = LoadingStateController(
        showLoadingState = ::showLoadingState,
        showEmptyState = ::showEmptyState,
        showFilledState = ::showFilledState
    )

    /**
     * Has no backing field of its own, so reads and writes go to the controller through the
     * delegate.
     */
    private var pagedListUIState: ListState by pagedListStateHolder

    /** Whether the messages are loading, there are none, or they are shown. */
    var contentState: ListState
        get() = pagedListUIState
        set(value) {
            pagedListUIState = value
        }


    @SuppressLint("RestrictedApi")
    override fun createView(ui: AnkoContext<MessageChannelActivity>) = with(ui) {
        // 65dp converted to pixels for this display. It is shared by the toolbar, the chat box's
        // minimum height and the unread-button click listener.
        val toolbarHeight = dip(65)
        // owner is the activity passed to inject. Its layout managers, adapters and callbacks must
        // already exist, because the views below read them here.
        val activity = owner
        // overall layout starts
        val rootLayout = coordinatorLayout {
            id = R.id.coordinator_layout_chat

            lparams(width = matchParent, height = matchParent) {
            }

            val appBar = appBarLayout {
                // The id lets the message list's below(appBar) rule refer to this view.
                id = R.id.channel_activity_app_bar
                // layout params
                borderedToolbar(ToolbarBuilder(this@with, toolbarHeight, this@ChannelScreenLayout))
                    .lparams(
                        width = ViewGroup.LayoutParams.MATCH_PARENT,
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    ) {
                        // No scroll flags, so the toolbar stays fixed instead of scrolling away
                        // with the list.
                        scrollFlags = 0
                    }
            }.lparams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            relativeLayout {
                // Bottom chat area (attachments + message input)
                inputContainer = verticalLayout {
                    // This id is needed twice: by the message list's above() rule and by the
                    // unread button's anchorId.
                    id = R.id.channel_activity_input_container
                    setBackgroundResource(R.color.background_white)
                    // 8dp elevation lifts the input area above the message list.
                    elevation = dip(8).toFloat()

                    // attachments selected to be uploaded
                    attachmentUploadsRecyclerView = recyclerView {
                        id = R.id.channel_activity_attachment_uploads_recycler_view
                        // Starts hidden. Nothing in this class makes it visible.
                        visibility = View.GONE

                        backgroundResource = R.color.channel_message_background_color
                        layoutManager = activity.attachmentsLayoutManager
                        addItemDecoration(SpacingDecoration(0, dip(4)))
                        adapter = activity.layoutHelper
                    }.lparams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = dip(96)) {
                        topMargin = dimen(R.dimen.content_margin_half)
                        bottomMargin = dimen(R.dimen.content_margin_tiny)
                    }

                    // compose message text area
                    chatBox = ankoView({ ctx ->
                        ChatBoxView(
                            context = ctx,
                            messageClickedRef = activity.getMessageSender()::send,
                            onRecordPermission = activity.onRecordPermission,
                            onRecordingToggled = activity.onRecordingToggled,
                            draftModel = activity.draftManager.textChangeListener,
                            onPickDocument = activity.onPickDocument,
                            onPickMedia = activity.onPickMedia,
                            onUploadMediaSelected = activity.onUriSelected,
                            onTakePictureUpload = activity.onPickImage,
                            mainScope = activity
                        )
                    }, theme = 0) {
                        id = R.id.chat_box_view
                        // Keeps the input row at least as tall as the toolbar.
                        minimumHeight = toolbarHeight
                    }.lparams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT)
                }.lparams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Pins the input area to the bottom, so the message list can be laid out above
                    // it.
                    alignParentBottom()
                }

                // Messages
                this@ChannelScreenLayout.messageListView = recyclerView {
                    id = R.id.message_list_view
                    backgroundResource = R.color.channel_message_background_color
                    layoutManager = activity.messagesLayoutManager
                    adapter = activity.messageContactAdapter
                    addItemDecoration(activity.storagePolicy)
                    // Zero durations make item changes and moves apply at once instead of
                    // animating. If there is no animator, nothing is changed.
                    itemAnimator?.let { animator ->
                        animator.changeDuration = 0
                        animator.moveDuration = 0
                    }
                }.lparams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT) {
                    // start after the toolbar
                    below(appBar)
                    // end before the input container
                    above(inputContainer)
                }

                // loading state view for messages
                loadingStateView = textView(context.getString(R.string.state_messages_loading)) {
                    id = R.id.loading_list_text_view
                    // Starts hidden. It becomes visible only through showLoadingState.
                    visibility = View.GONE
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    textAppearance = R.style.TextStyle_Engage_Smaller_Subtext
                }.lparams {
                    // Centred in the same spot as the empty-state text. Each show function leaves
                    // at most one of the two texts visible.
                    centerInParent()
                }

                // empty state view for messages
                emptyStateView = textView(context.getString(R.string.messaging_no_messages_yet)) {
                    id = R.id.empty_list_state_text_view
                    // Starts hidden. It becomes visible only through showEmptyState.
                    visibility = View.GONE
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    textAppearance = R.style.TextStyle_Engage_Smaller_Subtext
                }.lparams {
                    centerInParent()
                }

                // sync progress of the chat's messages
                loadingIndicator = ankoView({ ctx -> ContentLoadingProgressBar(ctx) }, theme = 0) {
                    id = R.id.channel_activity_loading_indicator
                    // Starts hidden. This class never shows it.
                    visibility = View.GONE
                }.lparams {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                }
            }.lparams(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.MATCH_PARENT) {
                // Lets the coordinator place this content below the app bar.
                behavior = AppBarLayout.ScrollingViewBehavior()
            }


            // Scroll to unread count
            frameLayout {
                // 72dp of bottom padding lifts the button above the anchor edge of the input area.
                bottomPadding = dip(72)
                val updater = JumpToNewestClickListener(ui, toolbarHeight, this@ChannelScreenLayout)
                this@ChannelScreenLayout.scrollToUnreadCountView = unreadMessageView(updater) {
                    // Checked only once, while the list has just been created.
                    // canScrollVertically(1) asks whether the list can still scroll toward its
                    // end. INVISIBLE keeps the button's space, where GONE would not.
                    visibility = if (messageListView.canScrollVertically(1)) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE // hide unread view until we start scrolling
                    }
                }
            }.lparams(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT) {
                // anchor to the top end of the input container
                anchorGravity = Gravity.TOP or Gravity.END
                // Depends on the input container's id, which is set when that container is built.
                anchorId = inputContainer.id
            }
        }
        // re-affirm latest state
        pagedListUIState = pagedListUIState
        // Stored so the activity can reach the root view after inject.
        rootView = rootLayout
        rootLayout
    }

    /**
     * Shows the loading text and hides the empty text.
     */
    private fun showLoadingState() {
        loadingStateView.visible()
        emptyStateView.gone()
        messageListView.gone() // hide message list while loading
    }

    /**
     * Shows the no-messages text in place of the list.
     */
    private fun showEmptyState() {
        emptyStateView.visible()
        messageListView.gone()
        loadingStateView.gone()
    }

    /**
     * Each show function sets all three views, making one visible and two gone. So whichever
     * function ran last decides what is shown.
     */
    private fun showFilledState() {
        messageListView.visible()
        emptyStateView.gone()
        loadingStateView.gone()
    }
}
