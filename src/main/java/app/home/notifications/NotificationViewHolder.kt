/*
 * Binds one notification row. bind takes a NotificationUIListItem and keeps its notification and
 * mentions in fields. It then fills the recycled item view's message, relative date, unread badge,
 * author avatar, excerpt and type icon. The message key, with its arguments s1 to s4, selects a
 * localized string that is rendered as Markdown. The notification's type name then decides which
 * of the excerpt and type indicator are shown. showExcerpt and showTypeIcon read the stored
 * fields, so they must run after bind has set them.
 */
package app.home.notifications

import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.contact.image.ContactImageLoader
import app.feed.model.Contact
import app.feed.model.NotificationEntity
import app.paging.BindableViewHolder
import app.paging.ListItem
import app.util.formatRelativeTime
import app.util.getQuantityStringOrZero
import com.quaranix.messenger.android.io.persistence.data.NotificationTargetType
import com.quaranix.zalando.engage.android.R
import io.noties.markwon.Markwon
import java.util.regex.Pattern

/**
 * imgLoader draws avatars, resources formats the relative date, and markwon renders the message
 * text.
 */
class NotificationViewHolder(view: View,
                             private val imgLoader: ContactImageLoader,
                             private val resources: Resources,
                             private val markwon: Markwon
) : BindableViewHolder<View, ListItem?>(view) {
    /**
     * Set on each bind and read by showExcerpt and showTypeIcon; both are null when bind got a
     * null item.
     */
    private var notification: NotificationEntity? = null
    private var mentions: List<Contact>? = null

    override fun bind(item: ListItem?) {
        (item as NotificationUIListItem?).let {
            // Fresh layout params on every bind, so a row that was collapsed before is restored
            // when its view is recycled for another item.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Rows whose target name equals LIST_ENTRY's value get zero height, which hides
                // them while keeping their place in the list.
                height = if (it?.notification?.target?.name == NotificationTargetType.LIST_ENTRY.value) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            }
            this.notification = it?.notification
            this.mentions = it?.mentions


            var context = itemView.context
            var messageKey: CharSequence? = this.notification?.messageKey
            val args = notification?.messageArguments
            val messageView = itemView.findViewById<TextView>(R.id.notificationMessageKey)

            // Known keys map to localized templates filled from args s1 to s4; any other key
            // passes through unchanged and is shown as it is.
            messageKey = when (messageKey) {
                "NOTIFICATIONS.COMMENT.NEW" -> {
                    // Only a target of "timeline_item" adds the post-by phrase; otherwise that
                    // slot gets an empty string.
                    val timelineItem = if (args?.s1 == "timeline_item") context.resources.getString(R.string.notifications_the_post_by) else ""
                    val count = args?.s4
                    val others = count?.let {
                        // s4 is a count and must parse as an Int, since toInt throws on anything
                        // else.
                        val others = count.toInt()
                        context.resources.getQuantityStringOrZero(R.plurals.notifications_comment_argument_count, R.string.notifications_comment_argument_zero, others, others)
                    }
                    context.resources.getString(R.string.notification_comment_new, timelineItem, args?.s2, args?.s3, others)
                }
                "NOTIFICATIONS.MENTION.TIMELINE-ITEM" -> context.resources.getString(R.string.notifications_mention_timeline_item, args?.s1)
                "NOTIFICATIONS.MENTION.COMMENT" -> context.resources.getString(R.string.notifications_mention_comment, args?.s1)
                "NOTIFICATIONS.USER.FOLLOW_ONE" -> context.resources.getString(R.string.notifications_user_follow_one, args?.s1)
                "NOTIFICATIONS.USER.FOLLOW_TWO" -> context.resources.getString(R.string.notifications_user_follow_two, args?.s1)
                "NOTIFICATIONS.USER.FOLLOW_MANY" -> context.resources.getString(R.string.notifications_user_follow_many, args?.s1, args?.s2)
                "NOTIFICATIONS.BLOG.ARTICLE.PUBLISHED" -> context.resources.getString(R.string.notifications_blog_article_published, args?.s1, args?.s2, args?.s3)
                "NOTIFICATIONS.WORKSPACE.INVITED" -> context.resources.getString(R.string.notifications_workspace_invited, args?.s1)
                "NOTIFICATIONS.WORKSPACE.INVITED.ADMIN" -> context.resources.getString(R.string.notifications_workspace_invited_admin, args?.s1)
                "NOTIFICATIONS.WORKSPACE.INVITED.USER" -> context.resources.getString(R.string.notifications_workspace_invited_user, args?.s1)
                "NOTIFICATIONS.WORKSPACE.REJECTED" -> context.resources.getString(R.string.notifications_workspace_rejected, args?.s1)
                "NOTIFICATIONS.WORKSPACE.APPROVED" -> context.resources.getString(R.string.notifications_workspace_approved, args?.s1)
                "NOTIFICATIONS.WORKSPACE.REMOVED" -> context.resources.getString(R.string.notifications_community_removed, args?.s1)
                "NOTIFICATIONS.WORKSPACE.REQUESTED" -> {
                    // s2 is the number of requests: 1 and 2 use fixed templates, while any other
                    // value, and a null s2, go to the else branch.
                    when (args?.s2?.toInt()) {
                        1 -> context.resources.getString(R.string.notifications_community_requested_one, args?.s1, "", args?.s3)
                        2 -> context.resources.getString(R.string.notifications_community_requested_two, args?.s1, "", args?.s3, args?.s4)
                        else -> {
                            // Subtracts the two that the two-item template already covers. For
                            // example, s2 = "5" gives other = 3, which both picks the plural form
                            // and fills it; a null s2 leaves others null.
                            val other = args?.s2?.toInt()?.minus(2)
                            val others = other?.let { context.resources.getQuantityString(R.plurals.notifications_community_request_argument_count, other, other) }
                            context.resources.getString(R.string.notifications_community_requested_more, args?.s1, others, args?.s3, args?.s4)
                        }
                    }
                }
                "NOTIFICATIONS.WIKI.ARTICLE.PUBLISHED" -> context.resources.getString(R.string.notifications_wiki_article_published, args?.s1, args?.s2, args?.s3)
                "NOTIFICATIONS.WIKI.ARTICLE.EDITED" -> context.resources.getString(R.string.notifications_wiki_article_edited, args?.s1, args?.s2, args?.s3)
                "NOTIFICATIONS.WIKI.ARTICLE.PUBLISHED_NO_AUTHOR" -> context.resources.getString(R.string.notifications_wiki_article_published_no_author, args?.s1, args?.s2, args?.s3)
                "NOTIFICATIONS.WIKI.ARTICLE.EDITED_NO_AUTHOR" -> context.resources.getString(R.string.notifications_wiki_article_edited_no_author, args?.s1, args?.s2, args?.s3)
                "NOTIFICATIONS.FILE.CREATED" -> context.resources.getString(R.string.notifications_file_created, args?.s1, args?.s2, args?.s3)
                else -> messageKey
            }
            // The chosen text is parsed as Markdown and set on messageView.
            markwon.setMarkdown(messageView, messageKey.toString())


            val dateView = itemView.findViewById<TextView>(R.id.notificationDate)

            // A null created date sets null text, clearing any date left from a previous bind.
            dateView.text = notification?.created?.let { formatRelativeTime(it, resources) }

            val badgeView = itemView.findViewById<ImageView>(R.id.notificationBadge)

            // The badge stays visible unless clicked is true, including when there is no
            // notification.
            badgeView.visibility =
                    if (notification?.clicked == true) View.GONE
                    else View.VISIBLE

            // Builds a Contact from EMPTY with only the author's initials, color and avatar URL,
            // which the loader uses to fill the avatar image or the initials text.
            notification?.author?.let { author ->
                imgLoader.displayAvatar(
                        Contact.EMPTY.copy(
                                displayName = author.displayNameInitials,
                                color = author.color,
                                avatar = author.imageUrls.avatar
                        )
                        ,
                        itemView.findViewById(R.id.avatar_view_image),
                        itemView.findViewById(R.id.avatar_view_initials_text)
                )
            }

            // Every branch sets the visibility of both the excerpt and the type indicator,
            // directly or through the helpers, so no state leaks from a recycled row.
            when (notification?.typeName) {
                "user-mention" -> {
                    showTypeIcon(R.drawable.ic_indicator_mentioned)
                    showExcerpt()
                }
                "user-follow" -> {
                    itemView.findViewById<TextView>(R.id.notificationExcerpt).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.notificationTypeIndicator).visibility = View.GONE
                }
                "new-comment" -> {
                    showTypeIcon(R.drawable.ic_indicator_commented)
                    showExcerpt()
                }
                "blog-article" -> {
                    itemView.findViewById<ImageView>(R.id.notificationTypeIndicator).visibility = View.GONE
                    showExcerpt()
                }
                "workspace-invited", "workspace-rejected", "workspace-approved", "workspace-requested", "workspace-removed" -> {
                    itemView.findViewById<TextView>(R.id.notificationExcerpt).visibility = View.GONE
                    showTypeIcon(R.drawable.ic_communities)
                }
                "wiki-article" -> {
                    itemView.findViewById<TextView>(R.id.notificationExcerpt).visibility = View.GONE
                    showTypeIcon(R.drawable.ic_wiki_app)
                }
                "file-created" -> {
                    itemView.findViewById<TextView>(R.id.notificationExcerpt).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.notificationTypeIndicator).visibility = View.GONE
                }
                else -> {
                    showExcerpt()
                    itemView.findViewById<ImageView>(R.id.notificationTypeIndicator).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Fills the excerpt view from the stored notification and bolds @-mentions, replacing each
     * mention slug with the matching contact's display name.
     */
    private fun showExcerpt() {
        val notificationView = itemView.findViewById<TextView>(R.id.notificationExcerpt)
        notificationView.text = notification?.excerpt

        // && binds before ||, so an empty mentions list, or a null or blank excerpt, shows the
        // plain text with no mention processing. A null mentions list still goes on, and its slugs
        // are bolded as themselves.
        if (mentions != null && mentions!!.isEmpty() || notificationView.text == null || notificationView.text.isBlank()) {
            notificationView.visibility = View.VISIBLE
            return
        }

        // Matches @ when it is not preceded by a letter, digit or hyphen and is followed by a slug
        // with at least one inner hyphen. For example, it matches "@jane-doe" but not "@jane" or
        // "a@jane-doe".
        val mentionPattern = Pattern.compile("(?<![-0-9a-zA-Z])@([-0-9a-zA-Z]+-[-0-9a-zA-Z]+)")
        var value = notificationView.text.toString()
        var matcher = mentionPattern.matcher(value)
        // Each match replaces every occurrence of "@slug" in value, and the matcher restarts on
        // the new string. The replaced text no longer starts with @, so the loop moves on to the
        // next mention. For example, "hi @jane-doe" with a contact of that slug named Jane Doe
        // becomes "hi <b>Jane Doe</b>".
        while (matcher.find()) {
            val slug = matcher.group(1)
            // Falls back to the slug itself when mentions is null or holds no contact with that
            // slug.
            val mention = if (mentions != null) mentions!!.firstOrNull { it.slug == slug }?.displayName ?: slug else slug
            val mentionHtml = "<b>${mention}</b>"
            value = value.replace("@$slug", mentionHtml)
            matcher = mentionPattern.matcher(value)
        }

        // Html.fromHtml turns the <b> tags into bold spans; API N and above take the mode flag,
        // while older versions only have the deprecated one-argument form.
        val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(value)
        }
        notificationView.text = spanned

        notificationView.visibility = View.VISIBLE
    }

    /**
     * Shows the indicator with the given drawable, tinted n200 when the notification was clicked
     * and action_color otherwise.
     */
    private fun showTypeIcon(drawableResourceId: Int) {
        val typeIndicator = itemView.findViewById<ImageView>(R.id.notificationTypeIndicator)
        typeIndicator.visibility = View.VISIBLE
        typeIndicator.setImageResource(drawableResourceId)
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // users of the same drawable resource.
        typeIndicator.drawable.mutate()
        typeIndicator.drawable.setTint(
                typeIndicator.context.getColor(if (notification?.clicked == true)
                    R.color.n200
                else
                    R.color.action_color
                )
        )
    }
}
