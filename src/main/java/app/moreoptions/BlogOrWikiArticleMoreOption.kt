/*
 * More-option data for a blog or wiki article, with an explicit id.
 */
package app.moreoptions

data class BlogOrWikiArticleMoreOption(val senderType: String, val senderId: String, val appIdOrSlug: String, override val id: String) : MoreOption
