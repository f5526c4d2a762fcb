/*
 * Maps a message id to an Observable of that message, looked up in the owner's channel through its
 * DAO wrapper; ids must be strings.
 */
package app.channel.ui

import io.reactivex.functions.Function

class MessageLookupMapper<T, R> : Function<T, Any> {

    private lateinit var source: UnreadCountLoader

    constructor(source: UnreadCountLoader) {
        this.source = source
    }

    override fun apply(id: T): Any {
        return with(source.owner) {
            messageDaoWrapper.findMessage(channelId, id as String).toObservable()
        }
    }
}
