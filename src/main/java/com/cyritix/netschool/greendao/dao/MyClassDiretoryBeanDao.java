/*
 * Maps MyClassDiretoryBean objects to the MY_CLASS_DIRETORY_BEAN table, which has a row id key, a
 * boolean flag and four nullable text columns. The base AbstractDao calls bindValues to write an
 * entity into statement parameters 1 to 6, and the readEntity pair to rebuild it from cursor
 * columns offset to offset + 5. Both sides therefore depend on one fixed column order. No session
 * is kept here; the DaoSession is only passed on to the base class.
 */
package com.cyritix.netschool.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyritix.netschool.bean.MyClassDiretoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_CLASS_DIRETORY_BEAN".
*/
public class MyClassDiretoryBeanDao extends AbstractDao<MyClassDiretoryBean, Long> {

    public static final String TABLENAME = "MY_CLASS_DIRETORY_BEAN";

    /**
     * Properties of entity MyClassDiretoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position shared by createTable, the cursor reads and,
         * plus one, the bind index: ext_para_3 at ordinal 5 binds as parameter 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsCheck = new Property(1, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property Error = new Property(2, String.class, "error", false, "ERROR");
        public final static Property Ext_para_1 = new Property(3, String.class, "ext_para_1", false, "EXT_PARA_1");
        public final static Property Ext_para_2 = new Property(4, String.class, "ext_para_2", false, "EXT_PARA_2");
        public final static Property Ext_para_3 = new Property(5, String.class, "ext_para_3", false, "EXT_PARA_3");
    }

    public MyClassDiretoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MyClassDiretoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so creating a table that already exists does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_CLASS_DIRETORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 1: isCheck
                "\"ERROR\" TEXT," + // 2: error
                "\"EXT_PARA_1\" TEXT," + // 3: ext_para_1
                "\"EXT_PARA_2\" TEXT," + // 4: ext_para_2
                "\"EXT_PARA_3\" TEXT);"); // 5: ext_para_3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_CLASS_DIRETORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyClassDiretoryBean entity) {
        // Clearing first ensures that each null string skipped below is written as SQL NULL rather
        // than a value left over from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id makes the insert leave the key to SQLite, which then hands the new row id
        // to updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The flag always gets a value, 1 for true and 0 for false, because IS_CHECK is declared
        // NOT NULL.
        stmt.bindLong(2, entity.getIsCheck() ? 1L: 0L);
 
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(3, error);
        }
 
        String ext_para_1 = entity.getExt_para_1();
        if (ext_para_1 != null) {
            stmt.bindString(4, ext_para_1);
        }
 
        String ext_para_2 = entity.getExt_para_2();
        if (ext_para_2 != null) {
            stmt.bindString(5, ext_para_2);
        }
 
        String ext_para_3 = entity.getExt_para_3();
        if (ext_para_3 != null) {
            stmt.bindString(6, ext_para_3);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyClassDiretoryBean entity) {
        // Mirrors the DatabaseStatement overload with the same indices; a column change must be
        // made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getIsCheck() ? 1L: 0L);
 
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(3, error);
        }
 
        String ext_para_1 = entity.getExt_para_1();
        if (ext_para_1 != null) {
            stmt.bindString(4, ext_para_1);
        }
 
        String ext_para_2 = entity.getExt_para_2();
        if (ext_para_2 != null) {
            stmt.bindString(5, ext_para_2);
        }
 
        String ext_para_3 = entity.getExt_para_3();
        if (ext_para_3 != null) {
            stmt.bindString(6, ext_para_3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at the start of this entity's block of columns in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MyClassDiretoryBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. For example, a row whose ERROR is NULL gives a null
        // error, and an IS_CHECK of 2 still gives true, since only 0 means false.
        MyClassDiretoryBean entity = new MyClassDiretoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isCheck
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // error
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ext_para_1
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ext_para_2
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // ext_para_3
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MyClassDiretoryBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Refills an existing object in place, at the same positions used by the constructor form.
        entity.setIsCheck(cursor.getShort(offset + 1) != 0);
        entity.setError(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExt_para_1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExt_para_2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExt_para_3(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MyClassDiretoryBean entity, long rowId) {
        // Writing the assigned id back keeps the object and its row linked for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MyClassDiretoryBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyClassDiretoryBean entity) {
        // An entity counts as stored only once it carries an id; this call expects a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so the base class treats these entities as ones it may update.
        return true;
    }
    
}
