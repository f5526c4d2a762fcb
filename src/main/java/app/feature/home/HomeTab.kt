/*
 * Pairs each of the five home tabs with an R.id resource; CONTACTS uses
 * homeBottomNavigationColleagues.
 */
package app.feature.home

import com.quaranix.zalando.engage.android.R

enum class HomeTab(val resId: Int) {
  FEEDS(R.id.homeBottomNavigationFeeds),
  CHANNELS(R.id.homeBottomNavigationChannels),
  CONTACTS(R.id.homeBottomNavigationColleagues),
  NOTIFICATIONS(R.id.homeBottomNavigationNotifications),
  MORE(R.id.homeBottomNavigationMore)
}
