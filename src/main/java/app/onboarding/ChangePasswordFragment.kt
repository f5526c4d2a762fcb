/*
 * Screen for changing the password: the submit button hides the keyboard and passes the current,
 * new and repeated password texts to the shared view model's changePassword. Its callback then
 * sets the title's visibility and text. Three ChangePasswordTextWatcher instances keep submit
 * enabled only while all fields hold non-blank text. The back icon triggers the activity's back
 * handling.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import app.base.BaseScreen
import app.chat.attachments.hideKeyboard
import app.chat.attachments.toVisibility
import app.ui.binding.FragmentOnBoardingChangePasswordBinding
import com.quaranix.zalando.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChangePasswordFragment : BaseScreen(R.layout.fragment_on_boarding_change_password) {
    /**
     * Obtained from the activity scope, so the other onboarding screens see the same state.
     */
    private val viewModel: OnboardingViewModel by sharedViewModel()
    /**
     * Public so ChangePasswordTextWatcher can read the three inputs and toggle the submit button.
     */
    val binding by viewBinding(FragmentOnBoardingChangePasswordBinding::bind)

    override fun onContentReady() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep this view's binding for callbacks that arrive later
        val binding = this.binding

        binding.setViewModel(viewModel)
        // Needed so LiveData expressions in the layout update with this view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.submitButton.apply {
            setOnClickListener {
                it.hideKeyboard()
                viewModel.changePassword(
                    binding.currentPasswordInput.text.toString(),
                    binding.newPasswordInput.text.toString(),
                    binding.repeatPasswordInput.text.toString()
                ) { isVisible: Boolean, resId: Int ->
                    val title = binding.title
                    // Runs the title update on the UI thread whichever thread calls back; if the
                    // fragment has no activity, the update is skipped.
                    activity?.runOnUiThread {
                        title.apply {
                            visibility = isVisible.toVisibility()
                            // A resId of 0 means no message, so only the visibility changes.
                            if (resId != 0)
                                setText(resId)
                        }
                    }
                }
            }
        }
        binding.currentPasswordInput.addTextChangedListener(ChangePasswordTextWatcher(this))
        binding.newPasswordInput.addTextChangedListener(ChangePasswordTextWatcher(this))
        binding.repeatPasswordInput.addTextChangedListener(ChangePasswordTextWatcher(this))

        binding.backIcon.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
