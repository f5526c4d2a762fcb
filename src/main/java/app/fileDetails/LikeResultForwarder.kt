/*
 * Observer that copies each like result into the view model's likeResult mediator. Once a result
 * is not Loading, it detaches the given source, so the mediator stops following that request.
 */
package app.fileDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.feed.model.Sender
import app.repository.Resource

class LikeResultForwarder(
        private val liveData: LiveData<*>,
        private val viewModel: FileDetailsViewModel,
        file: File) : Observer<Resource<Sender>> {

    override fun onChanged(result: Resource<Sender>?) {
        viewModel.likeResult.value = result

        // A null result also counts as not Loading, so it detaches the source too.
        when (result) {
            !is Resource.Loading -> viewModel.likeResult.removeSource(liveData)
            else -> {}
        }
    }
}
