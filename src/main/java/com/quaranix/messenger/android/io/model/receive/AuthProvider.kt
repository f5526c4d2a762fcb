/*
 * Describes a login provider decoded from JSON and builds its login URL from a string resource.
 */
package com.quaranix.messenger.android.io.model.receive

import android.content.Context
import androidx.annotation.Keep
import com.quaranix.zalando.engage.android.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AuthProvider(
    val id: String,
    val name: String,
    val type: String,
    val active: Boolean,
    val slug: String,
    val autoLogin: Boolean,
    val extendedInfo: Map<String, String>
) {
    /**
     * Formats the login_url string resource with domain and slug as its two arguments, in that
     * order.
     */
    fun toLoginUrl(context: Context, domain: String): String {
        return context.getString(
            R.string.login_url, domain, slug
        )
    }

    companion object {
        private val EMPTY = AuthProvider("", "", "", false, "", false, emptyMap())
    }
}
