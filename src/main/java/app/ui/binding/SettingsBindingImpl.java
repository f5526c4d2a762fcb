/*
 * Binds three LiveData strings of a SettingsViewModel to the settings screen: the advanced
 * settings title to usernameText, the general settings title to emailText and the settings title
 * to the toolbar. setViewModel stores the model and sets bit 0x8. executeBindings then re-reads
 * each LiveData from the model, moves its observer registration (local ids 0, 1 and 2) to it and
 * writes its value. A later change in one of them reaches onFieldChange, sets only its own bit
 * (0x1, 0x2 or 0x4) and refreshes just its view, while 0x10 from invalidateAll refreshes all
 * three.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.settings.language.SettingsViewModel;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

public class SettingsBindingImpl extends ActivitySettingsBinding {

    /**
     * Holds the ids of views without expressions: six navigation rows at slots 6 to 11, the app
     * bar at 12 and the scroll view at 13.
     */
    public static final SparseIntArray viewsWithIds;
    public final ConstraintLayout rootLayout;
    public final LinearLayout contentLayout;
    public final CardView settingsCardView;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.settingsNavigationNotifications, 6);
        sparseIntArray.put(R.id.settingsNavigationContentLanguage, 7);
        sparseIntArray.put(R.id.settingsNavigationSecurity, 8);
        sparseIntArray.put(R.id.settingsNavigationSendUsFeedback, 9);
        sparseIntArray.put(R.id.settingsNavigationLicenses, 10);
        sparseIntArray.put(R.id.settingsNavigationFeedbackReminder, 11);
        sparseIntArray.put(R.id.settingAppBar, 12);
        sparseIntArray.put(R.id.settingsScrollView, 13);

    }

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots cover indices 0 to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewsWithIds));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each navigation row is wrapped in its own SettingScreenItemViewContentBinding. When a
        // row's slot is null, null is passed instead of a child binding, so callers must check
        // before using one.
        super(bindingComponent, root, 3, (AppBarLayout) bindings[12], (TextView) bindings[4], (TextView) bindings[2], (bindings[7] != null) ? SettingScreenItemViewContentBinding.bind((View) bindings[7]) : null, (bindings[11] != null) ? SettingScreenItemViewContentBinding.bind((View) bindings[11]) : null, (bindings[10] != null) ? SettingScreenItemViewContentBinding.bind((View) bindings[10]) : null, (bindings[6] != null) ? SettingScreenItemViewContentBinding.bind((View) bindings[6]) : null, (bindings[8] != null) ? SettingScreenItemViewContentBinding.bind((View) bindings[8]) : null, (bindings[9] != null) ? SettingScreenItemViewContentBinding.bind((View) bindings[9]) : null, (NestedScrollView) bindings[13], (Toolbar) bindings[1]);
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[3];
        this.contentLayout = linearLayout;
        linearLayout.setTag(null);
        CardView cardView = (CardView) bindings[5];
        this.settingsCardView = cardView;
        cardView.setTag(null);
        this.usernameText.setTag(null);
        this.emailText.setTag(null);
        // Clears the tags on the views that receive values in executeBindings, now that the
        // bindings array has been built.
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is set only here, and every mask in executeBindings includes it, so all
            // three views are refreshed on the next pass.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Local ids match the registration calls in executeBindings: 0 is the general title, 1 the
     * advanced title and 2 the settings title.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelGeneralSettingsTitle((LiveData<String>) object, fieldId);
            }
            case 1: {
                return onChangeViewModelAdvancedSettingsTitle((LiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeViewModelSettingsTitle((LiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelGeneralSettingsTitle(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelAdvancedSettingsTitle(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeViewModelSettingsTitle(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * No observer is registered here. Bit 0x8 makes executeBindings fetch each LiveData from the
     * new model and register it there.
     */
    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String viewModelAdvancedSettingsTitleD = null;
        String viewModelGeneralSettingsTitleD = null;
        String viewModelSettingsTitleD = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SettingsViewModel viewModel = this.viewModel;
        // 0x1f is the union of all five bits. When none is set, nothing is read and every write
        // below is skipped as well.
        if ((0x1fL & dirtyFlags) != 0) {
            // 0x19 = 0x10 | 0x8 | 0x1, meaning invalidation, a new model or a general title
            // change. Example: after setViewModel the flags are 0x8, so all three branches run and
            // re-register each LiveData of the new model.
            if ((dirtyFlags & 0x19L) != 0) {
                // With a null model, null is registered, which drops the previous observer, and
                // the text stays null.
                LiveData<String> ref = (viewModel != null) ? viewModel.generalSettingsTitle : null;
                // Re-registering on every pass keeps the observer on the LiveData that the current
                // model exposes, even after the model object has been replaced.
                updateLiveDataRegistration(0, ref);
                if (ref != null) {
                    viewModelGeneralSettingsTitleD = ref.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<String> ref = (viewModel != null) ? viewModel.advancedSettingsTitle : null;
                updateLiveDataRegistration(1, ref);
                if (ref != null) {
                    viewModelAdvancedSettingsTitleD = ref.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<String> ref = (viewModel != null) ? viewModel.settingsTitle : null;
                updateLiveDataRegistration(2, ref);
                if (ref != null) {
                    viewModelSettingsTitleD = ref.getValue();
                }
            }
        }
        // Example: a change in advancedSettingsTitle alone sets 0x2. Only 0x2 & 0x1a is nonzero,
        // while 0x2 & 0x19 and 0x2 & 0x1c are zero, so only usernameText is rewritten.
        if ((0x1aL & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, viewModelAdvancedSettingsTitleD);
        }
        if ((0x19L & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, viewModelGeneralSettingsTitleD);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The toolbar title is set directly instead of through a text binding adapter.
            this.toolbar.setTitle(viewModelSettingsTitleD);
        }
    }

}
