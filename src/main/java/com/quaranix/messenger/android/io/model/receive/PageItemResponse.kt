/*
 * Holds one page item read from a JSON response; Moshi's generated adapter fills fields by name
 * and uses each field's default when its key is absent.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PageItemResponse(
    val id: String = "",
    val slug: String? = null,
    val typeName: String = "",
    val created: Long? = 0L,
    val displayNameInitials: String = "",
    val displayName: String = "",
    val color: String = "",
    val modified: Long? = 0L,
    val publishDate: Long? = 0L,
    val name: String = "",
    val description: String? = null,
    val usedLanguage: String? = null,
    val defaultLanguage: String? = null,
    val published: Boolean? = false,
    val categories: List<Category> = emptyList(),
    val imageUrls: ImageUrls = ImageUrls.EMPTY,
    val visibility: String = "",
    val autoSubscribeType: String? = null,
    val adminIds: List<String>? = emptyList(),
    val appNavigation: List<AppNavigation> = emptyList(),
    val topApps: List<AppResponse> = emptyList(),
    val userSubscriptionsCount: Long? = 0L,
    val public: Boolean = false,
    @Json(name = "_permissions")
    val permissions: PermissionsResponse? = null
) {
    companion object {
        /**
         * Built wholly from the constructor defaults: empty strings and lists, zero counts and
         * timestamps, and null optional fields.
         */
        private val EMPTY = PageItemResponse()
    }
}
