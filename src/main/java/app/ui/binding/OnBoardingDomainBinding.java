/*
 * Binds the onboarding domain-entry layout to an OnboardingViewModel, filling the input hint, two
 * text views and the next button from four live-data fields. Each observed field has its own slot
 * and dirty bit. setViewModel and invalidateAll() set bits that every mask shares, so either one
 * re-reads all four fields. executeBindings() takes and clears the bits under the lock,
 * re-registers only the slots whose masks match, then writes only the matching views.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Bits in dirtyFlags: 1, 2, 4 and 8 mark a change in the headline, continue text, error and hint
 * live data (slots 0 to 3 in onFieldChange). 16 marks a new view model, and 32 is the full refresh set by invalidateAll().
 */
public class OnBoardingDomainBinding extends OnBoardingDomainInputBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout;
    /**
     * The constructor's call to invalidateAll() replaces this with 32. Until then, -1 has every bit set.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 5 to 8 are found by id; the constructor casts them to the image, input layout and
        // edit text types the parent expects.
        sparseIntArray.put(R.id.onBoardingDomainBackNavigation, 5);
        sparseIntArray.put(R.id.domainHintTextInput, 6);
        sparseIntArray.put(R.id.domainHint, 7);
        sparseIntArray.put(R.id.domain, 8);
    }

    public OnBoardingDomainBinding(androidx.databinding.DataBindingComponent component, View root) {
        // mapBindings returns nine slots: 0 to 4 are the views whose tags the constructor clears,
        // and 5 to 8 come from sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, sViewsWithIds));
    }

    private OnBoardingDomainBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The local field count of 4 matches the four live-data slots handled in onFieldChange.
        // The casts hand views to the parent positionally, so reordering the parent's parameters
        // means updating these indices.
        super(component, root, 4, (TextInputEditText) bindings[8], (TextInputEditText) bindings[7], (TextInputLayout) bindings[6], (TextInputLayout) bindings[3], (AppCompatImageView) bindings[5], (MaterialTextView) bindings[2], (MaterialTextView) bindings[1], (MaterialButton) bindings[4]);
        this.domainInputLayout.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.nextButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs after every field is assigned, so the first requested pass sees a complete binding.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32L;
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
        // Example: the hint live data emits, arriving as slot 3 with fieldId 0, so bit 8 is set.
        // Slots above 3 or any nonzero fieldId return false and change nothing.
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
        } else if (localFieldId == 2) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (localFieldId != 3 || fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    public void setViewModel(OnboardingViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized (this) {
            // Bit 16 is part of every mask from 49 to 56 in executeBindings(), so a new view model
            // re-registers and re-reads all four live-data fields.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        LiveData<String> hintData;
        LiveData<String> errorData;
        LiveData<String> continueTextData;
        LiveData<String> headlineData;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copy and clear under the lock, so bits that onFieldChange sets during this pass stay for the
            // next pass.
            this.dirtyFlags = 0;
        }
        OnboardingViewModel Viewmodel = this.viewModel;
        // These stay null unless their mask matches, and each local is written to its view only
        // under that same mask. Views whose data was not re-read keep their current text.
        String headline = null;
        String continueText = null;
        String hostNotFoundError = null;
        String domainInputHint = null;
        // 63 covers all six bits and only wraps the four reads; any nonzero flag value enters.
        if ((63 & dirtyFlags) != 0) {
            // 49 = 32 | 16 | 1: a full refresh, a new view model or a headline change.
            if ((dirtyFlags & 49) != 0) {
                if (Viewmodel != null) {
                    headlineData = Viewmodel.domainHeadline;
                } else {
                    headlineData = null;
                }
                // With no view model this registers null, which drops any earlier observer in slot
                // 0, and the headline then stays null.
                updateLiveDataRegistration(0, headlineData);
                if (headlineData != null) {
                    headline = headlineData.getValue();
                }
            }
            // 50 = 32 | 16 | 2, for the continue text.
            if ((dirtyFlags & 50) != 0) {
                if (Viewmodel != null) {
                    continueTextData = Viewmodel.continueText;
                } else {
                    continueTextData = null;
                }
                updateLiveDataRegistration(1, continueTextData);
                if (continueTextData != null) {
                    continueText = continueTextData.getValue();
                }
            }
            // 52 = 32 | 16 | 4, for the host-not-found error.
            if ((dirtyFlags & 52) != 0) {
                if (Viewmodel != null) {
                    errorData = Viewmodel.hostNotFoundError;
                } else {
                    errorData = null;
                }
                updateLiveDataRegistration(2, errorData);
                if (errorData != null) {
                    hostNotFoundError = errorData.getValue();
                }
            }
            // Example: only the hint changed, so the flags are 8. Then 8 & 49, 8 & 50 and 8 & 52
            // are 0, only this block runs, and setHint is the only write.
            if ((dirtyFlags & 56) != 0) {
                if (Viewmodel != null) {
                    hintData = Viewmodel.domainInputHint;
                } else {
                    hintData = null;
                }
                updateLiveDataRegistration(3, hintData);
                if (hintData != null) {
                    domainInputHint = hintData.getValue();
                }
            }
        }
        if ((dirtyFlags & 56) != 0) {
            this.domainInputLayout.setHint(domainInputHint);
        }
        if ((dirtyFlags & 52) != 0) {
            // The host-not-found error text goes into titleText, and the headline goes into
            // descriptionText below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, hostNotFoundError);
        }
        if ((dirtyFlags & 49) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, headline);
        }
        if ((dirtyFlags & 50) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextButton, continueText);
        }
    }
}
