package app.modules

import app.crash.CrashProxy
import app.logging.CrashlyticsLogger
import app.logging2.CrashReportingTree
import app.logging2.LoggingInitializer
import app.gartavex.messenger.util.TreePlanter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.dsl.bind
import org.koin.dsl.module

@JvmField
val appModule = module {
    // Single Crashlytics-backed logger, also resolvable as CrashProxy.
    single { CrashlyticsLogger(FirebaseCrashlytics.getInstance()) } bind CrashProxy::class

    // Bound to b_2, so requests for that type get CrashReportingTree.
    single<f3.a.a.b_2> {
        CrashReportingTree(get())
    }

    single {
        TreePlanter(get())
    } bind LoggingInitializer::class
}
