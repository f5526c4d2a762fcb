/*
 * Implements the about activity binding and keeps the toolbar title in step with a translated
 * string from the view model. mapBindings resolves the views once into an array indexed by the
 * numbers in VIEWS_WITH_IDS, and they go by position to the parent constructor; included item
 * layouts are wrapped in their own bindings. Dirty bits in mDirtyFlags record what changed:
 * setViewModel sets one bit, and a change of the title LiveData sets another through
 * onFieldChange. executeBindings() clears the bits and reapplies the title, so views are written
 * only there, whatever order the changes arrive in.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.home.about.di.AboutViewModel;
import com.quaranix.zalando.engage.android.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding  {

    /**
     * Maps view IDs to slots 5 to 15 of the bindings array; slots 0 to 4 are not listed here and
     * are filled by mapBindings from the layout itself.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.menuNavigationTermOfUse, 5);
        VIEWS_WITH_IDS.put(R.id.menuNavigationPrivacyPolicy, 6);
        VIEWS_WITH_IDS.put(R.id.menuNavigationLegalInformation, 7);
        VIEWS_WITH_IDS.put(R.id.menuNavigationFirebaseAnalyticsOptOut, 8);
        VIEWS_WITH_IDS.put(R.id.menuNavigationFirebaseCrashlyticsOptOut, 9);
        VIEWS_WITH_IDS.put(R.id.menuNavigationDomain, 10);
        VIEWS_WITH_IDS.put(R.id.menuNavigationAppVersion, 11);
        VIEWS_WITH_IDS.put(R.id.menuNavigationServerVersion, 12);
        VIEWS_WITH_IDS.put(R.id.aboutAppBar, 13);
        VIEWS_WITH_IDS.put(R.id.aboutScrollView, 14);
        VIEWS_WITH_IDS.put(R.id.firebaseSettings, 15);
    }
    // views
    public final ConstraintLayout rootView;
    public final LinearLayout legalSection;
    public final LinearLayout analyticsSection;
    public final LinearLayout crashlyticsSection;

    public ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 is the size of the bindings array, one more than the highest index, 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, VIEWS_WITH_IDS));
    }
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each included item is bound only when mapBindings found its view, and null is passed
        // otherwise; the 1 is the count of observed local fields, the title LiveData alone.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[15]
            , bindings[11] != null ? AboutScreenItemContentBinding.bind((View) bindings[11]) : null
            , bindings[10] != null ? AboutScreenItemContentBinding.bind((View) bindings[10]) : null
            , bindings[8] != null ? AboutScreenSwitchItemBinding.bind((View) bindings[8]) : null
            , bindings[9] != null ? AboutScreenSwitchItemBinding.bind((View) bindings[9]) : null
            , bindings[7] != null ? AboutScreenItemContentBinding.bind((View) bindings[7]) : null
            , bindings[6] != null ? AboutScreenItemContentBinding.bind((View) bindings[6]) : null
            , bindings[12] != null ? AboutScreenItemContentBinding.bind((View) bindings[12]) : null
            , bindings[5] != null ? AboutScreenItemContentBinding.bind((View) bindings[5]) : null
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags on the mapped views are cleared once the views have been mapped.
        this.rootView.setTag(null);
        this.legalSection = (android.widget.LinearLayout) bindings[2];
        this.legalSection.setTag(null);
        this.analyticsSection = (android.widget.LinearLayout) bindings[3];
        this.analyticsSection.setTag(null);
        this.crashlyticsSection = (android.widget.LinearLayout) bindings[4];
        this.crashlyticsSection.setTag(null);
        this.toolbar.setTag(null);
        // Storing this binding under R.id.dataBinding lets the library find it again from the root
        // view.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first executeBindings(), so the title is written even before setViewModel
        // is called; with no model yet, the title is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone triggers the first title draw, since the 0x7 mask in executeBindings() covers it.
                mDirtyFlags = 0x4L;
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
        // Only local field 0 exists. Any other id returns false, which tells the library that no
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 marks a change of the whole observed object
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            localizedDirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under one lock, so a change that arrives during the
            // pass sets its bit again and is drawn on the next pass.
            mDirtyFlags = 0L;
        }

        app.base.TranslatedViewModel viewModel = this.viewModel;
        // 0x7 covers the title bit (0x1), the view model bit (0x2) and the initial bit (0x4); for
        // example, setViewModel sets 0x2, and 0x2 & 0x7 is nonzero, so the title is refetched.
        long titleDirtyFlags = localizedDirtyFlags & 0x7L;
        java.lang.String viewModelTitleGetValue = null;
        if (titleDirtyFlags != 0L) {
            LiveData<String> viewModelTitle = null;
            // With no view model, null is registered for field 0, which drops any earlier
            // observation, and the title becomes null.
            if (viewModel != null) {
                viewModelTitle = viewModel.getTranslation(R.string.about_title, "");
            }
            // The translation LiveData is fetched anew on every pass and given local field 0,
            // which onFieldChange() maps to onChangeViewModelTitle.
            updateLiveDataRegistration(0, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleGetValue = viewModelTitle.getValue();
            }
        }

        if (titleDirtyFlags != 0L) {
           toolbar.setTitle(viewModelTitleGetValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public void setViewModel(AboutViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x7 title mask, so the next pass reads the title from the
            // new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }
}
