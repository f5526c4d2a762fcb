/*
 * Base fragment for the details screen of one timeline item, sharing the host activity's
 * TimelineDetailsViewModel and forwarding clicks to the host's listeners. onAttach resolves the
 * view model and listeners, and onCreate builds the preview adapter, layout manager and spacing
 * decoration that subclasses reuse on every rebind. Between onStart and onStop it observes the
 * view model's mentions and passes each emission to bindTimelineItem, which subclasses extend.
 * More-option actions and profile or URL clicks go through the view model or navigation, with
 * failures reported instead of thrown.
 */
package app.timeline.details

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseScreen
import app.channel.contact.LinkMessageClickHandler
import app.home.timeline.SenderClickListener
import app.home.timeline.FileItemActions
import app.home.timeline.OnMarkAsReadListener
import app.timeline.details.TimelineDetailsViewModel.TimelineItemWithMentions as TimelineItem
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import app.db.migrations.TimelineUIListItem
import app.feed.model.Sender
import app.util.dpToPx
import app.messenger.util.toast
import kotlinx.android.synthetic.main.fragment_timeline_details_post.*
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import io.noties.markwon.Markwon as Router
import app.ui.list.decoration.SpacingDecoration
import app.ui.error.ErrorStateHandler
import app.contact.image.ContactImageLoader
import app.moreoptions.MoreOption
import app.moreoptions.itemId
import app.chat.attachments.copyToClipboard

abstract class BaseTimelineDetailsFragment : BaseScreen(), LinkMessageClickHandler,
    FileItemActions, SenderClickListener {

    /**
     * Assigned in onAttach, so it must not be read before the fragment is attached.
     */
    lateinit var viewModel: TimelineDetailsViewModel
    lateinit var attachmentsSpacingItemDecoration: RecyclerView.ItemDecoration
    lateinit var previewsAdapter: PreviewAdapter
    /**
     * Resolved from Koin on first access, not at construction.
     */
    val textFormatter: Router by lazy { get() }
    val previewRepository: ContactImageLoader by lazy { get() }
    private val errorReporter: ErrorStateHandler by lazy { get() }
    lateinit var linkPreviewLayoutManager: NonScrollingLinearLayoutManager
    lateinit var onClickMarkAsReadHeader: OnMarkAsReadListener
    lateinit var onClickTimelineItemAuthor: SenderClickListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a TimelineDetailsActivity that also implements OnMarkAsReadListener and
        // SenderClickListener, or these casts throw. The view model lives in the activity's store, so the
        // fragment shares it with the activity.
        viewModel = (context as TimelineDetailsActivity).getKoin().getViewModel(
            owner = { ViewModelOwner(requireActivity().viewModelStore) },
            clazz = TimelineDetailsViewModel::class
        )
        onClickMarkAsReadHeader = (context as OnMarkAsReadListener)
        onClickTimelineItemAuthor = (context as SenderClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Create Preview Adapter
        previewsAdapter = PreviewAdapter(previewRepository, this)

        // Built once here and reused for every rebind; the cast throws if the fragment has no
        // activity context yet.
        linkPreviewLayoutManager =
            NonScrollingLinearLayoutManager(context as Activity)

        // Four dp converted to pixels, used as the gap between preview items.
        val spacingInPxByItem = 4.dpToPx()
        attachmentsSpacingItemDecoration = SpacingDecoration(spacingInPxByItem, 0)
    }

    override fun openUrl(url: String) {
        // Any exception from navigation goes to the error handler, so a bad URL does not crash the
        // screen.
        try {
            contentViewModel.navigateFromUrl(url)
        } catch (e: Exception) {
            errorReporter.handle(e)
        }
    }

    internal open fun bindTimelineItem(timelineItem: TimelineItem) {
        // When the item has no timeline, no listeners are set and any earlier ones stay in place.
        timelineItem.timeline?.let { timeline ->
            markAsReadTextView.setOnClickListener {
                // The item is wrapped with an empty list because only its timeline item matters to
                // the listener.
                onClickMarkAsReadHeader.markAsRead(
                    TimelineUIListItem(
                        timeline.timelineItem,
                        emptyList()
                    )
                )
            }

            avatar_view_image.setOnClickListener {
                val sender = timeline.timelineItem.author.toSender()
                onClickTimelineItemAuthor.openProfile(sender)
            }
        }
    }

    override fun <T : MoreOption> deleteItem(moreOptionItem: T) {
        // The option's itemId is taken as the timeline uid; the view model decides what to do with
        // it.
        val timelineUid = moreOptionItem.itemId()
        viewModel.performMoreOptionAction(timelineUid)
    }

    override fun <T : MoreOption> copyLink(moreOptionItem: T) {
        val timelineUid = moreOptionItem.itemId()
        requireContext().run {
            // Builds an https address from the host in the view model's shared preferences plus
            // the path /timeline/item/<uid>.
            copyToClipboard(
                "https://${viewModel.sharedPrefsStorage.getHost()}/timeline/item/$timelineUid"
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with the observe call in onStart, so a restarted fragment never holds two
        // mentions observers.
        viewModel.mentions.removeObservers(this)
    }

    override fun onStart() {
        super.onStart()
        // LiveData redelivers its latest value on every start, so the item is rebound each time
        // the fragment becomes visible.
        viewModel.mentions.observe(this, Observer {
            bindTimelineItem(it)
        })
    }

    override fun openProfile(sender: Sender) {
        try {
            pageCache.openSenderTarget(sender)
        } catch (exception: Exception) {
            // Clearing earlier observers first keeps repeated failures from stacking duplicate
            // toasts.
            viewModel.noPermissionSubtitle.removeObservers(viewLifecycleOwner)
            viewModel.noPermissionSubtitle.observe(viewLifecycleOwner, Observer {
                toast(it)
            })
        }

    }
}
