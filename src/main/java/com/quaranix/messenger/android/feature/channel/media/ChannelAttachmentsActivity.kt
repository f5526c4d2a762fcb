/*
 * Shows a channel's attachments in a grid backed by AttachmentMediaViewModel. The layout manager
 * and adapter are resolved lazily from Koin, each with this activity as its parameter. onCreate
 * puts them on the recycler view. It then links the view model's title and attachments LiveData to
 * their observers. The back button and gallery clicks are sent through listener objects that take
 * this activity. A gallery click passes the chosen attachments on to openGallery.
 */
package com.quaranix.messenger.android.feature.channel.media

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.channel.media.di.AttachmentMediaViewModel
import app.channel.media.di.AttachmentSpanSizeLookup
import app.channel.media.di.AttachmentsAdapter
import app.channel.media.di.AttachmentsObserver
import app.settings.language.BackButtonClickListener
import app.channel.media.di.ToolbarTitleObserver
import app.photo.details.PhotoGalleryClickHandler
import app.ui.BaseActivity
import app.ui.binding.ActivityChannelAttachmentsBinding
import app.ui.binding.ViewDetailScreenToolbarBinding
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.zalando.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.hoc081098.viewbindingdelegate.viewBinding

class ChannelAttachmentsActivity : BaseActivity(R.layout.activity_channel_attachments), PhotoGalleryClickHandler {

    private val viewModel by viewModel<AttachmentMediaViewModel>()

    private val binding by viewBinding(ActivityChannelAttachmentsBinding::bind)
    private val toolBarBinding by viewBinding(ViewDetailScreenToolbarBinding::bind)

    // Both are resolved with this activity as injection parameter
    internal val adapter by lazy { get<AttachmentsAdapter> { parametersOf(this@ChannelAttachmentsActivity) } }
    private val layoutManager by lazy { get<GridLayoutManager> { parametersOf(this@ChannelAttachmentsActivity) } }

    /**
     * toMutableList makes a new list, so the photo viewer never gets the caller's list object
     * itself.
     */
    override fun openGallery(list: List<Attachment>) {
        // The photo viewer opens with the list; nothing here updates the adapter directly.
        cacheStore.openPhotoDetail(list.toMutableList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        // Lets LiveData expressions in the bound layout refresh with this activity's lifecycle.
        binding.setLifecycleOwner(this)

        with(layoutManager) {
            // The span lookup is set before the manager is attached to the recycler view, so the
            // first layout pass already uses the lookup's span sizes.
            spanSizeLookup = AttachmentSpanSizeLookup(this@ChannelAttachmentsActivity)
        }

        with(binding.recyclerView) {
            layoutManager = this@ChannelAttachmentsActivity.layoutManager
            adapter = this@ChannelAttachmentsActivity.adapter
            emptyView = binding.titleText
        }

        // With this activity as owner, updates are delivered only while it is at least started and
        // stop on destroy.
        viewModel.mediaTitle.observe(this, ToolbarTitleObserver(toolBarBinding))
        toolBarBinding.backButton.setOnClickListener(BackButtonClickListener(this))
        // Attachment lists go to an observer that holds the activity, which can reach the adapter
        // through the internal property.
        viewModel.attachments.observe(this, AttachmentsObserver(this))
    }
}
