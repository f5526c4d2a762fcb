package app.home.timeline

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.FeatureFlags
import androidx.lifecycle.MutableLiveData
import app.contact.sync.ContactRepository
import app.db.migrations.SessionPreferences
import app.repository.LikesRepository
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.list.decoration.SpacingDecoration
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import org.koin.core.qualifier.named
import org.koin.dsl.module

object TimelineModule {

    val timelineModule = module {
        // One counter instance is shared app-wide, outside the per-fragment scope below.
        single(named("newTimelinePostsCounter")) { MutableLiveData<Int>() }

        scope<TimelineFragment> {

            // A factory, so every get() builds a new TimelineViewModel rather than reusing one in
            // the scope.
            factory { (type: String?) ->
                TimelineViewModel(
                    timelineType = type,
                    resolveSenderName = get(named("senderName")),
                    notificationCounter = get(),
                    timelineRepository = get(),
                    locationClientFactory = get(),
                    contactRepository = get(),
                    sessionPrefs = get(),
                    auth = get(),
                    partitionProvider = get(),
                    uploadService = get(),
                    translationsRepo = get()
                )
            }

            // Takes the segment after the first separator and drops any later ones; without a
            // separator, the whole parameter is used.
            scoped<String?>(named("timelineType")) {
                val type = getParam<String>()
                if (type.contains(Constants.Symbols.DOUBLE_DOT)) {
                    return@scoped with(type.split(Constants.Symbols.DOUBLE_DOT)) { this[1] }
                } else {
                    return@scoped type
                }
            }

            // Every branch takes the segment after the first separator, so the parameter must
            // contain one.
            scoped<String?>(named("senderId")) {
                with(getParam<String>()) {
                    return@scoped when {
                        contains(Constants.Endpoints.TIMELINE_FEED) -> {
                            with (split(Constants.Symbols.DOUBLE_DOT)) { return@with this[1] }
                        }
                        contains(Constants.Endpoints.TIMELINE_USER) -> {
                            with (split(Constants.Symbols.DOUBLE_DOT)) { return@with this[1] }
                        }
                        else -> {
                            with (split(Constants.Symbols.DOUBLE_DOT)) { return@with this[1] }
                        }
                    }
                }
            }

            // For the signed-in user's own id, the own name replaces the loaded sender name.
            scoped<String?>(named("senderName")) {
                val id: String = get(named("senderId"))
                val sender = get<TimelineViewModel>().loadSenderName(id)
                return@scoped if (get<SessionPreferences>().getUserId().equals(id)) {
                    get<TimelineViewModel>().getMyName()
                } else {
                    sender
                }
            }

            // The TimelineFragment must be passed as a parameter to resolve this.
            scoped<Boolean>(named("createTimelineItemPermission")) {
                getParam<TimelineFragment>()
                    .viewModel<MediaPickerViewModelDefinition>().get().createTimelineItemPermission
            }

            scoped<t2.u.f.a> { t2.u.f.a() }

            scoped { SpacingDecoration(24) }

            // 12 dp becomes pixels through the activity, so the fragment must be attached when
            // this resolves.
            scoped { EdgeSpacingDecoration(get<Fragment>().requireActivity().dpToPx(12)) }

            // The fragment serves as every click, edit, like and refresh listener, and the adapter
            // lives only as long as this scope.
            scoped {
                val fragment = get<TimelineFragment>()
                TimelineAdapter(
                    lifecycleOwner = fragment,
                    imageLoader = get(),
                    user = get<ContactRepository>().observeContact(get<SessionPreferences>().getUserId()),
                    sharedPrefsStorage = get(),
                    onClickTimelineItem = fragment,
                    onClickTimelineCreateItem = fragment,
                    onClickMarkAsReadHeader = fragment,
                    linkMessageClickedHandler = fragment,
                    onClickPhotoGallery = fragment,
                    onLikeTimelineItem = fragment,
                    onClickOpenFilePicker = fragment,
                    onClickOpenImagePicker = fragment,
                    onClickTimelineItemAuthor = fragment,
                    onClickSubscription = fragment,
                    spacingItemDecoration = get<SpacingDecoration>(),
                    timelinePermissions = TimelinePermissions(
                        showCreateItem = get(named("createTimelineItemPermission")),
                        canSubscribe = get<FeatureFlags>().hasNotificationsAccess()
                    ),
                    moreOptionsCallback = fragment,
                    translationsRepository = get()
                )
            }

            // Falls back to a container-provided Context when the fragment has no context yet.
            scoped<LinearLayoutManager> { SmoothLayoutManagerFactory.create(get<TimelineFragment>().context ?: get()) }

            // A shared repository instance, not one per scope.
            scoped<LikesRepository> { TimelineRepositoryFactory.instance }
        }
    }
}
