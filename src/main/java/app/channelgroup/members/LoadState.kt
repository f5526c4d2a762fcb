package app.channelgroup.members

/**
 * State of an update or a load: NONE while it runs (the loading dialog shows), LOADED when it is
 * done, ERROR when it failed.
 */
enum class LoadState {
    NONE,
    LOADED,
    ERROR;

    companion object {
        /**
         * A load is running; shown like NONE.
         */
        val LOADING = NONE

        /**
         * A load has finished; handled like LOADED.
         */
        val DONE = LOADED
    }
}
