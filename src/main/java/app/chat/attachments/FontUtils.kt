package app.chat.attachments

import android.graphics.Typeface
import android.widget.TextView

/**
 * Loads the app's font faces for views built in code.
 */
object FontUtils {

    /** The regular face of the app font, loaded for [view]. */
    fun loadRegularFont(view: TextView): Typeface? = view.regular()
}
