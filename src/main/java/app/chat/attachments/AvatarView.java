package app.chat.attachments;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.contact.image.ContactImageLoader;
import app.feed.model.Contact;

/**
 * A round contact avatar: the picture or the initials, and a small badge in the bottom corner
 * (shown for "online" or as a close mark).
 */
public class AvatarView extends FrameLayout {
    private final ContactImageLoader imageLoader;
    private final ImageView image;
    private final TextView initials;
    private final ImageView badge;

    public AvatarView(Context context, @Nullable AttributeSet attrs, ContactImageLoader imageLoader) {
        super(context, attrs);
        this.imageLoader = imageLoader;
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initials = new TextView(context);
        initials.setGravity(Gravity.CENTER);
        initials.setVisibility(GONE);
        addView(initials, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badge = new ImageView(context);
        badge.setVisibility(GONE);
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        addView(badge, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    public void setAvatar(Contact contact) {
        imageLoader.displayAvatar(contact, image, initials);
    }

    public void setAvatar(@DrawableRes int drawable) {
        initials.setVisibility(GONE);
        image.setImageResource(drawable);
    }

    /** Shows or hides the badge, which marks a contact that is online. */
    public void setIsOnline(boolean online) {
        badge.setVisibility(online ? VISIBLE : GONE);
    }

    /** Shows the badge with the given drawable. */
    public void setBadge(@DrawableRes int drawable) {
        badge.setImageResource(drawable);
        badge.setVisibility(VISIBLE);
    }

    public int getInitialsTextSize() {
        return Math.round(initials.getTextSize());
    }

    /** The initials' size in pixels. */
    public void setInitialsTextSize(int pixels) {
        initials.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
    }

    public View getImageView() {
        return image;
    }
}
