package app.channel.ui

import io.reactivex.functions.Consumer

internal class DraftSaveSubscriber(private val owner: DraftManager.Owner) : Consumer<String> {

    /**
     * Every emitted draft is saved, an empty one included, under channelId as read at call time.
     */
    override fun accept(draft: String) {
        with(owner.manager) { channel.saveDraft(channelId, draft.toString()) }
    }
}
