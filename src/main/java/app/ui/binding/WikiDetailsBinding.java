/*
 * View binding for the wiki details screen. bind looks up each required view under a
 * CoordinatorLayout root in a fixed order and builds the binding from them; inflate creates the
 * screen layout and hands it to bind. The two avatar includes are wrapped in their own
 * AvatarViewBinding. The constructor keeps the views a caller works with, from the toolbar, header
 * and author area through the web view, the error container and the sub-article list. If any view
 * is missing, bind throws at the first gap and names that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class WikiDetailsBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout articleErrorContainer;
  public final NestedScrollView articleFragmentContainer;
  public final WebView articleWebView;
  public final ConstraintLayout authorLayout;
  public final FrameLayout fragmentContainer;
  public final ConstraintLayout headerLayout;
  /**
   * The same object that bind also passes in as wikiDetailsLayout.
   */
  public final CoordinatorLayout rootView;
  /**
   * Bindings built by AvatarViewBinding.bind on the include roots, not on views found inside them.
   */
  public final AvatarViewBinding pageCommunityAvatar;
  public final Group pageCommunityGroup;
  public final TextView pageCommunityPrivacyText;
  public final TextView pageOrCommunityName;
  public final AvatarViewBinding senderAvatar;
  public final TextView senderName;
  public final ConstraintLayout subArticlesLayout;
  public final RecyclerView subArticlesRecyclerView;
  public final MaterialToolbar toolbar;
  public final TextView wikiArticleTitle;
  public final TextView wikiUpdateDate;

  /**
   * Nothing here is checked for null; bind makes sure each argument was found, but a direct caller
   * of this public constructor must do that itself.
   */
  public WikiDetailsBinding(CoordinatorLayout rootView,
      AppBarLayout appBar,
      LinearLayout articleErrorContainer,
      NestedScrollView articleFragmentContainer,
      WebView articleWebView,
      TextView authorLabel,
      ConstraintLayout authorLayout,
      FrameLayout fragmentContainer, ConstraintLayout headerLayout,
      CoordinatorLayout wikiDetailsLayout, AvatarViewBinding pageCommunityAvatar,
      Group pageCommunityGroup, TextView pageCommunityPrivacyText,
      TextView pageOrCommunityName, AvatarViewBinding senderAvatar,
      TextView senderName, TextView subArticlesLabel,
      ConstraintLayout subArticlesLayout,
      RecyclerView subArticlesRecyclerView, View subArticlesSeparate,
      MaterialToolbar toolbar, TextView tvTryAgain,
      TextView wikiArticleTitle, FrameLayout wikiDetailsLayout1,
      TextView wikiUpdateDate) {
    this.rootView = rootView;
    this.articleErrorContainer = articleErrorContainer;
    this.articleFragmentContainer = articleFragmentContainer;
    this.articleWebView = articleWebView;
    this.authorLayout = authorLayout;
    this.fragmentContainer = fragmentContainer;
    this.headerLayout = headerLayout;
    this.pageCommunityAvatar = pageCommunityAvatar;
    this.pageCommunityGroup = pageCommunityGroup;
    this.pageCommunityPrivacyText = pageCommunityPrivacyText;
    this.pageOrCommunityName = pageOrCommunityName;
    this.senderAvatar = senderAvatar;
    this.senderName = senderName;
    this.subArticlesLayout = subArticlesLayout;
    this.subArticlesRecyclerView = subArticlesRecyclerView;
    this.toolbar = toolbar;
    this.wikiArticleTitle = wikiArticleTitle;
    this.wikiUpdateDate = wikiUpdateDate;
  }

  public static WikiDetailsBinding bind(View rootView) {
    int id;
    // id is written before every lookup, so after a break it holds the first id not found; for
    // example, if only the toolbar is missing, every earlier lookup succeeded and the message
    // names R.id.toolbar.
    missingId: {
      id = R.id.appBar;
      // Each lookup is assigned to its declared type, so a view of another class under the id
      // throws ClassCastException instead of reaching the missing-id message.
      AppBarLayout appBar = rootView.findViewById(R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.articleErrorViewContainer;
      // The field is named articleErrorContainer but the lookup uses the id
      // articleErrorViewContainer.
      LinearLayout articleErrorContainer = rootView.findViewById(R.id.articleErrorViewContainer);
      if (articleErrorContainer == null) {
        break missingId;
      }

      id = R.id.articleFragmentContainer;
      NestedScrollView articleFragmentContainer = rootView.findViewById(R.id.articleFragmentContainer);
      if (articleFragmentContainer == null) {
        break missingId;
      }

      id = R.id.articleWebView;
      WebView articleWebView = rootView.findViewById(R.id.articleWebView);
      if (articleWebView == null) {
        break missingId;
      }

      id = R.id.authorLabel;
      TextView authorLabel = rootView.findViewById(R.id.authorLabel);
      if (authorLabel == null) {
        break missingId;
      }

      id = R.id.authorLayout;
      ConstraintLayout authorLayout = rootView.findViewById(R.id.authorLayout);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = rootView.findViewById(R.id.headerLayout);
      if (headerLayout == null) {
        break missingId;
      }

      // The root is taken as is, with no lookup and no change to id, so it can never trigger the
      // missing-view message; a root of another type throws ClassCastException here.
      CoordinatorLayout wikiDetailsLayout = (CoordinatorLayout) rootView;

      id = R.id.pageCommunityAvatarInclude;
      View pageCommunityAvatarInclude = rootView.findViewById(R.id.pageCommunityAvatarInclude);
      if (pageCommunityAvatarInclude == null) {
        break missingId;
      }
      // The include root is found first and then wrapped, so a missing include reports its include
      // id rather than an id inside the avatar layout.
      AvatarViewBinding pageCommunityAvatar = AvatarViewBinding.bind(pageCommunityAvatarInclude);

      id = R.id.pageCommunityGroup;
      Group pageCommunityGroup = rootView.findViewById(R.id.pageCommunityGroup);
      if (pageCommunityGroup == null) {
        break missingId;
      }

      id = R.id.pageCommunityPrivacyText;
      TextView pageCommunityPrivacyText = rootView.findViewById(R.id.pageCommunityPrivacyText);
      if (pageCommunityPrivacyText == null) {
        break missingId;
      }

      id = R.id.pageOrCommunityName;
      TextView pageOrCommunityName = rootView.findViewById(R.id.pageOrCommunityName);
      if (pageOrCommunityName == null) {
        break missingId;
      }

      id = R.id.senderAvatarInclude;
      View senderAvatarInclude = rootView.findViewById(R.id.senderAvatarInclude);
      if (senderAvatarInclude == null) {
        break missingId;
      }
      // Same wrapping as for the page or community avatar, on the sender's include root.
      AvatarViewBinding senderAvatar = AvatarViewBinding.bind(senderAvatarInclude);

      id = R.id.senderName;
      TextView senderName = rootView.findViewById(R.id.senderName);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.subArticlesLabel;
      TextView subArticlesLabel = rootView.findViewById(R.id.subArticlesLabel);
      if (subArticlesLabel == null) {
        break missingId;
      }

      id = R.id.subArticlesLayout;
      ConstraintLayout subArticlesLayout = rootView.findViewById(R.id.subArticlesLayout);
      if (subArticlesLayout == null) {
        break missingId;
      }

      id = R.id.subArticlesRecyclerView;
      RecyclerView subArticlesRecyclerView = rootView.findViewById(R.id.subArticlesRecyclerView);
      if (subArticlesRecyclerView == null) {
        break missingId;
      }

      id = R.id.subArticlesSeparate;
      // Found as a plain View, so a view of any type with this id passes.
      View subArticlesSeparate = rootView.findViewById(R.id.subArticlesSeparate);
      if (subArticlesSeparate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTryAgain;
      TextView tvTryAgain = rootView.findViewById(R.id.tvTryAgain);
      if (tvTryAgain == null) {
        break missingId;
      }

      id = R.id.wikiArticleTitle;
      TextView wikiArticleTitle = rootView.findViewById(R.id.wikiArticleTitle);
      if (wikiArticleTitle == null) {
        break missingId;
      }

      id = R.id.wikiDetailsLayout;
      // This id is searched for below the root as a FrameLayout, separately from the root cast
      // above.
      FrameLayout wikiDetailsLayout1 = rootView.findViewById(R.id.wikiDetailsLayout);
      if (wikiDetailsLayout1 == null) {
        break missingId;
      }

      id = R.id.wikiUpdateDate;
      TextView wikiUpdateDate = rootView.findViewById(R.id.wikiUpdateDate);
      if (wikiUpdateDate == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly; the root appears twice, as rootView
      // and as wikiDetailsLayout.
      return new WikiDetailsBinding((CoordinatorLayout) rootView, appBar, articleErrorContainer,
          articleFragmentContainer, articleWebView, authorLabel, authorLayout, fragmentContainer,
          headerLayout, wikiDetailsLayout, pageCommunityAvatar, pageCommunityGroup,
          pageCommunityPrivacyText, pageOrCommunityName, senderAvatar, senderName, subArticlesLabel,
          subArticlesLayout, subArticlesRecyclerView, subArticlesSeparate, toolbar, tvTryAgain,
          wikiArticleTitle, wikiDetailsLayout1, wikiUpdateDate);
    }
    // getResourceName gives the full resource name of the recorded id, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static WikiDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false the returned view is the screen root itself; when attachToParent is true
    // it is added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wiki_details, parent, false);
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
