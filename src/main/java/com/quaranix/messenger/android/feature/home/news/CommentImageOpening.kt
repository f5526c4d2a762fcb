package com.quaranix.messenger.android.feature.home.news

import app.base.UrlNavigator
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * Opens a tapped comment image full screen in the photo viewer, as Navigator.showImageUrl does;
 * the MIME type lets the viewer play a GIF.
 */
internal fun UrlNavigator.openImage(downloadUrl: String, mimeType: String) =
    navigator.openPhotoDetail(mutableListOf(Attachment(id = "", downloadUrl = downloadUrl, originalMimeType = mimeType)))
