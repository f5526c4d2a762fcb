/*
 * Shows or hides the host fragment's feed tab layout to match each observed Boolean. requireView
 * means it must only fire while the view exists.
 */
package app.home.news

import android.view.View
import androidx.lifecycle.Observer
import com.quaranix.zalando.engage.android.R
import com.google.android.material.tabs.TabLayout

internal class TabVisibilityObserver(private val host: FeedsFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val tabLayout = host.requireView().findViewById<TabLayout>(R.id.homeFragmentFeedTabLayout)
        tabLayout.visibility = if (value) View.VISIBLE else View.GONE
    }
}
