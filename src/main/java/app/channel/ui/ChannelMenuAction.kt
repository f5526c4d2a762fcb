package app.channel.ui

/** The items of the group chat menu; each item's menu id is its ordinal plus one. */
enum class ChannelMenuAction {
    GROUP_DETAILS,
    CHANNEL_MEDIA,
    LEAVE_CONVERSATION,
    MUTE_CHANNEL,
    UNMUTE_CHANNEL,
    PIN_CHANNEL,
    UNPIN_CHANNEL;

    companion object {
        fun toInt(action: ChannelMenuAction): Int = action.ordinal + 1

        val mapper = Mapper

        object Mapper {
            /** @throws IllegalArgumentException for an id that is no menu action */
            fun fromInt(id: Int): ChannelMenuAction =
                values().getOrNull(id - 1) ?: throw IllegalArgumentException("No channel menu action with id $id")
        }
    }
}
