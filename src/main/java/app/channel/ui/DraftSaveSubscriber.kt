package app.channel.ui

import v2.c.w.e

internal class DraftSaveSubscriber(private val owner: DraftManager.Owner) : e<String> {

    /**
     * Every emitted draft is saved, an empty one included, under channelId as read at call time.
     */
    override fun d(draft: String) {
        with(owner.manager) { channel.saveDraft(channelId, draft.toString()) }
    }
}
