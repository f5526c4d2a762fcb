/*
 * Opens a file or folder named by a link's path segments by watching its details flow on the API
 * dispatcher with Loading states excluded by the stopAfter predicate. A Success opens the
 * documents app rooted at a folder or the details screen of a file, and an Error shows a
 * no-permission toast.
 */
package app.base

import app.messenger.util.showToastFromContext
import app.messenger.util.stopAfter
import app.messenger.util.toFile
import app.repository.Resource
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import java.util.concurrent.CancellationException

class GoToFileOrFolderFromUrl(private val navigator: UrlNavigator, private val pathSegments: List<String>) {

    suspend operator fun invoke() {
        try {
            // Segment 0 is the sender id and segment 1 the file id; fewer than two segments
            // throws, and the catch below reports that as ModuleNotSupportedException.
            navigator.fileDetailsRepository
                .observeFileDetails(senderId = pathSegments[0], fileId = pathSegments[1])
                .flowOn(navigator.apiScheduler)
                .stopAfter(predicate = NonLoadingFilter)
                .collect { resource ->
                    if (resource is Resource.Success) {

                        // A Success whose value is null does nothing.
                        resource.value?.let { fileDetails ->

                            if (fileDetails.folder == true) {

                                navigator.navigator.openDocumentsApp(
                                    rootFolderId = fileDetails.id,
                                    senderId = fileDetails.senderId,
                                    documentAppFolderName = fileDetails.name,
                                )

                            } else {
                                navigator.navigator.openFileDetails(file = fileDetails.toFile())
                            }
                        }
                    } else if (resource is Resource.Error) {
                        navigator.context?.let {
                            showToastFromContext(it, R.string.shared_no_permission_subtitle)
                        }
                    }
                }

        } catch (exception: Exception) {

            // Coroutine cancellation uses this same exception type, so a cancelled caller exits
            // quietly instead of reporting an error.
            if (exception is CancellationException) {
                return
            }

            navigator.errorHandler.accept(exception = ModuleNotSupportedException())
        }
    }

    /**
     * Returns true for Success and Error and false for Loading; it is the predicate given to
     * stopAfter.
     */
    private object NonLoadingFilter : Function1<Resource<*>, Boolean> {
        override fun invoke(value: Resource<*>) = value !is Resource.Loading
    }
}
