/*
 * Callback given to spanWith. Each call fills the ValueHolder with a foreground colour span in the
 * action colour, resolved from the view holder's context, and sets its count to 33.
 */
package app.home.news

import android.content.Context
import android.text.style.ForegroundColorSpan
import app.chat.attachments.ValueHolder
import app.feed.model.NewsItem

import com.quaranix.zalando.engage.android.R

internal class SenderColorSpanProvider(
    news: NewsItem?,
    val viewHolder: NewsItemViewHolder
) : Function1<ValueHolder, Unit> {

    override fun invoke(valueHolder: ValueHolder) {
        val context: Context = viewHolder.itemView.context
        val defaultColor: Int = context.getColor(R.color.action_color)
        valueHolder.value = ForegroundColorSpan(defaultColor)
        valueHolder.count = 33
    }
}
