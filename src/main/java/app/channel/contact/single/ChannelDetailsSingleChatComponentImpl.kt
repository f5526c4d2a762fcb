package app.channel.contact.single

/** The details screen of a single chat: its member list and the row that archives the chat. */
internal typealias ChannelDetailsSingleChatComponentImpl = app.channel.details.di.ArchiveRowFactory
