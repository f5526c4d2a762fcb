/*
 * Moshi adapter that converts colour ints to and from JSON strings. toJson splits the int into its
 * four channels and joins them as two-digit hex after a '#', and fromJson passes the string to
 * Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import android.graphics.Color
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ColorAdapter {
    @ToJson
    fun toJson(rgb: Int): String {
        val a = Color.alpha(rgb)
        val b = Color.blue(rgb)
        val g = Color.green(rgb)
        val r = Color.red(rgb)

        // Channels are written in alpha, blue, green, red order.
        return "#" + this.toHex(a) + this.toHex(b) + this.toHex(g) + this.toHex(r)
    }

    @FromJson
    fun fromJson(hexColor: String): Int {
        return Color.parseColor(hexColor)
    }

    // Zero-padded two-digit hex string.
    private fun toHex(value: Int): String {
        // Prefixing "00" and keeping the last two characters pads single digits, so 10 gives "00a"
        // and then "0a", and 255 gives "00ff" and then "ff".
        return "00${Integer.toHexString(value)}".run {
            this.substring(this.length - 2, this.length)
        }
    }
}
