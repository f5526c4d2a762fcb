package app.network.interactors

class ChannelListMapper constructor(private val source: ChannelsRepository) :
    io.reactivex.functions.Function<Int, Any> {
    override fun apply(page: Int): Any {
        // Only the page varies; the other three arguments are always the same.
        val channels = source.coyoApiInterface.getChannels(page, null, true)
        // Use the source's own conversion where it offers one, otherwise wrap it
        return channels.toObservable()
    }
}
