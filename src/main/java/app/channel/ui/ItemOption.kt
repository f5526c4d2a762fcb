package app.channel.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.quaranix.zalando.engage.android.R

/**
 * items that appear in the bottom sheet options, supports a custom text style and click action
 */
data class ItemOption(
    @StringRes val textResource: Int,
    @DrawableRes val icon: Int,
    @StyleRes val style: Int = R.style.BottomSheetOption_General,
    val clickCallback: (Context) -> Unit = {}
) {
    /** An option by its title, icon and the action it runs when picked. */
    constructor(
        @StringRes titleResId: Int,
        @DrawableRes iconResId: Int,
        action: (Context) -> Unit,
        @StyleRes style: Int = R.style.BottomSheetOption_General
    ) : this(textResource = titleResId, icon = iconResId, style = style, clickCallback = action)
}
