/*
 * Robolectric tests drive PhraseSuggestionProvider through the application's ContentResolver. They
 * check the suggestion rows returned for keyword queries, the MIME type reported for the
 * suggestion path, the exceptions for an unmatched URI, and that insert, update and delete are
 * refused.
 */
package com.rendavan.android.phrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhraseSuggestionProviderTest {
    private static final String SUGGEST = "content://com.example.android.phrasebook.pal.bc.search_suggestion_provider/search_suggest_query";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Flattens a result set into one string, so a whole query can be checked in a single
     * assertEquals. Each row becomes its four columns joined by "|" and ended by ";", and an empty
     * cursor yields "".
     */
    private String rows(String uri) {
        String out = "";
        try (Cursor c = resolver.query(Uri.parse(uri), null, null, null, null)) {
            assertEquals("[_id, suggest_text_1, suggest_text_2, suggest_intent_data]", Arrays.toString(c.getColumnNames()));
            while (c.moveToNext()) out += c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + ";";
        }
        return out;
    }

    @Test
    public void suggestsPhrasesContainingKeyword() {
        // The uppercase "GOOD" still matches "Good morning" and "Good night", ids 2 and 3, and
        // each row's intent data equals its id.
        assertEquals("2|Good morning|Ohayou gozaimasu|2;3|Good night|Oyasumi nasai|3;", rows(SUGGEST + "/GOOD"));
        assertEquals("", rows(SUGGEST + "/xyz"));
        String all = "0|Hello|Konnichiwa|0;1|Thank you|Arigatou|1;2|Good morning|Ohayou gozaimasu|2;3|Good night|Oyasumi nasai|3;4|Excuse me|Sumimasen|4;";
        // With no keyword segment, or an empty one after the trailing slash, all five phrases
        // return in id order.
        assertEquals(all, rows(SUGGEST));
        assertEquals(all, rows(SUGGEST + "/"));
    }

    @Test
    public void typeIsSuggestionList() {
        assertEquals("vnd.android.cursor.dir/vnd.android.search.suggest", resolver.getType(Uri.parse(SUGGEST + "/hello")));
    }

    @Test
    public void unknownUrisRefused() {
        // The provider does not match searchUri, so query and getType both throw, with differently
        // worded messages.
        Uri uri = PhraseSuggestionProvider.searchUri;
        assertEquals("Unknown Uri: " + uri, assertThrows(IllegalArgumentException.class, () -> resolver.query(uri, null, null, null, null)).getMessage());
        assertEquals("Unknown URL " + uri, assertThrows(IllegalArgumentException.class, () -> resolver.getType(uri)).getMessage());
    }

    @Test
    public void writesRefused() {
        // Writes fail even on the valid suggestion URI.
        Uri uri = Uri.parse(SUGGEST);
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(uri, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(uri, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(uri, null, null));
    }
}
