/*
 * Abstract data binding base for the all-apps list item. It exposes the item's icon, name, arrow,
 * icon container and root views, plus one LiveData string variable. A subclass implements setData
 * and the binding logic. bind and inflate cast the library's result for the all-apps item layout
 * to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.zalando.engage.android.R;

public abstract class AllAppsItemBinding extends ViewDataBinding {
  public final ImageView appIcon;
  public final TextView appName;
  public final ImageView arrowIcon;
  public final FrameLayout iconContainer;
  /**
   * getData returns this field as is, so it stays null until a subclass stores a value.
   */
  protected LiveData<String> mData;

  public LiveData<String> getData() {
      return mData;
  }
  public final ConstraintLayout rootLayout;

  /**
   * The subclass passes views it found in the layout; none of them are checked for null here.
   */
  public AllAppsItemBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout,
      FrameLayout iconContainer, ImageView appIcon, TextView appName,
      ImageView arrowIcon) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.iconContainer = iconContainer;
    this.appIcon = appIcon;
    this.appName = appName;
    this.arrowIcon = arrowIcon;
  }

  public static AllAppsItemBinding bind(View view) {
    // The default component is read but not passed on.
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (AllAppsItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_all_apps);
  }

  /**
   * As in bind, a null binding component is passed; when attachToParent is true the inflated views
   * are added to parent, and the binding is returned either way.
   */
  public static AllAppsItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (AllAppsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_all_apps, parent, attachToParent, null);
  }

  public abstract void setData(LiveData<String> data);
}
