package app.home.channellist

/**
 * Requires a ChannelListFragment2 in scope; its pageCache is passed as the Navigator.
 */
class ChannelClickHandlerDefinition : (d3.d.c.m.b_2, d3.d.c.j.a) -> ChannelClickHandler2 {
    override fun invoke(
        scope: d3.d.c.m.b_2,
        parameters: d3.d.c.j.a
    ): ChannelClickHandler2 = ChannelClickHandler2(
        (scope.c(ChannelListFragment2::class, null, null) as ChannelListFragment2).pageCache
    )
}
