/*
 * Runs an avatar or cover upload for an RxJava Single: subscribe starts a coroutine in the
 * uploader's scope that registers a lazily started job in the shared uploadJobs map, posts the
 * map, starts the job and awaits it. When a job with that upload id is already registered, it
 * awaits an already completed deferred instead, so the Single ends without a second upload. The
 * subscribing thread polls until that coroutine completes and then emits success.
 */
package app.sync

import app.feed.model.FileUpload
import app.network.interactors.MediaPartFactory
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class AvatarUploadOnSubscribe<T>(private val fileUploader: FileUploader,
                                 private val uploadEntity: FileUpload,
                                 private val fileName: String,
                                 private val callback: MediaPartFactory.ImageType)
    : SingleOnSubscribe<Unit> {

    override fun subscribe(emitter: SingleEmitter<Unit>) {
        val job: Deferred<Unit>

        try {
            job = fileUploader.async {
                // This uses the same monitor as FileUploader.startUpload, so checking and
                // registering an id cannot interleave with it. The await below runs after the lock
                // is released.
                val deferred = synchronized(this@AvatarUploadOnSubscribe.fileUploader) {
                    if (!this@AvatarUploadOnSubscribe.fileUploader.uploadJobs.containsKey(uploadEntity.id)) {
                        val uploadDeferred = this@AvatarUploadOnSubscribe.fileUploader.async(start = CoroutineStart.LAZY) {
                            avatarCoverUploadTask(this@AvatarUploadOnSubscribe.fileUploader, uploadEntity, fileName, callback)
                        }
                        val uploadJob = UploadJob(uploadEntity, uploadDeferred)
                        this@AvatarUploadOnSubscribe.fileUploader.uploadJobs[uploadEntity.id] = uploadJob
                        this@AvatarUploadOnSubscribe.fileUploader.uploadJobsLiveData.postValue(this@AvatarUploadOnSubscribe.fileUploader.uploadJobs)
                        uploadJob.job.start()
                        uploadDeferred
                    } else CompletableDeferred(Unit)
                }
                deferred.await()
            }
            // Blocks until the upload coroutine has finished
            while (!job.isCompleted) Thread.sleep(100)
            emitter.onSuccess(Unit)
        } catch (t: Exception) {
            // A disposed emitter rejects the error, so it goes to RxJava's global handler instead.
            if (!emitter.tryOnError(t)) {
                RxJavaPlugins.onError(t)
            }
        }
    }
}
