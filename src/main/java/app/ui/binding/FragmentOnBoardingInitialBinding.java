/*
 * Declares the abstract data-binding base for the initial onboarding layout, holding a title text,
 * primary and secondary buttons and an OnboardingViewModel. Its static inflate and bind methods go
 * through ViewDataBinding with R.layout.fragment_on_boarding_initial. OnBoardingIntroBinding
 * implements setViewModel and fills the three views from the view model's live data.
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
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentOnBoardingInitialBinding extends ViewDataBinding {
    public final MaterialButton primaryButton;
    public final MaterialTextView titleText;
    public final MaterialButton secondaryButton;
    /**
     * Direct assignment skips the rebind; OnBoardingIntroBinding.setViewModel stores it and sets
     * dirty bit 8.
     */
    public OnboardingViewModel viewModel;

    public OnboardingViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(OnboardingViewModel onboardingViewModel);

    /**
     * The arguments are positional: OnBoardingIntroBinding passes mapped slots 4, 1, 2 and 3 in
     * this order.
     */
    public FragmentOnBoardingInitialBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView introImage, MaterialTextView titleText2, MaterialButton primaryButton2, MaterialButton secondaryButton2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText2;
        this.primaryButton = primaryButton2;
        this.secondaryButton = secondaryButton2;
    }

    /**
     * attachToRoot is passed straight through, so with false the caller must add the returned root
     * itself.
     */
    public static FragmentOnBoardingInitialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (FragmentOnBoardingInitialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_boarding_initial, root, attachToRoot, null);
    }

    /**
     * Wraps an already inflated view of this layout; ViewDataBinding.bind is given a null
     * component, and the cast expects this binding type.
     */
    public static FragmentOnBoardingInitialBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (FragmentOnBoardingInitialBinding) ViewDataBinding.bind(null, view, R.layout.fragment_on_boarding_initial);
    }
}
