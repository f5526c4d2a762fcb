/*
 * Registers the Koin dependencies for the culture cards feature: one shared
 * FeedbackReminderChecker, plus a scope tied to FeedbackCultureCardsActivity. That scope supplies
 * the list's layout manager, card adapter and divider decoration. The scoped definitions fetch the
 * activity itself from the scope, so they can only be built while an activity scope is open.
 */
package app.feedback.culturecards

import android.content.res.Configuration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachments.DividerItemDecoration
import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackCultureCardsActivity
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.qualifier.named
import org.koin.dsl.module

object FeedbackModule {
    val feedbackModule = module(override = false, createdAtStart = false) {
        single { _ ->
            FeedbackReminderChecker(sharedPrefsStorage = get())
        }

        scope(named<FeedbackCultureCardsActivity>()) {

            scoped<RecyclerView.LayoutManager> { _ ->
                val context: FeedbackCultureCardsActivity = get()
                // Orientation is read only when the scoped manager is first created. Landscape
                // gives a two-column grid; any other orientation gives a single-column linear
                // list.
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    GridLayoutManager(context, 2)
                } else {
                    SmootherScrollingLinearLayoutManager(context)
                }
            }

            scoped {
                // The activity is passed as the click callback, so it has to implement
                // FeedbackCardCallback.
                FeedbackCardAdapter(
                        imageLoader = get(),
                        cacheDir = get(named("CacheDirectory")),
                        feedbackCardClickListener = get<FeedbackCultureCardsActivity>()
                )
            }

            scoped {
                val context: FeedbackCultureCardsActivity = get()
                // Both margins are 8dp; no divider is drawn below the last card.
                DividerItemDecoration(
                        context,
                        8,
                        8,
                        drawLastDivider = false
                )
            }
        }
    }
}
