package app.channel.ui

/**
 * Saves the draft text of a channel.
 */
class SaveDraftJob(private val owner: ChannelViewModel, private val channelId: String, private val draftText: String) {
    /**
     * Suspends until the owner's channelDaoWrapper has stored the draft, so call it from a
     * coroutine.
     */
    suspend operator fun invoke() {
        owner.channelDaoWrapper.saveDraft(draftText, channelId)
    }
}
