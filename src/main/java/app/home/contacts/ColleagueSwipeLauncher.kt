/*
 * Function object called with a swiped NewColleagueItem; it starts a coroutine with launch on the
 * owning fragment and runs a ColleagueSwipeJob there to remove the item.
 */
package app.home.contacts

import app.feed.model.NewColleagueItem
import kotlinx.coroutines.launch

class ColleagueSwipeLauncher(val owner: HomeContactsListFragment)
    : (NewColleagueItem) -> Unit {

    override fun invoke(innerEvent: NewColleagueItem) {
        fun jobBuilder(initEvent: NewColleagueItem): ColleagueSwipeJob {
            return ColleagueSwipeJob(
                this@ColleagueSwipeLauncher,
                initEvent
            )
        }
        // launch returns at once, so the deletion may finish after invoke has returned.
        owner
            .launch { jobBuilder(innerEvent).invokeSuspend() }
    }
}
