package app.timeline.details

/**
 * Closes the screen only when the delete result's b() is true. A null result keeps the screen
 * open.
 */
private suspend fun TimelineDetailsViewModel.deletePostCoroutine(postId: String) {
        val result = timelineInteractor.deletePost(postId)
        if (result?.b() == true) {
            state.j(ScreenEvent.FINISH)
        }
    }
