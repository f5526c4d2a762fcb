package app.home.news

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

object ScrollerFactory {
    /**
     * requireContext throws if the resolved fragment is not attached.
     */
    val instance: d3.d.c.m.b_2.(d3.d.c.j.a) -> SmootherScrollingLinearLayoutManager = {
        SmootherScrollingLinearLayoutManager(get<Fragment>().requireContext())
    }
}
