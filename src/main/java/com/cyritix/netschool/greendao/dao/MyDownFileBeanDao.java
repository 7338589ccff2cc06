/*
 * Maps MyDownFileBean objects to the MY_DOWN_FILE_BEAN table, which has a row id key, a flag, an
 * integer course id and two nullable text columns. AbstractDao writes rows through bindValues,
 * using parameters 1 to 5, and reads them back through readKey and the two readEntity forms,
 * starting at a cursor offset. Once the row is inserted, updateKeyAfterInsert copies the new row
 * id into the entity. The DaoSession only reaches the base class.
 */
package com.cyritix.netschool.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyritix.netschool.bean.MyDownFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_DOWN_FILE_BEAN".
*/
public class MyDownFileBeanDao extends AbstractDao<MyDownFileBean, Long> {

    public static final String TABLENAME = "MY_DOWN_FILE_BEAN";

    /**
     * Properties of entity MyDownFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals match the column order in createTable and the cursor offsets; the bind
         * index is the ordinal plus one, so url (ordinal 4) binds at 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsCheck = new Property(1, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property CourseId = new Property(2, int.class, "courseId", false, "COURSE_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
    }

    public MyDownFileBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MyDownFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_CHECK and COURSE_ID are NOT NULL, which is why bindValues always binds both, while
        // NAME and URL may stay NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_DOWN_FILE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 1: isCheck
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 2: courseId
                "\"NAME\" TEXT," + // 3: name
                "\"URL\" TEXT);"); // 4: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_DOWN_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyDownFileBean entity) {
        // Clearing first means a null name or url, left unbound, is stored as NULL and not as the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A true flag is stored as 1 and a false flag as 0.
        stmt.bindLong(2, entity.getIsCheck() ? 1L: 0L);
 
        // courseId is a primitive int, so there is no null case and it is bound every time.
        stmt.bindLong(3, entity.getCourseId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyDownFileBean entity) {
        // Same bindings as the DatabaseStatement overload; both must be kept in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getIsCheck() ? 1L: 0L);
 
        stmt.bindLong(3, entity.getCourseId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, which sits at column offset in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MyDownFileBean readEntity(Cursor cursor, int offset) {
        // Arguments come in column order. The course id is read with getInt, and the flag is true
        // for any nonzero value, so a stored 1 becomes true.
        MyDownFileBean entity = new MyDownFileBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isCheck
            cursor.getInt(offset + 2), // courseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MyDownFileBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsCheck(cursor.getShort(offset + 1) != 0);
        // Fills an existing object with the same positions the constructor form uses.
        entity.setCourseId(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MyDownFileBean entity, long rowId) {
        // The row id SQLite assigned becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MyDownFileBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyDownFileBean entity) {
        // Needs a non-null entity and is true only once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
