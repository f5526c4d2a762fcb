package app.home.channellist

import app.feed.model.Contact

/** The columns of the contact table, in table order. */
private val contactColumns = listOf(
    "id", "updatedId", "firstName", "lastName", "displayName", "active", "follow", "email", "status",
    "company", "jobTitle", "department", "mobile", "phone", "location", "website", "languages",
    "homeTown", "skype", "xing", "linkedin", "twitter", "facebook", "office", "education", "interests",
    "projects", "expertise", "about", "displayNameInitials", "color", "avatar", "birthday",
    "externalWorkspaceMember", "slug", "interactions", "customProperties", "cover"
)

/**
 * The select list of every contact column of the table alias, each named prefix + column, e.g.
 * "message_contact.id AS message_contact_id, ...".
 */
fun Contact.CREATOR.getColumnsWithPrefix(tableAlias: String, prefix: String): String =
    contactColumns.joinToString(", ") { "$tableAlias.$it AS $prefix$it" }
