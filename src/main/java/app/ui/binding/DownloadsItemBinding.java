/*
 * Abstract data-binding holder for the downloads list item layout, exposing its document
 * attachment view and its root ConstraintLayout. The static inflate and bind go through
 * ViewDataBinding, which returns the concrete binding for adapter_item_downloads. The rebinding
 * logic lives in DownloadsItemBindingImpl.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.messenger.android.views.AttachmentDocs;
import com.quaranix.zalando.engage.android.R;

public abstract class DownloadsItemBinding extends ViewDataBinding {
  @NonNull
  public final AttachmentDocs attachmentDocs;

  @NonNull
  public final ConstraintLayout root;

  /**
   * _localFieldCount is the number of observable slots the subclass uses and goes straight to
   * ViewDataBinding; the two views are fixed for the binding's lifetime.
   */
  public DownloadsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AttachmentDocs attachmentDocs, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentDocs = attachmentDocs;
    this.root = root;
  }

  @NonNull
  public static DownloadsItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // ViewDataBinding handles attachToRoot itself, and the null argument means no binding
    // component is used for this layout.
    return ViewDataBinding.<DownloadsItemBinding>inflateInternal(inflater, R.layout.adapter_item_downloads, root, attachToRoot, null);
  }

  @NonNull
  public static DownloadsItemBinding bind(@NonNull final View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The view must come from adapter_item_downloads; the cast relies on ViewDataBinding returning
    // this layout's binding type.
    return (DownloadsItemBinding)ViewDataBinding.bind(null, view, R.layout.adapter_item_downloads);
  }
}
