package app.allapps

/**
 * A tab of a feeds screen. Each name is its app [key] in upper case.
 */
enum class FeedTab(val key: String) {
    TIMELINE("timeline"),
    BLOG("blog"),
    WIKI("wiki"),
    CONTENT("content"),
    HOMEPAGE("homepage"),
    USER_PROFILE("user_profile"),
    NON_NATIVE_APPS("non_native_apps"),
    COMMUNITY_INFO("community_info"),
    PAGE_INFO("page_info");

    val appKey: String
        get() = key
}
