package app.home.timeline

import android.os.Bundle

/** The arguments TimelineFragment was created with; null when it got none. */
class TimelineArguments(val bundle: Bundle?)
