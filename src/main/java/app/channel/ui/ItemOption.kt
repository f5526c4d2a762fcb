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
)
