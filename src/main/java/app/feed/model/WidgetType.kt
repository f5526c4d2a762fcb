/*
 * Lists widget kinds, each carrying a label that is its constant name in lower case.
 */
package app.feed.model

enum class WidgetType(val label: String) {
    TEASER("teaser"),
    BLOG("blog"),
    BLOGARTICLE("blogarticle"),
    WIKIARTICLE("wikiarticle"),
    WIKI("wiki"),
    TEXT("text"),
    HEADLINE("headline"),
    BOOKMARKING("bookmarking"),
    IMAGE("image"),
    VIDEO("video"),
    DIVIDER("divider"),
    CALLOUT("callout"),
    LATESTFILES("latestfiles"),
    BUTTON("button"),
    USERPROFILE("userprofile"),
    DOWNLOADS("downloads"),
    SINGLEFILE("singlefile"),
    MEDIA("media"),
    RTE("rte"),
    SUGGESTEDBLOGARTICLES("suggestedblogarticles"),
    UNSUPPORTED("unsupported");

    /**
     * The empty companion object lets extension functions be declared on WidgetType.Companion.
     */
    companion object
}
