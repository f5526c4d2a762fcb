/*
 * Screen for entering a domain: the next button, or the keyboard's done action, hides the keyboard
 * and passes the text and cache directory to the view model's saveDomain. Its callback toggles the
 * title's visibility on the UI thread. An inline watcher enables next only while the input is
 * non-empty, and an injected DomainSuffixWatcher tied to the suffix field also listens to the
 * input. Each domainHint emission appends the hinted suffix and the stored domain, and opening the
 * screen focuses the input and logs an analytics event.
 */
package app.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import app.base.BaseScreen
import app.chat.attachments.hideKeyboard
import app.chat.attachments.toVisibility
import app.ui.binding.OnBoardingDomainInputBinding
import com.quaranix.zalando.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DomainInputFragment : BaseScreen(R.layout.fragment_on_boarding_domain_input) {
    private val viewModel: OnboardingViewModel by sharedViewModel()

    private val binding by viewBinding(OnBoardingDomainInputBinding::bind)
    private val domainHintWatcher: DomainSuffixWatcher by inject()

    override fun onContentReady() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep this view's binding for callbacks that arrive later
        val binding = this.binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.nextButton.apply {
            setOnClickListener {
                it.hideKeyboard()
                viewModel.saveDomain(
                    binding.domainInput.text.toString(),
                    requireContext().cacheDir
                ) { isVisible: Boolean ->

                    activity?.runOnUiThread { binding.titleText.visibility = isVisible.toVisibility() }
                }
            }
        }

        binding.domainInput.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // An empty or null Editable disables next, so saveDomain is not reached by
                    // click with nothing typed.
                    binding.nextButton.isEnabled = s != null && s.isNotEmpty()
                }
            })
            domainHintWatcher.apply {
                // Set before registering so the watcher already holds this view's suffix field
                // when edits arrive.
                domainSuffix = binding.domainSuffixInput
                addTextChangedListener(this)
            }
        }

        viewModel.domainHint.observe(viewLifecycleOwner) {
            // append adds after any existing text; for example a hint of "acme" adds
            // "acme.hosted.example" to the suffix field.
            binding.domainSuffixInput.append("$it.hosted.example")
            binding.domainInput.append(viewModel.sharedPrefsStorage.domain)
        }
        binding.domainInput.requestFocus()

        // Done reuses the next button's click handler so both paths run the same save; returning
        // true marks the action as consumed.
        binding.domainInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.nextButton.performClick()
                true
            } else {
                false
            }
        }
        binding.domainIcon.setOnClickListener {
            requireActivity().onBackPressed()
        }
        viewModel.coyoFirebaseDataService.logEvent("coyo_engage_screen_domain")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
