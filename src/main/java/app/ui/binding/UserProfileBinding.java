/*
 * Binds a user-profile widget card: a view state object supplies five plain strings and three
 * LiveData labels, and a separate headline LiveData fills the bio label. Setters and LiveData
 * changes only set bits in dirtyFlags and request a rebind; executeBindings() takes and clears the
 * bits under the lock, reads just the values whose masks are hit, re-registers the view state's
 * LiveData in slots 0, 1 and 3, and writes the matching labels. Bits 0x1, 0x2, 0x4 and 0x8 belong
 * to slots 0 to 3, 0x10 to setViewState() and 0x20 to invalidateAll().
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.widget.model.WidgetUiModel;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public class UserProfileBinding extends AdapterItemWidgetUserProfileBinding {

    /**
     * Maps the avatar, external-member and contact views to slots 11 to 13 by id; the root and the
     * other labels fill slots 0 to 10 through the layout's binding tags, giving the 14 slots
     * passed to mapBindings().
     */
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;
    public final CardView cardView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_profile_avatar, 11);
        sViewsWithIds.put(R.id.externalWorkspaceMember, 12);
        sViewsWithIds.put(R.id.contact_detail, 13);
    }

    public UserProfileBinding(androidx.databinding.DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 14, null, sViewsWithIds));
    }

    private UserProfileBinding(androidx.databinding.DataBindingComponent component, View rootView, Object[] bindings) {
        // Slot 11 holds the included avatar view, wrapped with AvatarViewBinding.bind() when
        // present and passed as null otherwise; localFieldCount 4 opens the four LiveData slots
        // that onFieldChange() handles.
        super(component, rootView, 4, (ConstraintLayout) bindings[2], (LinearLayout) bindings[13], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[5], (AppCompatImageView) bindings[12], (TextView) bindings[4], (MaterialTextView) bindings[1], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[3], bindings[11] != null ? AvatarViewBinding.bind((View) bindings[11]) : null);
        dirtyFlags = -1;

        // Each setTag(null) clears the tag data binding used to find that view.
        root.setTag(null);
        nameLabel.setTag(null);
        statusLabel.setTag(null);
        roleLabel.setTag(null);
        emailLabel.setTag(null);
        phoneLabel.setTag(null);
        // The card is slot 0, the layout root.
        cardView = (CardView) bindings[0];
        cardView.setTag(null);
        bioLabel.setTag(null);
        locationLabel.setTag(null);
        departmentLabel.setTag(null);
        teamLabel.setTag(null);
        // Tagging the root lets data binding find this binding again for the same view.
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-rebind bit. Every mask in executeBindings() includes it, so after invalidateAll() every label
            // is rewritten.
            dirtyFlags = 0x20;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 to 3 set bits 0x1, 0x2, 0x4 and 0x8 in that order. executeBindings() and setHeadline
        // register their LiveData under these same slots, so each slot's bit matches its mask in
        // executeBindings().
        switch (localFieldId) {
            case 0 :
                return onChangeHeadline((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewStatusLabel((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewPhoneLabel((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewEmailLabel((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeadline(LiveData<String> liveDataString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewStatusLabel(LiveData<String> liveDataString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewPhoneLabel(LiveData<String> liveDataString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewEmailLabel(LiveData<String> liveDataString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setHeadline(LiveData<String> headline) {
        // Slot 2 pairs with case 2 in onFieldChange(), which also sets 0x4. Later changes of headline
        // therefore reach the 0x24 mask in executeBindings().
        this.updateLiveDataRegistration(2, headline);
        this.headline = headline;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setViewState(WidgetUiModel.UserProfileWidgetUiModel viewState) {
        this.viewState = viewState;
        synchronized (this) {
            dirtyFlags |= 0x10;
        }
        // Unlike setHeadline(), nothing is registered here; the view state's LiveData are
        // registered when executeBindings() next runs.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        String stringHeadlineLiveDataHeadline = null;
        LiveData<String> headlineLiveData1 = headline;
        // Fields are read once into locals so the whole pass works on one snapshot even if a
        // setter runs meanwhile.
        WidgetUiModel.UserProfileWidgetUiModel viewStateLocal = viewState;
        String departmentViewState = null;
        String jobTitleViewState = null;
        String emailViewState = null;
        String mobileNumberViewState = null;
        String teamNameViewState = null;
        String stringViewPhoneLabelViewState1 = null;
        String stringViewStatusLabelViewState1 = null;
        String stringViewEmailLabelViewState1 = null;
        // 0x3b is every bit except 0x4, so a headline-only change skips the view-state reads.
        // Example: setViewState() sets 0x10, which hits 0x30, 0x31, 0x32 and 0x38 but not 0x24, so
        // all view-state labels are rewritten and bioLabel is left alone.
        if ((dirtyFlagsLocal & 0x3b) != 0) {
            LiveData<String> viewPhoneLabelViewState1 = null;
            LiveData<String> viewStatusLabelViewState1 = null;
            LiveData<String> viewEmailLabelViewState1 = null;

            if ((dirtyFlagsLocal & 0x30) != 0) {
                // A null viewState leaves these locals null, and the labels written from them
                // below then show no text.
                if (viewStateLocal != null) {
                    departmentViewState = viewStateLocal.displayName;
                    jobTitleViewState = viewStateLocal.department;
                    emailViewState = viewStateLocal.jobTitle;
                    mobileNumberViewState = viewStateLocal.email;
                    teamNameViewState = viewStateLocal.mobileNumber;
                }
            }
            // A change reported on slot 0 sets 0x1, which hits only this 0x31 block and the
            // departmentLabel write at the end.
            if ((dirtyFlagsLocal & 0x31) != 0) {

                if (viewStateLocal != null) {
                    viewPhoneLabelViewState1 = viewStateLocal.phoneLabel;
                }

                // Slot 0 matches case 0 in onFieldChange(), whose bit 0x1 is part of the 0x31 mask used for
                // this value.
                updateLiveDataRegistration(0, viewPhoneLabelViewState1);


                if (viewPhoneLabelViewState1 != null) {

                    stringViewPhoneLabelViewState1 = viewPhoneLabelViewState1.getValue();
                }
            }
            if ((dirtyFlagsLocal & 0x32) != 0) {

                if (viewStateLocal != null) {
                    viewStatusLabelViewState1 = viewStateLocal.departmentLabel;
                }

                // Re-registering on each pass moves the observer to the LiveData now in viewState;
                // a null argument drops the slot's earlier registration.
                updateLiveDataRegistration(1, viewStatusLabelViewState1);


                if (viewStatusLabelViewState1 != null) {

                    stringViewStatusLabelViewState1 = viewStatusLabelViewState1.getValue();
                }
            }
            // Slot 3 changes set 0x8, which only this mask and the emailLabel write include.
            if ((dirtyFlagsLocal & 0x38) != 0) {

                if (viewStateLocal != null) {
                    viewEmailLabelViewState1 = viewStateLocal.emailLabel;
                }

                updateLiveDataRegistration(3, viewEmailLabelViewState1);


                if (viewEmailLabelViewState1 != null) {

                    stringViewEmailLabelViewState1 = viewEmailLabelViewState1.getValue();
                }
            }
        }

        // Reached after setHeadline() or a slot 2 change (0x4) and on a full rebind (0x20);
        // headline is not re-registered here, only in setHeadline().
        if ((dirtyFlagsLocal & 0x24) != 0) {

            if (headlineLiveData1 != null) {

                stringHeadlineLiveDataHeadline = headlineLiveData1.getValue();
            }
        }
        // nameLabel gets displayName, roleLabel department, phoneLabel jobTitle, locationLabel
        // email and teamLabel mobileNumber, as read in the 0x30 block above.
        if ((dirtyFlagsLocal & 0x30) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameLabel, departmentViewState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roleLabel, jobTitleViewState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneLabel, emailViewState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationLabel, mobileNumberViewState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teamLabel, teamNameViewState);
        }
        if ((dirtyFlagsLocal & 0x32) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusLabel, stringViewStatusLabelViewState1);
        }
        if ((dirtyFlagsLocal & 0x38) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailLabel, stringViewEmailLabelViewState1);
        }
        if ((dirtyFlagsLocal & 0x24) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bioLabel, stringHeadlineLiveDataHeadline);
        }
        // departmentLabel shows the value of the view state's phoneLabel LiveData, read under the
        // same 0x31 mask.
        if ((dirtyFlagsLocal & 0x31) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.departmentLabel, stringViewPhoneLabelViewState1);
        }
    }
}
