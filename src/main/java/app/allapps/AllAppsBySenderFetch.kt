/*
 * Launches on the view model's own scope, reads this sender's apps from the DAO and posts them to
 * appsBySender.
 */
package app.allapps

import kotlinx.coroutines.launch

fun AllAppsViewModel.getAllAppsBySender() {
    launch {
        val apps = pageRepository.appsDao.loadBySender(senderId)
        appsBySender.postValue(apps)
    }
}
