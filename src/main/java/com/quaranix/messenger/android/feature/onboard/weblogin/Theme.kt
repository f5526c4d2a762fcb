/*
 * Holds eleven Int color values that Moshi maps to and from a JSON object by name. Any property
 * missing from the JSON stays Int.MAX_VALUE.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Shrinkers must keep this class, because ThemeJsonAdapter finds its constructor by reflection.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Theme(
    val coyoNavbarColor: Int = Int.MAX_VALUE,
    val navbarBorderColor: Int = Int.MAX_VALUE,
    val primaryColor: Int = Int.MAX_VALUE,
    val secondaryColor: Int = Int.MAX_VALUE,
    val coyoNavbarTextColor: Int = Int.MAX_VALUE,
    val coyoNavbarActiveColor: Int = Int.MAX_VALUE,
    val primaryButtonColor: Int = Int.MAX_VALUE,
    val primaryButtonBackground: Int = Int.MAX_VALUE,
    val mainBackgroundColor: Int = Int.MAX_VALUE,
    val textColor: Int = Int.MAX_VALUE,
    val linkColor: Int = Int.MAX_VALUE
) {
    companion object
}
