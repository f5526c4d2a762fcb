/*
 * Carries one card view with the image loader, cache directory and click callback used when
 * binding it.
 */
package app.feedback.culturecards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.contact.image.ContactImageLoader

class FeedbackCardViewHolder(val view: View, val imageLoader: ContactImageLoader, val cacheDir: String, val feedbackCardClickListener: FeedbackCardCallback) : RecyclerView.ViewHolder(view)
