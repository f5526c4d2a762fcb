package app.extensions

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.google.android.material.button.MaterialButton

/**
 * Sets the button's icon and its size, read from a dimension resource.
 */
fun MaterialButton.setIconWithSize(@DrawableRes icon: Int, @DimenRes size: Int) {
    setIconResource(icon)
    iconSize = resources.getDimensionPixelSize(size)
}
