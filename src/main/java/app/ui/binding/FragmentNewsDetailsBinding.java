/*
 * View binding for the news details screen. bind resolves each required child view of an inflated
 * layout by ID, fails fast with the name of the first one missing, and keeps the resolved views as
 * final fields for the fragment to use. inflate inflates the layout, optionally attaches it to the
 * parent, and then goes through bind, so both entry points perform the same checks. The two
 * included avatar layouts are wrapped in their own AvatarViewBinding instances rather than kept as
 * raw views, and getRoot exposes the CoordinatorLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentNewsDetailsBinding implements ViewBinding {
   /**
    * Root of the layout; bind requires the view it receives to be a CoordinatorLayout and stores
    * that same object here.
    */
   @NonNull
   public final CoordinatorLayout rootView;

   @NonNull
   public final LinearLayout errorViewContainer;

   @NonNull
   public final AppCompatImageView teaserImage;

   @NonNull
   public final TextView teaserText;

   @NonNull
   public final TextView title;

   @NonNull
   public final TextView updateDate;

   @NonNull
   public final WebView webView;

   @NonNull
   public final ConstraintLayout authorLayout;

   @NonNull
   public final FrameLayout detailsLayout;

   @NonNull
   public final FrameLayout fragmentContainer;

   @NonNull
   public final ConstraintLayout headerLayout;

   /**
    * Child binding for the included avatar layout, so its inner views are reached through this
    * object; senderAvatar works the same way.
    */
   @NonNull
   public final AvatarViewBinding pageCommunityAvatar;

   /**
    * A ConstraintLayout Group, so changing its visibility changes the visibility of each view it
    * references at once.
    */
   @NonNull
   public final Group pageCommunityGroup;

   @NonNull
   public final TextView pageOrCommunityName;

   @NonNull
   public final AvatarViewBinding senderAvatar;

   @NonNull
   public final TextView senderName;

   @NonNull
   public final View teaserDivider;

   @NonNull
   public final MaterialToolbar toolbar;

   @NonNull
   public final TextView tryAgainText;

   /**
    * Receives the views that bind resolved, in the same order bind passes them; it only stores
    * references and performs no checks of its own.
    */
   public FragmentNewsDetailsBinding(@NonNull CoordinatorLayout rootView,
       @NonNull AppBarLayout appBar, @NonNull LinearLayout errorViewContainer,
       @NonNull NestedScrollView articleFragmentContainer,
       @NonNull AppCompatImageView teaserImage, @NonNull TextView teaserText,
       @NonNull TextView title, @NonNull TextView updateDate, @NonNull WebView webView,
       @NonNull TextView authorLabel, @NonNull ConstraintLayout authorLayout,
       @NonNull FrameLayout detailsLayout, @NonNull FrameLayout fragmentContainer,
       @NonNull ConstraintLayout headerLayout, @NonNull CoordinatorLayout mainContent,
       @NonNull AvatarViewBinding pageCommunityAvatar, @NonNull Group pageCommunityGroup,
       @NonNull TextView pageCommunityPrivacyText, @NonNull TextView pageOrCommunityName,
       @NonNull AvatarViewBinding senderAvatar, @NonNull TextView senderName,
       @NonNull View teaserDivider, @NonNull MaterialToolbar toolbar,
       @NonNull TextView tryAgainText) {
      this.rootView = rootView;
      this.errorViewContainer = errorViewContainer;
      this.teaserImage = teaserImage;
      this.teaserText = teaserText;
      this.title = title;
      this.updateDate = updateDate;
      this.webView = webView;
      this.authorLayout = authorLayout;
      this.detailsLayout = detailsLayout;
      this.fragmentContainer = fragmentContainer;
      this.headerLayout = headerLayout;
      this.pageCommunityAvatar = pageCommunityAvatar;
      this.pageCommunityGroup = pageCommunityGroup;
      this.pageOrCommunityName = pageOrCommunityName;
      this.senderAvatar = senderAvatar;
      this.senderName = senderName;
      this.teaserDivider = teaserDivider;
      this.toolbar = toolbar;
      this.tryAgainText = tryAgainText;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentNewsDetailsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with the parent but attachToRoot false lets the parent's layout params apply to
      // the root, while the actual attach is left to the explicit addView below.
      View root = inflater.inflate(R.layout.fragment_news_details, parent, false);
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FragmentNewsDetailsBinding bind(@NonNull View rootView) {
      // id is updated before each lookup so that, when a lookup fails and control breaks out of
      // the block, it still holds the ID of the view that was not found.
      int id;
      // Labelled block: any null lookup breaks out to the error path below, and reaching the
      // return at its end means all required views were found. Lookups run in a fixed order, so
      // only the first missing view is reported.
      missingId: {
         id = R.id.appBar;
         AppBarLayout appBar = rootView.findViewById(id);
         if (appBar == null) {
            break missingId;
         }

         id = R.id.articleErrorViewContainer;
         LinearLayout errorViewContainer = rootView.findViewById(id);
         if (errorViewContainer == null) {
            break missingId;
         }

         id = R.id.articleFragmentContainer;
         NestedScrollView articleFragmentContainer = rootView.findViewById(id);
         if (articleFragmentContainer == null) {
            break missingId;
         }

         id = R.id.articleTeaserImage;
         AppCompatImageView teaserImage = rootView.findViewById(id);
         if (teaserImage == null) {
            break missingId;
         }

         id = R.id.articleTeaserText;
         TextView teaserText = rootView.findViewById(id);
         if (teaserText == null) {
            break missingId;
         }

         id = R.id.articleTitle;
         TextView title = rootView.findViewById(id);
         if (title == null) {
            break missingId;
         }

         id = R.id.articleUpdateDate;
         TextView updateDate = rootView.findViewById(id);
         if (updateDate == null) {
            break missingId;
         }

         id = R.id.articleWebView;
         WebView webView = rootView.findViewById(id);
         if (webView == null) {
            break missingId;
         }

         id = R.id.authorLabel;
         TextView authorLabel = rootView.findViewById(id);
         if (authorLabel == null) {
            break missingId;
         }

         id = R.id.authorLayout;
         ConstraintLayout authorLayout = rootView.findViewById(id);
         if (authorLayout == null) {
            break missingId;
         }

         id = R.id.detailsLayout;
         FrameLayout detailsLayout = rootView.findViewById(id);
         if (detailsLayout == null) {
            break missingId;
         }

         id = R.id.fragmentContainer;
         FrameLayout fragmentContainer = rootView.findViewById(id);
         if (fragmentContainer == null) {
            break missingId;
         }

         id = R.id.headerLayout;
         ConstraintLayout headerLayout = rootView.findViewById(id);
         if (headerLayout == null) {
            break missingId;
         }

         // The root itself serves as the main content; this cast throws ClassCastException if bind
         // is handed a root that is not a CoordinatorLayout.
         CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

         // The include is looked up as a plain View and then passed to AvatarViewBinding.bind to
         // get the child binding stored in pageCommunityAvatar.
         id = R.id.pageCommunityAvatarInclude;
         View pageCommunityAvatarInclude = rootView.findViewById(id);
         if (pageCommunityAvatarInclude == null) {
            break missingId;
         }
         AvatarViewBinding pageCommunityAvatar = AvatarViewBinding.bind(pageCommunityAvatarInclude);

         id = R.id.pageCommunityGroup;
         Group pageCommunityGroup = rootView.findViewById(id);
         if (pageCommunityGroup == null) {
            break missingId;
         }

         id = R.id.pageCommunityPrivacyText;
         TextView pageCommunityPrivacyText = rootView.findViewById(id);
         if (pageCommunityPrivacyText == null) {
            break missingId;
         }

         id = R.id.pageOrCommunityName;
         TextView pageOrCommunityName = rootView.findViewById(id);
         if (pageOrCommunityName == null) {
            break missingId;
         }

         // Same include handling as the page or community avatar, producing senderAvatar.
         id = R.id.senderAvatarInclude;
         View senderAvatarInclude = rootView.findViewById(id);
         if (senderAvatarInclude == null) {
            break missingId;
         }
         AvatarViewBinding senderAvatar = AvatarViewBinding.bind(senderAvatarInclude);

         id = R.id.senderName;
         TextView senderName = rootView.findViewById(id);
         if (senderName == null) {
            break missingId;
         }

         id = R.id.teaserDivider;
         View teaserDivider = rootView.findViewById(id);
         if (teaserDivider == null) {
            break missingId;
         }

         id = R.id.toolbar;
         MaterialToolbar toolbar = rootView.findViewById(id);
         if (toolbar == null) {
            break missingId;
         }

         id = R.id.tvTryAgain;
         TextView tryAgainText = rootView.findViewById(id);
         if (tryAgainText == null) {
            break missingId;
         }

         // Only reached when no lookup broke out, so every argument here is non-null.
         return new FragmentNewsDetailsBinding((CoordinatorLayout) rootView, appBar, errorViewContainer,
             articleFragmentContainer, teaserImage, teaserText, title, updateDate, webView,
             authorLabel, authorLayout, detailsLayout, fragmentContainer, headerLayout, mainContent,
             pageCommunityAvatar, pageCommunityGroup, pageCommunityPrivacyText, pageOrCommunityName,
             senderAvatar, senderName, teaserDivider, toolbar, tryAgainText);
      }
      // Turns the numeric ID into its resource name for the message; for example, a layout lacking
      // articleTitle yields a message ending in that entry's full name, in package:id/articleTitle
      // form.
      String missingId = rootView.getResources().getResourceName(id);
      // A missing view is treated as a layout mismatch and surfaces as an unchecked
      // NullPointerException to the caller of bind or inflate.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
