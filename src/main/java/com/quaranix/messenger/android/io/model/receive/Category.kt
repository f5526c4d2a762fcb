/*
 * Serializable category with a nullable id and name, read and written by a generated Moshi
 * adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class Category(
    val id: String?,
    val name: String?,
) : Serializable
