package app.fileDetails

import android.view.View
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/**
 * A long press on the like count shows who liked the file, once its details have loaded.
 */
class LikeCountListener(private val activity: FileDetailsActivity) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        activity.viewModel.fileDetails.value?.value?.let {
            activity.cacheStore.showLikesDialogFromActivity(activity, TargetTypeEnum.FILE, it.id)
        }
        return true
    }
}
