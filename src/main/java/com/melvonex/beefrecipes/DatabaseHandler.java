/*
 * Keeps the app's data in one SQLite file through SQLiteOpenHelper. The offline table pairs a
 * request URL with its kept response text, and searches holds search history. shoppinglist holds
 * ingredients, and shoppinglist2 holds the ingredients marked bought. The private insert, count
 * and query helpers do every read and every insert, so most public methods are one-line calls that
 * name a table and a column. No table has a key or unique constraint, so repeated inserts add
 * duplicate rows and each delete removes every matching row.
 */
package com.melvonex.beefrecipes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

// The app's database: kept server responses, search history, the shopping list and its bought marks.
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "recipes";
    /**
     * onCreate runs only when the database file is first created, so a file that already exists
     * keeps the tables it was made with.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE offline (url TEXT, response TEXT)");
        db.execSQL("CREATE TABLE searches (search TEXT)");
        db.execSQL("CREATE TABLE shoppinglist (ingredient TEXT)");
        db.execSQL("CREATE TABLE shoppinglist2 (ingredient TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Takes alternating column names and values: ("url", u, "response", r) gives two columns. An
     * odd count throws ArrayIndexOutOfBoundsException when it reads past the last name.
     */
    private void insert(String table, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        getWritableDatabase().insert(table, null, values);
    }

    private int count(String table, String column, String value) {
        // The column is joined into the WHERE text while the value is bound as an argument, so
        // column must be a fixed column name.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table, column + " = ?", new String[]{value});
    }

    /**
     * Returns the first column of every row as a string, in cursor order. Try-with-resources
     * closes the cursor even when reading fails.
     */
    private List<String> query(String sql, String... args) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        }
        return rows;
    }

    public void addoffline(Contact contact) {
        insert("offline", "url", contact.url, "response", contact.response);
    }

    public int getResponseCount(String url) {
        return count("offline", "url", url);
    }

    /**
     * Expects at least one row for url, which getResponseCount can check first. With none, get(0)
     * throws IndexOutOfBoundsException; with duplicates, the first row returned is used.
     */
    public String getResponse(String url) {
        return query("SELECT response FROM offline WHERE url = ?", url).get(0);
    }

    public void deleteResponse(String url) {
        getWritableDatabase().delete("offline", "url = ?", new String[]{url});
    }

    public void addsearches(String search) {
        insert("searches", "search", search);
    }

    public List<Contact> getallsearches() {
        List<Contact> contacts = new ArrayList<>();
        for (String search : query("SELECT search FROM searches")) {
            contacts.add(new Contact(search));
        }
        return contacts;
    }

    public ArrayList<String> getallIng() {
        return new ArrayList<>(query("SELECT ingredient FROM shoppinglist"));
    }

    public void deleteIng(String ingredient) {
        getWritableDatabase().delete("shoppinglist", "ingredient = ?", new String[]{ingredient});
    }

    public void addlist2(String ingredient) {
        insert("shoppinglist2", "ingredient", ingredient);
    }

    public void deletelist2(String ingredient) {
        getWritableDatabase().delete("shoppinglist2", "ingredient = ?", new String[]{ingredient});
    }

    /**
     * Counts the bought marks for the ingredient, so 0 means it is not marked yet.
     */
    public int getlistduplicatecheck2(String ingredient) {
        return count("shoppinglist2", "ingredient", ingredient);
    }
}
