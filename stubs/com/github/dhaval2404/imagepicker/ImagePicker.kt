// Stand-in for com.github.dhaval2404.imagepicker.ImagePicker (not served by Maven Central): starts the system's
// picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE) for a result, without the library's own
// crop/compress screen; compress() is kept as the requested limit only.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

class ImagePicker {

    companion object {
        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)

        /** The result reaches the fragment's onActivityResult. */
        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment.requireActivity(), fragment)
    }

    class Builder(private val activity: Activity, private val fragment: Fragment? = null) {
        private var gallery = true
        private var camera = true
        private var maxSizeKb = 0L

        fun galleryOnly(): Builder = apply { gallery = true; camera = false }

        fun cameraOnly(): Builder = apply { camera = true; gallery = false }

        fun compress(maxSize: Int): Builder = apply { maxSizeKb = maxSize.toLong() }

        /** The result reaches the activity's onActivityResult under requestCode. */
        fun start(requestCode: Int) {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
            val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val intent = when {
                !camera -> pick
                !gallery -> capture
                else -> Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(capture))
            }
            if (fragment != null) fragment.startActivityForResult(intent, requestCode)
            else activity.startActivityForResult(intent, requestCode)
        }
    }
}
