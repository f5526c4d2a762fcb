/*
 * Tests the Kotlin top-level formatDateRange with ISO local timestamps, a locale and a boolean
 * flag. The cases are a span within one day, the German layout, the same day number in different
 * months, and an unreadable start time. The default locale is pinned to US around each test.
 */
package app.home.timeline;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The date line of event posts: one date with times on the same day, else a range of dates. */
public class DateRangeFormatterTest {

    private Locale saved;

    @Before
    public void setUp() {
        // The process-wide default locale is saved and set to US, and tearDown restores it, so
        // results do not depend on the machine and later tests see their own default again.
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(saved);
    }

    @Test
    public void sameDayShowsOneDateWithStartAndEndTime() {
        assertEquals("Fri., Mar. 5. 10:00 am - 12:30 pm",
                DateRangeFormatterKt.formatDateRange("2021-03-05T10:00:00", "2021-03-05T12:30:00", Locale.US, false));
    }

    @Test
    public void germanDatesPutTheDayFirstAndUseTheTwentyFourHourClock() {
        assertEquals("Fr., 5. Mär. 14:00 - 16:30",
                DateRangeFormatterKt.formatDateRange("2021-03-05T14:00:00", "2021-03-05T16:30:00", Locale.GERMANY, false));
    }

    @Test
    public void sameDayNumberInAnotherMonthIsARangeOfDates() {
        // Both dates carry day 5, yet the months differ, so the formatter has to compare the whole
        // date and not the day number alone to decide on a range.
        assertEquals("Tue., Jan. 5. - Fri., Feb. 5.",
                DateRangeFormatterKt.formatDateRange("2021-01-05T00:00:00", "2021-02-05T00:00:00", Locale.US, true));
    }

    @Test
    public void unreadableTimestampsGiveNoText() {
        // A start value that cannot be parsed as a timestamp gives an empty string instead of an
        // exception.
        assertEquals("", DateRangeFormatterKt.formatDateRange("5 March", "2021-03-05T12:30:00", Locale.US, true));
    }
}
