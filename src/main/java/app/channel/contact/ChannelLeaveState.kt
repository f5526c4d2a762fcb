package app.channel.contact

/**
 * Progress of leaving a channel: NONE hides the loading dialog, LEAVING shows it, SUCCESS opens
 * the channels tab of home.
 */
enum class ChannelLeaveState {
    NONE,
    LEAVING,
    SUCCESS;

    companion object {
        /**
         * The channel was left; handled like SUCCESS.
         */
        val LEFT = SUCCESS
    }
}
