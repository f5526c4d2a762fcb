/*
 * Marks an item's relevant share as read on the server. If that succeeds, it saves a copy of the
 * item with unread cleared on both the item and its share. Any exception goes to the view model's
 * error handler.
 */
package app.home.timeline

import app.db.migrations.TimelineUIListItem

class MarkShareReadCoroutine(private val viewModel: TimelineViewModel,
                                    private val item: TimelineUIListItem) {

    suspend operator fun invoke() {
        try {

            // With no share, or a share without an id, it returns without a request.
            val relevantShareResponse = item.timelineItem.relevantShareResponse ?: return

            val relevantShareId = relevantShareResponse.id ?: return

            val result =
                viewModel.timelineInteractor.readShareTimelineItem(relevantShareId)

            if (result?.isSuccessful == true) {

                // The item is looked up again by itemId in the current paged list. If it is not
                // there, nothing is saved.
                val itemToUpdate = viewModel.timelinePagedList.value?.find {
                    it.timelineItem.itemId == item.timelineItem.itemId
                } ?: return

                // The saved copy is based on the list's current version of the item, but the share
                // it carries comes from the passed-in item.
                viewModel.timelineRepository.saveTimelineItem(
                    itemToUpdate.timelineItem.copy(
                        unread = false,
                        relevantShareResponse = relevantShareResponse.copy(unread = false)
                    )
                )
            }

        } catch (e: Exception) {
            viewModel.viewModelErrorHandler.handle(e)
        }
    }

}
