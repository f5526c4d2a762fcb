/*
 * Renders a text widget's settings text as Markdown in a single TextView. Links in the rendered
 * text are made clickable, with this holder as the click handler. Taps come back through openUrl
 * and go to the UrlNavigator.
 */
package app.widget.holder

import android.view.View
import android.widget.TextView
import app.base.UrlNavigator
import app.channel.contact.LinkMessageClickHandler
import app.chat.attachments.linkify
import app.feature.homepage.widgets.WidgetViewHolder
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon

class TextWidgetHolder(
    view: View,
    private val markwon: Markwon,
    private val urlNavigator: UrlNavigator
) : WidgetViewHolder(view), LinkMessageClickHandler {

    override fun bind(widget: WidgetItem) {
        // A widget whose settings are not TextWidgetSettings throws here.
        val settings = widget.settings as WidgetSettings.TextWidgetSettings
        val textWidgetText = itemView.findViewById<TextView>(R.id.textWidgetText)

        // Null text gives null spans, which clears the view below so a recycled holder loses its
        // old text.
        val markwonSpans = settings.text?.let {
            markwon.toMarkdown(it)
        }
        if (markwonSpans != null) {
            textWidgetText.text = markwonSpans
            // Passes this holder as the handler, so link taps arrive in openUrl.
            textWidgetText.linkify(null, this, itemView)
            textWidgetText.setLinkTextColor(textWidgetText.context.getColor(R.color.action_color))
        } else {
            textWidgetText.text = null
        }
    }

    /**
     * Handles link taps from linkify by passing the URL to the navigator.
     */
    override fun openUrl(url: String) {
        urlNavigator.navigateFromUrl(url)
    }
}
