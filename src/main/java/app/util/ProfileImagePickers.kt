package app.util

import android.app.Activity
import android.content.Intent

/** Request code of the avatar picked for the own profile. */
const val PICK_PROFILE_IMAGE_REQUEST = 101

/** Request code of the cover picked for the own profile. */
const val PICK_COVER_IMAGE_REQUEST = 102

/** Lets the user pick an image for the avatar; the result comes to onActivityResult. */
fun Activity.openProfileImagePicker() = pickImage(PICK_PROFILE_IMAGE_REQUEST)

/** Lets the user pick an image for the cover; the result comes to onActivityResult. */
fun Activity.openCoverImagePicker() = pickImage(PICK_COVER_IMAGE_REQUEST)

private fun Activity.pickImage(requestCode: Int) =
    startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), requestCode)
