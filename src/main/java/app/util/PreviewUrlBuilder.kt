package app.util

import app.db.migrations.SessionPreferences
import app.sync.PreviewManager

/**
 * Builds the URL an attachment image is loaded from: a relative download path is placed on the
 * signed-in workspace's domain, a full URL stays as it is.
 */
class PreviewUrlBuilder(
    private val sessionPreferences: SessionPreferences,
    private val previewManager: PreviewManager
) {
    fun buildUrl(downloadUrl: String): String = downloadUrl.prependDomainIfNeeded(sessionPreferences.domain)
}
