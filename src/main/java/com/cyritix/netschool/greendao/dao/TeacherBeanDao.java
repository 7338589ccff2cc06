/*
 * Maps TeacherBean objects to the TEACHER_BEAN table, whose only column is the row id key.
 * AbstractDao writes a row through bindValues, reads it back through readKey and the two
 * readEntity forms, and calls updateKeyAfterInsert to copy SQLite's new row id into the entity.
 * The DaoSession is only passed on to the base class.
 */
package com.cyritix.netschool.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyritix.netschool.bean.TeacherBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEACHER_BEAN".
*/
public class TeacherBeanDao extends AbstractDao<TeacherBean, Long> {

    public static final String TABLENAME = "TEACHER_BEAN";

    /**
     * Properties of entity TeacherBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is the only property, at ordinal 0, and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public TeacherBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TeacherBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table holds nothing but the id, so a row only records that a TeacherBean with that
        // id exists.
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeacherBean entity) {
        // Clearing matters because the id may be skipped below and must then be NULL, not an
        // earlier entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Without an id, the insert binds nothing, and SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeacherBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key becomes null; otherwise the id is read at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TeacherBean readEntity(Cursor cursor, int offset) {
        // The object is built from the single id column.
        TeacherBean entity = new TeacherBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TeacherBean entity, int offset) {
        // Overwrites the id of an existing object from the cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TeacherBean entity, long rowId) {
        // Sets the new row id on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TeacherBean entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TeacherBean entity) {
        // Expects a non-null entity; it has a key once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
