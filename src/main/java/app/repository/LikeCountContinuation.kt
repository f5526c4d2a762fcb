/*
 * Extracts like counts keyed by id from a response and stores the entry matching the details id on
 * the details. It returns the map, or null when extractResponse returns null.
 */
package app.repository

import app.messenger.util.extractResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import retrofit2.Response

fun updateLikeCounts(details: FileDetails, result: Response<Map<String, LikeCountResponse>>) = result
    .extractResponse<Map<String, LikeCountResponse>>()?.apply {
        this.forEach { entry ->
            if (details.id == entry.key) {
                details.likeCountResponse = entry.value
            }
        }
    }
