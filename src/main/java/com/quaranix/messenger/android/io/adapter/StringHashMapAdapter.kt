/*
 * Lets Moshi fill HashMap<String, String> fields by reading a JSON object as a Map and copying it;
 * writing passes the map through unchanged.
 */
package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

@Keep
class StringHashMapAdapter {

    @FromJson
    fun hashMapFromJson(map: Map<String, String>): HashMap<String, String> {
        return HashMap(map)
    }

    @ToJson
    fun hashMapToJson(map: HashMap<String, String>): Map<String, String> {
        return map
    }
}
