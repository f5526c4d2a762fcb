package app.network.interactors

class ChannelListMapper constructor(private val source: ChannelsRepository) :
    v2.c.w.g<Int, Any> {
    override fun d(page: Int): Any {
        // Only the page varies; the other three arguments are always the same.
        val channels = source.api.getChannels(page, null, true, null)
        // Use the source's own conversion where it offers one, otherwise wrap it
        return if (channels is v2.c.x.c.c<*>) channels.b() else v2.c.x.e.f.r(channels)
    }
}
