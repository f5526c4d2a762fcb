package app.modules.snackbar

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * Looks of a snackbar: its background colour and the text of its action.
 */
data class SnackbarConfig(
    @ColorRes val backgroundColor: Int,
    @StringRes val actionText: Int
)
