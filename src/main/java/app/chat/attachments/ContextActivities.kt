package app.chat.attachments

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/**
 * The fragment activity behind this context, unwrapping context wrappers; null when there is none.
 */
tailrec fun Context.getFragmentActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.getFragmentActivity()
    else -> null
}
