/*
 * Maps TimeListBean objects to rows of the SQLite table TIME_LIST_BEAN through greenDAO's
 * AbstractDao, with a Long primary key. The Properties ordinals fix each column's position, and
 * every other member relies on that order. bindValues writes an entity's fields into an insert or
 * update statement at position ordinal + 1, and readEntity reads them back from a cursor at offset
 * + ordinal. The session given to the two-argument constructor is kept in a field. attachEntity
 * hands it to entities, and the deep-load methods use it to join each row with TEACHER_BEAN
 * through the TEACHER column. A lazily built relation query and a lazily built join prefix are
 * cached in fields and reused across calls.
 */
package com.cyritix.netschool.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyritix.netschool.bean.TimeListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "TIME_LIST_BEAN".
*/
public class TimeListBeanDao extends AbstractDao<TimeListBean, Long> {

    /**
     * Table name as it appears, quoted, in the CREATE, DROP and deep-join SQL below; changing it
     * here alone would not rename the table those statements touch.
     */
    public static final String TABLENAME = "TIME_LIST_BEAN";

    /**
     * Properties of entity TimeListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, which matches its place in
         * createTable, the cursor offset used by readEntity and, plus one, the bind position in
         * bindValues. The true flag marks this as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseName = new Property(1, String.class, "courseName", false, "COURSE_NAME");
        /**
         * Properties typed with a primitive (int, long, boolean) map to NOT NULL columns. The DAO
         * always binds and reads them, whereas String and Long ones may be left NULL.
         */
        public final static Property CourseId = new Property(2, int.class, "courseId", false, "COURSE_ID");
        public final static Property ClassIdOne = new Property(3, int.class, "classIdOne", false, "CLASS_ID_ONE");
        public final static Property ClassIdTwo = new Property(4, int.class, "classIdTwo", false, "CLASS_ID_TWO");
        public final static Property SectionId = new Property(5, int.class, "sectionId", false, "SECTION_ID");
        public final static Property SectionIdTwo = new Property(6, int.class, "sectionIdTwo", false, "SECTION_ID_TWO");
        public final static Property Audition = new Property(7, String.class, "audition", false, "AUDITION");
        public final static Property PlayTheLink = new Property(8, String.class, "playTheLink", false, "PLAY_THE_LINK");
        public final static Property LiveId = new Property(9, String.class, "liveId", false, "LIVE_ID");
        public final static Property State = new Property(10, String.class, "state", false, "STATE");
        /**
         * Stored as an INTEGER holding the long value exactly as bindValues receives it from the
         * entity; the DAO applies no unit or conversion.
         */
        public final static Property CreationTime = new Property(11, long.class, "creationTime", false, "CREATION_TIME");
        public final static Property IsDelete = new Property(12, String.class, "isDelete", false, "IS_DELETE");
        public final static Property Handouts = new Property(13, String.class, "handouts", false, "HANDOUTS");
        public final static Property Location = new Property(14, int.class, "location", false, "LOCATION");
        public final static Property PlayTime = new Property(15, long.class, "playTime", false, "PLAY_TIME");
        public final static Property TeacherId = new Property(16, int.class, "teacherId", false, "TEACHER_ID");
        public final static Property UserNum = new Property(17, int.class, "userNum", false, "USER_NUM");
        public final static Property Cover = new Property(18, String.class, "cover", false, "COVER");
        public final static Property StartTime = new Property(19, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(20, long.class, "endTime", false, "END_TIME");
        public final static Property ExtPara1 = new Property(21, String.class, "extPara1", false, "EXT_PARA1");
        public final static Property ExtPara2 = new Property(22, String.class, "extPara2", false, "EXT_PARA2");
        public final static Property ExtPara3 = new Property(23, String.class, "extPara3", false, "EXT_PARA3");
        public final static Property ExtPara4 = new Property(24, String.class, "extPara4", false, "EXT_PARA4");
        public final static Property ExtPara5 = new Property(25, String.class, "extPara5", false, "EXT_PARA5");
        public final static Property ExtPara6 = new Property(26, String.class, "extPara6", false, "EXT_PARA6");
        public final static Property ExtPara7 = new Property(27, String.class, "extPara7", false, "EXT_PARA7");
        public final static Property ExtPara8 = new Property(28, String.class, "extPara8", false, "EXT_PARA8");
        public final static Property ExtPara9 = new Property(29, String.class, "extPara9", false, "EXT_PARA9");
        public final static Property ExtPara10 = new Property(30, String.class, "extPara10", false, "EXT_PARA10");
        public final static Property StartCourse = new Property(31, long.class, "startCourse", false, "START_COURSE");
        public final static Property EndCourse = new Property(32, long.class, "endCourse", false, "END_COURSE");
        public final static Property SubjectId = new Property(33, String.class, "subjectId", false, "SUBJECT_ID");
        public final static Property IsRemedy = new Property(34, String.class, "isRemedy", false, "IS_REMEDY");
        public final static Property CurriculumSectionEntity = new Property(35, String.class, "curriculumSectionEntity", false, "CURRICULUM_SECTION_ENTITY");
        public final static Property CurriculumSectionEntityList = new Property(36, String.class, "curriculumSectionEntityList", false, "CURRICULUM_SECTION_ENTITY_LIST");
        public final static Property CurriculumSectionTwoEntity = new Property(37, String.class, "curriculumSectionTwoEntity", false, "CURRICULUM_SECTION_TWO_ENTITY");
        public final static Property Live = new Property(38, String.class, "live", false, "LIVE");
        public final static Property Price = new Property(39, String.class, "price", false, "PRICE");
        public final static Property LearningRecordEntity = new Property(40, String.class, "learningRecordEntity", false, "LEARNING_RECORD_ENTITY");
        public final static Property Num = new Property(41, String.class, "num", false, "NUM");
        public final static Property CurriculumListEntity = new Property(42, String.class, "curriculumListEntity", false, "CURRICULUM_LIST_ENTITY");
        public final static Property Teachers = new Property(43, String.class, "teachers", false, "TEACHERS");
        public final static Property SubjectEntity = new Property(44, String.class, "subjectEntity", false, "SUBJECT_ENTITY");
        public final static Property CommentNum = new Property(45, int.class, "commentNum", false, "COMMENT_NUM");
        /**
         * A boolean property kept in an INTEGER column as 1 or 0; see the end of bindValues and
         * readEntity.
         */
        public final static Property IsCheck = new Property(46, boolean.class, "isCheck", false, "IS_CHECK");
        /**
         * Nullable Long at ordinal 47, the column that getSelectDeep joins to TEACHER_BEAN."_id"
         * and that the relation query filters on.
         */
        public final static Property Teacher = new Property(47, Long.class, "teacher", false, "TEACHER");
    }

