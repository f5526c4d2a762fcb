/*
 * Shows one wiki article in a web view, with a header, an author row, a child-article list and a
 * comments bottom sheet. When the view is created, it wires up the web view and its JavaScript
 * bridge, then observes the view model. The combined app-and-article data fills the header once
 * per view, while separate observers keep likes, subscription state, comment counts and child
 * articles in sync. Toolbar and social-row clicks go through ClickListener to the view model, and
 * events from the page arrive in onWebEvent. findViewCached keeps looked-up views until
 * onDestroyView clears the cache and resets the loaded flag.
 */
package app.wiki.article

import android.content.Context
import android.content.res.Resources
import android.widget.TextView
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.timeline.TimelineBottomSheet
import app.util.dpToPx
import app.util.formatRelativeTime
import app.contact.image.ContactImageLoader
import app.feed.model.Sender
import app.moreoptions.BlogOrWikiArticleMoreOption
import app.messenger.util.toast
import app.messenger.util.isNetworkAvailable
import app.chat.attachments.setDataDirectory
import app.chat.attachments.hideKeyboard
import app.base.BaseScreen
import app.webbridge.BaseWebFragment
import app.webbridge.BridgeEvent
import app.webbridge.OnWebEventListener
import app.webview.WebViewBinder
import com.quaranix.messenger.android.databinding.FragmentWikiDetailsBinding
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.news.setCommentable
import com.quaranix.messenger.android.feature.home.news.subscriptionToggle
import com.quaranix.messenger.android.feature.home.timeline.details.setOnCountChanged
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.messenger.android.views.SocialComponents
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hoc081098.viewbindingdelegate.viewBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class WikiDetailsFragment : BaseWebFragment(R.layout.fragment_wiki_details), OnWebEventListener, WikiClickListener {

    internal val viewModel by viewModel<WikiArticleViewModel>()
    internal val binding: FragmentWikiDetailsBinding by viewBinding(FragmentWikiDetailsBinding::bind)
    internal val webHelper by inject<ContactImageLoader>()
    /**
     * Created on first use and kept for the fragment's lifetime, across view recreations, with
     * this fragment as its click listener.
     */
    private val subArticleAdapter by lazy { WikiArticleAdapter(this) }
    /**
     * Set once the combined observer receives article data and null until then. Before that, the
     * like and likes-dialog handlers send an empty id, the subscription toggle gets null and
     * reload does nothing.
     */
    internal var wikiArticle: WikiArticle? = null
    /**
     * Written by both the combined observer and the app observer; whichever delivers last wins.
     */
    private var appResponse: AppResponse? = null
    internal var senderInfo: Sender? = null
    private var parentListener: WikiClickListener? = null
    /**
     * Makes the header setup in the combined observer run once per view. onDestroyView resets it,
     * so a recreated view fills its header again.
     */
    private var articleLoaded = false
    internal var loadJob: Job? = null
    /**
     * Views by id for findViewCached. The map is created on the first lookup and cleared when the
     * view is destroyed.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host doesn't implement WikiClickListener; onWikiArticleChanged then
        // does nothing.
        if (context is WikiClickListener) {
            parentListener = context
        }
    }

    /**
     * Unless the comments sheet is expanded at full height (-1 is MATCH_PARENT), this asks the
     * comments fragment to send its message and returns whatever viewModel.goBack gives for the
     * web view. An expanded full-height sheet is only collapsed, and the press counts as handled.
     */
    override fun isBackNavigationEnabled(): Boolean {
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.fragmentContainer)
        val state = bottomSheetBehavior.state
        if (state != BottomSheetBehavior.STATE_EXPANDED || binding.fragmentContainer.layoutParams.height != -1) {
            childFragmentManager.findFragmentById(R.id.commentsFragment).let {
                it as CommentsFragment
                it.sendMessage()
            }
            return viewModel.goBack(binding.articleWebView)
        }
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        return true
    }

    override fun createBinding(): WebViewBinder {
        return WebViewBinder(WeakReference(this))
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> findViewCached(id: Int): T? {
        viewCache = viewCache ?: hashMapOf()
        var cached = viewCache!![id]

        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache!![id] = cached
        }

        return cached as? T
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The binding needs a live view, so web view state is saved only while one exists.
        if (view != null) {
            binding.articleWebView.saveState(outState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only a fresh start initialises the web view settings, in a coroutine kept as loadJob. A
        // restored start instead restores the saved web view state just below.
        if (savedInstanceState == null) {
            loadJob = launch {
                settings.initWebView(binding.articleWebView)
            }
        }

        if (savedInstanceState != null) {
            binding.articleWebView.restoreState(savedInstanceState)
        }

        configureWebView(binding.articleWebView)
        webViewClient.webView = binding.articleWebView
        binding.apply {
            articleWebView.setDataDirectory()
            articleWebView.webViewClient = webViewClient
            articleWebView.webChromeClient = webChromeClient

            // The bridge calls back into this fragment's onWebEvent and holds the web view only by
            // weak reference.
            with(jsBridge) {
                callBack = this@WikiDetailsFragment
                webView = WeakReference(articleWebView)
                sharedPrefsStorage = appInfo
            }
            // Pages reach jsBridge under this name.
            articleWebView.addJavascriptInterface(jsBridge, "AndroidJavascriptBridge")
            cookieManager.acceptThirdPartyCookies(articleWebView)
            WebView.setWebContentsDebuggingEnabled(false)
        }

        // Receives app and article resources as a pair. Visibility follows whether article data
        // exists on every update. The header, however, is filled once per view, on the first
        // update that carries both app data and article data.
        viewModel.articleWithApp.observe(viewLifecycleOwner) {
            val appResource = it.first
            val articleResource = it.second
            val hasError = articleResource?.data == null
            val hasAuthor = articleResource?.data?.author != null

            binding.apply {
                articleErrorViewContainer.isVisible = hasError
                articleWebView.isGone = hasError
                authorLayout.isVisible = !hasError && hasAuthor
                headerLayout.isGone = hasError
                fragmentContainer.isGone = hasError
            }

            appResponse = appResource?.data
            if (!articleLoaded && appResponse != null && articleResource != null) {
                val article = articleResource.data
                if (article != null) {
                    articleLoaded = true
                    wikiArticle = article
                    // Sender info loads in parallel; the page and workspace branch below joins
                    // this job before reading senderInfo.
                    val senderJob = launch {
                        senderInfo = viewModel.loadSenderInfo(wikiArticle)
                    }
                    binding.apply {
                        wikiArticle?.let { item ->
                            wikiUpdateDate.text = item.modified?.formatRelativeTime(resources) ?: ""
                            wikiArticleTitle.text = item.title
                        }

                        if (wikiArticle?.author == null) {
                            authorLayout.isVisible = false
                        } else {
                            // User authors take their avatar and name from the article itself and
                            // hide the privacy text. Pages and workspaces use the loaded sender
                            // info and show the privacy text only for external workspace members.
                            // Any other type name leaves the author row unchanged, apart from the
                            // click listener.
                            when (wikiArticle?.author?.typeName) {
                                "user" -> {
                                    wikiArticle?.author?.let { author ->
                                        webHelper.loadAvatar(
                                            author.imageUrls.avatar,
                                            author.displayNameInitials,
                                            author.color,
                                            senderImage.imageView,
                                            senderImage.initialsText
                                        )
                                        pageCommunityPrivacyText.isVisible = false
                                        senderName.text = author.displayName
                                    }
                                }

                                "page", "workspace" -> {
                                    launch {
                                        senderJob.join()
                                        webHelper.loadAvatar(
                                            senderInfo?.imageUrls?.avatar,
                                            senderInfo?.displayNameInitials,
                                            senderInfo?.color,
                                            senderImage.imageView,
                                            senderImage.initialsText
                                        )

                                        val visible = senderInfo?.externalWorkspaceMember == true
                                        pageCommunityPrivacyText.isVisible = visible
                                    }
                                    viewModel.pageCommunity.observe(viewLifecycleOwner, TextViewObserver(pageCommunityPrivacyText))
                                }
                            }
                            authorLayout.setOnClickListener(ArticleAuthorClickListener(this@WikiDetailsFragment))
                        }

                        // Comment permission gives the sheet full height, like-only permission
                        // gives a 58 dp bar, and neither hides it. The bottom padding keeps the
                        // article clear of the bar; for example, comment false and like true give
                        // a height of 58 dp and padding of 58 dp.
                        val visibilityStatus =
                            article.permissions?.comment == true || article.permissions?.like == true
                        fragmentContainer.layoutParams.height =
                            if (article.permissions?.comment == true) {
                                ViewGroup.LayoutParams.MATCH_PARENT
                            } else if (!visibilityStatus) {
                                0
                            } else {
                                dpToPx(58)
                            }
                        articleScrollView.setPadding(
                            0,
                            0,
                            0,
                            if (!visibilityStatus) {
                                0
                            } else {
                                dpToPx(58)
                            }
                        )

                        val layout = findViewCached<ConstraintLayout>(R.id.socialComponentsContainer)!!
                        layout.layoutParams.height = dpToPx(58)

                        // Clear the article stack when the web view shows another article
                        val regexMatcher = Regex(".+${article.id}.*")
                        if (articleWebView.url != null && !regexMatcher.matches(articleWebView.url!!)) {
                            viewModel.articleStack.clear()
                        }

                        // The results arrive through childArticles, which is observed further
                        // down.
                        viewModel.loadChildArticles(
                            article.senderId ?: "",
                            article.appId,
                            article.id
                        )
                        (childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment?)?.apply {
                            setCommentable(article)
                            requireView().findViewById<ImageView>(R.id.subscribeButton).isVisible =
                                subscriptionToggle.isEnabled()
                        }
                    }
                }
            }
        }

        // Each non-null app update sets the toolbar title and sender name and registers another
        // page-and-community observer.
        viewModel.appResource.observe(viewLifecycleOwner) { response ->
            response?.data?.let { item ->
                appResponse = item
                binding.toolbar.title = item.displayName

                viewModel.pageAndCommunity.observe(viewLifecycleOwner, PageResourceObserver(this))

                binding.pageOrCommunityName.text = appResponse?.senderName
            }
        }

        binding.toolbar.apply {
            setNavigationOnClickListener(ClickListener(0, this@WikiDetailsFragment))

            // Opens the more-options sheet only when article data and the app's sender type,
            // sender slug and slug are all present. The click is consumed either way.
            setOnMenuItemClickListener {
                if (it.itemId == R.id.moreOptionsMenu) {
                    viewModel.appResource.value?.data?.let { appResponse ->
                        val wikiArticle = viewModel.articleResource.value?.data
                        if (wikiArticle != null && appResponse.senderType != null && appResponse.senderSlug != null && appResponse.slug != null) {
                            TimelineBottomSheet().show(
                                childFragmentManager,
                                BlogOrWikiArticleMoreOption(
                                    appResponse.senderType,
                                    appResponse.senderSlug,
                                    appResponse.slug,
                                    wikiArticle.id
                                ),
                                false,
                                WikiArticleMoreOptions(wikiArticle, appResponse, this@WikiDetailsFragment)
                            )
                        }
                    }
                }
                return@setOnMenuItemClickListener true
            }
        }

        binding.subArticlesRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = subArticleAdapter
            isNestedScrollingEnabled = false
        }

        // The whole list is replaced, so the adapter redraws every row. The section hides when the
        // list is empty.
        viewModel.childArticles.observe(viewLifecycleOwner) { articles ->
            subArticleAdapter.articles = articles
            subArticleAdapter.notifyDataSetChanged()
            binding.subArticlesLayout.isVisible = articles.isNotEmpty()
        }

        viewModel.loadWithComments()

        // With the feature off, the comments sheet is hidden, the scroll padding is zeroed and the
        // social row gets no sheet-toggle handler.
        findViewCached<FrameLayout>(R.id.fragmentContainer)!!.isVisible = viewModel.isFeatureEnabled()
        if (!viewModel.isFeatureEnabled()) {
            binding.articleScrollView.setPadding(0, 0, 0, 0)
        }

        if (viewModel.isFeatureEnabled()) {
            findViewCached<SocialComponents>(R.id.socialComponents2)!!.setOnClickListener {
                val fragmentContainer = findViewCached<FrameLayout>(R.id.fragmentContainer)

                val bottomSheetBehavior = BottomSheetBehavior.from(fragmentContainer!!)

                // Tapping the social row expands a collapsed sheet. On an expanded sheet, it hides
                // the keyboard when the network is available and then collapses the sheet 200 ms
                // later. Other sheet states are ignored.
                when (bottomSheetBehavior.state) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        if (requireActivity().isNetworkAvailable()) {
                            findViewCached<InputBox>(R.id.inputBox)!!.hideKeyboard()
                        }
                        findViewCached<InputBox>(R.id.inputBox)!!.postDelayed({
                            BottomSheetBehavior.from(findViewCached<FrameLayout>(R.id.fragmentContainer)!!).state =
                                BottomSheetBehavior.STATE_COLLAPSED
                        }, 200)
                    }
                }
            }
        }

        val bottomSheetBehavior = BottomSheetBehavior.from(
            findViewCached<FrameLayout>(R.id.fragmentContainer)!!
        )

        val slideUpDownListener: BottomSheetBehavior.BottomSheetCallback =
            object : BottomSheetBehavior.BottomSheetCallback() {

                // When a drag starts and the network is available, this hides the keyboard and
                // collapses the sheet 200 ms later. Without network, the drag goes on untouched.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING && requireActivity().isNetworkAvailable()) {
                        findViewCached<InputBox>(R.id.inputBox)!!.hideKeyboard()
                        findViewCached<InputBox>(R.id.inputBox)!!.postDelayed(
                            {
                                val bottomSheetBehavior = BottomSheetBehavior.from(
                                    findViewCached<FrameLayout>(R.id.fragmentContainer)!!
                                )
                                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            }, 200
                        )
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }

        bottomSheetBehavior.addBottomSheetCallback(slideUpDownListener)

        // Hides the error view when a reload starts; the combined observer shows it again if
        // article data is still missing.
        viewModel.isReloading.observe(viewLifecycleOwner) { isReloading ->
            if (isReloading == true) {
                binding.articleErrorViewContainer.isVisible = false
            }
        }

        // Reloads the like count and subscription state for the shown article. Before an article
        // has loaded, nothing happens.
        viewModel.reload.observe(viewLifecycleOwner) { reload ->
            if (reload) {
                wikiArticle?.let { article ->
                    viewModel.loadLikeCount(
                        TargetTypeEnum.WIKI_ARTICLE,
                        article.id,
                        appInfo.getUserId()
                    )
                    viewModel.loadSubscriptionState(
                        TargetTypeEnum.WIKI_ARTICLE,
                        article.id,
                        article.senderId ?: ""
                    )
                }
            }
        }

        // A null count changes nothing. Otherwise, the comments fragment gets the number and the
        // social row gets the sender's like state.
        viewModel.likeCount.observe(viewLifecycleOwner) { count ->
            if (count != null) {
                (childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).updateLikeCount(
                    count.count
                )

                val socialComponents2 = findViewCached<SocialComponents>(R.id.socialComponents2)
                socialComponents2!!.setLikeState(count.likedBySender)
            }
        }

        viewModel.isSubscribed.observe(viewLifecycleOwner) { isSubscribed ->
            isSubscribed?.let {
                val socialComponents2 = findViewCached<SocialComponents>(R.id.socialComponents2)
                socialComponents2!!.setSubscribedState(it)
            }
        }

        viewModel.commentCount.observe(viewLifecycleOwner) { count ->
            (childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).updateCommentCount(
                count
            )
        }

        (childFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).setOnCountChanged {
            // Comment counts that change inside the comments fragment are reported to the view
            // model.
            viewModel.onCommentCountChanged(it)
        }
        findViewCached<SocialComponents>(R.id.socialComponents2)!!.apply {
            setOnLikeClickListener(ClickListener(1, this@WikiDetailsFragment))

            // Opens the likers dialog for the article, with an empty id if none has loaded, and
            // reports the event as handled.
            setOnLikeCountListener {
                pageCache.showLikesDialogFromFragment(
                    this@WikiDetailsFragment,
                    TargetTypeEnum.WIKI_ARTICLE,
                    wikiArticle?.id ?: ""
                )
                true
            }
            setOnToggleSubscriptionClickListener(ClickListener(2, this@WikiDetailsFragment))
        }
    }

    /**
     * Forwards child-article changes to the host when it implements WikiClickListener.
     */
    override fun onWikiArticleChanged(wikiArticle: WikiArticle) {
        parentListener?.onWikiArticleChanged(wikiArticle)
    }

    /**
     * Handles events the page sends through the bridge; any other event kind is ignored.
     */
    override fun onWebEvent(data: BridgeEvent) {

        when (data) {
            is BridgeEvent.OpenProfile -> {
                // A null or empty user id opens nothing. If opening throws, earlier error-message
                // observers are removed and one new one is added, so later error messages each
                // show as a single toast.
                try {
                    val userId = (data).userId
                    if (userId.isNullOrEmpty() == false) {
                        pageCache.openContactDetailsQuietly(userId)
                    }
                } catch (e: Exception) {
                    viewModel.errorMessage.removeObservers(viewLifecycleOwner)
                    viewModel.errorMessage.observe(viewLifecycleOwner) { text ->
                        toast(text)
                    }
                }
            }
            is BridgeEvent.OpenExternal -> {
                (data).url?.let { url ->
                    val fullUrl = "https://${appInfo.getHost()}$url"
                    contentViewModel.navigateFromUrl(fullUrl)
                }
            }
            is BridgeEvent.OpenNews -> {
                pageCache.openNewsItem(data.news)
            }
            is BridgeEvent.OpenFile -> {
                pageCache.openFileDetails(data.file)
            }
            else -> {}
        }
    }

    /**
     * Clearing the cache stops views of the destroyed view from being served later. Resetting
     * articleLoaded lets a new view fill its header again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
        articleLoaded = false
    }

    /** [dp] density-independent pixels in pixels of this screen. */
    private fun dpToPx(dp: Int): Int = dp.dpToPx()

    /** This time as the relative text the article header shows, e.g. "5 minutes ago". */
    private fun Long.formatRelativeTime(resources: Resources): String = formatRelativeTime(this, resources)

    /** Shows an avatar image, or the initials on the sender's colour when there is no image. */
    private fun ContactImageLoader.loadAvatar(avatarUrl: String?, initials: String?, color: String?, imageView: ImageView?, initialsView: TextView?) =
        displayPersonAvatar(avatarUrl, initials, color, imageView, initialsView)

    /** The article to show, from the arguments. */
    internal val wikiId: String get() = requireArguments().getString("wikiAppClickedWikiId") ?: ""

    /** The wiki app the article belongs to, from the arguments. */
    internal val appIdOfApp: String get() = requireArguments().getString("wikiAppId") ?: ""

    /** The page or workspace of the wiki app, from the arguments. */
    internal val senderIdOfApp: String get() = requireArguments().getString("senderId") ?: ""
}
