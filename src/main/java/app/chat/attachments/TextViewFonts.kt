package app.chat.attachments

import android.graphics.Typeface
import android.widget.TextView
import com.quaranix.zalando.engage.android.R

/** The regular face of the app font, for text set up in code. */
val TextView.regularFont: Typeface?
    get() = regular()

/** The bold face of the app font, for text set up in code. */
val TextView.bold: Typeface?
    get() = getFont(context, R.font.bold)
