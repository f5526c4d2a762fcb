/*
 * Base OkHttp request body that carries its media type, a progress LiveData starting at 0 and a
 * cancelled flag starting false.
 */
package app.sync

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MediaType
import okhttp3.RequestBody

abstract class ProgressRequestBody(val mediaType: MediaType) : RequestBody() {
    val progress = MutableLiveData<Float>(0f)
    val cancelled = AtomicBoolean().apply { set(false) }

    override fun contentType() = mediaType
}
