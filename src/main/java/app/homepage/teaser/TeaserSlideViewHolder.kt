/*
 * Holds a slide page's view together with the services its click and touch listeners reach through
 * it; slideCount is the real number of slides, not the adapter's item count.
 */
package app.homepage.teaser

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.UrlNavigator
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences

internal class TeaserSlideViewHolder(
    val view: View,
    val imageLoader: ContactImageLoader,
    val urlNavigator: UrlNavigator,
    val sharedPrefsStorage: SessionPreferences,
    val slideCount: Int,
    val scrollingAllowedHandler: (Boolean) -> Unit
) : RecyclerView.ViewHolder(view)
