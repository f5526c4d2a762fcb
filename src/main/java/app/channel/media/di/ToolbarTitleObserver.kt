/*
 * Copies each emitted string into the toolbar binding's title view; a null value is shown by the
 * TextView as empty text.
 */
package app.channel.media.di

import androidx.lifecycle.Observer
import app.ui.binding.ViewDetailScreenToolbarBinding

internal class ToolbarTitleObserver(
        val toolbarTitle: ViewDetailScreenToolbarBinding
) : Observer<String> {
    override fun onChanged(t: String?) {
        toolbarTitle.titleText.text = t
    }
}
