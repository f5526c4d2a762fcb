/*
 * Registers photo detail objects with Koin: a new view model per request, using the ApiDispatcher
 * context, and one pager adapter and one attachment list per photo detail activity scope.
 */
package app.photo.details

import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity
import com.quaranix.messenger.android.io.persistence.data.Attachment
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

object PhotoDetailsModule {
    val photoModule = module {
        factory { PhotoDetailsViewModel(get(), get(named("ApiDispatcher")), get()) }

        scope<PhotoDetailActivity> {
            scoped { PhotoPagerAdapter(get(), get<PhotoDetailActivity>(), get()) }
            scoped { imageList() }
        }
    }

    /**
     * Taken from the activity's intent extras under the imageList key.
     */
    private fun Scope.imageList(): ArrayList<Attachment> =
        get<PhotoDetailActivity>().intent.extras?.getSerializable("imageList") as ArrayList<Attachment>
}
