package app.home.news

/**
 * Marks a host of the feeds pager that controls its filters; FeedsFragment keeps it while attached.
 */
interface FeedsFilterController
