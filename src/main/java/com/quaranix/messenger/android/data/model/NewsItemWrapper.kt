package com.quaranix.messenger.android.data.model

/** A news item wrapped as a list item, as the feed list hands it to the news details. */
typealias NewsItemWrapper = app.db.migrations.NewsItem
