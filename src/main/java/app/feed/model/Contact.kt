/*
 * Holds one person's profile as an immutable record that can be passed between Android components
 * as a Parcel or written through Java serialization, and that sync code can track through its
 * updatedId. Callers read a field by its string name through fieldValueOf, which falls back to the
 * custom property map, and can pass the same name to iconResourceFor to pick a drawable.
 * writeToParcel and createFromParcel form one round trip, so their field order must stay
 * identical. typeName sits outside the constructor, so it is not parcelled and takes no part in
 * equality.
 */
package app.feed.model

import android.os.Parcel
import android.os.Parcelable
import app.sync.UpdatableItem
import app.util.mapToString
import app.util.stringToMap
import com.quaranix.zalando.engage.android.R
import java.io.Serializable

/**
 * Only id, displayName and displayNameInitials have no default, so every construction, including
 * EMPTY and createFromParcel, must supply them. As a data class, its equals, hashCode and copy
 * cover only these constructor properties.
 */
data class Contact(

    val id: String,

    override val updatedId: Long = 0L,

    val firstName: String? = null,

    val lastName: String? = null,

    val displayName: String,

    val active: Boolean = false,

    val follow: Boolean = false,

    val email: String? = null,

    val status: String? = null,

    val company: String? = null,

    val jobTitle: String? = null,

    val department: String? = null,

    val mobile: String? = null,

    val phone: String? = null,

    val location: String? = null,

    val website: String? = null,

    val languages: String? = null,

    val homeTown: String? = null,

    val skype: String? = null,

    val xing: String? = null,

    val linkedin: String? = null,

    val twitter: String? = null,

    val facebook: String? = null,

    val office: String? = null,

    val education: String? = null,

    val interests: String? = null,

    val projects: String? = null,

    val expertise: String? = null,

    val about: String? = null,

    val displayNameInitials: String,

    val color: String? = null,

    val avatar: String? = null,

    val birthday: String? = null,

    val externalWorkspaceMember: Boolean = false,

    val slug: String? = null,

    val interactions: Long = 0L,

    val customProperties: Map<String, String>? = null,

    val cover: String? = null
): Parcelable, UpdatableItem, Serializable {

    /**
     * Because this is declared in the body rather than the constructor, copy, equals and the
     * parcel all ignore it, and a Contact rebuilt by createFromParcel or copy starts again with
     * the value user.
     */
    var typeName = "user"

    // Unknown field names are looked up in the custom properties.
    fun fieldValueOf(name: String): String? {
        // Listed names win over custom properties with the same key, so a custom entry named email
        // is never reached. Unlisted names such as cover, avatar, slug or id go to
        // customProperties and yield null when that map is null.
        return when (name) {
            "displayName" -> displayName
            "location" -> location
            "jobTitle" -> jobTitle
            "department" -> department
            "mobile" -> mobile
            "phone" -> phone
            "email" -> email
            "status" -> status
            "company" -> company
            "website" -> website
            "interests" -> interests
            "lastName" -> lastName
            "homeTown" -> homeTown
            "office" -> office
            "skype" -> skype
            "xing" -> xing
            "linkedin" -> linkedin
            "twitter" -> twitter
            "facebook" -> facebook
            "languages" -> languages
            "about" -> about
            "education" -> education
            "projects" -> projects
            "expertise" -> expertise
            "birthday" -> birthday
            "typeName" -> typeName
            "firstName" -> firstName
            else -> customProperties?.get(name)
        }
    }

    fun iconResourceFor(name: String): Int? {
        // This covers fewer names than fieldValueOf. For example, interests, status, typeName and
        // any custom property get null, so callers must handle a missing icon.
        return when (name) {
            "location" -> R.drawable.ic_location_on
            "jobTitle" -> R.drawable.ic_person
            "department" -> R.drawable.ic_group
            "mobile" -> R.drawable.ic_phone_android
            "phone" -> R.drawable.ic_call
            "email" -> R.drawable.ic_email
            "company" -> R.drawable.ic_home
            "website" -> R.drawable.ic_language
            "languages" -> R.drawable.ic_chat_bubble
            "skype" -> R.drawable.ic_skype
            "xing" -> R.drawable.ic_xing
            "linkedin" -> R.drawable.ic_linkedin
            "twitter" -> R.drawable.ic_twitter
            "facebook" -> R.drawable.ic_facebook
            "office" -> R.drawable.ic_work
            "birthday" -> R.drawable.ic_cake
            "homeTown" -> R.drawable.ic_location_city
            "about" -> R.drawable.ic_info_outline
            "education" -> R.drawable.ic_graduation_cap
            else -> null
        }
    }

    /**
     * Zero reports that the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents() = 0

    /**
     * Each write here has a matching read at the same position in createFromParcel. Adding,
     * removing or reordering a field means changing both in step, or every later field is read
     * from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        // updatedId and interactions go through writeValue, which tags the type, and are read back
        // with readValue and cast to Long.
        parcel.writeValue(this.updatedId)
        parcel.writeString(this.firstName)
        parcel.writeString(this.lastName)
        parcel.writeString(this.displayName)
        // Booleans travel as one byte, 1 or 0, and createFromParcel treats any non-zero byte as
        // true.
        parcel.writeByte(if (this.active) 1 else 0)
        parcel.writeByte(if (this.follow) 1 else 0)
        parcel.writeString(this.email)
        parcel.writeString(this.status)
        parcel.writeString(this.company)
        parcel.writeString(this.jobTitle)
        parcel.writeString(this.department)
        parcel.writeString(this.mobile)
        parcel.writeString(this.phone)
        parcel.writeString(this.location)
        parcel.writeString(this.website)
        parcel.writeString(this.languages)
        parcel.writeString(this.homeTown)
        parcel.writeString(this.skype)
        parcel.writeString(this.xing)
        parcel.writeString(this.linkedin)
        parcel.writeString(this.twitter)
        parcel.writeString(this.facebook)
        parcel.writeString(this.office)
        parcel.writeString(this.education)
        parcel.writeString(this.interests)
        parcel.writeString(this.projects)
        parcel.writeString(this.expertise)
        parcel.writeString(this.about)
        parcel.writeString(this.displayNameInitials)
        parcel.writeString(this.color)
        parcel.writeString(this.avatar)
        parcel.writeString(this.birthday)
        parcel.writeByte(if (this.externalWorkspaceMember) 1 else 0)
        parcel.writeString(this.slug)
        parcel.writeValue(this.interactions)
        // The custom property map is flattened to one string with mapToString and rebuilt with
        // stringToMap on read.
        parcel.writeString(String.mapToString(customProperties))
        parcel.writeString(cover)
    }

    /**
     * It is named CREATOR so that Android finds it as the Parcelable creator of Contact.
     */
    companion object CREATOR : Parcelable.Creator<Contact> {

        @JvmField
        val EMPTY: Contact = Contact(id = "", displayName = "", displayNameInitials = "")

        /**
         * Arguments are positional and follow the constructor's parameter order, which is also the
         * write order. A null read for one of the three required strings becomes an empty string,
         * so the non-null parameter still gets a value.
         */
        override fun createFromParcel(parcel: Parcel) = Contact(
                parcel.readString() ?: "",
                parcel.readValue(Long::class.java.classLoader) as Long,
                parcel.readString(),
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readByte() != 0.toByte(),
                parcel.readByte() != 0.toByte(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readByte() != 0.toByte(),
                parcel.readString(),
                parcel.readValue(Long::class.java.classLoader) as Long,
                String.stringToMap(parcel.readString()),
                parcel.readString()

        )

        /**
         * Returns an array of the requested size filled with nulls, which the platform fills when
         * it reads a list of contacts.
         */
        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
