/*
 * Holds an app and its file details as received; toLatestFiles copies them into a LatestFiles,
 * setting appId from app.id and widgetId from the given id.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.feed.model.LatestFiles
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class LatestFilesResponse(
    val app: AppResponse,
    val documents: List<FileDetails>,
) : Serializable {
    fun toLatestFiles(id: String): LatestFiles =
        LatestFiles(
            appId = app.id,
            widgetId = id,
            files = documents,
            app = app,
        )
}
