/*
 * Uses LoadingStateController directly as a property delegate, with a null owner and a hand-made
 * KProperty, and records which of its three callbacks runs on each assignment.
 */
package app.paging;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.reflect.KProperty;
import org.junit.Test;

/** Lists: each content state shows its view, each time it is set. */
public class LoadingStateControllerTest {

    @Test
    public void everyAssignedStateShowsItsViewStartingFromLoadingUnshown() {
        // The property reference only fills the delegate's property parameter; the owner passed
        // with it is always null.
        KProperty<?> p = new PropertyReference0Impl(LoadingStateControllerTest.class, "state", "getState()Lapp/paging/ContentState;", 0);
        List<String> shown = new ArrayList<>();
        LoadingStateController c = new LoadingStateController(() -> { shown.add("loading"); return Unit.INSTANCE; },
                () -> { shown.add("empty"); return Unit.INSTANCE; }, () -> { shown.add("filled"); return Unit.INSTANCE; });
        // Reading the initial LOADING runs no callback, because shown is still empty at this
        // point.
        assertEquals(ContentState.LOADING, c.getValue(null, p));
        c.setValue(null, p, ContentState.FILLED);
        c.setValue(null, p, ContentState.EMPTY);
        c.setValue(null, p, ContentState.EMPTY);
        c.setValue(null, p, ContentState.LOADING);
        // Setting EMPTY twice runs its callback twice, so a repeated value is not skipped, and the
        // initial LOADING showed nothing.
        assertEquals(List.of("filled", "empty", "empty", "loading"), shown);
        assertEquals(ContentState.LOADING, c.getValue(null, p));
    }
}
