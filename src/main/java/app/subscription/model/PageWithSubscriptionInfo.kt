/*
 * Pairs a page response from the server with the subscribed and auto-subscribe flags and turns the
 * pair into a Page through toPage. Only the two flags are not taken from the response.
 */
package app.subscription.model

import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * The flags travel beside the response rather than inside it, so the same response can be paired
 * with different subscription states.
 */
data class PageWithSubscriptionInfo(
    val pageItemResponse: PageItemResponse,
    val subscribed: Boolean,
    val autoSubscribe: Boolean,
){
    /**
     * Fields are copied under the same name, except public, which becomes pageIsPublic. The two
     * flags come from this wrapper, not the response.
     */
    fun toPage(): Page {
        // Named arguments bind each field by name, so a reordering of Page's parameters cannot
        // silently swap values of the same type; a parameter added to Page without a default stops
        // this from compiling until it is passed here.
        return Page(
            id = pageItemResponse.id,
            slug = pageItemResponse.slug,
            typeName = pageItemResponse.typeName,
            created = pageItemResponse.created,
            displayNameInitials = pageItemResponse.displayNameInitials,
            displayName = pageItemResponse.displayName,
            color = pageItemResponse.color,
            modified = pageItemResponse.modified,
            publishDate = pageItemResponse.publishDate,
            name = pageItemResponse.name,
            description = pageItemResponse.description,
            usedLanguage = pageItemResponse.usedLanguage,
            defaultLanguage = pageItemResponse.defaultLanguage,
            published = pageItemResponse.published,
            categories = pageItemResponse.categories,
            imageUrls = pageItemResponse.imageUrls,
            visibility = pageItemResponse.visibility,
            autoSubscribeType = pageItemResponse.autoSubscribeType,
            userSubscriptionsCount = pageItemResponse.userSubscriptionsCount,
            pageIsPublic = pageItemResponse.`public`,
            appNavigation = pageItemResponse.appNavigation,
            topApps = pageItemResponse.topApps,
            subscribed = subscribed,
            autoSubscribe = autoSubscribe,
            adminIds = pageItemResponse.adminIds,
            permissions = pageItemResponse.permissions,
        )
    }
}
