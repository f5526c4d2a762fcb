/*
 * Saves each draft string emitted to this RxJava Consumer through the owner's channelDaoWrapper,
 * keyed by the owner's channelId.
 */
package app.channel.ui

import com.quaranix.messenger.android.feature.channel.DraftManager

import io.reactivex.functions.Consumer

internal class DraftSaveSubscriber(private val owner: DraftManager) : Consumer<String> {

    override fun accept(draft: String) {
        with(owner) { viewModel.channelDaoWrapper.saveDraft(draft, channelId) }
    }
}
