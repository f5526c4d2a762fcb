package app.contactdetails

/** Whether the signed-in user follows the shown contact; ME on the own profile. */
enum class FollowingState {
    UNKNOWN,
    ME,
    FOLLOWING,
    NOT_FOLLOWING
}
