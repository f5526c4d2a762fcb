package app.main.di

import android.app.Activity
import app.notification.FirebaseMessageParser
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import org.json.JSONObject
import org.koin.core.definition.Definition

val ExtrasPayloadFactory: Definition<FirebasePayload?> = { (activity: Activity) ->
  val parser: FirebaseMessageParser = get()
  val intent = activity.intent

  intent.extras?.run {
    // Extras become JSON, each string parsed as a JSON value: "5" becomes the number 5, not text;
    // text that is not one whole JSON value stays text.
    val jsonObject = JSONObject()
    // Keys whose value is not a string give null from getString and are left out.
    keySet().map { key ->
      getString(key)?.let { stringValue ->
        jsonObject.put(key, parser.parseValue(stringValue))
      }
    }
    parser.firebasePayloadAdapter.fromJson(jsonObject.toString())
  }
}
