package com.cynonix.laconjugaison.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.cynonix.laconjugaison.App;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to SQLiteOpenHelper. Raising it makes DevOpenHelper.onUpgrade drop and recreate every
     * table, losing all rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, CREATE fails on a table that is already there.
        VerbDao.createTable(db, ifNotExists);
        VerbConjunctionDao.createTable(db, ifNotExists);
        IntertitialCountDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        VerbDao.dropTable(db, ifExists);
        VerbConjunctionDao.dropTable(db, ifExists);
        IntertitialCountDao.dropTable(db, ifExists);
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends SQLiteOpenHelper {
        /** The name of the app's database, as DaoFactory opens it. */
        private static String sName;

        /**
         * The name is kept in a static field so the static copyDataBase can find both the asset
         * and the database file. The last helper built decides it.
         */
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
            sName = name;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every row is lost on a version change. onCreate then builds the tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }

        /**
         * Copies the database shipped in the assets, under the same name, over the app's database.
         * The file is overwritten in place, so a connection that DaoFactory already holds reads the
         * copied rows.
         */
        public static void copyDataBase() throws IOException {
            // The asset must bear the database's name, or open throws.
            InputStream in = App.getInstance().getAssets().open(sName);
            OutputStream out = new FileOutputStream(App.getInstance().getDatabasePath(sName));
            byte[] buffer = new byte[8192];
            // read returns -1 at the end. A blocking stream returns 0 only for an empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        }
    }

    /**
     * The DAO classes registered here fill daoConfigMap, which every new session shares.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(VerbDao.class);
        registerDaoClass(VerbConjunctionDao.class);
        registerDaoClass(IntertitialCountDao.class);
    }

    /**
     * Session identity scope: within one session, each key maps to one entity instance.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
