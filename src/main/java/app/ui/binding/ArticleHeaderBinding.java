/*
 * Binds four LiveData strings of a ChannelActionsViewModel to four text views, keeping a bit set
 * of dirty flags so only what changed is updated. A change in a label LiveData arrives through
 * onFieldChange, which sets that label's bit; setViewModel sets the view-model bit, and
 * invalidateAll sets the all bit. executeBindings then takes and clears the flags under the lock,
 * re-registers and reads each affected LiveData, and writes the text. Every read and write of the
 * flags synchronizes on the binding itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.channel.contact.ChannelActionsViewModel;
import com.quaranix.zalando.engage.android.R;

public class ArticleHeaderBinding extends ChannelContactBottomSheetBinding {
  // Bits 0x1-0x8: the four label LiveData, 0x10: the view model, 0x20: everything.
  public long mDirtyFlags = -1L;

  public ArticleHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings fills five slots from the inflated tree, with no included layouts and no extra
    // id map; the private constructor then casts them to the text views and the container.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
  }

  private ArticleHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the local field count and matches ids 0 to 3 in onFieldChange. The slot order fixes which view
    // gets which label, so it must stay in step with the layout.
    super(bindingComponent, root, 4, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4],
        (TextView) bindings[1], (LinearLayout) bindings[0]);
    this.contactNameView.setTag(null);
    this.contactPhoneView.setTag(null);
    this.contactEmailView.setTag(null);
    this.contactWebsiteView.setTag(null);
    this.contactContainer.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Replaces the initial all-ones flags with the all bit and schedules the first rebind, so
    // every label is read once.
    this.invalidateAll();
  }

  @Override
  public void executeBindings() {
    // Copying and zeroing under the lock means a change reported while this method runs sets a
    // fresh bit for the next pass instead of being lost.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Read once, so every label in this pass comes from the same view model even if setViewModel
    // runs meanwhile.
    ChannelActionsViewModel viewModel = this.viewModel;
    String viewLabelText = null;
    String makeAdminLabelText = null;
    String removeLabelText = null;
    String removeAdminLabelText = null;
    // 0x3f is the union of the four masks below, so a pass with no bits set skips every lookup.
    if ((dirtyFlags & 0x3fL) != 0L) {
      // Each mask is one label bit plus 0x10 and 0x20. For example, a viewLabel change alone gives
      // flags 0x1, which passes 0x31 but fails 0x32, 0x34 and 0x38, so only this label is re-read.
      if ((dirtyFlags & 0x31L) != 0L) {
        // With a null view model the LiveData is null, the text stays null, and the matching view
        // gets null text.
        LiveData<String> viewLabel = viewModel != null ? viewModel.viewLabel : null;
        // Ids 0 to 3 given here must match the cases in onFieldChange and the bits set by the onChange
        // methods.
        this.updateLiveDataRegistration(0, viewLabel);
        if (viewLabel != null) {
          viewLabelText = viewLabel.getValue();
        }
      }
      if ((dirtyFlags & 0x32L) != 0L) {
        LiveData<String> makeAdminLabel = viewModel != null ? viewModel.makeAdminLabel : null;
        this.updateLiveDataRegistration(1, makeAdminLabel);
        if (makeAdminLabel != null) {
          makeAdminLabelText = makeAdminLabel.getValue();
        }
      }
      if ((dirtyFlags & 0x34L) != 0L) {
        LiveData<String> removeLabel = viewModel != null ? viewModel.removeLabel : null;
        this.updateLiveDataRegistration(2, removeLabel);
        if (removeLabel != null) {
          removeLabelText = removeLabel.getValue();
        }
      }
      if ((dirtyFlags & 0x38L) != 0L) {
        LiveData<String> removeAdminLabel = viewModel != null ? viewModel.removeAdminLabel : null;
        this.updateLiveDataRegistration(3, removeAdminLabel);
        if (removeAdminLabel != null) {
          removeAdminLabelText = removeAdminLabel.getValue();
        }
      }
    }
    // The writes use the same masks as the reads, so a view is set only when its value was just
    // read. The pairing is removeAdminLabel to contactNameView, makeAdminLabel to
    // contactPhoneView, removeLabel to contactEmailView and viewLabel to contactWebsiteView.
    if ((dirtyFlags & 0x38L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactNameView, removeAdminLabelText);
    }
    if ((dirtyFlags & 0x32L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactPhoneView, makeAdminLabelText);
    }
    if ((dirtyFlags & 0x34L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactEmailView, removeLabelText);
    }
    if ((dirtyFlags & 0x31L) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactWebsiteView, viewLabelText);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 32 is 0x20, which every mask in executeBindings includes, so the next pass refreshes all four views.
      this.mDirtyFlags = 32L;
    }

    this.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0 to 3 come from the registrations in executeBindings, each made with a LiveData of
    // String, which is what the unchecked casts rely on. Any other id returns false and marks
    // nothing.
    switch (localFieldId) {
    case 0:
      return this.onChangeViewModelViewLabel((LiveData<String>) object, fieldId);
    case 1:
      return this.onChangeViewModelMakeAdminLabel((LiveData<String>) object, fieldId);
    case 2:
      return this.onChangeViewModelRemoveLabel((LiveData<String>) object, fieldId);
    case 3:
      return this.onChangeViewModelRemoveAdminLabel((LiveData<String>) object, fieldId);
    default:
      return false;
    }
  }

  /**
   * Only fieldId 0 sets this label's bit and returns true; any other id returns false and leaves
   * the flags as they are.
   */
  private boolean onChangeViewModelViewLabel(LiveData<String> viewLabel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Same rule with bit 0x2, which only mask 0x32 picks up, so only contactPhoneView is rewritten.
   */
  private boolean onChangeViewModelMakeAdminLabel(LiveData<String> makeAdminLabel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelRemoveLabel(LiveData<String> removeLabel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x8 is picked up only by mask 0x38, which rewrites contactNameView.
   */
  private boolean onChangeViewModelRemoveAdminLabel(LiveData<String> removeAdminLabel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(ChannelActionsViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 16L;
    }

    this.notifyPropertyChanged(30);
    this.requestRebind();
  }
}
