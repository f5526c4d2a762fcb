/*
 * A LinkPreviewListener singleton whose click handler has an empty body, so clicks have no effect.
 */
package app.timeline.createitem.di

import com.quaranix.messenger.android.io.model.LinkPreviewResponse

internal object NoOpLinkPreviewListener : LinkPreviewListener {

  // ignores link preview events
  override fun onLinkPreviewClicked(linkPreview: LinkPreviewResponse) {
  }
}
