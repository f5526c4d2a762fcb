/*
 * Drives a folder listing. It is keyed by folderKeyLiveData, which starts at the root folder. Each
 * new key starts an initial repository load and exposes the folder's stored details. It also
 * builds a fresh paged list from the file DAO, which FilesBoundaryCallback tops up from the server
 * as scrolling reaches the end. loadState brackets every load with LOADING then DONE.
 */
package app.documents

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.base.TranslatedViewModel
import app.channelgroup.members.LoadState
import app.repository.DocumentsAppRepository
import app.repository.TranslationsRepository
import app.util.SingleLiveEvent
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DocumentsAppViewModel(
    val documentsAppRepository: DocumentsAppRepository,
    val coroutineCtx: CoroutineContext,
    val rootFolderId: String,
    val senderId: String,
    val parentFolderId: String?,
    val showAuthor: Boolean,
    private val translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository), CoroutineScope {
    /**
     * Recomputed on each access, so reassigning supervisorJob affects later launches. The
     * supervisor keeps one failed child from cancelling the others.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + supervisorJob

    var supervisorJob: CompletableJob = SupervisorJob()

    val loadState = SingleLiveEvent<LoadState>()
    val folderKeyLiveData = MutableLiveData<DocumentsAppFileIdentifier>()

    init {
        // postValue delivers on the main thread later, not during construction.
        folderKeyLiveData.postValue(DocumentsAppFileIdentifier(senderId = senderId, fileId = rootFolderId))
    }

    /**
     * A launched load is not cancelled when the key changes; it runs until it finishes or
     * viewModelScope ends.
     */
    val currentFolder = folderKeyLiveData.switchMap { folderKey ->
        viewModelScope.launch {
            loadState.postValue(LoadState.LOADING)
            documentsAppRepository.initialLoad(
                folderKey.senderId,
                folderKey.fileId
            )
            loadState.postValue(LoadState.DONE)
        }

        if (folderKey != null) {
            // The !! throws if the DAO returns no flow. distinctUntilChanged drops repeated equal
            // rows.
            documentsAppRepository.fileDao.observeById(folderKey.fileId)!!
                .distinctUntilChanged()
                .asLiveData(viewModelScope.coroutineContext)
        } else {
            MutableLiveData<FileDetails>().apply { value = FileDetails.EMPTY }
        }
    }

    /**
     * With a prefetch distance of 1, the boundary callback fires only when the last loaded item is
     * reached. FilesBoundaryCallback requests page countFiles / 30, so 45 stored files give page
     * 1.
     */
    val pagedListConfig = PagedList.Config.Builder()
        .setPageSize(10)
        .setInitialLoadSizeHint(10)
        .setPrefetchDistance(1)
        .setEnablePlaceholders(true)
        .build()

    /**
     * A null key part falls back to an empty string. Each row is wrapped by FileItemMapper.
     */
    val files = folderKeyLiveData.switchMap { folderKey ->
        LivePagedListBuilder(
            (documentsAppRepository.fileDao
                .pagingSourceFor(
                    folderKey?.senderId ?: "",
                    folderKey?.fileId ?: ""
                ) as DataSource.Factory<Int, FileDetails>)
                .map(FileItemMapper),
            pagedListConfig
        ).setBoundaryCallback(FilesBoundaryCallback(this, folderKey)).build()
    }.distinctUntilChanged()

    /**
     * Both texts are looked up once, when the view model is constructed.
     */
    val emptyStateText = getTranslation(R.string.files_empty_state_state)
    val goBackText = getTranslation(R.string.shared_go_back)
}
