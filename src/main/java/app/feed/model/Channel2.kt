package app.feed.model

/**
 * The name most chat files use for [Channel]; its empty value is [Channel.emptyChannel] and its
 * last message id is [Channel.message].
 */
typealias Channel2 = Channel
