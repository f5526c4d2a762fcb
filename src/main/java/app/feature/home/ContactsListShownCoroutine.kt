/*
 * Suspends on the view model's newColleagueDao countUnread call and ignores its result.
 */
package app.feature.home

class ContactsListShownCoroutine(private val viewModel: MainViewModel) {
  suspend operator fun invoke() {
    viewModel.newColleagueDao.countUnread()
  }
}
