package app.home.timeline

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.FeatureFlags
import androidx.paging.DataSource
import app.contact.sync.ContactRepository
import app.db.migrations.SessionPreferences
import app.db.migrations.TimelineUIListItem
import app.repository.LikesRepository
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.list.decoration.SpacingDecoration
import app.util.dpToPx
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.SenderNameResolver

object TimelineModule {

    val timelineModule = module {
        // One counter instance is shared app-wide, outside the per-fragment scope below.
        single(named("newTimelinePostsCounter"), definition = ZeroLiveDataFactory)

        scope<TimelineFragment> {

            // The fragment's arguments, as AppPagerAdapter sets them (none for the personal
            // timeline).
            scoped { TimelineArguments(get<TimelineFragment>().arguments) }

            // Kept by the fragment's ViewModelStore, so one per fragment instance.
            viewModel(definition = TimelineViewModelDefinition)

            // Read from the fragment's arguments: "sender" with a sender id, else "personal".
            scoped<String>(named("timelineType"), definition = SenderNameResolver.titleOnly)

            // The sender whose timeline is shown; without one, the signed-in user's own.
            scoped<String>(named("senderId"), definition = SenderNameResolver.senderId)

            // The passed sender name, or the timeline title.
            scoped<String>(named("senderName"), definition = SenderNameResolver.senderName)

            scoped<Boolean>(named("createTimelineItemPermission"), definition = CreatePermissionDefinition)

            scoped<DataSource.Factory<Int, TimelineUIListItem>> { TimelineItemDaoDefinition(this, it) }

            scoped(definition = SpacingDefinition)

            // 12 dp becomes pixels at the display's density.
            scoped { EdgeSpacingDecoration(12.dpToPx()) }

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

            scoped<LinearLayoutManager>(definition = SmoothLayoutManagerFactory)

            // A shared repository instance, not one per scope.
            scoped<LikesRepository> { getKoin().get() }
        }
    }
}
