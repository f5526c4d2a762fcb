/*
 * Receives content shared from other apps: logged-out users are sent to onboarding, while
 * logged-in users see the channel picker fragment and the incoming URIs or text are stored in the
 * shared view model. The fragment and adapter read that view model, and when its selectedUri gets
 * a value the activity navigates to the sharing-avatar screen for the current user. Intent parsing
 * runs only on first creation, so a recreated activity keeps what the view model already holds.
 */
package com.quaranix.messenger.android.feature.sharereceiver

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import app.ui.BaseActivity
import app.db.migrations.SessionPreferences
import app.sharereceiver.ShareReceiverChannelsFragment
import app.sharereceiver.ShareReceiverViewModel
import com.quaranix.zalando.engage.android.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URI

class ShareReceiverActivity : BaseActivity() {
    internal val viewModel by viewModel<ShareReceiverViewModel>()
    private val sessionPreferences by inject<SessionPreferences>()
    private val fragmentManager = supportFragmentManager

    override fun onBackPressed() {
        // Back first runs the dispatcher's normal handling, then clears the shared files held by
        // the view model.
        onBackPressedDispatcher.onBackPressed()
        viewModel.dismissSharedFiles()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A logged-out user gets no layout here; only onboarding is opened.
        if (!sessionPreferences.isLoggedIn()) {
            navigator.openOnboarding()
        } else {
            setContentView(R.layout.activity_share_receiver)
            findViewById<TextView>(R.id.detail_screen_toolbar_title).apply {
                text = resources.getString(R.string.shared_share_with)
            }
            findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener {
                finish()
            }

            fragmentManager.beginTransaction()
                .add(R.id.shareReceiverFragmentContainer, ShareReceiverChannelsFragment())
                .commit()

            // A null value is ignored, so only a concrete URI triggers navigation.
            viewModel.selectedUri.observe(this) { selectedUri ->
                selectedUri?.let {
                    navigator.navigateToSharingAvatar(
                        sessionPreferences.getUserId(),
                        it
                    )
                }
            }

            if (savedInstanceState == null) {
                intent?.action?.let {
                    when (it) {
                        Intent.ACTION_SEND -> {
                            // A stream takes precedence over text. An Android Uri is turned into
                            // java.net.URI through its string form, and a stream that is not a Uri
                            // is dropped without a message.
                            if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                                val uri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                                uri?.let { sharedUri ->
                                    viewModel.sharedFiles.value = listOf(URI.create(sharedUri.toString()))
                                }
                            } else if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                                viewModel.sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
                            } else {
                                Toast.makeText(this, R.string.share_unsupported_format, Toast.LENGTH_LONG).show()
                            }
                        }
                        // Multiple items are accepted only as streams, and each Uri in the list is
                        // converted the same way; actions other than these two are ignored.
                        Intent.ACTION_SEND_MULTIPLE -> {
                            if (!intent.hasExtra(Intent.EXTRA_STREAM)) {
                                Toast.makeText(this, R.string.share_unsupported_format, Toast.LENGTH_LONG).show()
                            } else {
                                viewModel.sharedFiles.value = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { URI.create(it.toString()) }
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
