/*
 * Resolves every collaborator of the contact details view model from the given Koin scope and
 * passes them positionally to its constructor. Plain types resolve by type alone, while
 * schedulers, coroutine contexts and the section list adapter need a named qualifier.
 */
package app.contactdetails

import app.db.migrations.SessionPreferences
import app.contact.sync.ContactRepository
import app.network.interactors.ChannelsRepository
import app.network.interactors.ContactSyncTask
import app.network.interactors.FileUploadInteractor
import app.translation.ContactTranslationRepository
import app.base.FeatureFlags
import app.repository.RefreshTriggers
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import app.util.ContactMatcher
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.squareup.moshi.JsonAdapter
import io.reactivex.Scheduler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext

// Builds the contact details view model from the dependencies of the given scope.
object ContactDetailsDefinition : Function2<Scope, DefinitionParameters, ContactDetailsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContactDetailsViewModel {
        // getOrNull returns null instead of throwing when the scope has no String binding, so
        // construction goes ahead with an empty id in that case.
        val contactShortId: String = scope.getOrNull<String>() ?: ""

        // Each get throws if no definition matches, so any missing binding stops construction
        // before the view model exists.
        val errorStateHandler: ErrorStateHandler = scope.get()
        val channelsRepository: ChannelsRepository = scope.get()
        // Both schedulers have the same type, so only the qualifier name decides which one is main
        // and which is API.
        val mainScheduler: Scheduler = scope.get(named("MainScheduler"))
        val apiScheduler: Scheduler = scope.get(named("ApiScheduler"))
        // The same holds for the two coroutine contexts: an undefined name makes get throw, and
        // swapped names hand over the wrong context.
        val dbDispatcher: CoroutineContext = scope.get(named("DbDispatcher"))
        val apiDispatcher: CoroutineContext = scope.get(named("ApiDispatcher"))
        val contactRepository: ContactRepository = scope.get()
        val contactMatcher: ContactMatcher = scope.get()
        val sessionPreferences = scope.get<SessionPreferences>()
        val contactTranslationRepository: ContactTranslationRepository = scope.get()
        val featureFlags: FeatureFlags = scope.get()
        val fileUploadInteractor: FileUploadInteractor = scope.get()
        // Generic arguments are erased at runtime, so lookup uses the raw JsonAdapter class and
        // the qualifier picks the List<SectionResponse> adapter.
        val jsonAdapter = scope.get<JsonAdapter<MutableList<SectionResponse>>>(named("JsonAdapterSectionResponseList"))
        val contactSyncTask = scope.get<ContactSyncTask>()
        val refreshTriggers = scope.get<RefreshTriggers>()
        val translationsRepository = scope.get<TranslationsRepository>()

        // Arguments are positional and two pairs share a type, so swapping either pair still
        // compiles but gives the view model the wrong scheduler or context.
        return ContactDetailsViewModel(
            contactShortId,
            errorStateHandler,
            channelsRepository,
            mainScheduler,
            apiScheduler,
            dbDispatcher,
            apiDispatcher,
            contactRepository,
            contactMatcher,
            sessionPreferences,
            contactTranslationRepository,
            featureFlags,
            fileUploadInteractor,
            jsonAdapter,
            contactSyncTask,
            refreshTriggers,
            translationsRepository
        )
    }
}
