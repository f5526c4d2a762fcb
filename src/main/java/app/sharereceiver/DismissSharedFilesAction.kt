/*
 * Cancels and deletes every upload held in the view model's map, then empties the map, all in one
 * coroutine launched on the view model's database dispatcher.
 */
package app.sharereceiver

import kotlinx.coroutines.launch

internal class DismissSharedFilesAction internal constructor(private val viewModel: ShareReceiverViewModel) {
    fun dismiss() {
        viewModel.launch {
            for (fileUpload in viewModel.attachmentsByKey.values) {
                viewModel.fileUploader.cancelUpload(fileUpload)
                viewModel.attachmentDaoWrapper.removeFileUpload(fileUpload)
            }
            // The map is cleared after the loop because removing entries while iterating over its
            // values would fail.
            viewModel.attachmentsByKey.clear()
        }
    }

}
