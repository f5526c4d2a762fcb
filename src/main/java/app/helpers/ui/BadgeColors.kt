package app.helpers.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.quaranix.zalando.engage.android.R

/** Asks [getBadgeColor] for the badge background, the app's action colour. */
const val BADGE_BACKGROUND = 2

/**
 * Colours of the bottom navigation badges: [color] [BADGE_BACKGROUND] gives the background (the
 * app's action colour); any other value is a colour int taken as it is, e.g. -1 (white) for the
 * badge text.
 */
fun getBadgeColor(context: Context, color: Int): Int =
    if (color == BADGE_BACKGROUND) ContextCompat.getColor(context, R.color.action_color) else color
