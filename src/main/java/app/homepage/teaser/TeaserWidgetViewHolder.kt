/*
 * Binds a teaser widget: sizes the card from the configured format, fills a ViewPager2 with a
 * TeaserSlideAdapter started far into its endless range, builds one indicator tab per slide
 * through a TabPagerBinder, and runs a coroutine loop that advances the pager every autoPlayDelay
 * seconds. The loop is a child of autoPlayJob, which startAutoPlayLoop and onAttached cancel and
 * replace. Slide touches flip scrollingAllowed through the adapter's handler, pausing advances
 * while held and restarting the loop on release.
 */
package app.homepage.teaser

import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2
import app.base.UrlNavigator
import app.chat.attachments.getScreenWidthInPx
import app.contact.image.ContactImageLoader
import app.db.migrations.SessionPreferences
import app.feature.homepage.widgets.WidgetViewHolder
import app.util.dpToPx
import app.widget.model.WidgetItem
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.zalando.engage.android.R
import com.google.android.material.tabs.TabLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TeaserWidgetViewHolder(
    view: View,
    private val imageLoader: ContactImageLoader,
    private val urlNavigator: UrlNavigator,
    private val sharedPrefsStorage: SessionPreferences,
    private val coroutineCtx: CoroutineContext,
    private val withPadding: Boolean
) : WidgetViewHolder(view), CoroutineScope {

    /**
     * Read on every launch, so the coroutine is parented to whichever autoPlayJob is current;
     * replacing the job after a cancel gives later launches a live parent.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + autoPlayJob

    private var autoPlayJob = SupervisorJob()

    /**
     * False while a slide is pressed; the loop keeps running but skips advancing.
     */
    private var scrollingAllowed = true

    /**
     * Kept so a rebind can unregister the previous callback before a new binder is attached.
     */
    private var tabPagerBinder: TabPagerBinder? = null

    override fun bind(widget: WidgetItem) {
        val settings = widget.settings as WidgetSettings.TeaserWidgetSettings

        val screenWidth = view.context.getScreenWidthInPx()

        // Apply the right ratio to the images
        val layoutParams = view.layoutParams

        // The default ratio of 3 is kept when format is null or does not parse, e.g. "custom".
        // Example: "16:9" gives 1.78, so on a 1080px wide screen the height is 607px.
        var ratio = 3f
        settings.format?.let {
            try {
                ratio = it.split(':').let { ratioDimensions ->
                    ratioDimensions[0].toFloat() / ratioDimensions[1].toFloat()
                }
            } catch (ignored: Exception) {
            }
        }

        // A missing imageHeight falls back to 1dp.
        layoutParams.height = if (settings.format == "custom") {
            (settings.imageHeight ?: 1).dpToPx()
        } else {
            (screenWidth / ratio).toInt()
        }

        val viewPager = view.findViewById<ViewPager2>(R.id.teaserWidgetViewPager)
        // On release the loop restarts from a full delay when there are several slides.
        viewPager.adapter = TeaserSlideAdapter(
            settings.slides,
            imageLoader,
            urlNavigator,
            sharedPrefsStorage
        ) { scrollingAllowedFlag ->
            if (scrollingAllowedFlag && settings.slides.size > 1) {
                startAutoPlayLoop(settings)
            }

            scrollingAllowed = scrollingAllowedFlag
        }
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The start index set below, slides.size * 100, e.g. 300 for 3 slides, maps to the first
        // slide and leaves room to swipe backwards.
        viewPager.offscreenPageLimit = 1

        // Hack to allow endless scrolling
        viewPager.currentItem = settings.slides.size * 100

        tabPagerBinder?.let { viewPager.unregisterOnPageChangeCallback(it) }
        tabPagerBinder = null

        if (withPadding) {
            view.findViewById<CardView>(R.id.teaserWidgetContainer).setContentPadding(16.dpToPx(), 0, 16.dpToPx(), 0)
        } else {
            view.findViewById<CardView>(R.id.teaserWidgetContainer).setContentPadding(0, 0, 0, 0)
        }

        if (settings.slides.size > 1) {
            view.findViewById<TabLayout>(R.id.teaserWidgetViewPagerIndicator).setVisibility(View.VISIBLE)
            view.findViewById<TabLayout>(R.id.teaserWidgetViewPagerIndicator).let {
                val binder = TabPagerBinder(it, view.findViewById(R.id.teaserWidgetViewPager), settings.slides.size)
                if (binder.tabs.size > 0) {
                    throw IllegalStateException("Already attached!")
                }
                binder.tabLayout.removeAllTabs()
                // One non-clickable indicator tab per slide
                for (position in 0 until binder.pageCount) {
                    val tab = binder.tabLayout.newTab()
                    tab.view.isClickable = false
                    // Only the first tab added is selected.
                    binder.tabLayout.addTab(tab, position, binder.tabLayout.tabCount == 0)
                    binder.tabs.add(tab)
                }
                binder.viewPager.registerOnPageChangeCallback(binder)
                tabPagerBinder = binder
            }
        } else {
            view.findViewById<TabLayout>(R.id.teaserWidgetViewPagerIndicator).setVisibility(View.GONE)
        }

       if (settings.slides.size > 1) {
           startAutoPlayLoop(settings)
       }
    }

    /**
     * Stops any running loop when the holder is attached; auto-play resumes only through bind or a
     * touch release.
     */
    override fun onAttached() {
        autoPlayJob.cancel()
        autoPlayJob = SupervisorJob()
    }

    private fun startAutoPlayLoop(settings: WidgetSettings.TeaserWidgetSettings) {
        autoPlayJob.cancel()
        autoPlayJob = SupervisorJob()
        launch {
            // autoPlayDelay is in seconds, e.g. 5 becomes 5000 ms, both before the first advance
            // and between advances.
            delay(settings.autoPlayDelay * 1000L)

            while (true) {
                if (scrollingAllowed) {
                    val viewPager = view.findViewById<ViewPager2>(R.id.teaserWidgetViewPager)
                    val numItems = viewPager.adapter?.itemCount ?: 0
                    if (numItems > 1) {
                        // The pager scrolls smoothly to the next index, and once it settles
                        // TabPagerBinder selects the matching tab.
                        viewPager.currentItem += 1
                    }
                }

                delay(settings.autoPlayDelay * 1000L)
            }
        }
    }
}
