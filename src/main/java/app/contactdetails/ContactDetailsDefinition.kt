package app.contactdetails

import app.db.migrations.SessionPreferences
import app.contact.sync.ContactRepository
import app.network.interactors.ChannelsRepository
import app.network.interactors.ContactSyncTask
import app.network.interactors.FileUploadInteractor
import app.translation.ContactTranslationRepository
import app.base.FeatureFlags
import app.repository.LikeRefreshState
import app.repository.TranslationsRepository
import app.ui.error.ErrorStateHandler
import app.util.ContactMatcher
import com.squareup.moshi.JsonAdapter

// Builds the contact details view model from the dependencies of the given scope.
object ContactDetailsDefinition : Function2<d3.d.c.m.b_2, d3.d.c.j.a, ContactDetailsViewModel> {
    override fun invoke(scope: d3.d.c.m.b_2, parameters: d3.d.c.j.a): ContactDetailsViewModel {
        // An absent short id becomes an empty string instead of throwing, so the view model must
        // cope with "".
        val contactShortId: String = scope.d<String>(String::class, null, null) ?: ""

        val errorStateHandler: ErrorStateHandler = scope.c(ErrorStateHandler::class, null, null)
        val channelsRepository: ChannelsRepository = scope.c(ChannelsRepository::class, null, null)
        // Both schedulers share one type; only the qualifier name tells them apart, so a wrong
        // name still compiles and injects the other.
        val mainScheduler: v2.c.n = scope.c(v2.c.n::class, v2.c.a0.a.E("MainScheduler"), null)
        val apiScheduler: v2.c.n = scope.c(v2.c.n::class, v2.c.a0.a.E("ApiScheduler"), null)
        // The same rule holds for the two dispatchers: the qualifier alone selects the binding.
        val dbDispatcher: y2.y.g = scope.c(y2.y.g::class, v2.c.a0.a.E("DbDispatcher"), null)
        val apiDispatcher: y2.y.g = scope.c(y2.y.g::class, v2.c.a0.a.E("ApiDispatcher"), null)
        val contactRepository: ContactRepository = scope.c(ContactRepository::class, null, null)
        val contactMatcher: ContactMatcher = scope.c(ContactMatcher::class, null, null)
        val sessionPreferences = scope.c<SessionPreferences>(SessionPreferences::class, null, null)
        val contactTranslationRepository: ContactTranslationRepository =
            scope.c(ContactTranslationRepository::class, null, null)
        val featureFlags: FeatureFlags = scope.c(FeatureFlags::class, null, null)
        val fileUploadInteractor: FileUploadInteractor = scope.c(FileUploadInteractor::class, null, null)
        // Generic arguments are erased at runtime, so lookup uses the raw JsonAdapter class and
        // the qualifier picks the List<PostSection> adapter.
        val jsonAdapter = scope.c<JsonAdapter<List<PostSection>>>(
            JsonAdapter::class,
            v2.c.a0.a.E("JsonAdapterSectionResponseList"),
            null
        )
        val contactSyncTask = scope.c<ContactSyncTask>(ContactSyncTask::class, null, null)
        val likeRefreshState = scope.c<LikeRefreshState>(LikeRefreshState::class, null, null)
        val translationsRepository = scope.c<TranslationsRepository>(TranslationsRepository::class, null, null)

        // Arguments are positional and several share a type, so reordering them compiles but wires
        // the wrong dependency.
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
            likeRefreshState,
            translationsRepository
        )
    }
}
