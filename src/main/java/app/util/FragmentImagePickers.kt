package app.util

import androidx.fragment.app.Fragment
import com.github.dhaval2404.imagepicker.ImagePicker

/** Request code under which a fragment gets the picked gallery image. */
const val FRAGMENT_IMAGE_PICKER_REQUEST = 1011

/** Request code under which a fragment gets the camera photo. */
const val FRAGMENT_CAMERA_REQUEST = 1012

/** Gallery pick, as Activity.openImagePicker; the result comes to this fragment's onActivityResult. */
fun Fragment.openImagePicker(requestCode: Int = FRAGMENT_IMAGE_PICKER_REQUEST) {
    val imagePicker = ImagePicker.with(this)
    imagePicker.galleryOnly()
    imagePicker.compress(1024)
    imagePicker.start(requestCode)
}

/** Camera photo, as Activity.openCamera; the result comes to this fragment's onActivityResult. */
fun Fragment.openCamera(requestCode: Int = FRAGMENT_CAMERA_REQUEST) {
    val imagePicker = ImagePicker.with(this)
    imagePicker.cameraOnly()
    imagePicker.compress(1024)
    imagePicker.start(requestCode)
}
