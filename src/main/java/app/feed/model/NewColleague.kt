/*
 * Holds a colleague who joined at joinedTs; of its strings, only id and displayNameInitials can't
 * be null.
 */
package app.feed.model

data class NewColleague(
    val id: String,
    val joinedTs: Long,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val color: String?,
    val avatar: String?,
    val displayName: String?,
    val displayNameInitials: String,
    val userHasSeen: Boolean
)
