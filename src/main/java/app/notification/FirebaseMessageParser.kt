/*
 * Rebuilds a push message's data map as one JSON object, turning values that are whole JSON into
 * nested values, and reads it with the Moshi adapter.
 */
package app.notification

import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.JsonAdapter
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class FirebaseMessageParser(
    val firebasePayloadAdapter: JsonAdapter<FirebasePayload>
) {
    fun parse(remoteMessage: RemoteMessage): FirebasePayload? {
        val jsonData = JSONObject()
        remoteMessage.data.map {
            val value = it.value
            if (value != null) jsonData.put(it.key, parseValue(value)) else null
        }
        return firebasePayloadAdapter.fromJson(jsonData.toString())
    }

    // Text that is not one whole JSON value is kept as plain text.
    internal fun parseValue(value: String): Any {
        return try {
            val tokener = JSONTokener(value)
            val parsed = tokener.nextValue()
            // "42" becomes a number, but "hello world" leaves input after "hello" and stays text,
            // as does an empty string, which throws.
            if (tokener.nextClean() == '\u0000') parsed else value
        } catch (e: JSONException) {
            value
        }
    }
}
