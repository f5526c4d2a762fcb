/*
 * Abstract data-binding holder for the latest-files widget card: a title, a subtitle and a
 * recycler view that supports an empty state. The title and subtitle text come from the LiveData
 * values held in titleData and subtitleData. The abstract setters, implemented in
 * LatestFilesWidgetBindingImpl, store those values and schedule a rebind. inflate and bind
 * delegate to ViewDataBinding for adapter_item_widget_latest_files.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class LatestFilesWidgetBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final RecyclerViewSupportingEmptyState recyclerView;

  @NonNull
  public final MaterialTextView subtitleView;

  /**
   * Assigned only by setSubtitle; while it is null, a binding pass sets the subtitle text to null.
   */
  protected LiveData<String> subtitleData;

  public LiveData<String> getSubtitle() {
      return subtitleData;
  }

  /**
   * Assigned only by setTitle; while it is null, a binding pass sets the title text to null.
   */
  protected LiveData<String> titleData;


  public LiveData<String> getTitle() {

      return titleData;

  }

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable slots the
   * subclass uses.
   */
  public LatestFilesWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView titleView, RecyclerViewSupportingEmptyState recyclerView,
      MaterialTextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.subtitleView = subtitleView;
  }

  /**
   * Passing null stops observing the previously set title LiveData.
   */
  public abstract void setTitle(@Nullable LiveData<String> title);

  public abstract void setSubtitle(@Nullable LiveData<String> subtitle);

  @NonNull
  public static LatestFilesWidgetBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<LatestFilesWidgetBinding>inflateInternal(inflater, R.layout.adapter_item_widget_latest_files, root, attachToRoot, null);
  }

  @NonNull
  public static LatestFilesWidgetBinding bind(@NonNull final View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The view must come from adapter_item_widget_latest_files; the cast relies on ViewDataBinding
    // returning this layout's binding type.
    return (LatestFilesWidgetBinding)ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_latest_files);
  }
}
