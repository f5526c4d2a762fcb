package app.util

import android.content.Context
import app.db.migrations.SessionPreferences

/** Turns the server's relative image paths into URLs on the signed-in workspace's domain. */
class ImageUrlFormatter(
    private val context: Context,
    private val sessionPreferences: SessionPreferences
) {
    fun formatUrl(url: String?): String? = url?.prependDomainIfNeeded(sessionPreferences.domain)
}
