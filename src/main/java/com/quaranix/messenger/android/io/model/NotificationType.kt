/*
 * Maps notification type strings to singleton objects, with a data class holding any string that
 * matches none of them. fromType compares its input with each object's type and otherwise falls
 * back to UnknownNotificationType, and toString returns the raw type string.
 */
package com.quaranix.messenger.android.io.model

import androidx.annotation.Keep

@Keep
sealed class NotificationType(open val type: String) {

    @Keep
    object MemberJoin : NotificationType("MODULE.MESSAGING.NOTIFICATION.MEMBER_JOIN")

    @Keep
    object MemberLeave : NotificationType("MODULE.MESSAGING.NOTIFICATION.MEMBER_LEAVE")

    @Keep
    object MemberDisabled : NotificationType("MODULE.MESSAGING.CHANNELS.MEMBER.DISABLED")

    @Keep
    object NameChange : NotificationType("MODULE.MESSAGING.NOTIFICATION.NAME_CHANGE")

    @Keep
    data class UnknownNotificationType(override val type: String) : NotificationType(type)

    final override fun toString(): String = type

    companion object {
        /**
         * A null name becomes UnknownNotificationType with an empty type.
         */
        fun fromType(typeName: String?): NotificationType = when (typeName) {
            MemberJoin.type -> MemberJoin
            MemberLeave.type -> MemberLeave
            MemberDisabled.type -> MemberDisabled
            NameChange.type -> NameChange
            else -> UnknownNotificationType(typeName ?: "")
        }
    }
}
