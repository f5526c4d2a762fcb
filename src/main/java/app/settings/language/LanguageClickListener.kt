package app.settings.language

import android.view.View
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse

/**
 * Reports the row's language to the holder's listener.
 */
class LanguageClickListener(private val holder: ClickableViewHolder, private val language: LanguagesResponse) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.onClickListener.onLanguageSelected(language)
    }
}
