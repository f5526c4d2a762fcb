/*
 * Abstract data-binding holder for the home channels fragment layout: a swipe-refresh container, a
 * channel list, an empty-state panel and welcome texts, plus a ChannelListViewModel slot. The
 * views are fixed at construction. The view model arrives through the abstract setViewModel, which
 * HomeChannelsBindingImpl implements to drive the text views from the model's LiveData. inflate
 * and bind delegate to ViewDataBinding for fragment_home_channels.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.channellist.ChannelListViewModel;
import com.quaranix.zalando.engage.android.R;

public abstract class HomeChannelsBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout channelSwipeRefreshLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout emptyChannelsView;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView welcomeHand;

  @NonNull
  public final TextView welcomeText;

  /**
   * Protected so the subclass setter can assign it; it stays null until setViewModel is called,
   * and getViewModel returns null until then.
   */
  protected ChannelListViewModel mViewModel;

  public ChannelListViewModel getViewModel() {
      return mViewModel;
  }

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable slots the
   * subclass uses; the seven views are assigned once and never replaced.
   */
  public HomeChannelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout channelSwipeRefreshLayout, CoordinatorLayout coordinatorLayout,
      LinearLayout emptyChannelsView, TextView emptyTitle, RecyclerView recyclerView,
      TextView welcomeHand, TextView welcomeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelSwipeRefreshLayout = channelSwipeRefreshLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyChannelsView = emptyChannelsView;
    this.emptyTitle = emptyTitle;
    this.recyclerView = recyclerView;
    this.welcomeHand = welcomeHand;
    this.welcomeText = welcomeText;
  }

  /**
   * Implementations must accept null, which clears the view model the texts are read from.
   */
  public abstract void setViewModel(@Nullable ChannelListViewModel viewModel);

  @NonNull
  public static HomeChannelsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // ViewDataBinding handles attachToRoot, and the null argument means no binding component is
    // used.
    return ViewDataBinding.<HomeChannelsBinding>inflateInternal(inflater, R.layout.fragment_home_channels, root, attachToRoot, null);
  }

  @NonNull
  public static HomeChannelsBinding bind(@NonNull final View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The view must come from fragment_home_channels; the cast relies on ViewDataBinding returning
    // this layout's binding type.
    return (HomeChannelsBinding)ViewDataBinding.bind(null, view, R.layout.fragment_home_channels);
  }
}
