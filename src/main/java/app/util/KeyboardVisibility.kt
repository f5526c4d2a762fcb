package app.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Whether the soft keyboard is taking text input for this activity's focused field. */
fun Activity.isKeyboardVisible(): Boolean =
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isAcceptingText
