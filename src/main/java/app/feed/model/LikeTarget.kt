/*
 * Names a target by id plus type, and equality compares both fields.
 */
package app.feed.model

data class LikeTarget(val id: String, val type: String)
