package app.fileDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.FeatureFlags
import app.feed.model.Sender
import app.repository.FileDetailsRepository
import app.repository.LikesRepository
import app.repository.Resource
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileDetailsViewModel(
        val fileDetailsRepository: FileDetailsRepository,
        private val likesRepository: LikesRepository,
        val featureManager: FeatureFlags
) : ViewModel() {

    val selectedFile = MutableLiveData<File>()

    /**
     * Whether the comment sheet and its toggle are offered.
     */
    val isEnabled: Boolean
        get() = featureManager.isEnabled()

    /**
     * A file without id or senderId maps to null, which drops the previous details source without
     * emitting anything new.
     */
    val fileDetails = Transformations.switchMap(selectedFile) {
        var data: LiveData<Resource<FileDetails>>? = null

        if (it.id != null && it.senderId != null) {
            data = fileDetailsRepository.observeFileDetails(it.senderId, it.id).asLiveData()
        }
        data
    }

    /**
     * Fed by LikeResultForwarder, which forwards each like result and detaches its source once a
     * result is not Loading.
     */
    val likeResult = MediatorLiveData<Resource<Sender>>()

    /**
     * Comment count of the loaded file details, 0 while none are available.
     */
    val commentCount = fileDetails.distinctUntilChanged().map {
        it?.value?.commentCount ?: 0
    }

    /**
     * Without loaded details this emits a default LikeCountResponse, so observers still receive a
     * value.
     */
    val likeCount = fileDetails.distinctUntilChanged().switchMap {
        if (it != null && it.value != null) {
            fileDetailsRepository.memoryDatabase.memoryAppDao.observeLikes(it.value!!.id)!!.asLiveData()
        } else {
            MutableLiveData<LikeCountResponse?>().apply { value = LikeCountResponse() }
        }
    }


    /**
     * Runs in viewModelScope, so the request is cancelled if the view model is cleared first.
     */
    fun likeDislikeItem(like: Boolean, senderId: String, id: String) {
        // The repository stores the new count in Room, which refuses the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            if (like){
                likesRepository.likeItem(TargetTypeEnum.FILE, id, senderId)
            } else {
                likesRepository.dislikeItem(TargetTypeEnum.FILE, id, senderId)
            }
        }
    }

}
