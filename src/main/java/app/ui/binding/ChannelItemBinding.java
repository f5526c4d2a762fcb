/*
 * View binding for a channel list item. bind looks up the required views under the root in a fixed
 * order, wraps the avatar include in its own binding, and keeps the results. At the first missing
 * view it throws, naming that view's resource. inflate builds the view tree and hands its root to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.zalando.engage.android.R;

public final class ChannelItemBinding implements androidx.viewbinding.ViewBinding {
  public final AvatarViewBinding avatar;
  public final TextView lastMessage;
  public final TextView lastMessageTime;
  public final ImageView mutedIcon;
  public final TextView name;
  public final ImageView pinnedIcon;
  public final TextView unreadCount;
  public final ConstraintLayout rootView;

  /**
   * Nothing here is checked for null; bind is what makes sure each view exists before calling
   * this.
   */
  public ChannelItemBinding(ConstraintLayout rootView, AvatarViewBinding avatar,
      LinearLayout icons, TextView lastMessage,
      TextView lastMessageTime, ImageView mutedIcon,
      TextView name, ImageView pinnedIcon,
      TextView unreadCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.lastMessage = lastMessage;
    this.lastMessageTime = lastMessageTime;
    this.mutedIcon = mutedIcon;
    this.name = name;
    this.pinnedIcon = pinnedIcon;
    this.unreadCount = unreadCount;
  }

  public static ChannelItemBinding bind(View rootView) {
    int id;
    // id always holds the id of the last lookup tried, so the exception names the first view that
    // was missing.
    missingId: {
      id = R.id.channel_item_avatar;
      View avatar = rootView.findViewById(R.id.channel_item_avatar);
      if (avatar == null) {
        break missingId;
      }
      // The avatar include is wrapped before the later views are checked, so its binding is built
      // even when a later lookup fails.
      AvatarViewBinding avatarBinding = AvatarViewBinding.bind(avatar);

      id = R.id.channel_item_icons;
      // The icons container is required: bind throws without it, even though the result keeps no
      // reference to it.
      LinearLayout icons = rootView.findViewById(R.id.channel_item_icons);
      if (icons == null) {
        break missingId;
      }

      id = R.id.channel_item_last_message;
      TextView lastMessage = rootView.findViewById(R.id.channel_item_last_message);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.channel_item_last_message_time;
      TextView lastMessageTime = rootView.findViewById(R.id.channel_item_last_message_time);
      if (lastMessageTime == null) {
        break missingId;
      }

      id = R.id.channel_item_muted;
      ImageView mutedIcon = rootView.findViewById(R.id.channel_item_muted);
      if (mutedIcon == null) {
        break missingId;
      }

      id = R.id.channel_item_name;
      TextView name = rootView.findViewById(R.id.channel_item_name);
      if (name == null) {
        break missingId;
      }

      id = R.id.channel_item_pinned;
      ImageView pinnedIcon = rootView.findViewById(R.id.channel_item_pinned);
      if (pinnedIcon == null) {
        break missingId;
      }

      id = R.id.channel_item_unread_count;
      TextView unreadCount = rootView.findViewById(R.id.channel_item_unread_count);
      if (unreadCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChannelItemBinding((ConstraintLayout) rootView, avatarBinding, icons,
          lastMessage, lastMessageTime, mutedIcon, name, pinnedIcon, unreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ChannelItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters and attaching is done by hand with addView, so
    // bind always receives the item root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
