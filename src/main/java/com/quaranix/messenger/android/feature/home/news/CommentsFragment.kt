/*
 * Shows the comment thread for one commentable item, with an input box, pending attachment uploads
 * and like and comment counts, and hands every user action to a CommentsViewModel. Assigning
 * commentable starts loading through the view model. onViewCreated then binds the lists and the
 * input box and subscribes the observer classes to the view model's streams. Files chosen in
 * pickers come back through onActivityResult and are added to the view model. Dependencies come
 * lazily from the screen's scope. The methods that use requireView need the view to exist.
 */
package com.quaranix.messenger.android.feature.home.news

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseScreen
import app.base.FeatureFlags
import app.mobile.messenger.android.base.openUrl
import app.mobile.messenger.android.base.openProfile
import app.channel.ui.AttachmentUploadAdapter
import app.channel.ui.CommentsView
import app.channel.contact.LinkMessageClickHandler
import app.home.news.CommentListItem
import app.home.news.CommentTarget
import app.home.news.CommentsListObserver
import app.home.news.CommentsStateObserver
import app.home.news.CommentsViewModel
import app.home.news.ImageOpenListener
import app.home.news.ItemAtEndListener
import app.home.news.ScrollToBottomClickListener
import app.home.news.SendMessageAction
import app.home.news.UploadListObserver
import app.home.news.UserSelectionListener
import app.home.timeline.SenderClickListener
import app.mentions.ContactPresenter
import app.mobile.messenger.android.chat.AttachmentInputHost
import app.messenger.util.toast
import app.db.migrations.SessionPreferences
import app.feed.model.FileUpload
import app.feed.model.NewsItem
import app.feed.model.Sender
import app.ui.list.decoration.SpacingDecoration
import app.mobile.messenger.android.ui.list.applyReversedListScrollFix
import app.util.debounce
import app.util.dpToPx
import app.util.openCamera
import app.util.openImagePicker
import app.util.toJavaUri

import com.quaranix.messenger.android.feature.home.news.WebSocketCommentObserver
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.messenger.android.views.setCommentCount
import com.quaranix.messenger.android.views.setLikeCount
import com.quaranix.zalando.engage.android.R
import timber.log.Timber
import org.koin.androidx.viewmodel.ext.android.getViewModel

import org.koin.core.qualifier.named

class CommentsFragment : BaseScreen(), LinkMessageClickHandler, CommentsView, AttachmentInputHost, ItemAtEndListener, UserSelectionListener, ImageOpenListener, SenderClickListener {

    val uploadManager: FeatureFlags by lazy { scope.get(FeatureFlags::class, null, null) }

