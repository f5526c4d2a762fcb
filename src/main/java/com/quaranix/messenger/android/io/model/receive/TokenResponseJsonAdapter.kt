/*
 * Reads and writes TokenResponse as a JSON object, sharing one Moshi adapter among fields of the
 * same type. fromJson requires the six token fields and fails if any is null or absent. It accepts
 * external, moderator_mode and jti as optional and tracks which of them appeared in a bit mask.
 * The values and the mask go to the data class's default-argument constructor, found by reflection
 * on the first read and cached after that. toJson writes all nine fields in declaration order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TokenResponse>() {
  /**
   * selectName returns 0 for access_token up to 8 for jti, and the when branches below rely on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
      "token_type", "expires_in", "scope", "tenant", "external", "moderator_mode", "jti")

  /**
   * One String adapter serves all five non-null string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "access_token")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "expires_in")

  /**
   * javaObjectType requests the boxed Boolean adapter, so null is accepted for external and
   * moderator_mode.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "external")

  /**
   * Kept apart from stringAdapter because jti may be null, while the other string fields reject
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "jti")

  @Volatile
  private var constructorRef: Constructor<TokenResponse>? = null

  override fun fromJson(reader: JsonReader): TokenResponse? {
    var localConstructorRef = constructorRef
    var access_token: String? = null
    var refresh_token: String? = null
    var token_type: String? = null
    // Boxed, so null can mean "not seen yet", which the missingProperty check at construction
    // relies on.
    var expires_in: Long? = null
    var scope: String? = null
    var tenant: String? = null
    var external: Boolean? = null
    var moderator_mode: Boolean? = null
    var jti: String? = null
    // All bits start set; bits 6, 7 and 8 are cleared when external, moderator_mode and jti are
    // read, since only those parameters have defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // JSON null for a required field throws unexpectedNull here; an absent field throws
        // missingProperty after the loop.
        0 -> access_token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access_token", "access_token", reader)
        1 -> refresh_token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refresh_token", "refresh_token", reader)
        2 -> token_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token_type", "token_type", reader)
        3 -> expires_in = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires_in", "expires_in", reader)
        4 -> scope = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope", "scope", reader)
        5 -> tenant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tenant", "tenant",
            reader)
        6 -> {
          // Unlike the required fields, an explicit null is stored and still counts as present.
          external = nullableBooleanAdapter.fromJson(reader)
          // 0xffffffbf clears bit 6 (value 64); if external is the only optional field read, mask0
          // becomes -65.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          moderator_mode = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          jti = nullableStringAdapter.fromJson(reader)
          // Clears bit 8 (value 256).
          mask0 = mask0 and 0xfffffeff.toInt()
        }
      }
    }
    reader.endObject()
    if (localConstructorRef == null) {
      // The parameter list mirrors the nine properties, with boxed Booleans for the nullable ones,
      // followed by the mask int and the marker type.
      localConstructorRef = TokenResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // Example: a body with only the six required keys leaves mask0 at -1, so external,
    // moderator_mode and jti take their null defaults.
    val result = localConstructorRef!!.newInstance(
        access_token ?: throw Util.missingProperty("access_token", "access_token", reader),
        refresh_token ?: throw Util.missingProperty("refresh_token", "refresh_token", reader),
        token_type ?: throw Util.missingProperty("token_type", "token_type", reader),
        expires_in ?: throw Util.missingProperty("expires_in", "expires_in", reader),
        scope ?: throw Util.missingProperty("scope", "scope", reader),
        tenant ?: throw Util.missingProperty("tenant", "tenant", reader),
        external,
        moderator_mode,
        jti,
        mask0,
        null
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: TokenResponse?) {
    // A null value throws; wrap the adapter with nullSafe to allow it.
    requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }

    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value.access_token)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value.refresh_token)
    writer.name("token_type")
    stringAdapter.toJson(writer, value.token_type)
    writer.name("expires_in")
    longAdapter.toJson(writer, value.expires_in)
    writer.name("scope")
    stringAdapter.toJson(writer, value.scope)
    writer.name("tenant")
    stringAdapter.toJson(writer, value.tenant)
    writer.name("external")
    nullableBooleanAdapter.toJson(writer, value.external)
    writer.name("moderator_mode")
    nullableBooleanAdapter.toJson(writer, value.moderator_mode)
    writer.name("jti")
    nullableStringAdapter.toJson(writer, value.jti)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TokenResponse").append(')') }
}
