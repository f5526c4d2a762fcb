/*
 * Deletes the swiped new-colleague entry from the database by its id, using the DAO reached
 * through the launcher's fragment and view model; it runs inside a coroutine that
 * ColleagueSwipeLauncher starts.
 */
package app.home.contacts

import app.feed.model.NewColleagueItem

class ColleagueSwipeJob(
    private val launcher: ColleagueSwipeLauncher,
    private val event: NewColleagueItem
) {

    suspend fun invokeSuspend() {
        with(launcher) {
            owner.viewModel.newColleagueDao.deleteById(
                event
                    .newColleague
                    .id
            )
        }
    }
}
