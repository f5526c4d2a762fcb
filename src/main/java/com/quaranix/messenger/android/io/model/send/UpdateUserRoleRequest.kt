/*
 * Request body naming the role to assign, as a single non-null UserRole field.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.UserRole
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UpdateUserRoleRequest(
    val role: UserRole
)
