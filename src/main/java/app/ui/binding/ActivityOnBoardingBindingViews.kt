package app.ui.binding

import android.widget.FrameLayout

/** The frame the onboarding fragments are placed in. */
val ActivityOnBoardingBinding.container: FrameLayout
    get() = contentLayout
