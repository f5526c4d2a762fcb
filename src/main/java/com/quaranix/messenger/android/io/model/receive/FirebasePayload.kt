/*
 * Holds event type, target, badge count, affected targets and localization, each nullable, and
 * implements java.io.Serializable.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.ArrayList

@Keep
@JsonClass(generateAdapter = true)
data class FirebasePayload(
  val eventType: EventType?,
  val target: Target?,
  val badgeCount: Int?,
  val affectedObjects: ArrayList<Target>?,
  val localization: Localization?
) : Serializable
