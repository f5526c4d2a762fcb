/*
 * Unit-tests the @-mention rules under Robolectric with a plain Application. MentionPolicy decides
 * when the popup opens and closes and what text it searches for. SearchClauseBuilder turns a typed
 * word into an SQL WHERE clause, which names runs against a small in-memory contact table.
 */
package app.mentions;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.SpannableStringBuilder;
import app.chat.attachments.MentionPolicy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** @-mention suggestions: when the popup opens, what it searches for, and which contacts a word finds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MentionRulesTest {

    /**
     * The policy is built with '@' as the trigger character.
     */
    private final MentionPolicy policy = new MentionPolicy('@');

    @Test
    public void popupOpensOnlyForAnAtThatStartsAWord() {
        assertTrue(policy.shouldShowPopup(new SpannableStringBuilder("@"), 1));
        assertTrue(policy.shouldShowPopup(new SpannableStringBuilder("hi @"), 4));
        // An @ right after a letter, as in a mail address, does not start a word, so no popup
        // opens.
        assertFalse(policy.shouldShowPopup(new SpannableStringBuilder("mail a@"), 7));
    }

    @Test
    public void theQueryIsTheTextTypedAfterTheAtAndThePopupClosesWhenTheAtGoesOrTheCursorLeaves() {
        SpannableStringBuilder text = new SpannableStringBuilder("hi @");
        assertTrue(policy.shouldShowPopup(text, 4));
        text.append("ann");
        assertEquals("ann", policy.getQuery(text).toString());
        assertFalse(policy.shouldDismissPopup(text, 7));
        // Cursor 2 lies before the @ at index 3, so moving there closes the popup.
        assertTrue(policy.shouldDismissPopup(text, 2));
        // This removes the @ at index 3 and leaves "hi ann", so the popup closes even with the
        // cursor at the end.
        text.delete(3, 4);
        assertTrue(policy.shouldDismissPopup(text, 6));
    }

    @Test
    public void aWordFindsContactsByNameTitleDepartmentOrSlugAndQuotesStayLiteral() {
        // SQLiteDatabase.create(null) gives a temporary in-memory database, so the test needs no
        // file.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contact (displayName TEXT, jobTitle TEXT, department TEXT, slug TEXT)");
        db.execSQL("INSERT INTO contact VALUES ('Ann Lee', 'Chef', 'Kitchen', 'ann-lee'), "
                + "('Bob \"The\" Builder', 'Dev', 'IT', 'bob'), ('Carl', 'Dev', 'Sales', 'carl')");
        // The word matches part of a slug, ann-lee, and none of the other rows.
        assertEquals(List.of("Ann Lee"), names(db, SearchClauseBuilder.INSTANCE.invoke("ann-l")));
        // A word with double quotes finds the row that holds them literally, so the quotes do not
        // break the built clause.
        assertEquals(List.of("Bob \"The\" Builder"), names(db, SearchClauseBuilder.INSTANCE.invoke("\"The\"")));
        // The lowercase word finds both rows titled Dev, so matching ignores case.
        assertEquals(List.of("Bob \"The\" Builder", "Carl"), names(db, SearchClauseBuilder.INSTANCE.invoke("dev")));
        db.close();
    }

    public static List<String> names(SQLiteDatabase db, String where) {
        List<String> out = new ArrayList<>();
        // The clause is inserted as built, and sorting by displayName keeps the result order fixed
        // for the list comparisons.
        try (Cursor c = db.rawQuery("SELECT displayName FROM contact WHERE " + where + " ORDER BY displayName", null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }
}
