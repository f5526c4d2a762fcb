/*
 * Checks that TabPagerBinder updates the selected dot only when the endless pager settles, and
 * that it picks the dot at page modulo slide count. A ContextThemeWrapper with a Material theme
 * lets the TabLayout be built on a plain Application. The test adds the three tabs to the dots and
 * also hands them to the binder's tab list.
 */
package app.homepage.teaser;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Teaser widget: the dots follow the endless pager modulo the slide count once it settles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabPagerBinderTest {

    @Test
    public void settledPageSelectsItsSlideDot() {
        ContextThemeWrapper context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        TabLayout dots = new TabLayout(context);
        // The third argument is the slide count. The binder's tab list starts empty and is filled
        // to match the dots in the loop.
        TabPagerBinder binder = new TabPagerBinder(dots, new ViewPager2(context), 3);
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = dots.newTab();
            dots.addTab(tab, i, i == 0);
            binder.getTabs().add(tab);
        }
        binder.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_DRAGGING);
        // While dragging, selecting page 302 leaves the first dot selected. Once the pager is
        // idle, 302 mod 3 = 2 selects the third dot.
        binder.onPageSelected(302);
        assertEquals(0, dots.getSelectedTabPosition());
        binder.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE);
        assertEquals(2, dots.getSelectedTabPosition());
    }
}
