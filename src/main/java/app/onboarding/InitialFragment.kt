/*
 * Shows the onboarding welcome screen. It binds to the OnboardingViewModel that it shares with the
 * other onboarding fragments, and its two buttons either move the shared step on or open a page.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import app.base.BaseScreen
import app.ui.binding.FragmentOnBoardingInitialBinding
import com.hoc081098.viewbindingdelegate.viewBinding
import com.quaranix.zalando.engage.android.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The welcome screen: "let's go" leads to the domain input, the second button to the privacy
 * policy.
 */
class InitialFragment : BaseScreen(R.layout.fragment_on_boarding_initial) {
    private val viewModel: OnboardingViewModel by sharedViewModel()

    private val binding by viewBinding(FragmentOnBoardingInitialBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lifecycle owner is set before the view model, so the LiveData that the layout binds
        // follows the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.primaryButton.setOnClickListener {
            // Only the shared step changes here, and OnBoardingStateObserver reacts to it by
            // showing the domain input.
            viewModel.step.value = OnBoardingStep.DomainState
        }
        binding.secondaryButton.setOnClickListener {
            pageCache.openPrivacyPolicy()
        }
    }
}
