package app.channel.contact

import app.feed.model.Channel
import io.reactivex.functions.Function

/** Passes a stored chat on; a missing row becomes the empty chat. */
fun Channel.CREATOR.mapper(): Function<Channel?, Channel> = Function { channel -> channel ?: emptyChannel }
