/*
 * Shows a list of feedback culture cards and lets the user share a card or skip to the home
 * screen. As a FeedbackCardCallback, a share sends the card's image path to ShareReceiverActivity.
 * Skip opens the home channels tab.
 */
package com.quaranix.messenger.android.feature.feedbackreminder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.DividerItemDecoration
import app.feedback.culturecards.FeedbackCard
import app.feedback.culturecards.FeedbackCardAdapter
import app.feedback.culturecards.FeedbackCardCallback
import app.feature.home.HomeTab
import app.ui.BaseActivity
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import com.quaranix.zalando.engage.android.R
import org.koin.android.ext.android.inject

class FeedbackCultureCardsActivity : BaseActivity(), FeedbackCardCallback {

    override fun shareFeedbackCard(feedbackCard: FeedbackCard) {
        with(cacheStore) {
            // The intent names ShareReceiverActivity directly, so that activity receives the
            // ACTION_SEND rather than a system chooser.
            val shareIntent = Intent(activity, ShareReceiverActivity::class.java).apply {
                action = Intent.ACTION_SEND
                // The URI is a plain path with no scheme: a leading slash, then the cache
                // directory, then the card's image file name.
                putExtra(Intent.EXTRA_STREAM, Uri.parse("/$cacheDir/${feedbackCard.imageFileName}"))
            }
            activity.startActivity(shareIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_culture_cards)
        val list = findViewById<RecyclerView>(R.id.feedbackCultureCardsList)
        val skip = findViewById<TextView>(R.id.feedbackCultureCardsSkip)
        list.adapter = cardsAdapter
        // A LayoutManager can be attached to only one RecyclerView at a time, so this injected
        // instance must not be shared with another list.
        list.layoutManager = layoutManager
        list.addItemDecoration(itemDecoration)
        skip.setOnClickListener {
            with(cacheStore) {
                val intent = homeIntent(HomeTab.CHANNELS)
                // The activity is not finished here, so it stays on the back stack behind the home
                // screen.
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Koin's inject() is lazy, so these are resolved on first use in onCreate.
     */
    private val cardsAdapter: FeedbackCardAdapter by inject()
    private val layoutManager: RecyclerView.LayoutManager by inject()
    private val itemDecoration: DividerItemDecoration by inject()
}
