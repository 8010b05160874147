/*
 * Stand-in for LitePal's entry point (no registry serves LitePal): holds the app Context and opens
 * the one SQLite database, "litepal.db", that the models are kept in.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    /**
     * Call once from Application.onCreate, before any model is read or saved.
     */
    public static synchronized void initialize(Context appContext) {
        context = appContext.getApplicationContext();
        database = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }
}