    /**
     * Built once on first use by _queryMyClassDiretoryTimeBean_List and then shared; access to it
     * is guarded by synchronizing on this DAO.
     */
    private Query<TimeListBean> myClassDiretoryTimeBean_ListQuery;

    /**
     * Session passed to attachEntity and used to reach the TeacherBeanDao for deep loads. It stays
     * null under the one-argument constructor, so those paths need the two-argument one.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session. The daoSession field remains null here.
     */
    public TimeListBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class and also stores it locally for the relation and join
     * code in this class.
     */
    public TimeListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false no clause is added, and creating a table that already exists
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. For example, COURSE_NAME is the
        // second column and is read at offset + 1, so reordering or inserting a column would shift
        // every later read and bind.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COURSE_NAME\" TEXT," + // 1: courseName
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 2: courseId
                "\"CLASS_ID_ONE\" INTEGER NOT NULL ," + // 3: classIdOne
                "\"CLASS_ID_TWO\" INTEGER NOT NULL ," + // 4: classIdTwo
                "\"SECTION_ID\" INTEGER NOT NULL ," + // 5: sectionId
                "\"SECTION_ID_TWO\" INTEGER NOT NULL ," + // 6: sectionIdTwo
                "\"AUDITION\" TEXT," + // 7: audition
                "\"PLAY_THE_LINK\" TEXT," + // 8: playTheLink
                "\"LIVE_ID\" TEXT," + // 9: liveId
                "\"STATE\" TEXT," + // 10: state
                "\"CREATION_TIME\" INTEGER NOT NULL ," + // 11: creationTime
                "\"IS_DELETE\" TEXT," + // 12: isDelete
                "\"HANDOUTS\" TEXT," + // 13: handouts
                "\"LOCATION\" INTEGER NOT NULL ," + // 14: location
                "\"PLAY_TIME\" INTEGER NOT NULL ," + // 15: playTime
                "\"TEACHER_ID\" INTEGER NOT NULL ," + // 16: teacherId
                "\"USER_NUM\" INTEGER NOT NULL ," + // 17: userNum
                "\"COVER\" TEXT," + // 18: cover
                "\"START_TIME\" INTEGER NOT NULL ," + // 19: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 20: endTime
                "\"EXT_PARA1\" TEXT," + // 21: extPara1
                "\"EXT_PARA2\" TEXT," + // 22: extPara2
                "\"EXT_PARA3\" TEXT," + // 23: extPara3
                "\"EXT_PARA4\" TEXT," + // 24: extPara4
                "\"EXT_PARA5\" TEXT," + // 25: extPara5
                "\"EXT_PARA6\" TEXT," + // 26: extPara6
                "\"EXT_PARA7\" TEXT," + // 27: extPara7
                "\"EXT_PARA8\" TEXT," + // 28: extPara8
                "\"EXT_PARA9\" TEXT," + // 29: extPara9
                "\"EXT_PARA10\" TEXT," + // 30: extPara10
                "\"START_COURSE\" INTEGER NOT NULL ," + // 31: startCourse
                "\"END_COURSE\" INTEGER NOT NULL ," + // 32: endCourse
                "\"SUBJECT_ID\" TEXT," + // 33: subjectId
                "\"IS_REMEDY\" TEXT," + // 34: isRemedy
                "\"CURRICULUM_SECTION_ENTITY\" TEXT," + // 35: curriculumSectionEntity
                "\"CURRICULUM_SECTION_ENTITY_LIST\" TEXT," + // 36: curriculumSectionEntityList
                "\"CURRICULUM_SECTION_TWO_ENTITY\" TEXT," + // 37: curriculumSectionTwoEntity
                "\"LIVE\" TEXT," + // 38: live
                "\"PRICE\" TEXT," + // 39: price
                "\"LEARNING_RECORD_ENTITY\" TEXT," + // 40: learningRecordEntity
                "\"NUM\" TEXT," + // 41: num
                "\"CURRICULUM_LIST_ENTITY\" TEXT," + // 42: curriculumListEntity
                "\"TEACHERS\" TEXT," + // 43: teachers
                "\"SUBJECT_ENTITY\" TEXT," + // 44: subjectEntity
                "\"COMMENT_NUM\" INTEGER NOT NULL ," + // 45: commentNum
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 46: isCheck
                "\"TEACHER\" INTEGER);"); // 47: teacher
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false, dropping a table that is not
        // there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TimeListBean entity) {
        // Clears the previous entity's values first. A field that is null here is then left
        // unbound and stored as NULL, rather than keeping the last entity's value at that
        // position.
        stmt.clearBindings();
 
        // A null id is left unbound, so an INTEGER PRIMARY KEY column receives a row id chosen by
        // SQLite on insert; updateKeyAfterInsert then copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bind positions are ordinal + 1 because statement parameters are 1-based. COURSE_NAME has
        // ordinal 1, so it binds at 2.
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(2, courseName);
        }
        // Primitive getters can't return null, so these columns are bound unconditionally and
        // always satisfy their NOT NULL constraint.
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getClassIdOne());
        stmt.bindLong(5, entity.getClassIdTwo());
        stmt.bindLong(6, entity.getSectionId());
        stmt.bindLong(7, entity.getSectionIdTwo());
 
        String audition = entity.getAudition();
        if (audition != null) {
            stmt.bindString(8, audition);
        }
 
        String playTheLink = entity.getPlayTheLink();
        if (playTheLink != null) {
            stmt.bindString(9, playTheLink);
        }
 
        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(10, liveId);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(11, state);
        }
        // creationTime has ordinal 11, so it binds at position 12.
        stmt.bindLong(12, entity.getCreationTime());
 
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(13, isDelete);
        }
 
        String handouts = entity.getHandouts();
        if (handouts != null) {
            stmt.bindString(14, handouts);
        }
        // These four columns (ordinals 14 to 17) are bound in a fixed run; keep the same order as
        // the schema when adding columns between them.
        stmt.bindLong(15, entity.getLocation());
        stmt.bindLong(16, entity.getPlayTime());
        stmt.bindLong(17, entity.getTeacherId());
        stmt.bindLong(18, entity.getUserNum());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(19, cover);
        }
        stmt.bindLong(20, entity.getStartTime());
        stmt.bindLong(21, entity.getEndTime());
 
        // The ten extension strings take consecutive positions 22 through 31, matching ordinals 21
        // through 30.
        String extPara1 = entity.getExtPara1();
        if (extPara1 != null) {
            stmt.bindString(22, extPara1);
        }
 
        String extPara2 = entity.getExtPara2();
        if (extPara2 != null) {
            stmt.bindString(23, extPara2);
        }
 
        String extPara3 = entity.getExtPara3();
        if (extPara3 != null) {
            stmt.bindString(24, extPara3);
        }
 
        String extPara4 = entity.getExtPara4();
        if (extPara4 != null) {
            stmt.bindString(25, extPara4);
        }
 
        String extPara5 = entity.getExtPara5();
        if (extPara5 != null) {
            stmt.bindString(26, extPara5);
        }
 
        String extPara6 = entity.getExtPara6();
        if (extPara6 != null) {
            stmt.bindString(27, extPara6);
        }
 
        String extPara7 = entity.getExtPara7();
        if (extPara7 != null) {
            stmt.bindString(28, extPara7);
        }
 
        String extPara8 = entity.getExtPara8();
        if (extPara8 != null) {
            stmt.bindString(29, extPara8);
        }
 
        String extPara9 = entity.getExtPara9();
        if (extPara9 != null) {
            stmt.bindString(30, extPara9);
        }
 
        String extPara10 = entity.getExtPara10();
        if (extPara10 != null) {
            stmt.bindString(31, extPara10);
        }
        // startCourse and endCourse are primitive longs at ordinals 31 and 32, hence positions 32
        // and 33.
        stmt.bindLong(32, entity.getStartCourse());
        stmt.bindLong(33, entity.getEndCourse());
 
        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(34, subjectId);
        }
 
        String isRemedy = entity.getIsRemedy();
        if (isRemedy != null) {
            stmt.bindString(35, isRemedy);
        }
 
        String curriculumSectionEntity = entity.getCurriculumSectionEntity();
        if (curriculumSectionEntity != null) {
            stmt.bindString(36, curriculumSectionEntity);
        }
 
        String curriculumSectionEntityList = entity.getCurriculumSectionEntityList();
        if (curriculumSectionEntityList != null) {
            stmt.bindString(37, curriculumSectionEntityList);
        }
 
        String curriculumSectionTwoEntity = entity.getCurriculumSectionTwoEntity();
        if (curriculumSectionTwoEntity != null) {
            stmt.bindString(38, curriculumSectionTwoEntity);
        }
 
        String live = entity.getLive();
        if (live != null) {
            stmt.bindString(39, live);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(40, price);
        }
 
        String learningRecordEntity = entity.getLearningRecordEntity();
        if (learningRecordEntity != null) {
            stmt.bindString(41, learningRecordEntity);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(42, num);
        }
 
        String curriculumListEntity = entity.getCurriculumListEntity();
        if (curriculumListEntity != null) {
            stmt.bindString(43, curriculumListEntity);
        }
 
        String teachers = entity.getTeachers();
        if (teachers != null) {
            stmt.bindString(44, teachers);
        }
 
        String subjectEntity = entity.getSubjectEntity();
        if (subjectEntity != null) {
            stmt.bindString(45, subjectEntity);
        }
        // commentNum (ordinal 45) binds at 46.
        stmt.bindLong(46, entity.getCommentNum());
        // The boolean is stored as 1 for true and 0 for false. readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(47, entity.getIsCheck() ? 1L: 0L);
 
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TimeListBean entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement. The
        // two must change in step or writes would differ depending on which statement type the
        // base class uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Same rule as above: a null id is left unbound so SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(2, courseName);
        }
        // Primitive columns are again bound unconditionally at ordinal + 1.
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getClassIdOne());
        stmt.bindLong(5, entity.getClassIdTwo());
        stmt.bindLong(6, entity.getSectionId());
        stmt.bindLong(7, entity.getSectionIdTwo());
 
        String audition = entity.getAudition();
        if (audition != null) {
            stmt.bindString(8, audition);
        }
 
        String playTheLink = entity.getPlayTheLink();
        if (playTheLink != null) {
            stmt.bindString(9, playTheLink);
        }
 
        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(10, liveId);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(11, state);
        }
        // creationTime at position 12, as in the other overload.
        stmt.bindLong(12, entity.getCreationTime());
 
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(13, isDelete);
        }
 
        String handouts = entity.getHandouts();
        if (handouts != null) {
            stmt.bindString(14, handouts);
        }
        stmt.bindLong(15, entity.getLocation());
        stmt.bindLong(16, entity.getPlayTime());
        stmt.bindLong(17, entity.getTeacherId());
        stmt.bindLong(18, entity.getUserNum());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(19, cover);
        }
        stmt.bindLong(20, entity.getStartTime());
        stmt.bindLong(21, entity.getEndTime());
 
        String extPara1 = entity.getExtPara1();
        if (extPara1 != null) {
            stmt.bindString(22, extPara1);
        }
 
        String extPara2 = entity.getExtPara2();
        if (extPara2 != null) {
            stmt.bindString(23, extPara2);
        }
 
        String extPara3 = entity.getExtPara3();
        if (extPara3 != null) {
            stmt.bindString(24, extPara3);
        }
 
        String extPara4 = entity.getExtPara4();
        if (extPara4 != null) {
            stmt.bindString(25, extPara4);
        }
 
        String extPara5 = entity.getExtPara5();
        if (extPara5 != null) {
            stmt.bindString(26, extPara5);
        }
 
        String extPara6 = entity.getExtPara6();
        if (extPara6 != null) {
            stmt.bindString(27, extPara6);
        }
 
        String extPara7 = entity.getExtPara7();
        if (extPara7 != null) {
            stmt.bindString(28, extPara7);
        }
 
        String extPara8 = entity.getExtPara8();
        if (extPara8 != null) {
            stmt.bindString(29, extPara8);
        }
 
        String extPara9 = entity.getExtPara9();
        if (extPara9 != null) {
            stmt.bindString(30, extPara9);
        }
 
        String extPara10 = entity.getExtPara10();
        if (extPara10 != null) {
            stmt.bindString(31, extPara10);
        }
        // startCourse and endCourse at positions 32 and 33.
        stmt.bindLong(32, entity.getStartCourse());
        stmt.bindLong(33, entity.getEndCourse());
 
        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(34, subjectId);
        }
 
        String isRemedy = entity.getIsRemedy();
        if (isRemedy != null) {
            stmt.bindString(35, isRemedy);
        }
 
        String curriculumSectionEntity = entity.getCurriculumSectionEntity();
        if (curriculumSectionEntity != null) {
            stmt.bindString(36, curriculumSectionEntity);
        }
 
        String curriculumSectionEntityList = entity.getCurriculumSectionEntityList();
        if (curriculumSectionEntityList != null) {
            stmt.bindString(37, curriculumSectionEntityList);
        }
 
        String curriculumSectionTwoEntity = entity.getCurriculumSectionTwoEntity();
        if (curriculumSectionTwoEntity != null) {
            stmt.bindString(38, curriculumSectionTwoEntity);
        }
 
        String live = entity.getLive();
        if (live != null) {
            stmt.bindString(39, live);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(40, price);
        }
 
        String learningRecordEntity = entity.getLearningRecordEntity();
        if (learningRecordEntity != null) {
            stmt.bindString(41, learningRecordEntity);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(42, num);
        }
 
        String curriculumListEntity = entity.getCurriculumListEntity();
        if (curriculumListEntity != null) {
            stmt.bindString(43, curriculumListEntity);
        }
 
        String teachers = entity.getTeachers();
        if (teachers != null) {
            stmt.bindString(44, teachers);
        }
 
        String subjectEntity = entity.getSubjectEntity();
        if (subjectEntity != null) {
            stmt.bindString(45, subjectEntity);
        }
        stmt.bindLong(46, entity.getCommentNum());
        // Same 1 or 0 encoding of isCheck as in the other overload.
        stmt.bindLong(47, entity.getIsCheck() ? 1L: 0L);
 
    }

    @Override
    protected final void attachEntity(TimeListBean entity) {
        // Runs the base class attach step first, then gives the entity this DAO's session, which
        // is null under the one-argument constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives at offset + 0. A NULL id column yields a null key rather than 0, which
        // getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TimeListBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinal order exactly. String and Long columns are
        // checked with isNull so NULL becomes null, while primitive columns are read directly.
        // offset lets the row start at a later column; for example, with offset 0 courseName is
        // read from column 1.
        TimeListBean entity = new TimeListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseName
            cursor.getInt(offset + 2), // courseId
            cursor.getInt(offset + 3), // classIdOne
            cursor.getInt(offset + 4), // classIdTwo
            cursor.getInt(offset + 5), // sectionId
            cursor.getInt(offset + 6), // sectionIdTwo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // audition
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // playTheLink
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // liveId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // state
            cursor.getLong(offset + 11), // creationTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // isDelete
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // handouts
            cursor.getInt(offset + 14), // location
            cursor.getLong(offset + 15), // playTime
            cursor.getInt(offset + 16), // teacherId
            cursor.getInt(offset + 17), // userNum
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // cover
            cursor.getLong(offset + 19), // startTime
            cursor.getLong(offset + 20), // endTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // extPara1
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // extPara2
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // extPara3
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // extPara4
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // extPara5
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // extPara6
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // extPara7
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // extPara8
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // extPara9
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // extPara10
            cursor.getLong(offset + 31), // startCourse
            cursor.getLong(offset + 32), // endCourse
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // subjectId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // isRemedy
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // curriculumSectionEntity
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // curriculumSectionEntityList
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // curriculumSectionTwoEntity
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // live
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // price
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // learningRecordEntity
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // num
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // curriculumListEntity
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // teachers
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // subjectEntity
            cursor.getInt(offset + 45), // commentNum
            cursor.getShort(offset + 46) != 0 // isCheck
        );
        // Returns a new object; it is readEntity's three-argument form that refills an existing
        // instance.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimeListBean entity, int offset) {
        // Overwrites every read field of an existing entity in place, using the same offsets and
        // null handling as the constructing overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourseId(cursor.getInt(offset + 2));
        entity.setClassIdOne(cursor.getInt(offset + 3));
        entity.setClassIdTwo(cursor.getInt(offset + 4));
        entity.setSectionId(cursor.getInt(offset + 5));
        entity.setSectionIdTwo(cursor.getInt(offset + 6));
        entity.setAudition(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlayTheLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLiveId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setState(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Long columns use getLong so their values are kept whole, while int columns use getInt.
        entity.setCreationTime(cursor.getLong(offset + 11));
        entity.setIsDelete(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHandouts(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocation(cursor.getInt(offset + 14));
        entity.setPlayTime(cursor.getLong(offset + 15));
        entity.setTeacherId(cursor.getInt(offset + 16));
        entity.setUserNum(cursor.getInt(offset + 17));
        entity.setCover(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStartTime(cursor.getLong(offset + 19));
        entity.setEndTime(cursor.getLong(offset + 20));
        entity.setExtPara1(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExtPara2(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setExtPara3(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtPara4(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setExtPara5(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExtPara6(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setExtPara7(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExtPara8(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExtPara9(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setExtPara10(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setStartCourse(cursor.getLong(offset + 31));
        entity.setEndCourse(cursor.getLong(offset + 32));
        entity.setSubjectId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setIsRemedy(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCurriculumSectionEntity(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCurriculumSectionEntityList(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCurriculumSectionTwoEntity(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setLive(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setPrice(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setLearningRecordEntity(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setNum(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setCurriculumListEntity(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setTeachers(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setSubjectEntity(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setCommentNum(cursor.getInt(offset + 45));
        // Any non-zero stored value reads back as true, so 1 gives true and 0 gives false.
        entity.setIsCheck(cursor.getShort(offset + 46) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TimeListBean entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity and returns it as the
        // entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TimeListBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TimeListBean entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException. A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entities of this type can be updated in place.
        return true;
    }
    
    /** Internal query to resolve the "myClassDiretoryTimeBean_List" to-many relationship. */
    public List<TimeListBean> _queryMyClassDiretoryTimeBean_List(Long teacher) {
        // Synchronizing on the DAO ensures the shared query is built at most once even if several
        // threads call this together.
        synchronized (this) {
            if (myClassDiretoryTimeBean_ListQuery == null) {
                QueryBuilder<TimeListBean> queryBuilder = queryBuilder();
                // The null passed to eq only sets up a parameter slot for the TEACHER condition.
                // The real value is supplied for each call by setParameter below.
                queryBuilder.where(Properties.Teacher.eq(null));
                myClassDiretoryTimeBean_ListQuery = queryBuilder.build();
            }
        }
        // Obtains an instance of the shared query for the calling thread, so setting its parameter
        // does not disturb other threads using the same cached query.
        Query<TimeListBean> query = myClassDiretoryTimeBean_ListQuery.forCurrentThread();
        // Index 0 is the single TEACHER parameter created by the where clause above.
        query.setParameter(0, teacher);
        return query.list();
    }

    /**
     * Cached SELECT-plus-JOIN prefix, built on first use by getSelectDeep and reused by loadDeep
     * and queryDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns of this table come first under alias T, then the teacher table's under T0.
            // loadCurrentDeep relies on that order to find where the teacher columns start.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTeacherBeanDao().getAllColumns());
            builder.append(" FROM TIME_LIST_BEAN T");
            // A LEFT JOIN keeps rows whose TEACHER is NULL or matches no teacher row; only the T0
            // columns of such rows are NULL.
            builder.append(" LEFT JOIN TEACHER_BEAN T0 ON T.\"TEACHER\"=T0.\"_id\"");
            // The trailing space lets callers append a clause such as "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected TimeListBean loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this table's part of the joined row from column 0.
        TimeListBean entity = loadCurrent(cursor, 0, lock);
        // The teacher columns begin right after this table's own columns. With the 48 listed
        // properties, that is column 48.
        int offset = getAllColumns().length;

        // Reads the teacher part of the row through the session's TeacherBeanDao, starting at that
        // offset, and sets it on the entity.
        entity.setTeacher(loadCurrentOther(daoSession.getTeacherBeanDao(), cursor, offset));

        return entity;    
    }

    public TimeListBean loadDeep(Long key) {
        // Deep loading by key supports only a single-column primary key, which this table has.
        assertSinglePk();
        // A null key returns null without querying the database.
        if (key == null) {
            return null;
        }

        // Appends an equality test on T's primary key column with a ? placeholder, filled from
        // keyArray below.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for that placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row gives null. More than one row throws and reports the count, because
            // a primary-key lookup must find at most one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true so loadCurrent takes the identity-scope lock itself, since no batch lock
            // is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new TimeListBean objects. */
    public List<TimeListBean> loadAllDeepFromCursor(Cursor cursor) {
        // Pre-sizes the list to the cursor's row count.
        int count = cursor.getCount();
        List<TimeListBean> list = new ArrayList<TimeListBean>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries.
            // Each row is then loaded with lock false to avoid relocking per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if a row fails to load, so the scope is never left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor yields an empty list. This method does not close the cursor; the caller
        // owns it.
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor and always closes the cursor afterwards, even if loading throws.
     */
    protected List<TimeListBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TimeListBean> queryDeep(String where, String... selectionArgs) {
        // where is appended directly after the join prefix, so it must start with its own keyword
        // and refer to columns through the T and T0 aliases. For example, queryDeep("WHERE
        // T.\"COURSE_ID\"=?", "5") returns the rows whose course id is 5, each with its joined
        // teacher.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArgs);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
