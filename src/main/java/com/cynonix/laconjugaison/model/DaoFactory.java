/*
 * Hands out greenDAO DAOs for the verb, verb-conjunction and count tables of one SQLite database.
 * The database is built lazily on first use and cached in a static field. Each getter opens a
 * fresh session on that shared master, so separate calls do not share identity caches.
 */
package com.cynonix.laconjugaison.model;

import android.content.Context;

public class DaoFactory {

    private final static String DB_NAME = "LaConjugaison";
    private static DaoMaster sDaoMaster = null;

    public static VerbDao getVerbDao(Context context) {
        return getDaoMaster(context).newSession().getVerbDao();
    }

    public static VerbConjunctionDao getVerbConjunctionDao(Context context) {
        return getDaoMaster(context).newSession().getVerbConjunctionDao();
    }

    public static IntertitialCountDao getIntertitialCountDao(Context context) {
        return getDaoMaster(context).newSession().getIntertitialCountDao();
    }

    private static DaoMaster.DevOpenHelper getDatabase(Context context) {
        return new DaoMaster.DevOpenHelper(context, DB_NAME, null);
    }

    private static DaoMaster getDaoMaster(Context context) {
        // The Context of the first caller opens the database and creates any missing tables, and
        // later calls reuse the cached master.
        if (sDaoMaster == null) {
            DaoMaster.DevOpenHelper dbHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
            sDaoMaster = new DaoMaster(dbHelper.getWritableDatabase());
            // Create all table
            DaoMaster.createAllTables(dbHelper.getWritableDatabase() , true);
        }
        return sDaoMaster;
    }
}
