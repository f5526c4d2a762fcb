package app.documents

import androidx.paging.PagedList
import app.channelgroup.members.LoadState
import kotlinx.coroutines.launch

/**
 * Pulls more of a folder from the server once the paged list reaches the end of the stored rows.
 */
class FilesBoundaryCallback(private val viewModel: DocumentsAppViewModel, private val folderKey: DocumentsAppFileIdentifier?) : PagedList.BoundaryCallback<FileUIListItem>() {
    /**
     * Loads the next page of the folder from the server once the last locally
     * stored item has been loaded into the list.
     *
     * @param itemAtEnd The current last item in the list.
     */
    override fun onItemAtEndLoaded(itemAtEnd: FileUIListItem) {
        viewModel.launch {
            viewModel.loadState.postValue(LoadState.LOADING)

            // folderKey must be non-null here; `!!` throws otherwise.
            val fileId = folderKey!!.fileId
            val senderId = folderKey.senderId

            val limit = 30

            // The page to request follows from the number of files already stored locally.
            val offset = viewModel.documentsAppRepository.fileDao.countFiles(
                fileId = fileId,
                senderId = senderId
            )/ limit

            viewModel.documentsAppRepository.loadFiles(
                senderId = senderId,
                parentFolderId = fileId,

                offset = offset,
                preventSaving = false
            )
            viewModel.loadState.postValue(LoadState.DONE)
        }
    }

    /**
     * A folder with nothing stored yet is loaded from its first page.
     */
    override fun onZeroItemsLoaded() {
        viewModel.launch {
            viewModel.loadState.postValue(LoadState.LOADING)
            viewModel.documentsAppRepository.loadFiles(folderKey!!.senderId, folderKey.fileId, 0, preventSaving = false)
            viewModel.loadState.postValue(LoadState.DONE)
        }
    }
}
