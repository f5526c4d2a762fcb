/*
 * Declares the data-binding class for the settings screen: it holds the user name, email and
 * toolbar views plus a settings view model that subclasses store through setViewModel(). The
 * static inflate() and bind() hand the layout id to ViewDataBinding, which creates the concrete
 * subclass for that layout and returns it cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.settings.language.SettingsViewModel;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivitySettingsBinding extends ViewDataBinding {

    /**
     * Protected so the concrete subclass can assign it in setViewModel(); getViewModel() returns
     * null until that has happened.
     */
    protected SettingsViewModel viewModel;

    public SettingsViewModel getViewModel() {
        return viewModel;
    }

    public final TextView usernameText;
    public final TextView emailText;
    public final Toolbar toolbar;

    public ActivitySettingsBinding(Object component,
                                   View root,
                                   int localFieldCount,
                                   AppBarLayout settingsAppBarLayout,
                                   TextView usernameText,
                                   TextView emailText,
                                   SettingScreenItemViewContentBinding accountSettings,
                                   SettingScreenItemViewContentBinding generalSettings,
                                   SettingScreenItemViewContentBinding settingsAdvancedItem,
                                   SettingScreenItemViewContentBinding settingsNotifications,
                                   SettingScreenItemViewContentBinding settingsSecurity,
                                   SettingScreenItemViewContentBinding settingsTranslation,
                                   NestedScrollView settingsScrollView,
                                   Toolbar toolbar) {
        // localFieldCount tells ViewDataBinding how many observable slots the subclass may
        // register.
        super(component, root, localFieldCount);
        this.usernameText = usernameText;
        this.emailText = emailText;
        this.toolbar = toolbar;
    }


    public abstract void setViewModel(SettingsViewModel viewModel);

    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is read, but null is passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // root, when given, supplies layout params, and with attachToRoot true the new view is
        // also added to it.
        return (ActivitySettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, null);
    }

    public static ActivitySettingsBinding bind(View view) {
        // the default component is read, but null is passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (ActivitySettingsBinding) ViewDataBinding.bind(null, view, R.layout.activity_settings);
    }
}
