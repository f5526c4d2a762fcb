/*
 * A paged RecyclerView adapter that shows comments, each row holding its own nested list of
 * attachments. onCreateViewHolder inflates the comment layout, sets up the inner list with a new
 * attachment adapter and the shared spacing decoration, and wraps it in a CommentViewHolder
 * together with the injected handlers. onBindViewHolder and onViewRecycled pass each item to the
 * holder's bind and unbind. A Markwon instance is taken from the global Koin container once and
 * shared by every row.
 */
package com.quaranix.messenger.android.feature.home.news

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.home.timeline.SenderClickListener
import app.home.news.CommentAttachmentAdapter
import app.home.news.ImageOpenListener
import app.home.news.CommentListItem
import app.home.news.CommentViewHolder
import app.home.news.CommentListItemDiffCallback
import app.channel.contact.LinkMessageClickHandler
import app.channel.contact.AttachmentOpener
import app.sync.PreviewManager
import app.sync.FileTransferManager
import app.repository.TranslationsRepository
import app.ui.binding.AdapterItemCommentBinding
import app.paging.BindableViewHolder
import app.db.migrations.SessionPreferences
import app.contact.image.ContactImageLoader

import com.quaranix.messenger.android.util.BasePagedListAdapter

import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

import androidx.lifecycle.LifecycleOwner
import io.noties.markwon.Markwon

import kotlin.LazyThreadSafetyMode

class CommentsAdapter(
    private val imageLoader: ContactImageLoader,
    private val sharedPrefsStorage: SessionPreferences,
    private val fileTransferManager: FileTransferManager,
    private val previewManager: PreviewManager,
    private val fileSharingManager: AttachmentOpener,
    private val fragment: Fragment,
    private val linkClickedHandler: LinkMessageClickHandler,
    private val onClickSender: SenderClickListener,
    private val attachmentsLifecycleOwner: LifecycleOwner,
    private val openImageHandler: ImageOpenListener,
    private val attachmentsSpacingItemDecoration: RecyclerView.ItemDecoration,
    private val translationsRepository: TranslationsRepository
) : BasePagedListAdapter<CommentListItem, RecyclerView.ViewHolder>(
    DIFF_CALLBACK, fragment
), KoinComponent {

    init {
        // RecyclerView throws if stable ids are switched on after an observer is registered, so
        // this is done at construction time.
        setHasStableIds(true)
    }

    companion object {
        val DIFF_CALLBACK = CommentListItemDiffCallback()
    }

    // Each row's id comes from its comment's id, so two comments of one author stay two rows.
    override fun getItemId(position: Int): Long {
        // getItem gives null for a paged placeholder that has not loaded yet, and that case, like
        // a null id, yields 0. Otherwise the id's Int hash is widened to Long.
        return getItem(position)
            ?.comment
            ?.id
            ?.hashCode()?.toLong() ?: 0L
    }

    /**
     * The cast holds because onCreateViewHolder only creates CommentViewHolder. A null placeholder
     * item is passed straight to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindableViewHolder<*, CommentListItem?>).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // LiveData in the binding follows the lifecycle owner found in the parent's view tree, not
        // the fragment's.
        binding.lifecycleOwner = androidx.lifecycle.ViewTreeLifecycleOwner.get(parent)
        // Each row gets its own attachment adapter, but all rows share the same decoration object.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(fragment.requireContext())
            addItemDecoration(attachmentsSpacingItemDecoration)
            adapter =
                CommentAttachmentAdapter(
                    imageLoader,
                    fileTransferManager,
                    fileSharingManager,
                    attachmentsLifecycleOwner,
                    previewManager,
                    openImageHandler
                )
        }
        return CommentViewHolder(
            binding,
            imageLoader,
            sharedPrefsStorage,
            koinViewModel,
            linkClickedHandler,
            onClickSender,
            fragment,
            translationsRepository
        )
    }

    /**
     * Unbinding when a row leaves the screen clears what bind set up before the holder is reused
     * for another comment.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as BindableViewHolder<*, *>).unbind()
    }

    /**
     * Resolved on first access, which happens in onCreateViewHolder, and then reused by every
     * holder.
     */
    private val koinViewModel: Markwon by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(Markwon::class, null, null)
    }

    /**
     * Koin must be started before the first row is created, or this lookup fails.
     */
    override fun getKoin() = GlobalContext.get()
}
