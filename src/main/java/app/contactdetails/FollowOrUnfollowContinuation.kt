package app.contactdetails

import com.quaranix.messenger.android.io.persistence.data.Subscription

/**
 * Toggles following of userId from the current view state. Any other state does nothing. View
 * state and the invalidation flag change only when the call reports success.
 */
internal suspend fun ContactDetailsViewModel.followOrUnfollow(userId: String) {
    try {
        when (viewState.value) {
            FollowingState.FOLLOWING -> {
                val currentUserId = sharedPrefsStorage.currentUserId()
                // b() reports a successful response
                if (contactsInteractor.getCoyoApi().deleteSubscription(currentUserId, userId).b()) {
                    viewState.setValue(FollowingState.NOT_FOLLOWING)
                    invalidationTracker.getChanges().setValue(true)
                }
            }

            FollowingState.NOT_FOLLOWING -> {
                val currentUserId = sharedPrefsStorage.currentUserId()
                if (contactsInteractor.getCoyoApi().addSubscription(
                        currentUserId,
                        Subscription(
                            senderId = userId,
                            targetId = userId,
                            targetType = "user",
                            userId = currentUserId
                        )
                    ).b()
                ) {
                    viewState.setValue(FollowingState.FOLLOWING)
                    invalidationTracker.getChanges().setValue(true)
                }
            }
            else -> {}
        }
    } catch (e: Exception) {
        // Failures from either call go to handler and are not rethrown, so the view state stays as
        // it was.
        handler.handle(e)
    }
}
