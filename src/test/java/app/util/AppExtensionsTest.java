/*
 * Calls Kotlin top-level functions of AppExtensionsKt directly from Java, passing
 * StringCompanionObject.INSTANCE where a function extends String's companion. Most checks are pure
 * string-in, string-out. The date checks depend on the default time zone and locale: relative time
 * is measured against a calendar set to today's noon, and the long date form sets the default
 * locale to US first.
 */
package app.util;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.res.Resources;
import androidx.test.core.app.ApplicationProvider;
import app.di.definitions.MarkdownEscaper;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import kotlin.jvm.internal.StringCompanionObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Text, URL and date rules (app/util/AppExtensionsKt.kt, post markdown) that storage, feeds and chats rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppExtensionsTest {

    @Test
    public void customPropertiesSurviveTheStoredStringAndBlankValuesAreDropped() {
        Map<String, Object> props = new LinkedHashMap<>();
        props.put("shoeSize", "44");
        props.put("blank", " ");
        props.put("gone", "null");
        props.put("number", 5);
        props.put("team", "Blue Team");
        // Round-trips the map through its stored string: the blank value, the literal string
        // "null" and the non-string number are dropped, and only the two real strings come back.
        String stored = AppExtensionsKt.mapToString(StringCompanionObject.INSTANCE, props);
        Map<String, String> back = AppExtensionsKt.stringToMap(StringCompanionObject.INSTANCE, stored);
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("shoeSize", "44");
        expected.put("team", "Blue Team");
        // Map.equals ignores order, so this checks the entries only, not their order.
        assertEquals(expected, back);
        // An empty string gives an empty map, while null gives null.
        assertEquals(Collections.emptyMap(), AppExtensionsKt.stringToMap(StringCompanionObject.INSTANCE, ""));
        assertNull(AppExtensionsKt.stringToMap(StringCompanionObject.INSTANCE, null));
    }

    @Test
    public void slugsAreMentionsWithAHyphenNotMailAddresses() {
        // A slug needs a hyphen, so the mention without one is left out, and the comma ends the
        // second slug; the mail address is not taken even though its domain has a hyphen.
        assertEquals(Arrays.asList("jane-doe", "max-m"),
                AppExtensionsKt.findSlugs("hi @jane-doe and @max-m, not @bob or mail a@b-c.de"));
    }

    @Test
    public void urlsGetHttpsAndQueryParametersTheRightJoiner() {
        // Protocol-relative and bare-host URLs get https, and an https URL is left as it is.
        assertEquals("https://host/a", AppExtensionsKt.normalizeUrl("//host/a"));
        assertEquals("https://host/a", AppExtensionsKt.normalizeUrl("host/a"));
        assertEquals("https://host/a", AppExtensionsKt.normalizeUrl("https://host/a"));
        // The joiner is ? when the URL has no query yet and & when it has one; the integer value
        // is written as text.
        assertEquals("/p?x=1", AppExtensionsKt.appendQueryParameter("/p", "x", 1));
        assertEquals("/p?x=1&y=b", AppExtensionsKt.appendQueryParameter("/p?x=1", "y", "b"));
        // Each list value becomes its own c= pair appended after an &.
        assertEquals("archived=false&c=1&c=2",
                AppExtensionsKt.appendFilterParameters("archived=false", "c", Arrays.asList("1", "2")));
        assertEquals("https://d.example/img/1", AppExtensionsKt.prependDomainIfNeeded("/img/1", "d.example"));
    }

    @Test
    public void markdownOfPostsKeepsTagsAndLinkBracketsLiteralAndIgnoresIndentation() {
        // < becomes &lt; and the square brackets get backslashes; four leading spaces are removed
        // from each line, so "    code" becomes "code" and the six-space line keeps two spaces.
        assertEquals("a&lt;b \\[x\\]\ncode\n  two", new MarkdownEscaper().processMarkdown("a<b [x]\n    code\n      two"));
    }

    @Test
    public void longPostsAreCutAtTheFirstWordBreakAfterStart() {
        String text = "aaaaaaaaaaaa bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb";
        // The first space at or after index 10 is at index 12, so the cut falls after the twelve
        // a's and an ellipsis is appended.
        assertEquals("aaaaaaaaaaaa\u2026", AppExtensionsKt.truncateAtWord(text, 10, 40, ' ').toString());
        // Text no longer than 40 characters comes back unchanged.
        assertEquals("short text", AppExtensionsKt.truncateAtWord("short text", 10, 40, ' ').toString());
        String noBreak = "cccccccccccccccccccccccccccccccccccccccccccccccccc";
        // With no space anywhere, the text is cut hard at 40 characters and no ellipsis is added.
        assertEquals(noBreak.substring(0, 40), AppExtensionsKt.truncateAtWord(noBreak, 10, 40, ' ').toString());
    }

    @Test
    public void datesGiveLocalDayKeysAndEventDays() {
        // Half an hour before midnight in local time still keys to that same day, so the key is
        // built in the local zone.
        Calendar c = new GregorianCalendar(2024, Calendar.MARCH, 5, 23, 30, 0);
        long t = c.getTimeInMillis();
        assertEquals("20240305", AppExtensionsKt.toDateKey(t));
        // The day has no leading zero, and the month comes back as three upper-case letters even
        // with Locale.GERMANY.
        assertEquals("5", AppExtensionsKt.toDayOfMonth("2024-03-05T10:00:00", Locale.GERMANY));
        assertEquals("MAR", AppExtensionsKt.toMonthAbbrev("2024-03-05T10:00:00", Locale.GERMANY));
    }

    @Test
    public void relativeTimeIsJustNowMinutesTodayYesterdayOrTheDate() {
        Resources res = ApplicationProvider.<Application>getApplicationContext().getResources();
        Calendar now = Calendar.getInstance();
        // Setting now to noon keeps the 2 h offset within today and puts the 24 h offset on
        // yesterday.
        now.set(Calendar.HOUR_OF_DAY, 12);
        long noon = now.getTimeInMillis();
        // 20 s back reads Just now, 5 minutes back shows the minute count, 2 h back begins with
        // Today and 24 h back with Yesterday.
        assertEquals("Just now", AppExtensionsKt.formatRelativeTime(noon - 20_000, res, now));
        assertTrue(AppExtensionsKt.formatRelativeTime(noon - 5 * 60_000, res, now).contains("5"));
        assertTrue(AppExtensionsKt.formatRelativeTime(noon - 2 * 3_600_000, res, now).startsWith("Today, "));
        assertTrue(AppExtensionsKt.formatRelativeTime(noon - 24 * 3_600_000, res, now).startsWith("Yesterday, "));
        // The default locale is set before the long form, which uses weekday, month name, day and
        // year, while formatDateOrTime gives the short day-dot form.
        Locale.setDefault(Locale.US);
        Calendar old = new GregorianCalendar(2020, Calendar.JANUARY, 7, 9, 0);
        assertEquals("Tuesday, January 7, 2020", AppExtensionsKt.formatRelativeTime(old.getTimeInMillis(), res, now));
        assertEquals("7. Jan. 20", AppExtensionsKt.formatDateOrTime(old.getTimeInMillis()));
    }
}
