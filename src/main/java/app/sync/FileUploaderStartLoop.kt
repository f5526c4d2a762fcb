package app.sync

import app.feed.model.FileUpload
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ActorScope

// Uploads every queued file; failures other than cancellation go to the error handler
suspend fun FileUploader.startLoop(scope: ActorScope<FileUpload>){
    // Runs until the actor's channel is closed.
    for(upload in scope.channel) {
        try {
            startUpload(upload)
        }catch(e: CancellationException){
            // Rethrown so that cancellation stops the loop instead of being reported as an upload
            // error.
            throw e
        }catch (e: Throwable){
            errorHandler.handle(e)
        }
    }
}
