/*
 * Concrete password screen binding that writes the submit and cancel button texts from the
 * PasswordUiModel. Those texts are plain fields read once per rebind and are not observed, so the
 * constructor passes zero observable slots and onFieldChange never reports a change. The texts
 * refresh only after setViewModel (bit 1) or invalidateAll (bit 2) marks the flags and
 * executeBindings later runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.security.di.PasswordUiModel;

import com.chaos.view.PinView;
import com.quaranix.zalando.engage.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentPasswordBindingImpl extends FragmentPasswordBinding {

    /**
     * Slots 3 to 6 are found by id. Slots 0 to 2, the root layout and the submit and cancel
     * buttons, are found by binding tags that the constructor clears.
     */
    public static final SparseIntArray SPARSE_VIEWS = new SparseIntArray();
    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public FragmentPasswordBindingImpl(DataBindingComponent bindingComponent,
                                       View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, SPARSE_VIEWS));
    }

    private FragmentPasswordBindingImpl(DataBindingComponent bindingComponent,
                                        View root, Object[] bindings) {
        // Zero observable slots, because no LiveData or observable is bound in this layout.
        super(bindingComponent, root, 0, (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextInputLayout) bindings[4]
                , (PinView) bindings[5]
                , (MaterialButton) bindings[1]
                , (MaterialButton) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout =
                (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        this.cancelButton.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setViewModel(PasswordUiModel vm) {
        this.viewModel = vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so there is nothing to react to and the result is
        // always false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone still matches mask 3, so the first executeBindings writes both button
            // texts.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PasswordUiModel viewModel = this.viewModel;
        java.lang.String viewModelSubmitButtonText = null;
        java.lang.String viewModelCancelButtonText = null;

        // Example: after setViewModel with a model whose submitButtonText is "OK", the flags are
        // 1, mask 3 matches and the submit button shows that text. A null model sets both buttons
        // to null text.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.submitButtonText
                viewModelSubmitButtonText = viewModel.submitButtonText;
                // read viewModel.cancelButtonText
                viewModelCancelButtonText = viewModel.cancelButtonText;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitButton, viewModelSubmitButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelButton, viewModelCancelButtonText);
        }
    }

    static {
        SPARSE_VIEWS.put(R.id.descriptionLabel, 3);
        SPARSE_VIEWS.put(R.id.inputPassword, 4);
        SPARSE_VIEWS.put(R.id.inputPin, 5);
        SPARSE_VIEWS.put(R.id.errorLabel, 6);
    }
}
