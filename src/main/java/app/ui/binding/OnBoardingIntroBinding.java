/*
 * Binds the initial onboarding layout to an OnboardingViewModel. The headline goes to the title,
 * the lets-go text to the primary button and the privacy policy text to the secondary button.
 * Three live-data slots each own a dirty bit; setViewModel sets 8 and invalidateAll() sets 16, and
 * every mask in executeBindings() includes both. Each pass copies and clears the flags under the
 * lock, re-registers the matching slots and writes only the matching views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.onboarding.OnboardingViewModel;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Bits in dirtyFlags: 1, 2 and 4 mark a change in the button text, headline and privacy policy
 * live data (slots 0 to 2 in onFieldChange). 8 marks a new view model, and 16 is the full refresh set by invalidateAll().
 */
public class OnBoardingIntroBinding extends FragmentOnBoardingInitialBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1, with all bits set, only until the constructor's invalidateAll() assigns 16.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The intro image is looked up by id into slot 4 and passed to the parent constructor.
        sparseIntArray.put(R.id.introImage, 4);
    }

    public OnBoardingIntroBinding(androidx.databinding.DataBindingComponent component, View root) {
        // Five slots: 0 is the root, 1 to 3 are the title and the two buttons, and 4 is the image.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private OnBoardingIntroBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // 3 matches the parent's _localFieldCount and the three live-data slots handled in onFieldChange.
        super(component, root, 3, (AppCompatImageView) bindings[4], (MaterialTextView) bindings[1], (MaterialButton) bindings[2], (MaterialButton) bindings[3]);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.titleText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The first pass writes all three views; with no view model yet they get null text.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending bits collapse into bit 16, which every mask
            // in executeBindings() includes.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: the privacy policy live data emits as slot 2 with fieldId 0, so bit 4 is set. 4
        // & 28 is nonzero but 4 & 25 and 4 & 26 are 0, so only the secondary button is rewritten.
        if (localFieldId == 0) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (localFieldId == 1) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (localFieldId != 2 || fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override
    public void setViewModel(OnboardingViewModel Viewmodel) {
        // Only bit 8 is set, but every mask in executeBindings() contains 8, so all three texts are re-read from
        // the new view model.
        this.viewModel = Viewmodel;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        LiveData<String> privacyPolicyData;
        LiveData<String> headlineData;
        LiveData<String> buttonTextData;
        long dirtyFlags;
        // A change reported while the views are being written sets a fresh bit after this clear,
        // so it is handled by a later pass rather than lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnboardingViewModel Viewmodel = this.viewModel;
        String privacyPolicyText = null;
        String letsGoButtonText = null;
        String headline = null;
        // 25 = 16 | 8 | 1: a full refresh, a new view model or a lets-go text change.
        if ((dirtyFlags & 25) != 0) {
            if (Viewmodel != null) {
                buttonTextData = Viewmodel.letsGoButtonText;
            } else {
                buttonTextData = null;
            }
            // With a null view model the slot is registered as null, which drops the observer on
            // the old live data, and the button text becomes null.
            updateLiveDataRegistration(0, buttonTextData);
            if (buttonTextData != null) {
                letsGoButtonText = buttonTextData.getValue();
            }
        }
        // 26 = 16 | 8 | 2, for the headline.
        if ((dirtyFlags & 26) != 0) {
            if (Viewmodel != null) {
                headlineData = Viewmodel.onboardingHeadline;
            } else {
                headlineData = null;
            }
            updateLiveDataRegistration(1, headlineData);
            if (headlineData != null) {
                headline = headlineData.getValue();
            }
        }
        // 28 = 16 | 8 | 4, for the privacy policy text.
        if ((dirtyFlags & 28) != 0) {
            if (Viewmodel != null) {
                privacyPolicyData = Viewmodel.privacyPolicyText;
            } else {
                privacyPolicyData = null;
            }
            updateLiveDataRegistration(2, privacyPolicyData);
            if (privacyPolicyData != null) {
                privacyPolicyText = privacyPolicyData.getValue();
            }
        }
        // Writes happen after all reads, each under the same mask as its read, so a null local
        // never clears a view whose data was not re-read.
        if ((26 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, headline);
        }
        if ((25 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryButton, letsGoButtonText);
        }
        if ((dirtyFlags & 28) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryButton, privacyPolicyText);
        }
    }
}
