/*
 * Maps each emitted subscription state to the fragment's matching button method. Subscribed and
 * unsubscribed restyle the button, and auto-subscribed hides it.
 */
package app.evtaria.detail

import androidx.lifecycle.Observer
import app.evtaria.detail.EvtaRiaDetailViewModel.SubscriptionState

class ViewStateObserver(private val fragment: EvtaRiaDetailFragment) : Observer<SubscriptionState> {
    override fun onChanged(subscriptionState: SubscriptionState?) {
        // A null emission is ignored, so the button keeps its current look.
        subscriptionState?.let {
            when (it) {
                SubscriptionState.SUBSCRIBED -> {
                    fragment.showSubscribedState()
                }
                SubscriptionState.UNSUBSCRIBED -> {
                    fragment.showUnsubscribedState()
                }
                SubscriptionState.AUTOSUBSCRIBED -> {
                    fragment.hideSubscribeButton()
                }
            }
        }
    }
}
