/*
 * Maps a contact received as JSON, read by a Moshi-generated adapter, into the app's Contact
 * model. Every constructor parameter has a default, so a key missing from the JSON takes that
 * value instead of failing. toContact copies the plain fields, turns nullable flags into false,
 * pulls 21 profile entries out of the free-form properties map and passes the remaining entries on
 * as custom properties. The key list in the companion object must stay in step with the keys read
 * in toContact. globalPermissions, tenant, termsAcceptance, language and temporaryPassword stay on
 * the response and are not copied into the Contact.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.feed.model.Contact
import app.sync.UpdatableItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ContactResponse(
    val id: String = "",
    val displayName: String = "",
    val displayNameInitials: String = "",
    @Json(name = "firstname")
    val firstName: String? = "",
    @Json(name = "lastname")
    val lastName: String? = "",
    val typeName: String? = "",
    val email: String? = "",
    val active: Boolean? = false,
    val status: String? = "",
    val color: String? = "",
    val properties: Map<String, Any>? = emptyMap(),
    val imageUrls: ImageUrls? = null,
    val externalWorkspaceMember: Boolean? = false,
    val globalPermissions: List<String> = emptyList(),
    val slug: String? = "",
    val tenant: String? = "",
    val termsAcceptance: String? = "",
    @Json(name = "updatedId")
    val _updatedId: Long? = Long.MIN_VALUE,
    val language: String = "",
    @Json(name = "isTemporaryPassword")
    val temporaryPassword: Boolean? = null
) : UpdatableItem {
    /**
     * Holds the avatar and cover links. toContact reads both through a safe call, so a missing
     * imageUrls object leaves both null on the Contact.
     */
    @JsonClass(generateAdapter = true)
    data class ImageUrls(
        val avatar: String? = "",
        val cover: String? = ""
    )

    /**
     * Satisfies UpdatableItem. An absent updatedId key takes the default and an explicit JSON null
     * becomes null, and both end up as Long.MIN_VALUE here, so callers never see null.
     */
    override val updatedId: Long
        get() = _updatedId ?: Long.MIN_VALUE

    /**
     * follow does not come from this response. It is always false here.
     */
    fun toContact(): Contact {
        // A null active flag counts as false, as externalWorkspaceMember does below, so the
        // Contact always gets true or false.
        val isActive: Boolean = active ?: false
        // Each lookup yields null when properties is null or lacks the key. A value under these
        // keys must be a string or null, because the cast to String? throws ClassCastException for
        // any other type, such as a number parsed from JSON.
        val company: String? = properties?.get("company") as String?
        val jobTitle: String? = properties?.get("jobTitle") as String?
        val department: String? = properties?.get("department") as String?
        val mobile: String? = properties?.get("mobile") as String?
        val phone: String? = properties?.get("phone") as String?
        val location: String? = properties?.get("location") as String?
        val website: String? = properties?.get("website") as String?
        val languages: String? = properties?.get("languages") as String?
        val homeTown: String? = properties?.get("homeTown") as String?
        val skype: String? = properties?.get("skype") as String?
        val xing: String? = properties?.get("xing") as String?
        val linkedin: String? = properties?.get("linkedin") as String?
        val twitter: String? = properties?.get("twitter") as String?
        val facebook: String? = properties?.get("facebook") as String?
        val office: String? = properties?.get("office") as String?
        val education: String? = properties?.get("education") as String?
        val interests: String? = properties?.get("interests") as String?
        val projects: String? = properties?.get("projects") as String?
        val expertise: String? = properties?.get("expertise") as String?
        val about: String? = properties?.get("about") as String?
        val birthday: String? = properties?.get("birthday") as String?
        val isExternalWorkspaceMember: Boolean = externalWorkspaceMember ?: false

        // Keeps only the entries not already copied into dedicated fields, so no key appears
        // twice. If properties is null, this is null rather than an empty map. Values are kept as
        // their text.
        val otherProperties: Map<String, String>? = properties?.filterKeys { key ->
            !(USED_PROPERTY_KEYS.contains(key))
        }?.mapValues { it.value.toString() }

        // With properties {"company": "X", "team": "Blue"}, company becomes "X" and
        // customProperties becomes {"team": "Blue"}. With properties null, every profile field and
        // customProperties are null.
        return Contact(
            id = id,
            updatedId = updatedId,
            firstName = firstName,
            lastName = lastName,
            displayName = displayName,
            active = isActive,
            follow = false,
            email = email,
            status = status,
            company = company,
            jobTitle = jobTitle,
            department = department,
            mobile = mobile,
            phone = phone,
            location = location,
            website = website,
            languages = languages,
            homeTown = homeTown,
            skype = skype,
            xing = xing,
            linkedin = linkedin,
            twitter = twitter,
            facebook = facebook,
            office = office,
            education = education,
            interests = interests,
            projects = projects,
            expertise = expertise,
            about = about,
            displayNameInitials = displayNameInitials,
            color = color,
            avatar = imageUrls?.avatar,
            birthday = birthday,
            externalWorkspaceMember = isExternalWorkspaceMember,
            customProperties = otherProperties,
            cover = imageUrls?.cover,
            slug = slug
        ).apply {
            // typeName is set on the built Contact after construction, not passed as a constructor
            // argument. A null typeName keeps the Contact's default.
            typeName = this@ContactResponse.typeName ?: typeName
        }
    }

    /**
     * Nothing in this class reads these permission and terms strings. Any comparison against
     * received values depends on the exact string, not on the constant's name.
     */
    companion object {
        /**
         * This constant's name and its string differ. Code that uses it matches on the string
         * ACCESS_WORKSPACES.
         */
        const val GLOBAL_PERMISSION_ACCESS_COMMUNITIES = "ACCESS_WORKSPACES"
        const val GLOBAL_PERMISSION_ACCESS_PAGES = "ACCESS_PAGES"
        const val GLOBAL_PERMISSION_ACCESS_NEWS = "ACCESS_NEWS"
        const val GLOBAL_PERMISSION_ACCESS_NOTIFICATIONS = "ACCESS_NOTIFICATIONS"
        const val GLOBAL_PERMISSION_ACCESS_OTHER_USER_PROFILE = "ACCESS_OTHER_USER_PROFILE"
        const val GLOBAL_PERMISSION_ACCESS_OWN_USER_PROFILE = "ACCESS_OWN_USER_PROFILE"
        const val GLOBAL_PERMISSION_ACCESS_COLLEAGUE_LIST = "ACCESS_COLLEAGUE_LIST"
        const val GLOBAL_PERMISSION_ACCESS_LANDING_PAGES = "ACCESS_LANDING_PAGES"
        const val GLOBAL_PERMISSION_LIKE = "LIKE"
        const val GLOBAL_PERMISSION_CREATE_COMMENT = "CREATE_COMMENT"
        const val GLOBAL_PERMISSION_USE_MESSAGING = "USE_MESSAGING"
        const val GLOBAL_PERMISSION_FOLLOW_USER = "FOLLOW_USER"
        const val GLOBAL_PERMISSION_FOLLOW_PAGE = "FOLLOW_PAGE"
        const val GLOBAL_PERMISSION_MANAGE_USER = "MANAGE_USER"
        const val GLOBAL_PERMISSION_ENGAGE_TIMELINE_ENABLED = "ENGAGE_TIMELINE_ENABLED"
        const val GLOBAL_PERMISSION_ENGAGE_HOMEPAGES_ENABLED = "ENGAGE_HOMEPAGES_ENABLED"
        const val GLOBAL_PERMISSION_CREATE_TIMELINE_ITEM = "CREATE_TIMELINE_ITEM"
        const val GLOBAL_PERMISSION_ACCESS_PERSONAL_TIMELINE = "ACCESS_PERSONAL_TIMELINE"
        const val AGREE_TERMS_ACCEPTED = "ACCEPTED"

        /**
         * Must list exactly the keys that toContact reads into dedicated fields. A key read there
         * but missing here would also appear in customProperties. Checking a key is a linear scan
         * over these 21 entries.
         */
        private val USED_PROPERTY_KEYS: List<String> = listOf(
            "company",
            "jobTitle",
            "department",
            "mobile",
            "phone",
            "location",
            "website",
            "languages",
            "homeTown",
            "skype",
            "xing",
            "linkedin",
            "twitter",
            "facebook",
            "office",
            "education",
            "interests",
            "projects",
            "expertise",
            "about",
            "birthday"
        )
    }
}
