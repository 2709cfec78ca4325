/*
 * Maps VerbConjunction objects, which carry an id and three text fields (verb_origin,
 * conjunction_origin and conjunction_normal), to rows of VERB_CONJUNCTION. Static createTable and
 * dropTable set up the schema. greenDAO calls the overrides to bind an entity into insert or
 * update statements and to build entities from cursor rows, always in the column order 0 id, 1
 * verb_origin, 2 conjunction_origin, 3 conjunction_normal.
 */
package com.cynonix.laconjugaison.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table VERB_CONJUNCTION.
 */
public class VerbConjunctionDao extends AbstractDao<VerbConjunction, Long> {

    public static final String TABLENAME = "VERB_CONJUNCTION";

    /**
     * Properties of entity VerbConjunction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match both the CREATE TABLE column order and the cursor offsets
         * read below; reordering one without the others mixes up the fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Verb_origin = new Property(1, String.class, "verb_origin", false, "VERB_ORIGIN");
        public final static Property Conjunction_origin = new Property(2, String.class, "conjunction_origin", false, "CONJUNCTION_ORIGIN");
        public final static Property Conjunction_normal = new Property(3, String.class, "conjunction_normal", false, "CONJUNCTION_NORMAL");
    };

    public VerbConjunctionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no UNIQUE constraint, so the same verb and form can be stored in several rows,
        // each with its own _id.
        db.execSQL("CREATE TABLE " + constraint + "'VERB_CONJUNCTION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'VERB_ORIGIN' TEXT," + // 1: verb_origin
                "'CONJUNCTION_ORIGIN' TEXT," + // 2: conjunction_origin
                "'CONJUNCTION_NORMAL' TEXT);"); // 3: conjunction_normal
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VERB_CONJUNCTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VerbConjunction entity) {
        // Resets all four parameters so that a null text field is written as NULL rather than as
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String verb_origin = entity.getVerb_origin();
        if (verb_origin != null) {
            // The parameter index is the ordinal plus one: verb_origin, ordinal 1, binds to index
            // 2.
            stmt.bindString(2, verb_origin);
        }
 
        String conjunction_origin = entity.getConjunction_origin();
        if (conjunction_origin != null) {
            stmt.bindString(3, conjunction_origin);
        }
 
        String conjunction_normal = entity.getConjunction_normal();
        if (conjunction_normal != null) {
            stmt.bindString(4, conjunction_normal);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reading at an offset lets the same code decode this table's columns from a cursor where
        // they start later, for example after another entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VerbConjunction readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, because getLong would give 0 and the entity could
        // then not tell a missing id from id 0.
        VerbConjunction entity = new VerbConjunction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // verb_origin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // conjunction_origin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // conjunction_normal
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VerbConjunction entity, int offset) {
        // Refills an existing instance in place, so its id and all three strings take the row's
        // values, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVerb_origin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConjunction_origin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConjunction_normal(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(VerbConjunction entity, long rowId) {
        // After an insert with a null id, SQLite picks the rowid; writing it back lets the caller
        // find the row later.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VerbConjunction entity) {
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
        return true;
    }
    
}
