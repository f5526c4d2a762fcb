/*
 * Data binding base for the onboarding change-password screen. It exposes a back icon, title,
 * subtitle, submit button and three password inputs, each with its own TextInputLayout. The bound
 * variable is an OnboardingViewModel, read through getViewModel and set through an abstract setter
 * implemented by the concrete subclass. inflate and bind both resolve the binding through
 * ViewDataBinding, using the change-password layout id and no custom binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.onboarding.OnboardingViewModel;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentOnBoardingChangePasswordBinding extends ViewDataBinding {
    public final AppCompatImageView backIcon;
    
    public final MaterialButton submitButton;
    
    public final MaterialTextView title;
    
    /**
     * The TextInputLayout wrappers below carry the hint and error display, while the entered text
     * is read from these TextInputEditText fields.
     */
    public final TextInputEditText newPasswordInput;
    
    public final MaterialTextView subtitle;
    
    public final TextInputEditText repeatPasswordInput;
    
    public final TextInputEditText currentPasswordInput;
    
    public final TextInputLayout newPasswordLayout;
    
    public final TextInputLayout repeatPasswordLayout;
    
    public final TextInputLayout currentPasswordLayout;
    
    /**
     * Null until a subclass assigns it, so getViewModel can return null before binding.
     */
    protected OnboardingViewModel viewModel;

    public OnboardingViewModel getViewModel() {
        return viewModel;
    }
    
    /**
     * All ten views are stored as given, without null checks, in the same order as the parameter
     * list.
     */
    public FragmentOnBoardingChangePasswordBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final AppCompatImageView backIcon,
            final MaterialButton submitButton, final MaterialTextView title,
            final TextInputEditText newPasswordInput, final MaterialTextView subtitle,
            final TextInputEditText repeatPasswordInput,
            final TextInputEditText currentPasswordInput,
            final TextInputLayout newPasswordLayout, final TextInputLayout repeatPasswordLayout,
            final TextInputLayout currentPasswordLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.submitButton = submitButton;
        this.title = title;
        this.newPasswordInput = newPasswordInput;
        this.subtitle = subtitle;
        this.repeatPasswordInput = repeatPasswordInput;
        this.currentPasswordInput = currentPasswordInput;
        this.newPasswordLayout = newPasswordLayout;
        this.repeatPasswordLayout = repeatPasswordLayout;
        this.currentPasswordLayout = currentPasswordLayout;
    }
    
    public static FragmentOnBoardingChangePasswordBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Reads the default binding component; the value itself is not used.
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // root receives the view only when attachToRoot is true, and may be null otherwise.
        return (FragmentOnBoardingChangePasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_boarding_change_password, root, attachToRoot, null);
    }
    
    public static FragmentOnBoardingChangePasswordBinding bind(final View view) {
        // Reads the default binding component; the value itself is not used.
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (FragmentOnBoardingChangePasswordBinding) ViewDataBinding.bind(null, view, R.layout.fragment_on_boarding_change_password);
    }
    
    /**
     * Abstract here, so the concrete binding decides how a new view model is stored and rebound.
     */
    public abstract void setViewModel(final OnboardingViewModel viewModel);
}
