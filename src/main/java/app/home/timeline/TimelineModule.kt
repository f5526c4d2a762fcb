/*
 * Sets up the Koin wiring for the timeline screen. One counter is a singleton shared across the
 * app. Everything else lives in a scope tied to TimelineFragment and is rebuilt for each fragment
 * scope. The fragment's arguments feed TimelineArguments and the named strings. The permission
 * flag and the spacing decoration then flow into the adapter. The adapter takes the fragment
 * itself as every click and option callback.
 */
package app.home.timeline

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.FeatureFlags
import app.contact.sync.ContactRepository
import app.db.migrations.SessionPreferences
import app.home.timeline.TimelineArgumentReader
import app.repository.LikesRepository
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.list.decoration.SpacingDecoration
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.util.dpToPx
import org.koin.androidx.viewmodel.dsl.viewModel

object TimelineModule {

    val timelineModule = module {
        // Declared outside the fragment scope, so every timeline fragment gets this same instance.
        // Callers must ask for it with the same qualifier name.
        single(named("newTimelinePostsCounter"), definition = ZeroLiveDataFactory)

        // get<TimelineFragment>() below resolves only because the fragment is this scope's source.
        // Definitions are built lazily on first request, not in the order written.
        scope<TimelineFragment> {

            viewModel(definition = TimelineViewModelDefinition)

            // The fragment's arguments, read by the view model and the create permission.
            scoped { TimelineArguments(get<TimelineFragment>().arguments) }

            // "sender" when the arguments name a sender, else "personal".
            scoped<String?>(named("timelineType")) {
                TimelineArgumentReader.titleOnly.invoke(this, it) as String
            }

            // The sender named in the arguments, else the signed-in user.
            scoped<String?>(named("senderId")) {
                TimelineArgumentReader.senderId.invoke(this, it) as String
            }

            // The name from the arguments; a blank or missing one becomes the timeline title.
            scoped<String?>(named("senderName")) {
                TimelineArgumentReader.senderName.invoke(this, it) as String
            }

            // The adapter reads this flag under the same qualifier to decide whether to show the
            // create-item entry.
            scoped<Boolean>(named("createTimelineItemPermission")) {
                CreatePermissionDefinition(this, it)
            }

            scoped { TimelineItemDaoDefinition(this, it) }

            scoped(definition = SpacingDefinition)

            // Turns 12 dp into pixels using the activity. requireActivity() throws if the fragment
            // is not attached when this is first requested.
            scoped { EdgeSpacingDecoration(get<Fragment>().requireActivity().dpToPx(12)) }

            // The fragment is passed for each listener parameter, so it must implement all of
            // those callback types. The user stream is keyed on the signed-in user id read when
            // the adapter is built. Subscribing is offered only when the feature flags grant
            // notification access.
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

            scoped<LikesRepository>(definition = ArticleDetailsFetchCoroutine)
        }
    }
}
