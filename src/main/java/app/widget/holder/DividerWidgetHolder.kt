/*
 * Binds a divider widget. It sets the root's side margins from the indented flag and shows the
 * divider label when the settings carry text.
 */
package app.widget.holder

import app.feature.homepage.widgets.WidgetViewHolder

import android.view.View
import android.widget.TextView
import app.chat.attachments.setLinearLayoutMargins
import app.ui.binding.HomepageWidgetDividerBinding
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

class DividerWidgetHolder(
    private val binding: HomepageWidgetDividerBinding,
    private val indented: Boolean
) :
    WidgetViewHolder(binding.root) {

    override fun bind(widget: WidgetItem) {
        val settings = widget.settings as WidgetSettings.DividerWidgetSettings
        // Indented dividers get 16 on the left and right; all others get zero on every side.
        if (indented)
            setLinearLayoutMargins(
                binding.root,
                16,
                0,
                16,
                0
            )
        else binding.root.setLinearLayoutMargins(0, 0, 0, 0)
        val tv: TextView = binding.dividerText
        // The label is only ever made visible here. With null text, its visibility and text are
        // left unchanged.
        settings.text?.let {
            with(tv) {
                visibility = View.VISIBLE
                text = it
            }
        }
    }
}
