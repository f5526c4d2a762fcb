/*
 * Abstract data-binding holder for the homepage widget button item, whose one exposed view is a
 * TextView. inflate and bind go through ViewDataBinding for adapter_item_homepage_widget_button.
 * The rebinding logic lives in HomepageWidgetButtonBindingImpl.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public abstract class HomepageWidgetButtonBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  public HomepageWidgetButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static HomepageWidgetButtonBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // ViewDataBinding handles attachToRoot, and the null argument means no binding component is
    // used.
    return ViewDataBinding.<HomepageWidgetButtonBinding>inflateInternal(inflater, R.layout.adapter_item_homepage_widget_button, root, attachToRoot, null);
  }

  @NonNull
  public static HomepageWidgetButtonBinding bind(@NonNull final View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The view must come from the homepage widget button layout; the cast relies on
    // ViewDataBinding returning this layout's binding type.
    return (HomepageWidgetButtonBinding)ViewDataBinding.bind(null, view, R.layout.adapter_item_homepage_widget_button);
  }
}
