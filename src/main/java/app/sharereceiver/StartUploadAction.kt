package app.sharereceiver

import app.feed.model.FileUpload
import kotlinx.coroutines.launch

internal class StartUploadAction internal constructor(private val viewModel: ShareReceiverViewModel, private val attachment: FileUpload) {
    /** Runs on the view model's scope; the upload is stored when the returned job completes. */
    fun start() = viewModel.launch {
        viewModel.attachmentDaoWrapper.fileUploadDao.insertIfAbsent(attachment)
    }
}
