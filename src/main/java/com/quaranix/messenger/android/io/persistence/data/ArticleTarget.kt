/*
 * Holds an optional target name and optional params; empty has both set to null.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleTarget (
    val name: String?,
    val params: ArticleParams?
) {
    companion object {
        internal val empty = ArticleTarget(null, null)
    }
}
