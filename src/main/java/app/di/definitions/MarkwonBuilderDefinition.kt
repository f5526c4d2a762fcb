package app.di.definitions

import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.movement.MovementMethodPlugin
import org.koin.android.ext.koin.androidContext

/**
 * Built from the Koin Android context rather than an activity.
 */
val markwonBuilderDefinition: SingleDefinition<Markwon.Builder> = {
    // Markwon.builder puts the core plugin first; the others follow in this order.
    Markwon.builder(androidContext())
        .usePlugin(MovementMethodPlugin.create())
        .usePlugin(SoftBreakAddsNewLinePlugin.create())
        // Appended after the three entries above, so it comes last.
        .usePlugin(MarkdownEscaper())
}
