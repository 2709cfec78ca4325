/*
 * greenDAO mapping between Verb objects and the VERB table, with seven columns in one fixed order
 * shared by Properties, createTable, bindValues and both readEntity methods. Writes go through
 * bindValues, which fills a prepared statement by position. Reads rebuild a Verb from a cursor row
 * starting at a given offset. Booleans are stored as INTEGER 0 or 1, and nulls stay SQL NULL in
 * both directions.
 */
package com.cynonix.laconjugaison.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table VERB.
 */
public class VerbDao extends AbstractDao<Verb, Long> {

    public static final String TABLENAME = "VERB";

    /**
     * Properties of entity Verb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal used as the readEntity offset, and it is one
         * less than the bind position in bindValues. Reordering columns here must be mirrored in
         * every method below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Normal = new Property(1, String.class, "normal", false, "NORMAL");
        public final static Property Origin = new Property(2, String.class, "origin", false, "ORIGIN");
        public final static Property Meaning = new Property(3, String.class, "meaning", false, "MEANING");
        public final static Property Conjunctions = new Property(4, String.class, "conjunctions", false, "CONJUNCTIONS");
        public final static Property Parsed = new Property(5, Boolean.class, "parsed", false, "PARSED");
        public final static Property Favorite = new Property(6, Boolean.class, "favorite", false, "FAVORITE");
    };

    public VerbDao(DaoConfig config) {
        super(config);
    }
    
    public VerbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when VERB already exists, so
        // DaoFactory can run it on every first open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'VERB' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NORMAL' TEXT," + // 1: normal
                "'ORIGIN' TEXT," + // 2: origin
                "'MEANING' TEXT," + // 3: meaning
                "'CONJUNCTIONS' TEXT," + // 4: conjunctions
                "'PARSED' INTEGER," + // 5: parsed
                "'FAVORITE' INTEGER);"); // 6: favorite
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VERB'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Verb entity) {
        // The statement is reused and null fields are skipped below. Without this clear, a skipped
        // field would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id stays NULL, so SQLite assigns the INTEGER PRIMARY KEY itself. For
            // example, a new Verb with a null id inserted into an empty table gets _id 1.
            stmt.bindLong(1, id);
        }
 
        String normal = entity.getNormal();
        if (normal != null) {
            stmt.bindString(2, normal);
        }
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(3, origin);
        }
 
        String meaning = entity.getMeaning();
        if (meaning != null) {
            stmt.bindString(4, meaning);
        }
 
        String conjunctions = entity.getConjunctions();
        if (conjunctions != null) {
            stmt.bindString(5, conjunctions);
        }
 
        Boolean parsed = entity.getParsed();
        if (parsed != null) {
            // true binds 1 and false binds 0; when reading, any non-zero value becomes true.
            stmt.bindLong(6, parsed ? 1l: 0l);
        }
 
        Boolean favorite = entity.getFavorite();
        if (favorite != null) {
            stmt.bindLong(7, favorite ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key sits at
        // offset, which is 0 for a plain query on VERB.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Verb readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so an absent value becomes null rather than 0, false
        // or an empty default.
        Verb entity = new Verb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // normal
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // origin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // meaning
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // conjunctions
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // parsed
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // favorite
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Verb entity, int offset) {
        // Every field of the existing Verb is overwritten, and absent columns set their field back
        // to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNormal(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrigin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMeaning(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConjunctions(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParsed(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setFavorite(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Verb entity, long rowId) {
        // Copying the SQLite rowId into the id makes later updates and deletes of this object
        // target the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Verb entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh for Verb.
        return true;
    }
    
}
