/*
 * Copies like counts from a like-count API result onto the matching articles, by id, in the list
 * given at construction.
 */
package app.network.interactors

import app.messenger.util.extractResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import retrofit2.Response

class LikesStore(private val items: List<BlogItemDetailResponse>) {
    suspend fun store(value: Response<Map<String, LikeCountResponse>>): Map<String, LikeCountResponse>? {
        return value.extractResponse()?.also { map ->
            for (entry in map.entries) {
                // Keys that match no item are skipped, and only the first item with that id is
                // updated.
                items.find { it.id == entry.key }?.let {
                    it.likeCountResponse = entry.value
                }
            }
        }
    }
}
