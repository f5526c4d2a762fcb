/*
 * Data-binding base for the latest-wikis widget item layout. It holds the recycler view and the
 * title and subtitle text views of that layout, plus LiveData title and subtitle variables that a
 * concrete subclass observes and pushes into those views. inflate creates the binding by inflating
 * the layout, and bind wraps a view that is already inflated; both pass a null binding component.
 * The variable setters are abstract, so the subclass decides how a new LiveData is wired to the
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class AdapterItemWidgetLatestWikisBinding extends ViewDataBinding {

   public final RecyclerViewSupportingEmptyState recyclerView;

   public final MaterialTextView titleText;

   public final MaterialTextView subtitleText;

   /**
    * Written by the subclass implementation of setTitleData and read back through getTitleData;
    * subtitleData follows the same pairing.
    */
   protected LiveData<String> titleData;


   public LiveData<String> getTitleData() {

       return titleData;

   }

   protected LiveData<String> subtitleData;


   public LiveData<String> getSubtitleData() {

       return subtitleData;

   }

   /**
    * _localFieldCount is handed to ViewDataBinding as the number of observable fields it tracks
    * for this binding.
    */
   public AdapterItemWidgetLatestWikisBinding(Object _bindingComponent, View _root,
       int _localFieldCount, RecyclerViewSupportingEmptyState recyclerView,
       MaterialTextView titleText, MaterialTextView subtitleText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.recyclerView = recyclerView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   public static AdapterItemWidgetLatestWikisBinding inflate(@NonNull LayoutInflater inflater,
       @NonNull ViewGroup root, boolean attachToRoot) {
      // The default component is read but not used; no binding component is passed.
      DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
      return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_latest_wikis, root, attachToRoot, null);
   }

   public static AdapterItemWidgetLatestWikisBinding bind(@NonNull View view) {
      // The default component is read but not used; no binding component is passed.
      DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
      return (AdapterItemWidgetLatestWikisBinding)bind(null, view, R.layout.adapter_item_widget_latest_wikis);
   }

   public abstract void setTitleData(@Nullable LiveData<String> titleData);

   public abstract void setSubtitleData(@Nullable LiveData<String> subtitleData);
}
