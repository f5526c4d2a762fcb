package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * With no preview present, the default empty list yields an empty map.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CapabilitiesResponse(
    val preview: List<Map<String, List<Map<String, String>>>> = emptyList()
) {
    /**
     * Flattens the preview entries into a map from each entry key to the non-blank
     * "details" values of its list.
     */
    fun toPreviewCapabilityMap(): Map<String, List<String>> {
        // For example, [{"a":[{"details":"x"},{}]}] gives {"a":["x"]}. A missing or blank details
        // is dropped, and when a key repeats, the later one wins.
        return preview.map {
            it.entries.map { entry ->
                entry.key to entry.value.map { subEntry ->
                    subEntry["details"] ?: ""
                }.filter { capability ->
                    capability.isNotBlank()
                }
            }
        }.flatten().toMap()
    }
}
