package app.timeline.createitem.di

import com.quaranix.messenger.android.io.model.LinkPreviewResponse

/** Takes a tap on a link preview shown in an editor. */
interface LinkPreviewListener {
    fun onLinkPreviewClicked(linkPreview: LinkPreviewResponse)
}
