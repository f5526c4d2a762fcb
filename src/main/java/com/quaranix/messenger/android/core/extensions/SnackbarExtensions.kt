package com.quaranix.messenger.android.core.extensions

import android.app.Activity
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Shows the message in a long snackbar over the activity's content view. */
fun Activity.showSnackbar(@StringRes message: Int) {
    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
}
