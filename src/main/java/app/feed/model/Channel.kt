/*
 * Carries one channel as an immutable value that can cross Android component boundaries in a
 * Parcel, and that the sync layer handles as an UpdatableItem through updatedId. writeToParcel and
 * createFromParcel must list the fields in the same order, because a Parcel is read back
 * sequentially.
 */
package app.feed.model

import android.os.Parcel
import android.os.Parcelable

import app.sync.UpdatableItem

import com.quaranix.messenger.android.io.persistence.data.ChannelType

data class Channel(
    val id: String,
    val type: ChannelType?,
    val name: String?,
    val updated: Long?,
    override val updatedId: Long,
    val message: String?,
    val admins: List<String>?,
    val deleted: Boolean?,
    val muted: Boolean?
) : Parcelable,
    UpdatableItem {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The enum is written as its name and rebuilt with valueOf, so a null type stays null.
        parcel.writeString(type?.name)
        parcel.writeString(name)
        // writeValue keeps null distinct from a number, which writeLong cannot do; updatedId is
        // non-null, so it uses writeLong.
        parcel.writeValue(updated)
        parcel.writeLong(updatedId)
        parcel.writeString(message)
        parcel.writeStringList(admins)
        parcel.writeValue(deleted)
        parcel.writeValue(muted)
    }

    companion object CREATOR : Parcelable.Creator<Channel> {

        override fun createFromParcel(parcel: Parcel) = Channel(
            id = parcel.readString() ?: "",
            type = parcel.readString()?.let { ChannelType.valueOf(it) },
            name = parcel.readString(),
            updated = parcel.readValue(Long::class.java.classLoader) as? Long,
            updatedId = parcel.readLong(),
            message = parcel.readString(),
            admins = parcel.createStringArrayList(),
            deleted = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            muted = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        )

        override fun newArray(size: Int) = arrayOfNulls<Channel?>(size)

        val emptyChannel by lazy {
            Channel(
                id = "",
                type = null,
                name = null,
                updated = null,
                updatedId = 0,
                message = null,
                admins = null,
                deleted = null,
                muted = null
            )
        }

        /** The shared empty channel, [emptyChannel]. */
        fun empty(): Channel = emptyChannel
    }
}
