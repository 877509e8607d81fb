/*
 * Serves search suggestions by filtering a string array of English phrases against the text at the
 * end of the query URI, pairing each hit with the entry at the same index in a romanization array.
 * Both suggestion URI forms map to one match code, which getType and query check before doing
 * anything. Each result row carries the phrase's array index as both its id and its intent data.
 * Insert, update and delete are rejected.
 */
package com.rendavan.android.phrasebook;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Locale;

public class PhraseSuggestionProvider extends ContentProvider {
    public static final Uri searchUri = Uri.parse("content://com.example.android.phrasebook.pal.bc.search_suggestion_provider/search");
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] suggestionColumns = new String[]{"_id", "suggest_text_1", "suggest_text_2", "suggest_intent_data"};
    
    static {
        // Both the bare path and the path with a trailing query segment map to code 1, so one
        // check covers both.
        uriMatcher.addURI("com.example.android.phrasebook.pal.bc.search_suggestion_provider", "search_suggest_query", 1);
        uriMatcher.addURI("com.example.android.phrasebook.pal.bc.search_suggestion_provider", "search_suggest_query/*", 1);
    }
    
    public int delete(Uri uri, String selection, String[] selectionArgs) {
    	throw new UnsupportedOperationException();
    }
    
    public String getType(Uri uri) {
        int match = uriMatcher.match(uri);
        if (match != 1) {
        	throw new IllegalArgumentException("Unknown URL " + uri);
        } else {
            return "vnd.android.cursor.dir/vnd.android.search.suggest";
        }
    }
    
    public Uri insert(Uri uri, ContentValues values) {
    	throw new UnsupportedOperationException();
    }
    
    public boolean onCreate() {
    	return true;
    }
    
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = null;
        String match;
        if (uriMatcher.match(uri) == 1) {
            // The capacity of 1 is only an initial size; the cursor grows as rows are added.
            cursor = new MatrixCursor(suggestionColumns, 1);
        } else {
            throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        
        // A URI ending in "search_suggest_query/Hel" gives "hel". With no trailing segment the
        // filter is the empty string, which every phrase contains, so all phrases are returned.
        match = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment().toLowerCase(Locale.US) : "";
        for (int i = 0; i < getContext().getResources().getStringArray(R.array.english).length; i++) {
            String text = getContext().getResources().getStringArray(R.array.english)[i];
            // The romanization array needs at least as many entries as the English array, because
            // the same index is used for both.
            String text2 = getContext().getResources().getStringArray(R.array.romanization)[i];
            if (text.toLowerCase(Locale.US).contains(match)) {
                cursor.addRow(new String[]{Integer.toString(i), text, text2, Integer.toString(i)});
            }
        }
        return cursor;
    }
    
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    	throw new UnsupportedOperationException();
    }
}
