/*
 * Keeps the change-password screen's texts in step with the onboarding view model: the submit
 * button text, the subtitle and the three password field hints. mapBindings locates the views once
 * using VIEWS_WITH_IDS, and they are passed by position to the parent constructor. Each text comes
 * from a LiveData registered as a local field, and onFieldChange routes its changes to a handler
 * that sets that input's bit. setViewModel sets its own bit, and executeBindings() copies and
 * clears the bits, refetches the marked LiveData and applies their values. The constructor's
 * invalidateAll() starts the first full draw.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.onboarding.OnboardingViewModel;
import com.quaranix.zalando.engage.android.R;

/**
 * Binds five LiveData strings of OnboardingViewModel to the change-password views. Each bit of
 * mDirtyFlags marks one input that changed, and executeBindings() redraws only the views whose inputs are
 * marked.
 */
public class ChangePasswordBindingImpl extends FragmentOnBoardingChangePasswordBinding  {

    /**
     * Slots 6 to 10 are found by ID; slots 0 to 5 are not listed and come from the layout itself,
     * which gives the 11 slots passed to mapBindings.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.backNavigation, 6);
        VIEWS_WITH_IDS.put(R.id.changePasswordErrorTextView, 7);
        VIEWS_WITH_IDS.put(R.id.oldPassword, 8);
        VIEWS_WITH_IDS.put(R.id.newPassword, 9);
        VIEWS_WITH_IDS.put(R.id.confirmNewPassword, 10);
    }
    // views
    public final ConstraintLayout rootLayout;

    public ChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, VIEWS_WITH_IDS));
    }
    private ChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 matches the five cases in onFieldChange(). Views go in by position, and
        // three TextInputEditText and three TextInputLayout share a type, so a swapped index still
        // compiles.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            );
        // The tags on the views that receive bound values are cleared once mapping is done.
        this.submitButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        this.newPasswordLayout.setTag(null);
        this.repeatPasswordLayout.setTag(null);
        this.currentPasswordLayout.setTag(null);
        // Registering the binding on the root lets the library return this instance for that view
        // later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 6 is set, but every mask in executeBindings() includes 0x40, so the next executeBindings()
                // refreshes all five views.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number equals the local field id passed to updateLiveDataRegistration in
        // executeBindings(); for example, field 3 is changePasswordHeadline, handled by
        // onChangeViewModelInfotext.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOldPassword((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNewPassword((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelConfirmPassword((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelInfotext((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelConfirm((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 marks a change of the whole observed object
    private boolean onChangeViewModelOldPassword(androidx.lifecycle.LiveData<java.lang.String> ViewModelOldPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 selects the current-password hint.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects the new-password hint.
     */
    private boolean onChangeViewModelNewPassword(androidx.lifecycle.LiveData<java.lang.String> ViewModelNewPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 selects the repeat-password hint.
     */
    private boolean onChangeViewModelConfirmPassword(androidx.lifecycle.LiveData<java.lang.String> ViewModelConfirmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 selects the subtitle text.
     */
    private boolean onChangeViewModelInfotext(androidx.lifecycle.LiveData<java.lang.String> ViewModelInfotext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 selects the submit button text.
     */
    private boolean onChangeViewModelConfirm(androidx.lifecycle.LiveData<java.lang.String> ViewModelConfirm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long localizedDirtyFlags;
        // Get Dirty Flags and Reset
        synchronized(this) {
            // Copying and clearing under one lock means a change that arrives while executeBindings() runs sets
            // its bit again and is drawn on the next pass rather than lost.
            localizedDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        OnboardingViewModel viewModel = this.viewModel;
        String viewModelOldPasswordGetValue = null;
        String viewModelNewPasswordGetValue = null;
        String viewModelConfirmPasswordGetValue = null;
        String viewModelInfotextGetValue = null;
        String viewModelConfirmGetValue = null;
        // 0x7f is the union of all seven bits; when none is set, nothing is fetched.
        if ((localizedDirtyFlags & 0x7fL) != 0L) {
            // Each mask combines one input's own bit with 0x20 (view model) and 0x40 (initial);
            // for example, a change of newPasswordTitle sets 0x2, and 0x2 & 0x62 is nonzero while
            // 0x2 & 0x61 is zero, so only that value is refetched.
            if ((localizedDirtyFlags & 0x61L) != 0L) {
                LiveData<String> viewModelOldPassword = null;
                if (viewModel != null) {
                    viewModelOldPassword = viewModel.oldPasswordTitle;
                }
                // Registering on every matching pass moves the observation to whatever LiveData
                // the current model holds; with a null model, null is registered and the value
                // stays null.
                updateLiveDataRegistration(0, viewModelOldPassword);
                if (viewModelOldPassword != null) {
                    viewModelOldPasswordGetValue = viewModelOldPassword.getValue();
                }
            }
            if ((localizedDirtyFlags & 0x62L) != 0L) {
                LiveData<String> viewModelNewPassword = null;
                if (viewModel != null) {
                    viewModelNewPassword = viewModel.newPasswordTitle;
                }
                updateLiveDataRegistration(1, viewModelNewPassword);
                if (viewModelNewPassword != null) {
                    viewModelNewPasswordGetValue = viewModelNewPassword.getValue();
                }
            }
            if ((localizedDirtyFlags & 0x64L) != 0L) {
                LiveData<String> viewModelConfirmPassword = null;
                if (viewModel != null) {
                    viewModelConfirmPassword = viewModel.confirmPasswordTitle;
                }
                updateLiveDataRegistration(2, viewModelConfirmPassword);
                if (viewModelConfirmPassword != null) {
                    viewModelConfirmPasswordGetValue = viewModelConfirmPassword.getValue();
                }
            }
            if ((localizedDirtyFlags & 0x68L) != 0L) {
                LiveData<String> viewModelInfotext = null;
                if (viewModel != null) {
                    viewModelInfotext = viewModel.changePasswordHeadline;
                }
                updateLiveDataRegistration(3, viewModelInfotext);
                if (viewModelInfotext != null) {
                    viewModelInfotextGetValue = viewModelInfotext.getValue();
                }
            }
            if ((localizedDirtyFlags & 0x70L) != 0L) {
                LiveData<String> viewModelConfirm = null;
                if (viewModel != null) {
                    viewModelConfirm = viewModel.changePasswordButtonText;
                }
                updateLiveDataRegistration(4, viewModelConfirm);
                if (viewModelConfirm != null) {
                    viewModelConfirmGetValue = viewModelConfirm.getValue();
                }
            }
        }

        // The same mask guards fetching and applying each value, so a value left null because it
        // was not fetched in this pass is never written.
        if ((localizedDirtyFlags & 0x70L) != 0L) {
           androidx.databinding.adapters.TextViewBindingAdapter.setText(submitButton, viewModelConfirmGetValue);
        }
        if ((localizedDirtyFlags & 0x68L) != 0L) {
           androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitle, viewModelInfotextGetValue);
        }
        if ((localizedDirtyFlags & 0x62L) != 0L) {
           // The password values go to the TextInputLayout hints, not to the edit texts.
           newPasswordLayout.setHint(viewModelNewPasswordGetValue);
        }
        if ((localizedDirtyFlags & 0x64L) != 0L) {
           repeatPasswordLayout.setHint(viewModelConfirmPasswordGetValue);
        }
        if ((localizedDirtyFlags & 0x61L) != 0L) {
           currentPasswordLayout.setHint(viewModelOldPasswordGetValue);
        }
    }

    @Override
    public void setViewModel(OnboardingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is part of every field mask, so a new view model refetches and reapplies
            // all five values.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.oldPassword
        flag 1 (0x2L): viewModel.newPassword
        flag 2 (0x4L): viewModel.confirmPassword
        flag 3 (0x8L): viewModel.infotext
        flag 4 (0x10L): viewModel.confirm
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
