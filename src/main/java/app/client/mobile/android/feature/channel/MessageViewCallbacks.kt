package app.client.mobile.android.feature.channel

/** Told when the avatar of a message's author is tapped. */
typealias AvatarClickCallback = app.channel.ui.AvatarClickListener

/** Plays the GIF of an attachment in its preview. */
typealias GifPreviewLoader = app.channel.ui.GifPreviewPresenter
