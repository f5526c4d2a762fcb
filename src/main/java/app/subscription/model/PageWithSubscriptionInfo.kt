package app.subscription.model

import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * Pairs the raw page response with subscription flags that toPage() copies into the stored Page.
 */
data class PageWithSubscriptionInfo(
    val pageItemResponse: PageItemResponse,
    val subscribed: Boolean,
    val autoSubscribe: Boolean,
){
    /**
     * Most fields are copied under the same name. slug becomes internalName, and created and
     * modified become createdDate and modifiedDate. The two flags come from this wrapper, not the
     * response: subscribed goes to userSubscriptionsIncludeCurrentUser and autoSubscribe to
     * autoAddUsersEnabled.
     */
    fun toPage(): Page {
        return Page(
            id = pageItemResponse.id,
            internalName = pageItemResponse.slug,
            typeName = pageItemResponse.typeName,
            createdDate = pageItemResponse.created,
            displayNameInitials = pageItemResponse.displayNameInitials,
            displayName = pageItemResponse.displayName,
            color = pageItemResponse.color,
            modifiedDate = pageItemResponse.modified,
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
            `public` = pageItemResponse.`public`,
            appNavigation = pageItemResponse.appNavigation,
            topApps = pageItemResponse.topApps,
            userSubscriptionsIncludeCurrentUser = subscribed,
            autoAddUsersEnabled = autoSubscribe,
            adminIds = pageItemResponse.adminIds,
            permissions = pageItemResponse.permissions,
        )
    }
}
