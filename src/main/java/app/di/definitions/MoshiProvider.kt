/*
 * Builds the Moshi instance used to read and write JSON. It registers custom adapters for
 * notification types, socket events and routes, target types and lists, string lists and maps,
 * JsData, script messages and attachment storage, plus a polymorphic factory that picks a
 * WidgetResponse subclass from each object's "key" field. Moshi consults factories added with add
 * in the order they were added, and consults anything added with addLast only after all of them.
 * The first adapter that claims a type wins, so for each type the registration order decides which
 * adapter is used.
 */
package app.di.definitions

import com.quaranix.messenger.android.feature.onboard.weblogin.JavaScriptResponseScriptMessageAdapter
import com.quaranix.messenger.android.feature.onboard.weblogin.JsData
import com.quaranix.messenger.android.io.adapter.AttachmentStorageAdapter
import com.quaranix.messenger.android.io.adapter.NotificationTypeAdapter
import com.quaranix.messenger.android.io.adapter.SocketEventAdapter
import com.quaranix.messenger.android.io.adapter.SocketRouteAdapter
import com.quaranix.messenger.android.io.adapter.StringArrayListAdapter
import com.quaranix.messenger.android.io.adapter.StringHashMapAdapter
import com.quaranix.messenger.android.io.adapter.TargetArrayListAdapter
import com.quaranix.messenger.android.io.adapter.TargetTypeEnumAdapter
import com.quaranix.messenger.android.io.model.receive.BlogArticleWidgetResponse
import com.quaranix.messenger.android.io.model.receive.BookmarkingWidgetResponse
import com.quaranix.messenger.android.io.model.receive.ButtonWidgetResponse
import com.quaranix.messenger.android.io.model.receive.CalloutWidgetResponse
import com.quaranix.messenger.android.io.model.receive.DividerWidgetResponse
import com.quaranix.messenger.android.io.model.receive.DownloadsWidgetResponse
import com.quaranix.messenger.android.io.model.receive.HeadlineWidgetResponse
import com.quaranix.messenger.android.io.model.receive.ImageWidgetResponse
import com.quaranix.messenger.android.io.model.receive.LatestBlogArticlesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.LatestFilesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.LatestWikiArticlesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.MediaWidgetResponse
import com.quaranix.messenger.android.io.model.receive.RTEWidgetResponse
import com.quaranix.messenger.android.io.model.receive.RecommendedBlogArticlesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.SingleFileWidgetResponse
import com.quaranix.messenger.android.io.model.receive.TeaserWidgetResponse
import com.quaranix.messenger.android.io.model.receive.TextWidgetResponse
import com.quaranix.messenger.android.io.model.receive.UserProfileWidgetResponse
import com.quaranix.messenger.android.io.model.receive.VideoWidgetResponse
import com.quaranix.messenger.android.io.model.receive.WidgetResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.quaranix.messenger.android.io.model.receive.WidgetTypeRegistry
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MoshiProvider : (Scope, DefinitionParameters) -> Moshi {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): Moshi {
    val builder = Moshi.Builder()
    // Reflective adapters for Kotlin classes without a generated adapter. addLast makes every other
    // entry, and each generated adapter, take priority over it.
    builder.addLast(KotlinJsonAdapterFactory())
    // These add calls run after the addLast above, but KotlinJsonAdapterFactory still ranks behind
    // every one of them. Among themselves they are asked in this order, so if two could handle the
    // same type, the earlier one is used.
    builder.add(NotificationTypeAdapter())
    builder.add(SocketEventAdapter())
    builder.add(SocketRouteAdapter())
    builder.add(TargetTypeEnumAdapter())
    builder.add(TargetArrayListAdapter())
    builder.add(StringArrayListAdapter())
    builder.add(StringHashMapAdapter())
    // Registers a factory for JsData built by DefaultOnDataMismatchAdapter, with null as its
    // second argument; because it is added before the script-message adapter, it is asked about
    // JsData first.
    builder.add(DefaultOnDataMismatchAdapter.newFactory(JsData::class.java, null))
    builder.add(JavaScriptResponseScriptMessageAdapter())
    builder.add(AttachmentStorageAdapter())
    // The label is read from the "key" field and must match a registered string exactly. For
    // example, "blogarticle" yields BlogArticleWidgetResponse while "blog" yields
    // LatestBlogArticlesWidgetResponse. withSubtype rejects a label that is already registered, so
    // a new widget type needs an unused label and its own subclass.
    val widgetFactory = PolymorphicJsonAdapterFactory.of(WidgetResponse::class.java, "key")
        .withSubtype(LatestBlogArticlesWidgetResponse::class.java, "blog")
        .withSubtype(RecommendedBlogArticlesWidgetResponse::class.java, "suggestedblogarticles")
        .withSubtype(WikiArticleWidgetResponse::class.java, "wikiarticle")
        .withSubtype(BlogArticleWidgetResponse::class.java, "blogarticle")
        .withSubtype(LatestWikiArticlesWidgetResponse::class.java, "wiki")
        .withSubtype(LatestFilesWidgetResponse::class.java, "latestfiles")
        .withSubtype(DownloadsWidgetResponse::class.java, "downloads")
        .withSubtype(HeadlineWidgetResponse::class.java, "headline")
        .withSubtype(TeaserWidgetResponse::class.java, "teaser")
        .withSubtype(BookmarkingWidgetResponse::class.java, "bookmarking")
        .withSubtype(ImageWidgetResponse::class.java, "image")
        .withSubtype(VideoWidgetResponse::class.java, "video")
        .withSubtype(TextWidgetResponse::class.java, "text")
        .withSubtype(DividerWidgetResponse::class.java, "divider")
        .withSubtype(CalloutWidgetResponse::class.java, "callout")
        .withSubtype(ButtonWidgetResponse::class.java, "button")
        .withSubtype(UserProfileWidgetResponse::class.java, "userprofile")
        .withSubtype(SingleFileWidgetResponse::class.java, "singlefile")
        .withSubtype(MediaWidgetResponse::class.java, "media")
        .withSubtype(RTEWidgetResponse::class.java, "rte")

    // Unknown widget keys fall back to this default instead of failing
    val polymorphicJsonAdapterFactory = widgetFactory.withDefaultValue(WidgetTypeRegistry)
    // This factory only answers requests for exactly WidgetResponse with no qualifier annotations,
    // so a field declared as a concrete subclass such as TextWidgetResponse is parsed directly,
    // without looking at "key".
    builder.add(polymorphicJsonAdapterFactory)
    // Every invocation builds a new Moshi, so whether one instance is shared depends on how this
    // definition is registered with Koin.
    return builder.build()
  }
}
