/*
 * On each event, clears uploadInProgress, then mirrors whether uploads are queued for uploadKey
 * into that flag.
 */
package app.channel.ui

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UploadStateConsumer(
    private val viewModel: ChannelViewModel,
    private val uploadKey: String
) : Consumer<Unit> {
    /**
     * Holds the current collector so the next event can stop it.
     */
    private var uploadJob: Job? = null

    override fun accept(t: Unit) {
        viewModel.uploadInProgress.value = false
        // Cancelling first keeps a single collector writing the flag.
        uploadJob?.cancel()
        uploadJob = viewModel.viewModelScope.launch {
            viewModel.fileUploader.hasQueuedUploads(uploadKey).asFlow().collect { queuedUploads ->
                viewModel.uploadInProgress.value = queuedUploads
            }
        }
    }
}
