/*
 * Declares the typed view fields of the about activity layout and the entry points that inflate or
 * bind it through the data binding library. The constructor takes the views resolved by
 * ActivityAboutBindingImpl and keeps the item bindings and the toolbar as fields. setViewModel is
 * left to that implementation, which stores the model and schedules a rebind. inflate() and bind()
 * both pass the activity_about layout ID, so the library creates the matching implementation, and
 * the result is cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.home.about.di.AboutViewModel;
import com.quaranix.zalando.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityAboutBinding extends ViewDataBinding {
    /**
     * The item bindings wrap included layouts; each one is null when mapBindings found no view for
     * it, because the implementation then passes null.
     */
    public final AboutScreenItemContentBinding appVersionItem;
    public final AboutScreenItemContentBinding domainItem;
    public final AboutScreenSwitchItemBinding analyticsOptOutItem;
    public final AboutScreenSwitchItemBinding crashlyticsOptOutItem;
    public final AboutScreenItemContentBinding legalInformationItem;
    public final AboutScreenItemContentBinding privacyPolicyItem;
    public final AboutScreenItemContentBinding serverVersionItem;
    public final Toolbar toolbar;

    /**
     * Written by setViewModel in ActivityAboutBindingImpl and read by its executeBindings().
     */
    public AboutViewModel viewModel;

    public AboutViewModel getViewModel() {
        return viewModel;
    }

    /**
     * localFieldCount is the number of observed values the implementation tracks;
     * ActivityAboutBindingImpl passes 1 for its single title LiveData.
     */
    public ActivityAboutBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBar, NestedScrollView aboutScrollView, CardView firebaseSettings,
            AboutScreenItemContentBinding appVersionItem, AboutScreenItemContentBinding domainItem,
            AboutScreenSwitchItemBinding analyticsOptOutItem, AboutScreenSwitchItemBinding crashlyticsOptOutItem,
            AboutScreenItemContentBinding legalInformationItem,
            AboutScreenItemContentBinding privacyPolicyItem, AboutScreenItemContentBinding serverVersionItem,
            AboutScreenItemContentBinding termsOfUseItem, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appVersionItem = appVersionItem;
        this.domainItem = domainItem;
        this.analyticsOptOutItem = analyticsOptOutItem;
        this.crashlyticsOptOutItem = crashlyticsOptOutItem;
        this.legalInformationItem = legalInformationItem;
        this.privacyPolicyItem = privacyPolicyItem;
        this.serverVersionItem = serverVersionItem;
        this.toolbar = toolbar;
    }

    /**
     * The implementation stores the model and sets a dirty bit, so the next executeBindings()
     * fetches the toolbar title from it.
     */
    public abstract void setViewModel(AboutViewModel viewModel);

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // reads the default binding component; the value is not used
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The layout ID decides which binding implementation is created, which makes the cast to
        // this type hold.
        return (ActivityAboutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, null);
    }

    public static ActivityAboutBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Unlike inflate(), this attaches a binding to a view already inflated from the same
        // layout instead of creating a new one.
        return (ActivityAboutBinding) ViewDataBinding.bind(null, view, R.layout.activity_about);
    }
}
