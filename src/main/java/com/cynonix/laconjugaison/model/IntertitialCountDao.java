/*
 * Maps IntertitialCount objects to rows of the INTERTITIAL_COUNT table for greenDAO. The static
 * methods create and drop the table. The overrides convert between entity fields and statement
 * parameters or cursor columns, using column 0 for the id and column 1 for the count.
 */
package com.cynonix.laconjugaison.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table INTERTITIAL_COUNT.
 */
public class IntertitialCountDao extends AbstractDao<IntertitialCount, Long> {

    public static final String TABLENAME = "INTERTITIAL_COUNT";

    /**
     * Properties of entity IntertitialCount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, which readKey and readEntity add to the
         * cursor offset; Id is the primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Count = new Property(1, Integer.class, "count", false, "COUNT");
    };

    public IntertitialCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is an INTEGER PRIMARY KEY, so an insert that leaves it unbound gets a new row id
        // from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'INTERTITIAL_COUNT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'COUNT' INTEGER);"); // 1: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INTERTITIAL_COUNT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, IntertitialCount entity) {
        // The statement is reused, and a null field is simply not bound, so without this clear it
        // would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters count from 1, so property 0 binds to index 1 and property 1 to
            // index 2.
            stmt.bindLong(1, id);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(2, count);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, which is 0 for a plain
        // query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IntertitialCount readEntity(Cursor cursor, int offset) {
        IntertitialCount entity = new IntertitialCount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IntertitialCount entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(IntertitialCount entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, so a caller holding it can update or
        // delete that row afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(IntertitialCount entity) {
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
