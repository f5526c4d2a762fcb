/*
 * Fills the fragment's view from each successful page load, and ignores any other kind of
 * resource. It sets the name and starts the chain that runs from visibility to member count to the
 * details line. It also shows the description when present, rebuilds the category tags, picks the
 * subscribe button state and records the visit.
 */
package app.evtaria.detail

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.messenger.util.subscriptionStatus
import app.evtaria.detail.EvtaRiaDetailViewModel.SubscriptionState
import app.repository.Resource
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.zalando.engage.android.R
import com.google.android.flexbox.FlexboxLayout

class PageDetailsObserver(private val fragment: EvtaRiaDetailFragment) :
    Observer<Resource<Page>> {
    override fun onChanged(newResource: Resource<Page>) {
        when (newResource) {
            is Resource.Success -> {
                val page = newResource.value
                if (page != null) {
                    fragment.currentView.findViewById<TextView>(R.id.pageName).text = page.name
                    // A missing subscription count is shown as 0 members.
                    val memberCount = page.userSubscriptionsCount?.toInt() ?: 0
                    fragment.viewModel.visibilityText(page.pageIsPublic)
                        .observe(fragment.viewLifecycleOwner, MemberCountObserver(memberCount, fragment.currentView, fragment, page))
                    // The description view is touched only when a description exists, so a null
                    // one leaves the view in whatever state it already had.
                    page.description?.let {
                        fragment.currentView.findViewById<TextView>(R.id.pageDescription).text = it
                        fragment.currentView.findViewById<TextView>(R.id.pageDescription).visibility = View.VISIBLE
                        fragment.currentView.findViewById<TextView>(R.id.pageDescription).movementMethod = ScrollingMovementMethod()
                    }
                    if (page.categories.isNullOrEmpty()) {
                        fragment.currentView.findViewById<AppCompatImageView>(R.id.categoryIcon).visibility = View.GONE
                        fragment.currentView.findViewById<FlexboxLayout>(R.id.pageCategories).visibility = View.GONE
                    } else {
                        // Clearing first keeps a repeated emission from duplicating the tags.
                        fragment.currentView.findViewById<FlexboxLayout>(R.id.pageCategories).removeAllViews()
                        // The !! holds because this branch runs only for a non-null, non-empty
                        // list.
                        page.categories!!.forEach { category ->
                            val name = category.name
                            // Each tag is inflated from view_tag without a parent and then added
                            // to the flexbox, so its label can be set before it is attached.
                            fragment.currentView.findViewById<FlexboxLayout>(R.id.pageCategories).addView(View.inflate(fragment.context, R.layout.view_tag, null).apply {
                                findViewById<TextView>(R.id.tagText).text = name
                            })
                        }
                    }

                    // Any result other than the three listed states falls back to the subscribed
                    // look.
                    when (page.subscriptionStatus()) {
                        SubscriptionState.SUBSCRIBED -> {
                            fragment.showSubscribedState()
                        }
                        SubscriptionState.UNSUBSCRIBED -> {
                            fragment.showUnsubscribedState()
                        }
                        SubscriptionState.AUTOSUBSCRIBED -> {
                            fragment.hideSubscribeButton()
                        }
                        else -> {
                            fragment.showSubscribedState()
                        }
                    }
                }
                // This runs for every Success, even when its page is null.
                fragment.viewModel.trackPageAsVisited()
            }
            else -> Unit
        }
    }
}
