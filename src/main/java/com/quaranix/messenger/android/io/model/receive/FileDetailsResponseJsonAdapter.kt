/*
 * Reads and writes FileDetailsResponse as a JSON object using Moshi. fromJson matches each key
 * against options by position and hands the value to a per-type adapter built once in the
 * constructor. It keeps the results in nullable locals until the object closes, and only then
 * checks the required fields. toJson writes the fields back in a fixed order under the same keys,
 * including _permissions for permissions, so fromJson can read its output again.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FileDetailsResponse>() {

    /**
     * The position of each key here is the index selectName returns, so it must match the when
     * branches in fromJson; inserting a key shifts every later branch. The JSON key _permissions
     * fills the permissions property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "folder", "typeName", "contentType", "target", "length", "description",
        "senderId", "displayName", "created", "modified", "subscriptionInfo", "parent",
        "appRoot", "_permissions")

    /**
     * Used only for id; fromJson rejects a JSON null from it rather than accepting it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The boxed Boolean type lets a JSON null be held; folder and appRoot share this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "folder")

    private val targetResponseAdapter: JsonAdapter<TargetResponse> = moshi.adapter(TargetResponse::class.java, emptySet(), "target")

    /**
     * The boxed Long type lets length be null, unlike longAdapter below, which serves the required
     * created and modified.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "length")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "created")

    private val nullableSubscriptionInfoResponseAdapter: JsonAdapter<SubscriptionInfoResponse?> = moshi.adapter(SubscriptionInfoResponse::class.java, emptySet(), "subscriptionInfo")

    private val nullableFileParentResponseAdapter: JsonAdapter<FileParentResponse?> = moshi.adapter(FileParentResponse::class.java, emptySet(), "parent")

    private val nullablePermissionsResponseAdapter: JsonAdapter<PermissionsResponse?> = moshi.adapter(PermissionsResponse::class.java, emptySet(), "permissions")



    /**
     * Each local starts null so that, after the loop, a null required field means its key never
     * appeared. If a key is given twice, its last value is kept. Example: an object with id "a", a
     * valid target and created 1, but no modified key, ends the loop with modified still null and
     * throws missingProperty for modified.
     */
    override fun fromJson(reader: JsonReader): FileDetailsResponse? {
        var id: String? = null
        var name: String? = null
        var folder: Boolean? = null
        var typeName: String? = null
        var contentType: String? = null
        var target: TargetResponse? = null
        var length: Long? = null
        var description: String? = null
        var senderId: String? = null
        var displayName: String? = null
        var created: Long? = null
        var modified: Long? = null
        var subscriptionInfo: SubscriptionInfoResponse? = null
        var parent: FileParentResponse? = null
        var appRoot: Boolean? = null
        var permissions: PermissionsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for a key not listed.
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for id fails here with unexpectedNull. This is
                    // separate from the key being absent, which is handled after endObject.
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    folder = this.nullableBooleanAdapter.fromJson(reader)
                }
                3 -> {
                    typeName = this.nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    contentType = this.nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    target = this.targetResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                }
                6 -> {
                    length = this.nullableLongAdapter.fromJson(reader)
                }
                7 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    senderId = this.nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    displayName = this.nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    // created and modified use the non-null longAdapter and reject an explicit
                    // null the same way id and target do.
                    created = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created", reader)
                }
                11 -> {
                    modified = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified", "modified", reader)
                }
                12 -> {
                    subscriptionInfo = this.nullableSubscriptionInfoResponseAdapter.fromJson(reader)
                }
                13 -> {
                    parent = this.nullableFileParentResponseAdapter.fromJson(reader)
                }
                14 -> {
                    appRoot = this.nullableBooleanAdapter.fromJson(reader)
                }
                15 -> {
                    permissions = this.nullablePermissionsResponseAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown keys are consumed along with their values, so the reader moves on to
                    // the next key instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys throw missingProperty here. Optional fields stay null, so an absent
        // key and an explicit null look the same to the caller.
        return FileDetailsResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            folder = folder,
            typeName = typeName,
            contentType = contentType,
            target = target ?: throw Util.missingProperty("target", "target", reader),
            length = length,
            description = description,
            senderId = senderId,
            displayName = displayName,
            created = created ?: throw Util.missingProperty("created", "created", reader),
            modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
            subscriptionInfo = subscriptionInfo,
            parent = parent,
            appRoot = appRoot,
            permissions = permissions
        )
    }

    /**
     * Writes every property, optional ones included, in the order declared in the class.
     */
    override fun toJson(writer: JsonWriter, value: FileDetailsResponse?) {
        // A null object is refused; a caller that needs to handle null must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("folder")
        this.nullableBooleanAdapter.toJson(writer, value.folder)
        writer.name("typeName")
        this.nullableStringAdapter.toJson(writer, value.typeName)
        writer.name("contentType")
        this.nullableStringAdapter.toJson(writer, value.contentType)
        writer.name("target")
        this.targetResponseAdapter.toJson(writer, value.target)
        writer.name("length")
        this.nullableLongAdapter.toJson(writer, value.length)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value.description)
        writer.name("senderId")
        this.nullableStringAdapter.toJson(writer, value.senderId)
        writer.name("displayName")
        this.nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("created")
        this.longAdapter.toJson(writer, value.created)
        writer.name("modified")
        this.longAdapter.toJson(writer, value.modified)
        writer.name("subscriptionInfo")
        this.nullableSubscriptionInfoResponseAdapter.toJson(writer, value.subscriptionInfo)
        writer.name("parent")
        this.nullableFileParentResponseAdapter.toJson(writer, value.parent)
        writer.name("appRoot")
        this.nullableBooleanAdapter.toJson(writer, value.appRoot)
        // Written as _permissions to match the key fromJson reads, so this adapter can read its
        // own output.
        writer.name("_permissions")
        this.nullablePermissionsResponseAdapter.toJson(writer, value.permissions)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable name that identifies the type it handles.
     */
    override fun toString(): kotlin.String {
        return "GeneratedJsonAdapter(FileDetailsResponse)"
    }
}
