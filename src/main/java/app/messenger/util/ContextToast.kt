package app.messenger.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Receiver form of showToastFromContext(context, txtId): a short toast of the given string.
 */
fun Context.showToastFromContext(@StringRes txtId: Int) {
    Toast.makeText(this, txtId, Toast.LENGTH_SHORT).show()
}
