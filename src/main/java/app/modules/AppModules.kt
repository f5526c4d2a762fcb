/*
 * Declares the Koin singletons for crash reporting and logging: a Crashlytics-backed logger also
 * served as CrashProxy, a CrashReportingTree served as Timber.Tree, and a TreePlanter served as
 * LoggingInitializer, each built once on first request.
 */
package app.modules

import app.crash.CrashProxy
import app.logging.CrashlyticsLogger
import app.logging.CrashReportingTree
import app.logging.LoggingInitializer
import app.gartavex.messenger.util.TreePlanter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.dsl.bind
import org.koin.dsl.module
import timber.log.Timber

@JvmField
val appModule = module {
    single { CrashlyticsLogger(FirebaseCrashlytics.getInstance()) } bind CrashProxy::class

    // Bound to Timber.Tree, so requests for that type get CrashReportingTree.
    single<Timber.Tree> {
        CrashReportingTree(get())
    }

    single {
        TreePlanter(get())
    } bind LoggingInitializer::class
}
