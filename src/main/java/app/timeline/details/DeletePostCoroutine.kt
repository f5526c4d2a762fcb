package app.timeline.details

/**
 * Closes the screen only when the delete result's isSuccessful is true. A null result keeps the screen
 * open.
 */
internal suspend fun TimelineDetailsViewModel.deletePostCoroutine(postId: String) {
        val result = timelineInteractor.deletePost(postId)
        if (result?.isSuccessful == true) {
            state.postValue(ScreenEvent.FINISH)
        }
    }
