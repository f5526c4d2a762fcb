package app.repository

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

/**
 * A store of likeable items (files, blog and wiki articles) whose like counts are set from a
 * server response; answers the number of rows changed.
 */
interface LikeableItemRepository {
    fun applyLikeCount(id: String, likes: LikeCountResponse): Int
}
