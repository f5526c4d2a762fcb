package app.sharereceiver

import app.feed.model.FileUpload

internal class StartUploadAction internal constructor(private val viewModel: ShareReceiverViewModel, private val attachment: FileUpload) {
    fun start() {
        // Stores on the calling coroutine (the view model's database dispatcher), so start returns once it is stored.
        viewModel.attachmentDaoWrapper.fileUploadDao.insertIfAbsent(attachment)
    }
}
