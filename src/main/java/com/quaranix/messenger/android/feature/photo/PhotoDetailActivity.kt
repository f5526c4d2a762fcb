package com.quaranix.messenger.android.feature.photo

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseActivity
import app.channel.contact.AttachmentOpener
import app.photo.details.ImageClickListener
import app.photo.details.PageChangeCallback
import app.photo.details.PhotoDetailsViewModel
import app.photo.details.PhotoPagerAdapter
import app.photo.details.PhotoShareObserver
import app.photo.details.ToolbarBackClickListener
import app.photo.details.share
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.activity_photo_detail.*
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen pager over the injected image attachments, with a toolbar that shows
 * "position/total" and a share action for the page on screen.
 */
class PhotoDetailActivity : BaseActivity(), ImageClickListener {
    private val viewModel by viewModel<PhotoDetailsViewModel>()
    val attachmentOpener by inject<AttachmentOpener>()
    private val attachments by inject<java.util.ArrayList<Attachment>>()
    private val pagerAdapter by inject<PhotoPagerAdapter>()

    override fun toggleToolbar(isSelected: Boolean): Boolean {
        // The isSelected argument is ignored, so every call flips the toolbar. INVISIBLE keeps its
        // layout space, so the pager does not resize.
        toolbar.visibility = if (toolbar.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no attachments there is nothing to page through. When errorMessage emits, it is
        // shown as a toast and the activity closes. The observer is registered before the layout
        // is set.
        if (attachments.isEmpty()) {
            viewModel.errorMessage.observe(this, Observer {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).also {
                    it.show()
                }
                finish()
            })
        }

        setContentView(R.layout.activity_photo_detail)

        /* Toolbar setup */
        viewModel.shareState.observe(this, PhotoShareObserver(this))

        toolbar.apply {
            // adding arrow back icon
            setNavigationIcon(R.drawable.ic_arrow_back_white)
            // adding a Click Listener to the Icon of the Shadow Toolbar
            setNavigationOnClickListener(ToolbarBackClickListener(this@PhotoDetailActivity))
            // adding a semi transparent color to the shadow background
            background = ColorDrawable(Color.BLACK).apply {
                // 127 of 255 is about 50% opacity.
                alpha = 127
            }

            // PopupMenu style
            popupTheme = R.style.AppTheme_PopupOverlay
        }.also {
            // The toolbar becomes the action bar only after it is configured; onCreateOptionsMenu
            // inflates its menu into it.
            setSupportActionBar(it)
        }

        supportActionBar?.setDisplayShowTitleEnabled(false)

        /* Photo Pager setup */
        viewPager.apply {
            adapter = pagerAdapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL

            // change listener to update the "title" of the toolbar
            registerOnPageChangeCallback(PageChangeCallback(this@PhotoDetailActivity))
        }

        // adding the attachments for the images to display
        pagerAdapter.apply {
            // Appends rather than replaces, so the adapter matches the activity's list only if its
            // own list starts empty.
            this.attachments.addAll(this@PhotoDetailActivity.attachments)
            notifyDataSetChanged()
        }

        // pager is by default on the first item, which has always the index 0, but we need to display it to the user as "1".
        updatePageTitle(1)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.photo_details_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.photoDetailsMenuShare -> {
                // if nothing is currently selected there is nothing to share
                if (viewPager.currentItem < 0) {
                    // early exit
                    return true
                }

                // getting the currently displaying attachment by displayed index
                val attachment = attachments[viewPager.currentItem]
                // Only loaded attachments are shared. Otherwise the loading message is shown as a
                // toast when loadingMessage emits.
                if (attachments[viewPager.currentItem].loaded) {
                    viewModel.launch { viewModel.share(attachment) }
                } else {
                    viewModel.loadingMessage.removeObservers(this)
                    viewModel.loadingMessage.observe(this, Observer {
                        Toast.makeText(this, it, Toast.LENGTH_SHORT).also {
                            it.show()
                        }
                    })
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Takes a 1-based position: the third of five pages gives "3/5". With zero or one attachment
     * the title is left unchanged.
     */
    fun updatePageTitle(position: Int) {
        if (attachments.size <= 1) {
            return
        }

        toolbar.title = "$position/${attachments.size}"
    }
}
