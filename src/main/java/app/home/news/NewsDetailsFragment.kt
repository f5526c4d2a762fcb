/*
 * Shows a news article in a web view, with a bottom sheet below it that holds comments and like
 * and subscribe controls. onViewCreated connects the toolbar, the social controls, the web view
 * clients, the JavaScript bridge and the LiveData observers. After that, work flows one way: taps,
 * bridge events and URL overrides write into NewsDetailsViewModel, and the observers update the
 * screen. loadNewsItem needs the view binding, so it must run only after onViewCreated. Back
 * presses go through isBackNavigationEnabled. It collapses a full-height comment sheet first, then
 * steps back through web history, and only then hands control to the host.
 */
package app.home.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.chat.attachments.setDataDirectory
import app.channel.ui.NotificationCanceller
import app.contact.image.ContactImageLoader
import app.feed.model.NewsItem
import app.db.migrations.SessionPreferences
import app.feed.model.Sender
import app.home.news.ReloadObserver
import app.ui.binding.FragmentNewsDetailsBinding
import app.util.dpToPx
import app.util.UrlUtils
import app.binding.FileChooserChromeClient
import app.webbridge.BaseWebFragment
import app.webbridge.BridgeEvent
import app.webbridge.OnWebEventListener
import app.repository.RefreshTriggers
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.timeline.details.setOnCountChanged
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hoc081098.viewbindingdelegate.viewBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsDetailsFragment : BaseWebFragment(R.layout.fragment_news_details), OnWebEventListener {

  internal val binding by viewBinding(FragmentNewsDetailsBinding::bind)
  internal val viewModel: NewsDetailsViewModel by viewModel()

  private val notificationHelper by inject<NotificationCanceller>()
  internal val sharedViewModel by inject<ContactImageLoader>()

  /**
   * Host callback used to leave for the feed. It is set in onAttach and cleared in onDetach, so it
   * is null while the fragment is detached.
   */
  private var interactionListener: FragmentInteractionListener? = null
  /**
   * Holds whichever coroutine was launched last, either the first web view setup or a refresh
   * reload. Each launch replaces the previous reference.
   */
  internal var loadJob: Job? = null

  /** The article last loaded into the web view; null until the first load. */
  internal var webClientFactory: LoadedNews? = null

  /** The signed-in session, whose user id the like poller sends. */
  internal val sessionPreferences: SessionPreferences
    get() = appInfo

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Attaching to a host that does not implement FragmentInteractionListener throws, so every
    // host of this fragment must implement it.
    if (context is FragmentInteractionListener) {
      interactionListener = context
    } else {
      throw RuntimeException("$context must implement OnFragmentInteractionListener")
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
  }

  /**
   * Hands the file chooser result back to the page's pending callback. Only RESULT_OK with request
   * code 1 produces a URI: the intent's data string if present, otherwise the camera path. Every
   * other case passes null, which cancels the web page's file request.
   */
  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    // Both values are read before the callback field is cleared below.
    val filePath = webChromeClient.filePathCallback
    val cameraPath = webChromeClient.cameraPath
    var results: Array<Uri>? = null

    if (resultCode != Activity.RESULT_OK) {
      super.onActivityResult(requestCode, resultCode, data)
    } else {
      if (requestCode == 1) {
        // A camera capture can come back with no data intent, so the camera path prepared earlier
        // is used instead.
        if (data == null || data.dataString == null) {
          if (cameraPath != null) {
            results = arrayOf(Uri.parse(cameraPath))
          }
        } else {
          val dataString = data.dataString
          if (dataString != null) {
            results = arrayOf(Uri.parse(dataString))
          }
        }
      } else {
        super.onActivityResult(requestCode, resultCode, data)
      }
    }
    filePath?.onReceiveValue(results)
    // Cleared after answering, so a later result cannot reuse a callback that has already received
    // its value.
    webChromeClient.filePathCallback = null
  }

  /**
   * Always returns true, so the caller treats back as handled. Example: comments are enabled
   * (sheet height MATCH_PARENT) and the sheet is expanded, so one press only collapses it.
   * Otherwise, the comments fragment's sendMessage runs, then the web history is tried, and
   * onBackToFeeds fires only when navigateUp reports nothing to go back to.
   */
  override fun isBackNavigationEnabled(): Boolean {
    val sheetBehavior = BottomSheetBehavior.from(binding.fragmentContainer)
    var stop = false
    if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
      if (binding.fragmentContainer.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        stop = true
      }
    }
    if (!stop) {
      // This cast throws if the layout has no CommentsFragment under this id.
      val fragment = childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
      fragment.sendMessage()
      if (!viewModel.navigateUp(binding.articleWebView)) {
        interactionListener?.onBackToFeeds()
      }
    }
    return true
  }

  override fun onDetach() {
    super.onDetach()
    interactionListener = null
  }

  /**
   * The chrome client gets only a weak reference, so it does not keep the fragment alive.
   */
  override fun createBinding(): FileChooserChromeClient {
    return FileChooserChromeClient(WeakReference(this))
  }

  /**
   * Example: error = true hides the web view and the comment sheet and shows the error container.
   * false does the reverse.
   */
  fun updateContentVisibility(error: Boolean) {
    binding.articleWebView.visibility = if (error) View.GONE else View.VISIBLE
    binding.articleErrorViewContainer.visibility = if (error) View.VISIBLE else View.GONE
    binding.fragmentContainer.visibility = if (error) View.GONE else View.VISIBLE
  }

  /**
   * Does nothing unless the item has both a sender and a page id. When keepContext is false, the
   * item stack is reset before setItem runs inside the launched coroutine.
   */
  fun loadNewsItem(
    item: NewsItem,
    keepContext: Boolean
  ) {
    val sender = item.sender
    if (sender != null && item.pageId != null) {
      val webView = binding.articleWebView
      // Example: with the web view on ".../article/42" and item id "42", the regex matches and
      // history is kept. A null URL makes the comparison false, so nothing is cleared either.
      if (webView.url?.matches(".+${item.id}.*".toRegex()) == false) {
        // Cancels the notification posted with a null tag and this item id's hash as its id.
        NotificationManagerCompat.from(notificationHelper.context).cancel(null, item.id.hashCode())
        viewModel.clearHistory()
      }
      updatePermissions(item)
      webClientFactory = LoadedNews(item)
      if (sender != null && item.pageId != null) {
        launch {
          if (!keepContext) {
            viewModel.resetItemStack()
          }
          viewModel.setItem(item, webView, keepContext, false)
        }
      }
    }
  }

  /**
   * Three layouts result. If comments are allowed, the sheet fills the parent and the content gets
   * 58dp bottom padding. If only likes are allowed, the sheet is 58dp high with the same padding.
   * If neither is allowed, the sheet height and the padding are both 0. The social controls row is
   * set to 58dp in every case.
   */
  fun updatePermissions(item: NewsItem) {
    val permissions = item.permissions
    val isCommentEnabled = permissions?.comment == true
    val isLikeEnabled = permissions?.like == true
    val isCommentVisible = !isCommentEnabled && !isLikeEnabled

    binding.fragmentContainer.layoutParams.height =
      if (isCommentEnabled) ViewGroup.LayoutParams.MATCH_PARENT else if (isCommentVisible) 0 else 58.dpToPx()
    binding.detailsLayout.setPadding(0, 0, 0, if (isCommentVisible) 0 else 58.dpToPx())
    requireView().findViewById<ConstraintLayout>(R.id.socialComponentsContainer).layoutParams.height =
      58.dpToPx()
  }

  /**
   * The web view's history goes into the bundle here and is read back by restoreState in
   * onViewCreated.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    binding.articleWebView.saveState(outState)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    // Returns true for every toolbar item, so toolbar clicks never pass on to other handlers.
    binding.toolbar.setOnMenuItemClickListener { menuItem ->
      if (menuItem.itemId == R.id.more_menu) {
        val popupMenu = PopupMenu(
          requireContext(),
          binding.toolbar,
          0,
          R.attr.moreOptionsMenuStyle,
          0
        )
        popupMenu.menuInflater.inflate(R.menu.more_options, popupMenu.menu)
        // The language entry is made visible only for blog articles.
        if (viewModel.isBlogArticle) {
          popupMenu.menu.findItem(R.id.language)?.isVisible = true
        }
        popupMenu.setOnMenuItemClickListener {
          if (it.itemId == R.id.visit_website) {
            val item = viewModel.newsResource.value
            // Posting the article link to statusText lets ExternalLinkObserver act on it.
            viewModel.statusText.value = item?.value?.link
            return@setOnMenuItemClickListener true
          }
          if (it.itemId == R.id.language) {
            viewModel.currentLanguage.value = viewModel.getGetCurrentLanguage()
            return@setOnMenuItemClickListener true
          }
          return@setOnMenuItemClickListener false
        }
        popupMenu.show()
      }
      true
    }

    // Retry clears the subscribed state when social features are on, then steps the web view back.
    binding.tryAgainText.setOnClickListener {
      val isSocialFeaturesEnabled = viewModel.isSocialFeaturesEnabled()
      if (isSocialFeaturesEnabled) {
        requireView().findViewById<SocialComponents>(R.id.socialComponents2)
          .setSubscribedState(false)
      }
      viewModel.navigateUp(binding.articleWebView)
    }

    requireView().findViewById<SocialComponents>(R.id.socialComponents2).apply {
      // Uses itemId, which is an empty string if no article has loaded yet.
      setOnLikeClickListener {
        if (viewModel.isLiked()) {
          viewModel.removeLike(itemId)
        } else {
          viewModel.like(itemId)
        }
      }

      setOnLikeCountListener {
        viewModel.getList()
      }
      setOnToggleSubscriptionClickListener {
        toggleFollow()
      }
    }

    // The clients, bridge and cookie setting are applied before any content is loaded into the web
    // view.
    configureWebView(binding.articleWebView)

    binding.articleWebView.setDataDirectory()

    binding.articleWebView.webViewClient = webViewClient
    binding.articleWebView.webChromeClient = webChromeClient
    // Pages call the bridge by the name given below, and their events come back through onWebEvent
    // because the callback is set to this fragment.
    jsBridge.callBack = this
    jsBridge.webView = WeakReference(binding.articleWebView)
    jsBridge.sharedPrefsStorage = appInfo
    binding.articleWebView.addJavascriptInterface(
      jsBridge,
      "AndroidJavascriptBridge"
    )

    cookieManager.acceptThirdPartyCookies(binding.articleWebView)
    viewModel.newsResource.observe(
      viewLifecycleOwner,
      NewsItemObserver(binding, this)
    )

    viewModel.appData.observe(
      viewLifecycleOwner,
      ToolbarTitleObserver(binding)
    )

    viewModel.statusText.observe(
      viewLifecycleOwner,
      ExternalLinkObserver(this)
    )

    viewModel.isDetailVisible.observe(
      viewLifecycleOwner,
      ToolbarSubtitleObserver(binding, this)
    )

    viewModel.currentLanguage.observe(
      viewLifecycleOwner,
      IdOrSlugObserver(this)
    )

    viewModel.newsLoaded.observe(
      viewLifecycleOwner,
      ReloadObserver(2, binding)
    )
    // Without social features, the sheet is hidden and the content loses its bottom padding,
    // whatever updatePermissions set earlier.
    binding.fragmentContainer.visibility =
      if (viewModel.isSocialFeaturesEnabled()) View.VISIBLE else View.GONE

    if (!viewModel.isSocialFeaturesEnabled()) {
      binding.detailsLayout.setPadding(0, 0, 0, 0)
    }

    if (viewModel.isSocialFeaturesEnabled()) {
      // Tapping the social controls switches the sheet between expanded and collapsed.
      requireView().findViewById<SocialComponents>(R.id.socialComponents2).setOnClickListener {
        val sheetBehavior = BottomSheetBehavior.from(binding.fragmentContainer)
        sheetBehavior.state =
          if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
      }
    }
    BottomSheetBehavior.from(binding.fragmentContainer).apply {
      object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
          bottomSheet: View,
          newState: Int
        ) {
          // The container is hidden only when the sheet reaches STATE_HIDDEN and is shown for
          // every other state.
          binding.fragmentContainer.isVisible =
            newState != BottomSheetBehavior.STATE_HIDDEN
        }

        override fun onSlide(
          bottomSheet: View,
          slideOffset: Float
        ) {
        }
      }.also {
        // adds the callback only if it is not registered yet
        addBottomSheetCallback(it)
      }
    }

    viewModel.isReloading.observe(
      viewLifecycleOwner,
      ReloadObserver(0, this)
    )

    viewModel.likeCount.observe(
      viewLifecycleOwner,
      LikeCountObserver(this)
    )
    viewModel.notificationsEnabled.observe(
      viewLifecycleOwner,
      ReloadObserver(1, this)
    )
    viewModel.commentCount.observe(
      viewLifecycleOwner,
      CommentCountObserver(this)
    )
    // Opens the likes dialog for a blog article with the id that was emitted.
    viewModel.likesListRequest.observe(viewLifecycleOwner) { articleId ->
      pageCache.showLikesDialogFromFragment(this, TargetTypeEnum.BLOG_ARTICLE, articleId)
    }

    // The web view is set up only on first creation. On recreation, the saved state is restored
    // below instead.
    if (savedInstanceState == null) {
      loadJob = launch {
        settings.initWebView(binding.articleWebView)
      }
    }
    webViewClient.apply {
      webView = binding.articleWebView
      // Links the page opens are parsed as blog pages and routed through setNews rather than
      // loaded directly.
      overrideUrlCallBack = { url ->
        viewModel.setNews(UrlUtils.parseBlogPage(url))
      }
    }

    if (savedInstanceState != null) {
      binding.articleWebView.restoreState(savedInstanceState)
    }

    val commentsFragment =
      childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment

    // Comment count changes from the child fragment are forwarded to the view model.
    commentsFragment.setOnCountChanged {
      viewModel.onCountChanged(it)
    }

    // The item the host opened this screen with (its "newsItem" argument) is shown on first creation.
    if (savedInstanceState == null) {
      (arguments?.getSerializable("newsItem") as? NewsItem)?.let { viewModel.setNews(it) }
    }

    // A true refresh signal reloads the article on screen with keepContext = true, so the item
    // stack is not reset. The signal does nothing if no article is loaded.
    likeRefreshState.refreshNewsWebView.observe(
      viewLifecycleOwner,
      Observer<Boolean?> { value ->
        if (value == true) {
          viewModel.newsResource.value?.value?.let {
            loadJob = launch {
              loadNewsItem(it, true)
            }
          }
        }
      }
    )
  }

  /**
   * Each bridge event becomes a view model write or a pageCache call. OpenProfile and OpenExternal
   * are dropped when their value is null.
   */
  override fun onWebEvent(data: BridgeEvent) {
    when (data) {
      is BridgeEvent.OpenNews -> viewModel.setNews(data.news)
      is BridgeEvent.OpenProfile -> data.userId?.let { viewModel.currentLanguage.value = it }
      is BridgeEvent.OpenExternal -> data.url?.let { viewModel.statusText.value = it }
      is BridgeEvent.OpenPage -> {
        // Builds a sender from Sender.EMPTY with only the id or slug and the type "page" changed.
        val user = Sender.EMPTY.copy(id = data.idOrSlug, typeName = "page")
        pageCache.openSenderTarget(user)
      }

      is BridgeEvent.OpenFile -> {
        pageCache.openFileDetails(data.file)
      }
    }
  }

  /** Refresh signals shared with the feeds, such as a reload of this article's web view. */
  internal val likeRefreshState: RefreshTriggers by inject()

  /** The id of the article on screen; empty before one has loaded. */
  internal val itemId: String
    get() = viewModel.newsResource.value?.value?.id ?: ""

  /** Follows or unfollows the comments of the article on screen. */
  private fun toggleFollow() = viewModel.toggleFollow()
}
