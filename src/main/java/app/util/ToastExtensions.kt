package app.util

import android.content.Context
import androidx.annotation.StringRes
import app.messenger.util.showToast

/** Shows the string as a short toast. */
fun Context.toast(@StringRes message: Int) = showToast(message)
