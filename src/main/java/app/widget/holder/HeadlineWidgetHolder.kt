/*
 * Binds a headline widget by putting the text from its HeadlineWidgetSettings into the
 * headlineText view.
 */
package app.widget.holder

import app.feature.homepage.widgets.WidgetViewHolder

import android.view.View
import android.widget.TextView
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R

internal class HeadlineWidgetHolder(view: View) : WidgetViewHolder(view) {
    override fun bind(widget: WidgetItem) {
        val headlineText = itemView.findViewById<TextView>(R.id.headlineText)
        // Any other settings subtype makes this cast throw ClassCastException.
        val settings = widget.settings as WidgetSettings.HeadlineWidgetSettings
        headlineText.text = settings.text
    }
}
