package app.sync

import app.feed.model.FileUpload
import kotlinx.coroutines.Deferred

/** A running upload of a picked file; [progressBody] is set once the file's request body exists. */
class UploadJob(val upload: FileUpload, val job: Deferred<Unit>) {
    var progressBody: ProgressRequestBody? = null
}
