/*
 * Base binding for the user profile widget item: it holds typed references to the profile labels,
 * the avatar image, the details container and the included avatar binding. It also holds two
 * binding variables, a UserProfileWidgetUiModel view state and a LiveData headline. Both variables
 * are readable here but can only be set through the abstract setters that an implementing subclass
 * supplies. inflate and bind return that implementation for adapter_item_widget_user_profile.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.widget.model.WidgetUiModel.UserProfileWidgetUiModel;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class AdapterItemWidgetUserProfileBinding extends ViewDataBinding {

   public final ConstraintLayout root;

   public final LinearLayout detailsContainer;

   public final TextView nameLabel;

   public final TextView statusLabel;

   public final TextView roleLabel;

   public final TextView emailLabel;

   public final AppCompatImageView avatarImage;

   public final TextView phoneLabel;

   public final MaterialTextView bioLabel;

   public final TextView locationLabel;

   public final TextView departmentLabel;

   public final TextView teamLabel;

   /**
    * This is the binding of the included avatar layout; its own views are reached through it
    * rather than through this class.
    */
   public final AvatarViewBinding avatarInclude;

   /**
    * Null until a setViewState implementation stores a value.
    */
   protected UserProfileWidgetUiModel viewState;

   public UserProfileWidgetUiModel getViewState() {
       return viewState;
   }

   /**
    * Null until a setHeadline implementation stores a value. Being a LiveData, its content can
    * change after it is set.
    */
   protected LiveData<String> headline;

   public LiveData<String> getHeadline() {
       return headline;
   }

   public AdapterItemWidgetUserProfileBinding(
         Object _bindingComponent,
         View _root, int _localFieldCount, ConstraintLayout root,
         LinearLayout detailsContainer,
         TextView nameLabel,
         TextView statusLabel,
         TextView roleLabel,
         TextView emailLabel,
         AppCompatImageView avatarImage,
         TextView phoneLabel,
         MaterialTextView bioLabel,
         TextView locationLabel,
         TextView departmentLabel,
         TextView teamLabel,
         AvatarViewBinding avatarInclude) {
      super(_bindingComponent, _root, _localFieldCount);
      this.root = root;
      this.detailsContainer = detailsContainer;
      this.nameLabel = nameLabel;
      this.statusLabel = statusLabel;
      this.roleLabel = roleLabel;
      this.emailLabel = emailLabel;
      this.avatarImage =
            avatarImage;
      this.phoneLabel = phoneLabel;
      this.bioLabel = bioLabel;
      this.locationLabel =
            locationLabel;
      this.departmentLabel = departmentLabel;
      this.teamLabel =
            teamLabel;
      this.avatarInclude = avatarInclude;

   }

   /**
    * root is the parent ViewGroup, not the root field above; with attachToRoot false it only
    * supplies layout parameters.
    */
   public static AdapterItemWidgetUserProfileBinding inflate(
         LayoutInflater inflater,
         ViewGroup root,
         boolean attachToRoot) {
      androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
      return (AdapterItemWidgetUserProfileBinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.adapter_item_widget_user_profile, root, attachToRoot,
            null);
   }

   public static AdapterItemWidgetUserProfileBinding bind(
         View view) {
      androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
      return (AdapterItemWidgetUserProfileBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_user_profile);
   }

   /**
    * getViewState reads the protected field, so an implementation must store the value there for
    * it to be visible.
    */
   public abstract void setViewState(
         UserProfileWidgetUiModel viewState);

   /**
    * getHeadline reads the protected field, so an implementation must store the LiveData there.
    */
   public abstract void setHeadline(LiveData<String> headline);


}
