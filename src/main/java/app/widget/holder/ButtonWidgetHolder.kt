/*
 * Binds a homepage button widget. The text view gets a tap handler that opens the settings URL.
 * When the settings carry text, it also gets the label, side margins chosen by the compact flag,
 * and a background and text color chosen by the button type. The URL goes through
 * prependDomainIfNeeded with the constructor's domain before UrlNavigator handles it.
 */
package app.widget.holder

import com.quaranix.messenger.android.io.persistence.data.ButtonType

import app.feature.homepage.widgets.WidgetViewHolder

import app.base.UrlNavigator
import app.chat.attachments.setLinearLayoutMargins
import app.chat.attachments.setOnSingleClickListener
import app.ui.binding.HomepageWidgetButtonBinding
import app.util.prependDomainIfNeeded
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R

class ButtonWidgetHolder(
    private val binding: HomepageWidgetButtonBinding,
    private val urlNavigator: UrlNavigator,
    private val domain: String,
    private val compact: Boolean
) : WidgetViewHolder(binding.root) {

    override fun bind(widget: WidgetItem) {
        val settings = widget.settings as WidgetSettings.ButtonWidgetSettings
        val tv = binding.textView
        // The listener is set on every bind, even when there is no text; a null url makes the tap
        // do nothing.
        tv.setOnSingleClickListener {
            settings.url?.let {
                urlNavigator.navigateFromUrl(
                    it.prependDomainIfNeeded(domain)
                )
            }
        }
        // With null text the whole block is skipped, so the label, margins and colors stay as they
        // were before this bind.
        settings.text?.let {
            with(tv) {
                text = it
                // Compact buttons get 16 on the left and right and none above or below; all other
                // buttons get zero on every side.
                if (compact)
                    tv.setLinearLayoutMargins(16, 0, 16, 0) else tv.setLinearLayoutMargins(0, 0, 0, 0)
                when (settings.buttonType) {
                    ButtonType.SUCCESS -> {
                        setBackgroundResource(R.drawable.button_widget_succes_background)
                        setTextColor(context.getColor(R.color.white))
                    }

                    ButtonType.PRIMARY -> {
                        setBackgroundResource(R.drawable.button_widget_primary_background)
                        setTextColor(context.getColor(R.color.white))
                    }

                    ButtonType.WARNING -> {
                        setBackgroundResource(R.drawable.button_widget_warning_background)
                        setTextColor(context.getColor(R.color.white))
                    }

                    ButtonType.DANGER -> {
                        setBackgroundResource(R.drawable.button_widget_danger_background)
                        setTextColor(context.getColor(R.color.white))
                    }

                    ButtonType.INFO -> {
                        setBackgroundResource(R.drawable.button_widget_info_background)
                        setTextColor(context.getColor(R.color.white))
                    }

                    // Every known type except DEFAULT uses white text; DEFAULT alone uses the n600
                    // color.
                    ButtonType.DEFAULT -> {
                        setBackgroundResource(R.drawable.button_widget_default_background)
                        setTextColor(context.getColor(R.color.n600))
                    }

                    // A button class this app does not know keeps the layout's own style
                    ButtonType.UNSUPPORTED -> Unit
                }
            }
        }
    }
}
