/*
 * Signs a user in with a username and password, using the OnboardingViewModel that it shares with
 * the other onboarding fragments. All texts come from view-model LiveData, which is observed for
 * the view's lifetime. A submit runs one RxJava chain on the io scheduler: login, error mapping,
 * web session, sync of the own contact, CSRF token, and the password-change check. The result
 * reaches LoginSubmitConsumer or LoginErrorConsumer on the main thread. Tapping another provider
 * stores it and moves to the OAuth step.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewTreeLifecycleOwner
import app.base.BaseScreen
import app.chat.attachments.hideKeyboard
import app.chat.attachments.toVisibility
import app.messenger.util.plusAssign
import app.network.interactors.ErrorMapper
import app.network.interactors.WebLoginConsumer
import app.repository.TranslationsRepository
import app.ui.binding.FragmentOnBoardingLoginBinding
import com.hoc081098.viewbindingdelegate.viewBinding
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.network.exceptions.UserBlockedException
import com.quaranix.zalando.engage.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Username and password sign-in, with the workspace's other sign-in providers below.
 */
class LoginFragment : BaseScreen(R.layout.fragment_on_boarding_login), OnAuthProviderClickListener {
    private val viewModel: OnboardingViewModel by sharedViewModel()
    private val translationsRepository: TranslationsRepository by inject()

    val binding by viewBinding(FragmentOnBoardingLoginBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambdas below capture this local binding instead of reading the delegate again.
        val binding = this.binding
        val owner = viewLifecycleOwner
        viewModel.loginHeadline.observe(owner) { binding.title.text = it }
        viewModel.userAccountHint.observe(owner) { binding.userNameLayout.hint = it }
        viewModel.passwordHint.observe(owner) { binding.passwordLayout.hint = it }
        viewModel.signInButtonText.observe(owner) { binding.signInButton.text = it }
        viewModel.forgotPasswordText.observe(owner) { binding.forgotPassword.text = it }
        viewModel.orSeparatorText.observe(owner) { binding.orSeparator.text = it }

        // The button is disabled before anything is typed, and each field gets its own
        // SignInTextWatcher for this fragment.
        binding.signInButton.isEnabled = false
        binding.userName.addTextChangedListener(SignInTextWatcher(this))
        binding.password.addTextChangedListener(SignInTextWatcher(this))
        binding.signInButton.setOnClickListener {
            it.hideKeyboard()
            signIn()
        }
        // Done on the keyboard signs in like a tap, but only while the button is enabled.
        // Returning false leaves every other action to the system.
        binding.password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.signInButton.isEnabled) {
                binding.signInButton.performClick()
                true
            } else {
                false
            }
        }
        binding.forgotPassword.setOnClickListener {
            // Reset password goes through the shared appState destination, not through a step.
            viewModel.appState.value = OnBoardingDestination.RESET_PASSWORD
        }
        binding.backIcon.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The provider labels are LiveData bound with the owner found on the list.
        ViewTreeLifecycleOwner.set(binding.authProviders, owner)
        val adapter = AuthProviderAdapter(this, translationsRepository)
        binding.authProviders.adapter = adapter
        // A null list is treated as empty, and an empty list also hides the "or" separator. The
        // whole list is replaced, so the adapter is refreshed in full.
        viewModel.authProviders.observe(owner) { providers ->
            adapter.providers = providers.orEmpty()
            adapter.notifyDataSetChanged()
            binding.orSeparator.visibility = adapter.providers.isNotEmpty().toVisibility()
        }
    }

    /**
     * Signs in with the web session, then stores the own profile and the CSRF token and
     * registers the device; LoginSubmitConsumer picks the next step.
     */
    private fun signIn() {
        val binding = this.binding
        // Only the username is trimmed, so spaces in a password are kept.
        val username = binding.userName.text.toString().trim()
        val password = binding.password.text.toString()
        // A resId of 0 only toggles visibility and keeps the current text, as the reset call below
        // relies on.
        val showError = { isVisible: Boolean, resId: Int ->
            binding.errorText.visibility = isVisible.toVisibility()
            if (resId != 0) binding.errorText.setText(resId)
        }
        // Hides any error from an earlier attempt before this one starts.
        showError(false, 0)
        viewModel.isLoading.value = true
        // Each flatMap waits for the step before it. map { Unit } drops the contact result so that
        // CsrfTokenFetchFunction gets Unit, and map { listOf(it) } wraps the CSRF response for
        // PasswordChangeGate. The subscription is kept in the view model's disposables.
        viewModel.disposables += viewModel.interactor.onboardApiInterface.login(username, password)
            .subscribeOn(Schedulers.io())
            .flatMap { ErrorMapper.toSingle(it) }
            .doOnSuccess(WebLoginConsumer(viewModel.interactor))
            .flatMap { viewModel.contactsInteractor.syncMyContact() }
            .map { Unit }
            .flatMap(CsrfTokenFetchFunction(viewModel))
            .map { listOf(it) }
            .flatMap(PasswordChangeGate(viewModel))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginSubmitConsumer(viewModel, username)) { error ->
                LoginErrorConsumer(viewModel, showError).accept(error)
                // Reading viewLifecycleOwner without a view would throw, so the blocked message is
                // observed only while the view exists.
                if (error is UserBlockedException && view != null) {
                    viewModel.blockedMessage.observe(viewLifecycleOwner) {
                        binding.errorText.text = it
                        binding.errorText.visibility = View.VISIBLE
                    }
                }
            }
    }

    override fun onAuthProviderClick(provider: AuthProvider) {
        // The provider is stored before the step changes, so it is already set when the OAuth step
        // starts.
        viewModel.authProviderError.value = provider
        viewModel.step.value = OnBoardingStep.OauthLoginState
    }
}
