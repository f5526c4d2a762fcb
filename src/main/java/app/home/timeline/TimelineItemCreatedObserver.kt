package app.home.timeline

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import kotlinx.coroutines.launch

class TimelineItemCreatedObserver(private val viewModel: TimelineViewModel) : Observer<WebSocketResponse> {
    /**
     * Forwards the response; a created timeline item is only forwarded when it is
     * not stored yet and was not created by the current user.
     */
    override fun onChanged(t: WebSocketResponse) {
        // The DAO lookup and forwarding run inside the view model's coroutine, not directly on the
        // observer callback.
        viewModel.launch {
            if (t is WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated) {
                val loadDetail = viewModel.timelineRepository.timelineItemDao.loadDetail(
                    t.content?.id ?: ""
                )
                if (loadDetail == null && t.content?.authorId != viewModel.sharedPrefsStorage.getUserId()) {
                    viewModel.webSocketResponse.postValue(t)
                }
            } else viewModel.webSocketResponse.postValue(t)
        }
    }
}
