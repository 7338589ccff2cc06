/*
 * Maps MyClassDiretoryTimeBean objects to the MY_CLASS_DIRETORY_TIME_BEAN table, which has a row
 * id key and three nullable text columns. AbstractDao writes rows through bindValues, using
 * parameters 1 to 4, and reads them back through readKey and the two readEntity forms, starting at
 * a cursor offset. After an insert, updateKeyAfterInsert gives the entity the id SQLite chose. The
 * DaoSession is only handed to the base class.
 */
package com.cyritix.netschool.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyritix.netschool.bean.MyClassDiretoryTimeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_CLASS_DIRETORY_TIME_BEAN".
*/
public class MyClassDiretoryTimeBeanDao extends AbstractDao<MyClassDiretoryTimeBean, Long> {

    public static final String TABLENAME = "MY_CLASS_DIRETORY_TIME_BEAN";

    /**
     * Properties of entity MyClassDiretoryTimeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The column positions 0 to 3 here must agree with createTable, with the cursor offsets,
         * and with the bind indices, which are always one higher (error sits at 1 and binds at 2).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Error = new Property(1, String.class, "error", false, "ERROR");
        public final static Property Ext_para_1 = new Property(2, String.class, "ext_para_1", false, "EXT_PARA_1");
        public final static Property Ext_para_2 = new Property(3, String.class, "ext_para_2", false, "EXT_PARA_2");
    }

    public MyClassDiretoryTimeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MyClassDiretoryTimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS, so an existing table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_CLASS_DIRETORY_TIME_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ERROR\" TEXT," + // 1: error
                "\"EXT_PARA_1\" TEXT," + // 2: ext_para_1
                "\"EXT_PARA_2\" TEXT);"); // 3: ext_para_2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_CLASS_DIRETORY_TIME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyClassDiretoryTimeBean entity) {
        // Bindings from a previous use are removed, so every field that is null and skipped below
        // ends up as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id bound, SQLite assigns one on insert because _id is an INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // There is no boolean column here, so the text fields start at index 2.
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(2, error);
        }
 
        String ext_para_1 = entity.getExt_para_1();
        if (ext_para_1 != null) {
            stmt.bindString(3, ext_para_1);
        }
 
        String ext_para_2 = entity.getExt_para_2();
        if (ext_para_2 != null) {
            stmt.bindString(4, ext_para_2);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyClassDiretoryTimeBean entity) {
        stmt.clearBindings();
 
        // Same bindings as the overload above, for the plain SQLiteStatement form; both must
        // change together.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(2, error);
        }
 
        String ext_para_1 = entity.getExt_para_1();
        if (ext_para_1 != null) {
            stmt.bindString(3, ext_para_1);
        }
 
        String ext_para_2 = entity.getExt_para_2();
        if (ext_para_2 != null) {
            stmt.bindString(4, ext_para_2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null; otherwise the id comes from the first column of this entity's
        // block.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MyClassDiretoryTimeBean readEntity(Cursor cursor, int offset) {
        // Each text column that is NULL becomes a null field rather than an empty string.
        MyClassDiretoryTimeBean entity = new MyClassDiretoryTimeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // error
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ext_para_1
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ext_para_2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MyClassDiretoryTimeBean entity, int offset) {
        // Overwrites every field of the given object, including a null id when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setError(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExt_para_1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExt_para_2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MyClassDiretoryTimeBean entity, long rowId) {
        // Gives the inserted entity its new row id so it can be found again later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MyClassDiretoryTimeBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyClassDiretoryTimeBean entity) {
        // Expects a non-null entity; a null id means it has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
