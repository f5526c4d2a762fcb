/*
 * Declares the Koin dependencies for the contact details screen, applied to the module Koin passes
 * in. The translation repository is a single app-wide instance. The view model, holder, toast
 * presenter, data URI and contact id belong to the activity scope and are released with it, while
 * the fragment scope gets its own holder. Named qualifiers select particular schedulers,
 * dispatchers and a JSON adapter among bindings of the same type.
 */
package app.contactdetails

import app.contactdetails.ContactDetailsHolderFactory
import app.toast.ToastPresenter
import app.translation.ContactTranslationRepository
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import java.net.URI

object ContactDetailsModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.apply {
            single {
                ContactTranslationRepository(
                    coyoApi = get(),
                    sharedPrefsStorage = get(),
                    resources = get()
                )
            }

            scope(named<ContactDetailsActivity>()) {
                viewModel {
                    ContactDetailsViewModel(
                        contactIdOrSlug = getOrNull<String>() ?: "",
                        errorHandler = get(),
                        apiScheduler = get(named("ApiScheduler")),
                        dbDispatcher = get(named("DbDispatcher")),
                        apiDispatcher = get(named("ApiDispatcher")),
                        sectionResponseAdapter = get(named("JsonAdapterSectionResponseList")),
                        contactsInteractor = get(),
                        invalidationTracker = get(),
                        sharedPrefsStorage = get(),
                        contactRepository = get(),
                        contactUtils = get(),
                        channelsRepository = get(),
                        translationsRepository = get(),
                        translationProvider = get(),
                        featureManager = get(),
                        updateUserInteractor = get(),
                        mainScheduler = AndroidSchedulers.mainThread()
                    )
                }

                // Built from the scope and the definition parameters, then cast to the declared
                // holder type.
                scoped<ContactDetailsHolder> { ContactDetailsHolderFactory.defaultInstance(this, it) as ContactDetailsHolder }
                scoped<ToastPresenter> { ToastPresenter(get()) }
                // Without a data string the URI is empty: no avatar was shared. A malformed one throws.
                scoped { URI(get<ContactDetailsActivity>().intent.dataString.orEmpty()) }

                // ContactIdReader produces this scoped value from the activity's intent, once per
                // scope.
                scoped(definition = ContactIdReader)
            }

            scope(named<ContactDetailsFragment>()) {
                // Each fragment scope gets a holder separate from the activity's.
                scoped<ContactDetailsHolder> { ContactDetailsHolderFactory.defaultInstance(this, it) as ContactDetailsHolder }
            }
        }
    }
}
