/*
 * Concrete binding for the contact details layout that shows four observed strings from
 * ContactDetailsViewModel in four text views: full name, role, status and latest label. The
 * constructor maps the inflated tree into a 22-slot array, hands the slots to the base class and
 * schedules a first rebind. Setting the view model, a LiveData change reported through
 * onFieldChange, or invalidateAll sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the lock, re-registers observers and writes only the
 * texts whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.contactdetails.ContactDetailsViewModel;

import com.quaranix.zalando.engage.android.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textview.MaterialTextView;

public class ActivityContactDetailsBindingImpl extends ActivityContactDetailsBinding {
    /**
     * Maps view ids to binding-array slots for views found by id. Slots 0 to 5 are absent because
     * those views are found by their binding tags, which the constructor then clears.
     */
    public static final SparseIntArray SPARSE_VIEWS = new SparseIntArray();

    /**
     * Bit layout: 0x1 latestLabel, 0x2 status, 0x4 role and 0x8 full name mark LiveData changes;
     * 0x10 marks a replaced view model and 0x20 a full invalidation. The field is guarded by
     * synchronized(this).
     */
    public long mDirtyFlags = -1L;

    public ActivityContactDetailsBindingImpl(DataBindingComponent bindingComponent,
                                             View root) {
        // 22 is the slot count, one more than the highest slot index, 21, used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, SPARSE_VIEWS));
    }

    private ActivityContactDetailsBindingImpl(DataBindingComponent bindingComponent,
                                              View root, Object[] bindings) {

        // 4 is the number of observable slots, matching the LiveData registrations 0 to 3 in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 4
                , (AppBarLayout)
                bindings[7]
                , (FrameLayout) bindings[1]
                , (CollapsingToolbarLayout) bindings[8]
                , (CoordinatorLayout) bindings[0]
                , (View) bindings[12]
                , (AppCompatImageView) bindings[10]
                , (View) bindings[11]
                , (MaterialTextView) bindings[4]
                , (MaterialTextView) bindings[3]
                , (MaterialTextView) bindings[19]
                , (MaterialTextView) bindings[5]
                , (FlexboxLayout) bindings[18]
                , bindings[6] != null ? AvatarViewBinding.bind((View) bindings[6]) : null
                , (ConstraintLayout) bindings[9]
                , (AppCompatImageView) bindings[14]
                , (FrameLayout) bindings[13]
                , (AppCompatImageView) bindings[15]
                , (TextView) bindings[17]
                , (Toolbar) bindings[20]
                , (FlexboxLayout) bindings[16]
                , (TextView) bindings[2]
                , (FrameLayout) bindings[21]
        );
        this.mDirtyFlags = -1L;
        // The binding tags on slots 0 to 5 were only needed while mapping, so they are cleared.
        this.contactCoverContainer.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.contactNameLabel.setTag(null);
        this.contactRoleLabel.setTag(null);
        this.contactStatusLabel.setTag(null);
        this.latestLabel.setTag(null);
        // Storing the binding on the root lets the library return this same instance when the root
        // is bound again.
        root.setTag(R.id.dataBinding, this);
        // Sets the full-invalidation bit, so the first executeBindings writes every text.
        invalidateAll();
    }

    @Override
    public void setViewModel(ContactDetailsViewModel vm) {
        // Bit 0x10 is part of all four masks in executeBindings, so a new model re-reads and
        // re-registers all four LiveData fields.
        this.viewModel = vm;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, so this stays true from construction until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 latestLabel, 1 status, 2
        // role, 3 full name. The casts hold because only LiveData<String> values are registered in
        // those slots.
        switch (localFieldId) {
            case 0:
                return onChangeLatestLabel((LiveData<String>) object, fieldId);
            case 1:
                return onChangeContactDetailsStatus((LiveData<String>) object, fieldId);
            case 2:
                return onChangeContactDetailsRole((LiveData<String>) object, fieldId);
            case 3:
                return onChangeContactDetailsFullName((LiveData<String>) object, fieldId);

        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Because 0x20 is in every mask, any bits it replaces are
            // covered anyway.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under the lock means a change that arrives during the
        // writes below sets fresh bits and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactDetailsViewModel viewModel = this.viewModel;
        LiveData<String> latestLabel = null;
        java.lang.String latestLabelValue = null;
        LiveData<String> contactDetailsStatus = null;
        java.lang.String contactDetailsStatusValue =
                null;
        LiveData<String> contactDetailsRole = null;
        java.lang.String contactDetailsRoleValue = null;
        LiveData<String> contactDetailsFullName = null;
        java.lang.String contactDetailsFullNameValue = null;

        // 0x3f is the union of all six bits. Each block below tests its own bit plus 0x10 and
        // 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a status change alone sets 0x2, so only the 0x32 block runs and only
            // contactStatusLabel is rewritten. A new view model (0x10) runs all four blocks.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.latestLabel
                    latestLabel = viewModel.latestLabel;
                }
                // Registration runs even when the field is null. That drops the observer
                // previously held in slot 0, so an old model's LiveData no longer marks this
                // binding dirty.
                updateLiveDataRegistration(0, latestLabel);


                // With no model or no LiveData the value stays null and the label is given null
                // text.
                if (latestLabel != null) {
                    // read viewModel.latestLabel.getValue()
                    latestLabelValue = latestLabel.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.contactDetailsStatus
                    contactDetailsStatus = viewModel.contactDetailsStatus;
                }
                // Slot 1, matching case 1 in onFieldChange.
                updateLiveDataRegistration(1, contactDetailsStatus);


                if (contactDetailsStatus != null) {
                    // read viewModel.contactDetailsStatus.getValue()
                    contactDetailsStatusValue =
                            contactDetailsStatus.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.contactDetailsRole
                    contactDetailsRole = viewModel.contactDetailsRole;
                }
                // Slot 2, matching case 2 in onFieldChange.
                updateLiveDataRegistration(2, contactDetailsRole);


                if (contactDetailsRole != null) {
                    // read viewModel.contactDetailsRole.getValue()
                    contactDetailsRoleValue = contactDetailsRole.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.contactDetailsFullName
                    contactDetailsFullName = viewModel.contactDetailsFullName;
                }
                // Slot 3, matching case 3 in onFieldChange.
                updateLiveDataRegistration(3, contactDetailsFullName);


                if (contactDetailsFullName != null) {
                    // read viewModel.contactDetailsFullName.getValue()
                    contactDetailsFullNameValue = contactDetailsFullName.getValue();
                }
            }
        }
        // All writes come after all reads and use the same masks, so a label is touched only when
        // its source or the model changed.
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactNameLabel, contactDetailsFullNameValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactRoleLabel, contactDetailsRoleValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactStatusLabel, contactDetailsStatusValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.latestLabel, latestLabelValue);
        }
    }

    private boolean onChangeLatestLabel(LiveData<String> latestLabel, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContactDetailsStatus(LiveData<String> contactDetailsStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContactDetailsRole(LiveData<String> contactDetailsRole, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContactDetailsFullName(LiveData<String> contactDetailsFullName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    static {
        // Slots 6 to 21 line up with the constructor's casts. Slot 6 is the root of the included
        // avatar layout and is bound separately with AvatarViewBinding.bind.
        SPARSE_VIEWS.put(R.id.contactDetailsAvatarInclude, 6);
        SPARSE_VIEWS.put(R.id.appBarLayout, 7);
        SPARSE_VIEWS.put(R.id.contactCollapsingToolbarLayout, 8);
        SPARSE_VIEWS.put(R.id.contactDetailsCollapsingToolbarContent, 9);
        SPARSE_VIEWS.put(R.id.contactCoverImage, 10);
        SPARSE_VIEWS.put(R.id.contactCoverReplacement, 11);
        SPARSE_VIEWS.put(R.id.contactCoverGradientBackground, 12);
        SPARSE_VIEWS.put(R.id.contactDetailsEditAvatarContainer, 13);
        SPARSE_VIEWS.put(R.id.contactDetailsEditAvatar, 14);
        SPARSE_VIEWS.put(R.id.contactDetailsEditCover, 15);
        SPARSE_VIEWS.put(R.id.contactExternalAndJobLayout, 16);
        SPARSE_VIEWS.put(R.id.contactDetailsJobTitle, 17);
        SPARSE_VIEWS.put(R.id.contactDetailsActionsContainer, 18);
        SPARSE_VIEWS.put(R.id.contactDetailsActionFollow, 19);
        SPARSE_VIEWS.put(R.id.contactDetailsToolbar, 20);
        SPARSE_VIEWS.put(R.id.fragmentContainer, 21);
    }
}
