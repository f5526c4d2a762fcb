/*
 * Holds one community as received from the server, with an adapter generated by Moshi codegen.
 * Every property has a default, so keys absent from the JSON fall back to empty strings, zero,
 * false, empty lists or null. The JSON key "_permissions" fills permissions. localType is
 * @Transient, so the adapter never reads or writes it and it keeps its default, ALL.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus

@Keep
@JsonClass(generateAdapter = true)
data class CommunityItemResponse(
    val id: String = "",
    val slug: String? = null,
    val typeName: String = "",
    val created: Long? = 0,
    val displayNameInitials: String = "",
    val displayName: String = "",
    val color: String = "",
    val modified: Long? = 0,
    val publishDate: Long? = 0,
    val name: String? = "",
    val description: String? = null,
    val usedLanguage: String? = null,
    val defaultLanguage: String? = null,
    val published: Boolean? = false,
    val categories: List<Category> = listOf(),
    val imageUrls: ImageUrls = ImageUrls.EMPTY,
    val visibility: String = "",
    val appNavigation: List<AppNavigation>? = null,
    val topApps: List<AppResponse>? = null,
    val userSubscriptionsCount: Long? = 0,
    val public: Boolean = false,
    val memberCount: Int = 0,
    val membershipStatus: MembershipStatus = MembershipStatus.NONE,
    @Json(name = "_permissions")
    val permissions: PermissionsResponse? = null,
    @Transient
    val localType: CommunityLocalType = CommunityLocalType.ALL
) {
    companion object {
        /**
         * Built entirely from the constructor defaults; being private, it is reachable only inside
         * this class.
         */
        private val EMPTY = CommunityItemResponse()
    }
}
