/*
 * Runs the compose screen for a new timeline post, where text, file attachments and link previews
 * are gathered into the view model and posted from the toolbar menu. onCreate wires each view to
 * the view model and to its listeners and observers, and when the intent asks for it, it opens an
 * image or file picker at once. Picker results come back through onActivityResult, which hands
 * each chosen uri to viewModel.addFile. Tapping the post item sets the status to IN_PROGRESS and
 * starts createTimelineItem in the view model's coroutine scope. The status observer then shows or
 * hides the loading dialog and, on COMPLETED, closes the screen with RESULT_OK.
 */
package com.quaranix.messenger.android.feature.home.timeline.createitem

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.contact.LinkMessageClickHandler
import app.channel.ui.AttachmentUploadAdapter
import app.channel.ui.CommentsView
import app.chat.attachments.enableMentionAutoComplete
import app.chat.attachments.hideKeyboard
import app.base.FeatureFlags
import app.db.migrations.SessionPreferences
import app.feed.model.FileUpload
import app.mentions.ContactPresenter
import app.timeline.createitem.di.AttachmentUploadsObserver
import app.timeline.createitem.di.CreateTimelineItemTextWatcher
import app.timeline.createitem.di.CreateTimelineItemViewModel
import app.timeline.createitem.di.ShowKeyboardOnTouchListener
import app.timeline.createitem.di.InputContentCommitListener
import app.timeline.createitem.di.LinkPreviewListener
import app.timeline.createitem.di.PostTextWatcher
import app.timeline.createitem.di.ScrollToBottomAction
import app.timeline.createitem.di.ShowMessageObserver
import app.timeline.createitem.di.ToolbarTitleObserver
import app.timeline.details.PreviewAdapter
import app.ui.BaseActivity
import app.ui.list.decoration.SpacingDecoration
import app.util.debounce
import app.util.dpToPx
import app.util.openImagePicker
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemClickListener
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.activity_create_timeline_item.*
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class CreateTimelineItemActivity : BaseActivity(), CommentsView, LinkMessageClickHandler,
    LinkPreviewListener {

    /**
     * Supplies the author id, which is read at the moment the post item is tapped.
     */
    val currentUser: SessionPreferences by inject()

    internal val attachmentsAdapter: AttachmentUploadAdapter by inject()
    internal val viewModel: CreateTimelineItemViewModel by viewModel()

    /**
     * Each RecyclerView needs its own layout manager, so the attachments list and the link
     * previews list get separate instances, told apart by name.
     */
    private val attachmentsLayoutManager: LinearLayoutManager by inject(named("AttachmentsLayoutManager"))

    /**
     * Stays null until onPrepareOptionsMenu has run, so any code using it must allow for null.
     */
    internal var postMenuItem: MenuItem? = null
    /** Whether an attachment is still uploading; posting waits for it. */
    internal var hasPendingUploads = false
    private val linkPreviewsAdapter: PreviewAdapter by inject()
    private val linkPreviewsLayoutManager: LinearLayoutManager by inject(named("LinkPreviewsLayoutManager"))
    /**
     * Used only when mention autocomplete is switched on in onCreate.
     */
    private val mediaConfig: ContactPresenter by inject()
    private val featureToggles: FeatureFlags by inject()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick with code 4 or 5 closes the whole screen, because those pickers were
        // opened by the initial action before the user saw the form. Any other cancelled code goes
        // to the base class unchanged.
        if (resultCode != RESULT_OK) {
            // The pick was cancelled
            if (requestCode == 4 || requestCode == 5) {
                finish()
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
            return
        }

        when (requestCode) {
            // Codes 1, 2 and 4 return one item. Only the path part of the returned uri is
            // reparsed, and if parsing throws, the file is skipped with just a debug log.
            1, 2, 4 ->
                data?.data?.path?.let {
                    try {
                        viewModel.addFile(Uri.parse(it))
                    } catch (e: Exception) {
                        Timber.d("Uri could not be parsed")
                    }
                }

            // Codes 3 and 5 may return several items, since launchFilePicker allows multiple
            // selection.
            3, 5 ->
                data?.let {
                    // With multiple selection the items arrive in clipData. When it is absent or
                    // empty, the single data uri is used instead, so a one-item pick is still
                    // added.
                    val count = data.clipData?.itemCount ?: 0
                    if (count > 0) {
                        val clipData = data.clipData
                        clipData?.let {
                            repeat(count) { index ->
                                viewModel.addFile(clipData.getItemAt(index).uri, true)
                            }
                        }
                    } else {
                        data.data?.let { viewModel.addFile(it, true) }
                    }
                }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checked only on a fresh start, so recreating the activity, for example after rotation,
        // does not open the picker a second time.
        if (savedInstanceState == null) {
            intent?.extras?.getString("key_initial_action")?.let { action ->
                when (action) {
                    "key_open_image_picker" -> openImagePicker(4)
                    "key_open_file_picker" -> launchFilePicker(5)
                }
            }
        }

        setContentView(R.layout.activity_create_timeline_item)
        // A null sender name falls back to an empty string before the title text is requested.
        viewModel.getTranslation(R.string.timeline_create_item_post_to, viewModel.senderName ?: "").observe(this, ToolbarTitleObserver(this))

        setSupportActionBar(toolbar)

        createTimelineItemScrollView.setOnTouchListener(ShowKeyboardOnTouchListener(this))

        // Two text watchers are attached to postText (see also the one added after the buttons),
        // and both run on every edit.
        postText.addTextChangedListener(PostTextWatcher(this))
        postText.setCommitContentListener(InputContentCommitListener(this))

        with(attachmentUploadsRecyclerView) {
            layoutManager = attachmentsLayoutManager
            adapter = attachmentsAdapter
            addItemDecoration(SpacingDecoration(0, context.dpToPx(4)))
        }
        // Debounced so that a burst of attachment changes reaches the observer as fewer updates.
        viewModel.attachments.debounce(150)
            .observe(this, AttachmentUploadsObserver(this))

        with(attachmentButton) {
            // The number passed to each click listener is the only thing that tells the three
            // buttons apart: 1 for attachment, 2 for camera, 3 for gallery.
            setOnClickListener(CreateTimelineItemClickListener(1, this@CreateTimelineItemActivity))
        }
        with(cameraButton) {
            setOnClickListener(CreateTimelineItemClickListener(2, this@CreateTimelineItemActivity))
        }
        with(galleryButton) {
            setOnClickListener(CreateTimelineItemClickListener(3, this@CreateTimelineItemActivity))
        }

        postText.addTextChangedListener(CreateTimelineItemTextWatcher(this))

        with(createTimelineItemLinkPreviews) {
            layoutManager = linkPreviewsLayoutManager
            adapter = linkPreviewsAdapter
        }

        // Mention autocomplete on the post text is set up only when this flag is on.
        if (featureToggles.isNotificationsEnabled) {
            enableMentionAutoComplete(postText, mediaConfig, ScrollToBottomAction(this))
        }

        createTimelineItemBottomSpace.setOnClickListener(CreateTimelineItemClickListener(0, this))

        viewModel.statusData.observe(this, object : Observer<CreateTimelineItemViewModel.PostStatus?> {
            override fun onChanged(status: CreateTimelineItemViewModel.PostStatus?) {
                // A null status is ignored.
                status?.let {
                    val dialog = loadingDialog
                    when (status) {
                        CreateTimelineItemViewModel.PostStatus.IN_PROGRESS -> dialog.show()
                        CreateTimelineItemViewModel.PostStatus.FAILED -> {
                            dialog.hide()
                            // Previous error observers are removed first. Otherwise each failed
                            // attempt would add one more ShowMessageObserver, and a later message
                            // would be shown once per earlier failure.
                            viewModel.errorMessage.removeObservers(this@CreateTimelineItemActivity)
                            viewModel.errorMessage.observe(this@CreateTimelineItemActivity, ShowMessageObserver(this@CreateTimelineItemActivity))
                        }
                        CreateTimelineItemViewModel.PostStatus.COMPLETED -> {
                            dialog.hide()
                            // The result is set before finish so the caller receives RESULT_OK.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        CreateTimelineItemViewModel.PostStatus.EDITING -> {
                            dialog.hide()
                        }
                    }
                }
            }
        })

        viewModel.linkPreviews.observe(this, object : Observer<List<LinkPreviewResponse>> {
            override fun onChanged(previews: List<LinkPreviewResponse>) {
                linkPreviewsAdapter.run {
                    // The adapter is given the whole new list and redraws everything, with no
                    // per-item diff.
                    updateItems(previews)
                    notifyDataSetChanged()
                }
            }
        })
    }

    fun launchFilePicker(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Multiple selection is the reason result code 5 is read through clipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.flags = intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        // Any MIME type may be picked.
        intent.type = "*/*"
        navigator.activity.startActivityForResult(intent, requestCode)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_create_timeline_item_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuPostTimelineItem -> {
                // The text and author id are read on the main thread before the coroutine starts.
                val text = postText.text.toString()
                val authorId = currentUser.userId
                // The status is set first so the loading dialog shows at once through the status
                // observer, before the post work runs.
                viewModel.statusData.value = CreateTimelineItemViewModel.PostStatus.IN_PROGRESS
                viewModel.launch { viewModel.createTimelineItem(authorId, text) }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden only when the screen is closing, not on an ordinary pause.
        if (isFinishing) {
            postText.hideKeyboard()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The post item is kept here each time the menu is prepared so that code outside the menu
        // callbacks can reach it.
        postMenuItem = menu?.findItem(R.id.menuPostTimelineItem)

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onLinkDetected(url: String) {
    }

    /** A tapped link opens through the app's url navigation, in the app where it can. */
    override fun openUrl(url: String) {
        useCases.navigateFromUrl(url)
    }

    /** A tap on a link preview opens its link; a preview without one does nothing. */
    override fun onLinkPreviewClicked(linkPreview: LinkPreviewResponse) {
        linkPreview.url?.let { openUrl(it) }
    }

    override fun removeAttachment(upload: FileUpload) {
        viewModel.removeFile(upload)
    }

    override fun removeLinkPreview(linkPreview: LinkPreviewResponse) {
        // The lock makes the read, copy and write of the preview list one step, so two removals
        // cannot overwrite each other's result.
        synchronized(viewModel.linkPreviewsData) {
            // The preview is recorded in removedLinkPreviews before it leaves the shown list.
            viewModel.removedLinkPreviews.add(linkPreview)
            // The current list is copied, and a null value is treated as an empty list. Removing
            // an item that is absent leaves the copy unchanged, but it is still written back.
            val previews = viewModel.linkPreviewsData.value?.toMutableList() ?: mutableListOf()
            previews.remove(linkPreview)
            viewModel.linkPreviewsData.value = previews
        }
    }

    companion object {
        const val UNSET = 0
    }

    var hasPendingPick = false
}
