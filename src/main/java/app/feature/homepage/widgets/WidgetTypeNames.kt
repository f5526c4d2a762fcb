/*
 * Extension properties on WidgetType's companion that give underscored names to existing
 * WidgetType values, so WidgetType.BLOG_ARTICLE reads as WidgetType.BLOGARTICLE; each getter
 * returns an existing value and adds no new type.
 */
package app.feature.homepage.widgets

import app.feed.model.WidgetType

/*
 * The names the widget adapter gives the widget types whose server labels run words together.
 */

internal val WidgetType.Companion.BLOG_ARTICLE: WidgetType get() = WidgetType.BLOGARTICLE
/**
 * Not a plain respelling: NEWS_WIKI gives WIKIARTICLE, while LATEST_WIKIS gives WIKI.
 */
internal val WidgetType.Companion.NEWS_WIKI: WidgetType get() = WidgetType.WIKIARTICLE
internal val WidgetType.Companion.LATEST_WIKIS: WidgetType get() = WidgetType.WIKI
internal val WidgetType.Companion.BOOKMARKS: WidgetType get() = WidgetType.BOOKMARKING
internal val WidgetType.Companion.LATEST_FILES: WidgetType get() = WidgetType.LATESTFILES
internal val WidgetType.Companion.USER_PROFILE: WidgetType get() = WidgetType.USERPROFILE
internal val WidgetType.Companion.SINGLE_FILE: WidgetType get() = WidgetType.SINGLEFILE
/**
 * This name resolves to SUGGESTEDBLOGARTICLES.
 */
internal val WidgetType.Companion.LATEST_BLOG_ARTICLES_FOR_AUTHOR: WidgetType get() = WidgetType.SUGGESTEDBLOGARTICLES
