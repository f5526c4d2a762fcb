package app.network.interactors

class ChannelListMapper constructor(private val source: ChannelsRepository) :
    io.reactivex.functions.Function<Int, Any> {
    override fun apply(page: Int): Any {
        // Only the page varies; the other arguments are always the same.
        val channels = source.coyoApiInterface.getChannels(page, null, true)
        return channels.toObservable()
    }
}
