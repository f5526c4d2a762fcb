/*
 * Declares the typed view fields of the onboarding domain input layout and the entry points that
 * create its binding through the data binding library. The constructor receives the resolved views
 * from the implementation and keeps most of them as fields. setViewModel is abstract, so storing
 * the OnboardingViewModel and scheduling a rebind is up to the implementation, and getViewModel
 * returns whatever was last stored. inflate() builds a new view from
 * fragment_on_boarding_domain_input, while bind() wraps one already inflated; both return the
 * result cast to this type.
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

public abstract class OnBoardingDomainInputBinding extends ViewDataBinding {
    public final TextInputEditText domainInput;
    public final TextInputEditText domainSuffixInput;
    public final TextInputLayout domainInputLayout;
    public final AppCompatImageView domainIcon;
    public final MaterialTextView titleText;
    public final MaterialTextView descriptionText;
    public final MaterialButton nextButton;
    /**
     * The field is protected so the implementation can write it in setViewModel and read it while
     * binding; it is null until set.
     */
    protected OnboardingViewModel viewModel;

    public OnboardingViewModel getViewModel() {
        return viewModel;
    }

    /**
     * localFieldCount is the number of observable values the implementation tracks, and it is
     * passed straight to the library.
     */
    public OnBoardingDomainInputBinding(Object bindingComponent, View root, int localFieldCount
        , TextInputEditText domainInput
        , TextInputEditText domainSuffixInput
        , TextInputLayout domainSuffixInputLayout
        , TextInputLayout domainInputLayout
        , AppCompatImageView domainIcon
        , MaterialTextView titleText
        , MaterialTextView descriptionText
        , MaterialButton nextButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.domainInput = domainInput;
        this.domainSuffixInput = domainSuffixInput;
        this.domainInputLayout = domainInputLayout;
        this.domainIcon = domainIcon;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.nextButton = nextButton;
    }

    public abstract void setViewModel(OnboardingViewModel viewModel);

    public static OnBoardingDomainInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // reads the default binding component; the value is not used
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The layout ID decides which implementation the library creates, which makes the cast
        // hold.
        return (OnBoardingDomainInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_boarding_domain_input, root, attachToRoot, null);
    }

    public static OnBoardingDomainInputBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Attaches a binding to an existing view of this layout instead of inflating a new one.
        return (OnBoardingDomainInputBinding) ViewDataBinding.bind(null, view, R.layout.fragment_on_boarding_domain_input);
    }
}
