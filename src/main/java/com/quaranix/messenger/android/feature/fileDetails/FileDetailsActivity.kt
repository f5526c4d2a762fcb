/*
 * Shows the details of one file with a like and comment footer and a bottom sheet that holds
 * comments. On first creation the injected file is stored in the view model and, when it has an
 * id, a repository flow is turned into LiveData and fed into likeResult through
 * LikeResultForwarder. View model LiveData then drive the observer objects, which update the
 * header, the like state and the comment count. Listener objects receive this activity and handle
 * back, like and sheet events. Back first collapses an expanded full-height sheet; otherwise it
 * calls the comments fragment's sendMessage before leaving.
 */
package com.quaranix.messenger.android.feature.fileDetails

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.chat.attachments.copyToClipboard
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.feed.model.Sender
import app.fileDetails.BackClickListener
import app.fileDetails.CommentCountObserver
import app.fileDetails.File
import app.fileDetails.FileDetailsObserver
import app.fileDetails.LikeResultForwarder
import app.fileDetails.FileDetailsViewModel
import app.fileDetails.LikeClickListener
import app.fileDetails.LikeCountListener
import app.fileDetails.LikeStateObserver
import app.fileDetails.SheetStateListener
import app.fileDetails.SheetToggleClickListener
import app.fileDetails.TimelineHeaderObserver
import app.fileDetails.fetchFileDetails
import app.home.timeline.SenderClickListener
import app.home.timeline.FileItemActions
import app.moreoptions.DocumentMoreOption
import app.moreoptions.MoreOption
import app.navigation.Router
import app.ui.BaseActivity
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class FileDetailsActivity : BaseActivity(), SenderClickListener, FileItemActions {

    /**
     * Resolved from the "file" qualifier; it seeds selectedFile only when the activity is first
     * created.
     */
    private val file: File by inject(named("file"))
    val viewModel: FileDetailsViewModel by viewModel()

    val detailsService: ContactImageLoader by inject()
    private val eventBus: Router by inject()
    val permissions: SessionPreferences by inject()
    /**
     * When true, the attachment preview's clickDisabled is set so the preview ignores clicks.
     */
    private val hideDownloadFlag: Boolean by inject(named("hideDownloadButton"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_details)
        findViewById<TextView>(R.id.detail_screen_toolbar_title).text = resources.getString(R.string.file_title)
        findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener(
            BackClickListener(this)
        )
        findViewById<SocialComponents>(R.id.socialComponents2).subscribingSuppressed = true
        findViewById<View>(R.id.fileAttachmentPreview)
            .findViewById<AttachmentDocs>(R.id.timelineDetailAttachmentPreview).clickDisabled = hideDownloadFlag
        // Runs only when there is no saved state, so the fetch and its source are added once for
        // each view model rather than again after recreation.
        if (savedInstanceState == null) {
            viewModel.selectedFile.value = file
            if (file.id != null) {
                // A missing senderId is passed as an empty string, and the flow is collected in
                // the view model's coroutine context, so collection follows the view model and not
                // this activity.
                val fileDetailsData = viewModel.fileDetailsRepository.fetchFileDetails(file.senderId ?: "")
                    .asLiveData(viewModel.viewModelScope.coroutineContext)
                // The forwarder gets the same LiveData it observes, together with the view model
                // and the file.
                viewModel.likeResult.addSource(
                    fileDetailsData,
                    LikeResultForwarder(
                        fileDetailsData,
                        viewModel,
                        file
                    )
                )
            }
        }
        // These observers use this activity as lifecycle owner, so registering them on every
        // creation does not stack them across recreations.
        viewModel.fileDetails.observe(this, FileDetailsObserver(this))
        viewModel.likeResult.observe(this, TimelineHeaderObserver(this))
        // isEnabled decides both whether the comment container is shown and whether the footer
        // toggles the sheet; the like listeners below are attached in either case.
        findViewById<FrameLayout>(R.id.fileDetailsFragmentContainer).visibility =
            if (viewModel.isEnabled) View.VISIBLE else View.GONE
        if (viewModel.isEnabled) {
            findViewById<SocialComponents>(R.id.socialComponents2).setOnClickListener(SheetToggleClickListener(this))
        }
        findViewById<SocialComponents>(R.id.socialComponents2).setOnLikeClickListener(LikeClickListener(this))
        findViewById<SocialComponents>(R.id.socialComponents2).setOnLikeCountListener(LikeCountListener(this))

        // BottomSheetBehavior.from throws IllegalArgumentException if the container has no bottom
        // sheet behavior in the layout.
        BottomSheetBehavior.from<FrameLayout?>(findViewById(R.id.fileDetailsFragmentContainer))
            .addBottomSheetCallback(
                SheetStateListener(this)
            )

        viewModel.likeCount.observe(this, LikeStateObserver(this))
        viewModel.commentCount.observe(this, CommentCountObserver(this))
    }

    /**
     * Deleting is not offered from this screen, so this does nothing.
     */
    override fun <T : MoreOption> deleteItem(moreOptionItem: T) = Unit

    override fun <T : MoreOption> copyLink(moreOptionItem: T) {
        // Nothing is copied while either the LiveData value or the inner value is null.
        viewModel.fileDetails.value?.value?.let {
            copyToClipboard(
                cacheStore.buildDocumentUrl(DocumentMoreOption(it.id, it.senderId, it.name))
            )
        }
    }

    override fun openProfile(sender: Sender) {
        cacheStore.openSenderTarget(sender)
    }

    override fun onBackPressed() {
        val sheetBehavior =
            BottomSheetBehavior.from<FrameLayout>(findViewById(R.id.fileDetailsFragmentContainer))
        // A fully expanded comment sheet is collapsed first instead of leaving the screen.
        if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED &&
            findViewById<FrameLayout>(R.id.fileDetailsFragmentContainer).layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        ) {
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            // Returning here skips both sendMessage and the default back handling, so this press
            // only collapses the sheet.
            return
        }
        (supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment).sendMessage()
        // By this point the comments fragment's sendMessage has already run, and the default back
        // handling follows.
        super.onBackPressed()
    }
}
