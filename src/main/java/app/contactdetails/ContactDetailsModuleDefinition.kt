package app.contactdetails

import app.toast.ToastPresenter
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import java.net.URI

object ContactDetailsModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.apply {
            // One app-wide instance, shared by every activity scope.
            single {
                ContactTranslationRepository(
                    contactRepository = get(),
                    translationProvider = get()
                )
            }

            // Definitions below resolve only inside a ContactDetailsActivity scope and live as
            // long as it does.
            scope(named<ContactDetailsActivity>()) {
                viewModel {
                    ContactDetailsViewModel(
                        sharedPrefsStorage = get(),
                        contactsRepository = get(),
                        customPropertyRepository = get(),
                        channelsRepository = get(),
                        translationRepository = get(),
                        contactTranslationRepository = get(),
                        contactImageLoader = get(),
                        coyoApiErrorParser = get(),
                        mainScheduler = AndroidSchedulers.mainThread()
                    )
                }

                // Each scope builds its own ChannelRepository; the fragment scope gets a separate
                // instance.
                scoped<ChannelRepository> { ChannelRepositoryFactory.defaultInstance() }
                scoped<ToastPresenter> { ToastPresenter(get()) }
                // URI throws if the intent has no data string or it is malformed.
                scoped { URI(get<ContactDetailsActivity>().intent.dataString) }

                scoped(definition = ContactIdReader)
            }

            scope(named<ContactDetailsFragment>()) {
                scoped<ChannelRepository> { ChannelRepositoryFactory.defaultInstance() }
            }
        }
    }
}
