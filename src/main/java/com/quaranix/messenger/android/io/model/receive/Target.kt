/*
 * Holds a name and a string-to-string parameter map, which can be turned into JSON through Moshi
 * or stored with Java serialization.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.HashMap

@Keep
@JsonClass(generateAdapter = true)
data class Target(
    val name: String,
    val params: HashMap<String, String>
) : Serializable
