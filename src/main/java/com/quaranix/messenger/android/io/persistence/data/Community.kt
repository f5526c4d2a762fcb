/*
 * Models a community that Moshi parses from JSON and Java serialization can pass between
 * components, with canRequestJoin deciding from visibility and membership whether a join request
 * is offered. Most fields carry defaults, so partial payloads still construct. The companion
 * supplies a lazily built placeholder instance whose lists are not empty.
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
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Moshi's generated adapter falls back to the constructor defaults for keys missing from the JSON,
 * while the "_permissions" key maps to permissions and localType defaults to ALL.
 */
@JsonClass(generateAdapter = true)
data class Community(
    override val id: String,
    val slug: String? = "",
    val typeName: String = "",
    val created: Long? = 0L,
    val displayNameInitials: String = "",
    val displayName: String = "",
    val color: String = "",
    val modified: Long? = 0L,
    val publishDate: Long? = 0L,
    val name: String = "",
    val description: String? = "",
    val usedLanguage: String? = "",
    val defaultLanguage: String? = "",
    val published: Boolean? = false,
    val categories: List<Category>? = emptyList(),
    val imageUrls: ImageUrls? = ImageUrls.EMPTY,
    val visibility: String = "",
    val membershipStatus: MembershipStatus = MembershipStatus.NONE,
    val communityIsPublic: Boolean = false,
    val appNavigation: List<AppNavigation>? = emptyList(),
    val topApps: List<AppResponse>? = emptyList(),
    val subscribed: Boolean = false,
    val memberCount: Int = 0,
    @Json(name = "_permissions") val permissions: PermissionsResponse? = null,
    val localType: CommunityLocalType = CommunityLocalType.ALL
) : Serializable, Identifiable {

    /**
     * True only for a non-public community whose status is NONE, INVITED or REQUESTED; for example
     * a private community with status INVITED gives true, while any public community gives false
     * whatever its status, and a private community with any other status also gives false.
     */
    fun canRequestJoin() = !communityIsPublic &&
            (membershipStatus == MembershipStatus.NONE ||
                    membershipStatus == MembershipStatus.INVITED ||
                    membershipStatus == MembershipStatus.REQUESTED)

    companion object {
        // Built once on first access and then shared; unlike the constructor defaults it sets
        // published and communityIsPublic to true and fills categories, appNavigation and topApps
        // with one placeholder entry each, so canRequestJoin on it returns false.
        val DEFAULT by lazy {
            Community(
                id = "",
                slug = "",
                typeName = "",
                created = 0L,
                displayNameInitials = "",
                displayName = "",
                color = "",
                modified = 0L,
                publishDate = 0L,
                name = "",
                description = "",
                usedLanguage = "",
                defaultLanguage = "",
                published = true,
                categories = listOf(Category("", "")),
                imageUrls = ImageUrls("", ""),
                visibility = "",
                membershipStatus = MembershipStatus.NONE,
                communityIsPublic = true,
                appNavigation = listOf(AppNavigation("", listOf(""))),
                topApps = listOf(
                    AppResponse(
                        "",
                        "",
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        AppPermissionResponse(),
                        null,
                        AppSettingsResponse(
                            true,
                            "",
                            ""
                        )
                    )
                )
            )
        }
    }
}
