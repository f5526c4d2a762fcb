/*
 * Fragment showing a page's name, details, description, categories and subscribe button inside
 * EvtaRiaDetailActivity. onAttach takes the subscribe click listener and the view model from the
 * activity, and onCreateView inflates the layout and keeps it in currentView. onViewCreated
 * registers PageDetailsObserver and ViewStateObserver, which call back into the show and hide
 * methods to restyle the button. Those methods read currentView, so they may only run after
 * onCreateView.
 */
package app.evtaria.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.base.BaseScreen
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.zalando.engage.android.R

class EvtaRiaDetailFragment : BaseScreen() {
    /**
     * Set in onAttach only when hosted by EvtaRiaDetailActivity; in any other host these
     * stay unset and first use throws.
     */
    lateinit var subscriptionListener: SubscribeClickListener
    lateinit var viewModel: EvtaRiaDetailViewModel
    lateinit var currentView: View

    companion object {
        const val defaultPosition = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? EvtaRiaDetailActivity)?.run {
            // Resolved from the activity's scope, so the click handling lives with the activity.
            subscriptionListener = scope.get()
            // The qualified this is needed because inside run, a bare viewModel refers to the
            // activity's own property.
            this@EvtaRiaDetailFragment.viewModel = viewModel
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.page_info_fragment, container, false)
        view.findViewById<FrameLayout>(R.id.subscribeLayout).apply {
            // The button is shown only when the global permissions in the feature prefs include
            // FOLLOW_PAGE; otherwise it takes no layout space.
            visibility = if (viewModel.featureManager.getPrefs().globalPermissions.contains("FOLLOW_PAGE")) View.VISIBLE else View.GONE
            setOnClickListener {
                subscriptionListener.onSubscribeClicked()
            }
        }
        currentView = view
        return view
    }

    fun hideSubscribeButton() {
        currentView.findViewById<FrameLayout>(R.id.subscribeLayout).visibility = View.GONE
    }

    fun showSubscribedState() {
        currentView.findViewById<FrameLayout>(R.id.subscribeLayout).visibility = View.VISIBLE
        currentView.findViewById<FrameLayout>(R.id.subscribeLayout).background = requireContext().getDrawable(R.drawable.auto_subscribe_page_background)
        currentView.findViewById<TextView>(R.id.subscribeTextView).run {
            // Each call adds another observer tied to the view lifecycle, and LiveData removes all
            // of them when the view is destroyed.
            viewModel.autoSubscribedText.observe(viewLifecycleOwner, Observer<String> {
                setTextColor(requireContext().getColor(R.color.n100))
                text = it
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bell_filled, 0, 0, 0)
            })
        }
    }

    fun showUnsubscribedState() {
        currentView.findViewById<FrameLayout>(R.id.subscribeLayout).visibility = View.VISIBLE
        currentView.findViewById<FrameLayout>(R.id.subscribeLayout).background = requireContext().getDrawable(R.drawable.ripple_subscribed_page_background)
        currentView.findViewById<TextView>(R.id.subscribeTextView).run {
            // Same pattern as the subscribed state, but with the unsubscribe text and the darker
            // n600 colour.
            viewModel.unsubscribeText.observe(viewLifecycleOwner, Observer<String> {
                setTextColor(requireContext().getColor(R.color.n600))
                text = it
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bell_filled, 0, 0, 0)
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers registered with viewLifecycleOwner are already dropped when the view is
        // destroyed; this also removes any that were registered with the fragment itself as owner.
        viewModel.pageLiveData.removeObservers(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Page data drives the full fill of the layout, while subscriptionStatus later updates
        // only the button when the state changes.
        viewModel.pageLiveData.observe(viewLifecycleOwner, PageDetailsObserver(this))
        viewModel.subscriptionStatus.observe(viewLifecycleOwner, ViewStateObserver(this))
    }

    override fun onContentReady() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