    /**
     * The two layout managers share one type and are told apart only by their named qualifiers, so
     * swapping the names would give each list the other's manager.
     */
    val attachmentsLayoutManager: LinearLayoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(LinearLayoutManager::class, named("AttachmentsLayoutManager"), null) }
    val attachmentsAdapter: AttachmentUploadAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(AttachmentUploadAdapter::class, null, null) }

    val commentsLayoutManager: LinearLayoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(LinearLayoutManager::class, named("CommentsLayoutManager"), null) }
    val commentsAdapter: CommentsAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(CommentsAdapter::class, null, null) }

    val senderProvider: SessionPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(SessionPreferences::class, null, null) }

    var onCountChanged: (Int) -> Unit = {}

    /**
     * NONE mode skips locking, so the first read of the view model must not race between threads.
     */
    val viewModel: CommentsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CommentsViewModel>()
    }

    val attachmentHelper: ContactPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(ContactPresenter::class, null, null) }

    /**
     * Any exception from contentViewModel.openUrl goes to the view model's error handler instead
     * of propagating to the caller.
     */
    private fun openUri(base64Uri: String) {
        try {
            contentViewModel.openUrl(base64Uri)
        } catch (t: Exception) {
            viewModel.errorHandler.handle(t)
        }
    }

    var commentsLoaded: Boolean = false

    /**
     * Clears the typed text and the pending uploads. requireView throws when no view exists.
     */
    fun sendMessage() {
        requireView().findViewById<InputBox>(R.id.inputBox).setMessage("")
        viewModel.clearUploads()
    }

    /**
     * Results other than RESULT_OK go to super unchanged, so a cancelled pick adds nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        when (requestCode) {
            1012 -> {
                // Only the path part of the returned URI is re-parsed and passed to addFile. A
                // null intent, URI or path adds nothing, and a parse failure is only logged at
                // debug level.
                data?.data?.path?.let { filePath ->
                    try {
                        viewModel.addFile(Uri.parse(filePath))
                    } catch (exception: Exception) {
                        Timber.d("Uri could not be parsed")
                    }
                }
            }
            1011 -> {
                data?.data?.path?.let { filePath ->
                    try {
                        viewModel.addFile(Uri.parse(filePath))
                    } catch (exception: Exception) {
                        Timber.d("Uri could not be parsed")
                    }
                }
            }
            // 1013 is the request code openFilePicker uses. With several files picked they arrive
            // in clipData, for example three files give clipItemCount 3 and three addFileUri
            // calls. A single pick can leave clipData null, so the count falls to 0 and data is
            // used instead.
            1013 -> {
                data?.let { resultData ->
                    val clipItemCount = resultData.clipData?.itemCount ?: 0

                    if (clipItemCount > 0) {
                        resultData.clipData?.let { clipData ->
                            for (i in 0 until clipItemCount) {
                                viewModel.addFileUri(clipData.getItemAt(i).uri.toJavaUri(), true)
                            }
                        }
                    } else {
                        resultData.data?.let { fileUri ->
                            viewModel.addFileUri(fileUri.toJavaUri(), true)
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_comments, container, false)
    }

    override fun onItemAtEnd(commentItem: CommentListItem) {
        // Passes true only when likedBySender is exactly false, so a liked comment is sent as
        // false. When likeCountResponse is null the comparison is null == false, which is false.
        viewModel.likeDislikeComment(commentItem.comment.likeCountResponse?.likedBySender == false, TargetTypeEnum.COMMENT,  commentItem.comment.id, senderProvider.userId)
    }

    override fun onUserIdSelected(commentId: String) {
        // The received id goes straight to deleteComment.
        viewModel.deleteComment(commentId)
    }

    override fun onUploadClicked(upload: FileUpload) {
        viewModel.onUploadClicked(upload)
    }

    /**
     * Added with the same true flag that picker results use.
     */
    override fun addAttachment(attachment: Uri) {
        viewModel.addFileUri(attachment.toJavaUri(), true)
    }

    override fun openCamera() {
        // Cast so that the Fragment extension runs instead of this method.
        (this as Fragment).openCamera()
    }

    override fun openFilePicker() {
        // Asks for openable content of any MIME type with multiple selection allowed. The result
        // returns to onActivityResult under 1013.
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            flags = flags and Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            type = "*/*"
        }, 1013)
    }

    override fun openImagePicker() {
        // Cast so that the Fragment extension runs instead of this method.
        (this as Fragment).openImagePicker()
    }

    override fun openImage(downloadUrl: String, mimeType: String) {
        contentViewModel.openImage(downloadUrl, mimeType)
    }

    override fun openProfile(sender: Sender) {
        try {
            contentViewModel.openProfile(sender)
        } catch (exception: Exception) {
            // If opening the profile throws, this subscribes to noPermissionMessage and shows each
            // emitted text as a toast while the view lifecycle lasts.
            viewModel.noPermissionMessage.observe(viewLifecycleOwner, Observer<String> { text -> toast(text) } )
        }
    }

    override fun openLink(url: String) {
        openUri(url)
    }

    /** A link tapped in a comment opens like one from the input. */
    override fun openUrl(url: String) {
        openUri(url)
    }

    /** Comments show no link previews, so a typed link needs nothing. */
    override fun onLinkDetected(url: String) {
    }

    override fun removeAttachment(upload: FileUpload) {
        viewModel.removeFile(upload)
    }

    /** Comments show no link previews, so there is none to remove. */
    override fun removeLinkPreview(linkPreview: LinkPreviewResponse) {
    }

    /**
     * The initial value is assigned without running the setter, so NewsItem.empty() is never
     * loaded by it. Assigning a value equal to the current one returns early and skips a reload. A
     * new value is stored first, then loaded.
     */
    var commentable: CommentTarget = NewsItem.empty()
        set(value) {
            if (field == value) {
                return
            }

            field = value

            viewModel.loadComments(value)
        }

    /**
     * Uses requireView, so calling before onCreateView or after onDestroyView throws
     * IllegalStateException.
     */
    fun updateCommentCount(commentCount: Int) {
        requireView()
            .findViewById<SocialComponents>(R.id.socialComponents2)
            .apply {
                setCommentCount(commentCount)
            }
    }

    /** Opens the comments sheet this fragment sits in to its full height. */
    fun showBottomSheet() {
        // Returns silently when there is no view or its parent isn't a View.
        // BottomSheetBehavior.from throws if the parent's layout params carry no
        // BottomSheetBehavior.
        val sheet = view?.parent as? View ?: return
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Lists who liked the commented item. */
    fun showLikesList() {
        // Does nothing until itemLiveData holds a value, so likes can't be listed before the item
        // is known.
        val target = viewModel.itemLiveData.value ?: return
        pageCache.showLikesDialogFromFragment(this, target.targetType, target.id)
    }

    /**
     * Has the same view precondition as updateCommentCount.
     */
    fun updateLikeCount(likeCount: Int) {
        requireView()
            .findViewById<SocialComponents>(R.id.socialComponents2)
            .apply {
                setLikeCount(likeCount)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each RecyclerView gets its layout manager and adapter from the scope; a list lays out
        // nothing until it has a layout manager.
        requireView()
            .findViewById<RecyclerView>(R.id.attachmentUploadsRecyclerView)
            .apply {
                layoutManager = attachmentsLayoutManager
                adapter = attachmentsAdapter
                addItemDecoration(SpacingDecoration(0, dpToPx(4)))
            }

        requireView()
            .findViewById<RecyclerView>(R.id.commentList)
            .apply {
                layoutManager = commentsLayoutManager
                adapter = commentsAdapter

                // The comments LiveData is cast to a PagedList of any type to match the helper's
                // parameter. The cast is unchecked.
                applyReversedListScrollFix(this@CommentsFragment, viewModel.comments as LiveData<PagedList<*>>)
            }

        requireView().findViewById<InputBox>(R.id.inputBox).apply {
            setOnInputBoxListener(this@CommentsFragment)
            // The fragment listens to the input box itself, while send clicks go through
            // SendMessageAction built around this fragment.
            setSendButtonClickHandler(SendMessageAction(this@CommentsFragment))
        }

        requireView().findViewById<FrameLayout>(R.id.scrollToBottomOverlay).apply {
            setOnClickListener(ScrollToBottomClickListener(this@CommentsFragment))
        }

        requireView().findViewById<SocialComponents>(R.id.socialComponents2).apply {
            // Turns on the drag handle, container and top divider inside the social components
            // view.
            findViewById<View>(R.id.socialComponentDragHandle).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.socialComponentsContainer).visibility = View.VISIBLE
            findViewById<View>(R.id.socialComponentTopDivider).visibility = View.VISIBLE
        }

        // Debounced with 150, so a burst of changes, such as several addFileUri calls from a
        // multi-file pick, can reach UploadListObserver as fewer updates.
        viewModel.attachments
            .debounce(150)
            .observe(viewLifecycleOwner, UploadListObserver(this))

        // CommentsListObserver receives each new comments value while the view lifecycle is
        // active.
        viewModel.comments
            .observe(viewLifecycleOwner,
                CommentsListObserver(this))

        // All observers use getViewLifecycleOwner() as their lifecycle owner, so they stop delivering when that owner
        // is destroyed.
        viewModel.apply {
            // Two observer classes each serve two streams and are told apart only by their first
            // argument. Swapping 0 and 1 would route each stream to the other stream's handling.
            commentThreads.observe(viewLifecycleOwner,
                WebSocketCommentObserver(1, this@CommentsFragment)
            )

            hasLikePermission.observe(viewLifecycleOwner,
                CommentsStateObserver(1, this@CommentsFragment)
            )

            hasCommentPermission.observe(viewLifecycleOwner,
                CommentsStateObserver(0, this@CommentsFragment)
            )

            webSocketResponses.observe(viewLifecycleOwner,
                WebSocketCommentObserver(0, this@CommentsFragment)
            )
        }
    }

    /**
     * Adds nothing beyond super.onResume.
     */
    override fun onResume() {
        super.onResume()

    }

}
