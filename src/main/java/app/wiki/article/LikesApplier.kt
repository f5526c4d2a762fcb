package app.wiki.article

import app.messenger.util.extractResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import retrofit2.Response

class LikesApplier(
    private val articles: List<WikiArticleResponse>
) {
    // Sets the like counts on each matching article and returns the map
    fun apply(result: Response<Map<String, LikeCountResponse>>) = result.extractResponse()?.also {
        // A null body skips the loop and is returned as null.
        for (response in it.entries) {
            // Only the first article with this id is updated.
            articles.firstOrNull { article -> article.id == response.key }?.likeCountResponse = response.value
        }
    }
}
