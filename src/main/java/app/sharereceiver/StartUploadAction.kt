package app.sharereceiver

import app.feed.model.FileUpload
import kotlinx.coroutines.launch

internal class StartUploadAction internal constructor(private val viewModel: ShareReceiverViewModel, private val attachment: FileUpload) {
    fun start() {
        // Runs asynchronously on the view model's scope, so start returns before storing.
        viewModel.launch {
            viewModel.attachmentDaoWrapper.storeFileUpload(attachment)
        }
    }
}
