/*
 * Binds a callout widget. Markdown text from the settings is rendered with Markwon, links in it
 * are made tappable, and the background and text color follow the callout's alert type. The holder
 * passes itself to linkify as the LinkMessageClickHandler, so a tapped link comes back through
 * openUrl and goes on to UrlNavigator.
 */
package app.widget.holder

import com.quaranix.messenger.android.io.persistence.data.CalloutAlertType

import app.feature.homepage.widgets.WidgetViewHolder

import app.base.UrlNavigator
import app.chat.attachments.linkify
import app.chat.attachments.setLinearLayoutMargins
import app.channel.contact.LinkMessageClickHandler
import app.ui.binding.AdapterItemHomepageWidgetCalloutBinding
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon

class CalloutWidgetHolder(
    private val binding: AdapterItemHomepageWidgetCalloutBinding,
    private val markwon: Markwon,
    private val urlNavigator: UrlNavigator,
    private val indented: Boolean
) : WidgetViewHolder(binding.root), LinkMessageClickHandler {

    override fun bind(widget: WidgetItem) {
        val settings = widget.settings as WidgetSettings.CalloutWidgetSettings
        val tv = binding.calloutText
        // Null text skips all of the styling, leaving the view as it was before this bind.
        settings.text?.let { text ->
            with(tv) {
                // Indented callouts get 16 on the left and right; otherwise all margins are zero.
                if (indented)
                    tv.setLinearLayoutMargins(16, 0, 16, 0) else setLinearLayoutMargins(
                    tv,
                    0,
                    0,
                    0,
                    0
                )
                setText(markwon.toMarkdown(text))
                // linkify runs after setText, so it works on the rendered markdown, with this
                // holder as the click handler.
                tv.linkify(null, this@CalloutWidgetHolder, view)
                // The link color is set the same way for every alert type; the when below changes
                // only the background and the plain text color.
                setLinkTextColor(context.getColor(R.color.action_color))
                when (settings.calloutScreen) {
                    CalloutAlertType.SUCCESS -> {
                        setBackgroundResource(R.drawable.callout_widget_succes_background)
                        setTextColor(context.getColor(R.color.g500))
                    }

                    CalloutAlertType.INFO -> {
                        setBackgroundResource(R.drawable.callout_widget_info_background)
                        setTextColor(context.getColor(R.color.b500))
                    }

                    CalloutAlertType.WARNING -> {
                        setBackgroundResource(R.drawable.callout_widget_warning_background)
                        setTextColor(context.getColor(R.color.o500))
                    }

                    CalloutAlertType.DANGER -> {
                        setBackgroundResource(R.drawable.callout_widget_danger_background)
                        setTextColor(context.getColor(R.color.b2600))
                    }

                    // An alert class this app does not know keeps the layout's own style
                    CalloutAlertType.UNSUPPORTED -> Unit
                }
            }
        }
    }

    /**
     * Called when a link in the callout is tapped. The url goes to UrlNavigator unchanged, without
     * the domain prefixing that the button widget applies.
     */
    override fun openUrl(url: String) {
        urlNavigator.navigateFromUrl(url)
    }
}
