package app.messenger.android.main.feature.channel.header

import header.HeaderVisibilityUtils

/** The day checks the chat screens hand to their DateHeaderDecoration (UnreadDecorationFactory). */
object DateHeaderConfig : HeaderVisibilityUtils()
