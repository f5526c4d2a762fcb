package app.fileDetails

import app.feed.model.Sender
import app.messenger.util.fetchSenderById
import app.repository.FileDetailsRepository
import app.repository.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loads the sender that owns a file, for the header of the file details screen.
 */
fun FileDetailsRepository.fetchFileDetails(senderId: String): Flow<Resource<Sender>> = flow {
    emit(Resource.Loading())
    val response = try {
        apiInterface.fetchSenderById(senderId)
    } catch (e: Exception) {
        emit(Resource.Error(e.message ?: ""))
        return@flow
    }
    val sender = response.body()
    if (response.isSuccessful && sender != null) {
        emit(Resource.Success(sender.toSender()))
    } else {
        emit(Resource.Error(response.message()))
    }
}
