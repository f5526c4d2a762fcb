/*
 * Base binding for the password screen: it holds typed references to the description and error
 * labels, the password input, the PIN view and the submit and cancel buttons. It also holds a
 * PasswordUiModel variable that is read through getViewModel and set only through the abstract
 * setViewModel. inflate and bind return the implementation the library maps to fragment_password.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.security.di.PasswordUiModel;

import com.chaos.view.PinView;
import com.quaranix.zalando.engage.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentPasswordBinding extends ViewDataBinding {

   public final TextView descriptionLabel;

   public final TextView errorLabel;

   public final TextInputLayout passwordInput;

   public final PinView pinView;


   public final MaterialButton submitButton;

   public final MaterialButton cancelButton;

   /**
    * Null until a setViewModel implementation stores a model.
    */
   protected PasswordUiModel viewModel;

   public PasswordUiModel getViewModel() {
       return viewModel;
   }

   public FragmentPasswordBinding(
         Object _bindingComponent, View _root, int _localFieldCount,
         TextView descriptionLabel, TextView errorLabel,
         TextInputLayout passwordInput,
         PinView pinView, MaterialButton submitButton,
         MaterialButton cancelButton) {
      super(_bindingComponent, _root, _localFieldCount);
      this.descriptionLabel = descriptionLabel;
      this.errorLabel = errorLabel;
      this.passwordInput = passwordInput;
      this.pinView = pinView;
      this.submitButton = submitButton;
      this.cancelButton = cancelButton;

   }

   /**
    * root is the optional parent ViewGroup; with attachToRoot false it only supplies layout
    * parameters.
    */
   public static FragmentPasswordBinding inflate(
         LayoutInflater inflater,
         ViewGroup root,
         boolean attachToRoot) {
      androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
      return (FragmentPasswordBinding) ViewDataBinding.inflateInternal(inflater,
         R.layout.fragment_password, root, attachToRoot,
            null);
   }

   /**
    * view1 must be the root of an already inflated fragment_password layout.
    */
   public static FragmentPasswordBinding bind(
         View view1) {
      androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
      return (FragmentPasswordBinding) ViewDataBinding.bind(null, view1, R.layout.fragment_password);
   }

   /**
    * getViewModel reads the protected field, so an implementation must store the model there.
    */
   public abstract void setViewModel(
      PasswordUiModel viewModel);

}
