/*
 * View binding for a text message layout whose root is itself the message text view, so rootView
 * and messageText refer to the same MaterialTextView. inflate inflates the layout and goes through
 * bind, which rejects null and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public final class MessagingTextMessageViewBinding implements ViewBinding {
   @NonNull
   public final MaterialTextView rootView;

   @NonNull
   public final MaterialTextView messageText;

   public MessagingTextMessageViewBinding(@NonNull MaterialTextView rootView,
       @NonNull MaterialTextView messageText) {
      this.rootView = rootView;
      this.messageText = messageText;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }

   @NonNull
   public static MessagingTextMessageViewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.messaging_text_message_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static MessagingTextMessageViewBinding bind(@NonNull View rootView) {
      // The explicit check makes a null view fail with a message naming rootView rather than
      // failing later at the cast.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      }

      // No child lookup is done: the root is cast, which throws ClassCastException if it is not a
      // MaterialTextView.
      MaterialTextView messageText = (MaterialTextView) rootView;

      return new MessagingTextMessageViewBinding((MaterialTextView) rootView, messageText);
   }
}
