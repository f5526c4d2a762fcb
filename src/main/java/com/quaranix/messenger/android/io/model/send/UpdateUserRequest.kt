/*
 * Request body for updating a user's names, email and free-form properties; the three strings
 * default to empty when omitted.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UpdateUserRequest(
    @Json(name = "firstname") val firstName: String? = "",
    @Json(name = "lastname") val lastName: String? = "",
    val email: String? = "",
    val properties: Map<String, String?>
) {

    companion object
}
