/*
 * Holds one page record that Moshi's generated adapter decodes from JSON, with constructor
 * defaults so fields absent from the payload become empty strings, zeros, empty lists or null. The
 * class is Java-serializable and satisfies Identifiable through its id. A companion supplies a
 * lazily built placeholder page.
 */
package com.quaranix.messenger.android.io.persistence.data

import app.search.filters.Identifiable
import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppPermissionResponse
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.AppSettingsResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Data class for pages.
 * The annotation "@JsonClass(generateAdapter = true)" is needed for moshi to be able to decode the json to the given class type.
 */
@JsonClass(generateAdapter = true)
data class Page(
    /**
     * The id of the object.
     */
    override val id: String,

    val slug: String? = "",

    val typeName: String = "",

    val created: Long? = 0,

    val displayNameInitials: String = "",

    val displayName: String = "",

    val color: String = "",

    val modified: Long? = 0,

    val publishDate: Long? = 0,

    val name: String = "",

    val description: String? = "",

    val usedLanguage: String? = "",

    val defaultLanguage: String? = "",

    val published: Boolean? = false,

    val categories: List<Category>? = emptyList(),

    val imageUrls: ImageUrls? = ImageUrls.EMPTY,

    val visibility: String = "",

    val autoSubscribeType: String? = "",

    val userSubscriptionsCount: Long? = 0,

    val pageIsPublic: Boolean = false,

    val appNavigation: List<AppNavigation>? = emptyList(),

    val topApps: List<AppResponse>? = emptyList(),

    val subscribed: Boolean = false,

    val autoSubscribe: Boolean = false,

    val adminIds: List<String>? = null,

    val permissions: PermissionsResponse? = null
) : Serializable, Identifiable {

    /**
     * True only when imageUrls exists and its cover is neither null nor blank: a null imageUrls
     * makes the safe call yield null, so the result is false, and a cover of " " is also false.
     */
    fun hasCover() = !imageUrls?.cover.isNullOrBlank()

    /**
     * The companion is built on first access of defaultPage.value and then reused, and Kotlin's
     * default lazy mode synchronizes that first build.
     */
    companion object {
        /**
         * Default model object.
         */
        val defaultPage: Lazy<Page> = lazy {
            // Arguments are positional, so reordering Page's parameters would silently shift
            // values. Unlike the declared defaults, published and pageIsPublic are true and each
            // list holds one placeholder element.
            Page(
                "", "", "", 0, "", "", "", 0, 0, "", "", "", "", true,
                listOf(Category("", "")),
                ImageUrls("", ""),
                "", "", 0, true,
                listOf(AppNavigation("", listOf(""))),
                listOf(
                    AppResponse(
                        "",
                        "",
                        "", "", "", false, null, null, "",
                        "",
                    "",
                        AppPermissionResponse(),
                        "", AppSettingsResponse(true, "", ""))
                ), false, false, null, null
            )
        }
    }
}
