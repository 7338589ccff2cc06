/*
 * Maps ChapterListBean objects to rows of the CHAPTER_LIST_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by the Long _id column. Writes go through bindValues, which copies entity
 * getters into 1-based statement parameters. Reads go through readEntity, which copies cursor
 * columns at 0-based offsets back into the constructor or the setters. So the Properties ordinals,
 * the CREATE TABLE column order, the bind indices and the cursor offsets must all line up. After
 * an insert the new row id is written back into the entity, and attached entities receive the
 * DaoSession. Deep loading joins TEACHER_BEAN on the TEACHER column, using a cached SELECT prefix
 * and the inherited identity scope to fill each entity's teacher.
 */
package com.cyritix.netschool.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyritix.netschool.bean.ChapterListBean;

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
 * DAO for table "CHAPTER_LIST_BEAN".
*/
public class ChapterListBeanDao extends AbstractDao<ChapterListBean, Long> {

    /**
     * Table name for this DAO, but createTable, dropTable and the deep-join FROM clause spell it
     * out literally instead of reading this constant, so a rename must touch those strings too.
     */
    public static final String TABLENAME = "CHAPTER_LIST_BEAN";

    /**
     * Properties of entity ChapterListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the 0-based column position that readEntity adds to offset. Id is
         * the only one flagged as primary key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A boolean field is stored in an INTEGER column as 1 or 0, so it has no separate boolean
         * type in the table.
         */
        public final static Property IsCheck = new Property(1, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property CourseName = new Property(3, String.class, "courseName", false, "COURSE_NAME");
        /**
         * Primitive int and long properties such as courseId map to NOT NULL columns, while String
         * and boxed Long properties map to nullable ones. That split decides below whether a value
         * is bound and read directly or guarded by a null check.
         */
        public final static Property CourseId = new Property(4, int.class, "courseId", false, "COURSE_ID");
        public final static Property ClassIdOne = new Property(5, String.class, "classIdOne", false, "CLASS_ID_ONE");
        public final static Property ClassIdTwo = new Property(6, String.class, "classIdTwo", false, "CLASS_ID_TWO");
        public final static Property SectionId = new Property(7, String.class, "sectionId", false, "SECTION_ID");
        public final static Property SectionIdTwo = new Property(8, String.class, "sectionIdTwo", false, "SECTION_ID_TWO");
        public final static Property Audition = new Property(9, String.class, "audition", false, "AUDITION");
        public final static Property PlayTheLink = new Property(10, String.class, "playTheLink", false, "PLAY_THE_LINK");
        public final static Property LiveId = new Property(11, String.class, "liveId", false, "LIVE_ID");
        public final static Property State = new Property(12, String.class, "state", false, "STATE");
        public final static Property CreationTime = new Property(13, long.class, "creationTime", false, "CREATION_TIME");
        public final static Property IsDelete = new Property(14, String.class, "isDelete", false, "IS_DELETE");
        public final static Property Handouts = new Property(15, String.class, "handouts", false, "HANDOUTS");
        public final static Property Location = new Property(16, String.class, "location", false, "LOCATION");
        public final static Property PlayTime = new Property(17, String.class, "playTime", false, "PLAY_TIME");
        public final static Property TeacherId = new Property(18, int.class, "teacherId", false, "TEACHER_ID");
        public final static Property UserNum = new Property(19, int.class, "userNum", false, "USER_NUM");
        public final static Property Cover = new Property(20, String.class, "cover", false, "COVER");
        /**
         * startTime and endTime are boxed Long, so unlike the primitive creationTime they can hold
         * NULL in the row and null in the entity.
         */
        public final static Property StartTime = new Property(21, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(22, Long.class, "endTime", false, "END_TIME");
        public final static Property ExtPara1 = new Property(23, String.class, "extPara1", false, "EXT_PARA1");
        public final static Property ExtPara2 = new Property(24, String.class, "extPara2", false, "EXT_PARA2");
        public final static Property ExtPara3 = new Property(25, String.class, "extPara3", false, "EXT_PARA3");
        public final static Property ExtPara4 = new Property(26, String.class, "extPara4", false, "EXT_PARA4");
        public final static Property ExtPara5 = new Property(27, String.class, "extPara5", false, "EXT_PARA5");
        public final static Property ExtPara6 = new Property(28, String.class, "extPara6", false, "EXT_PARA6");
        public final static Property ExtPara7 = new Property(29, String.class, "extPara7", false, "EXT_PARA7");
        public final static Property ExtPara8 = new Property(30, String.class, "extPara8", false, "EXT_PARA8");
        public final static Property ExtPara9 = new Property(31, String.class, "extPara9", false, "EXT_PARA9");
        public final static Property ExtPara10 = new Property(32, String.class, "extPara10", false, "EXT_PARA10");
        public final static Property StartCourse = new Property(33, long.class, "startCourse", false, "START_COURSE");
        public final static Property EndCourse = new Property(34, long.class, "endCourse", false, "END_COURSE");
        public final static Property SubjectId = new Property(35, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property IsRemedy = new Property(36, String.class, "isRemedy", false, "IS_REMEDY");
        public final static Property CurriculumSectionEntity = new Property(37, String.class, "curriculumSectionEntity", false, "CURRICULUM_SECTION_ENTITY");
        public final static Property CurriculumSectionEntityList = new Property(38, String.class, "curriculumSectionEntityList", false, "CURRICULUM_SECTION_ENTITY_LIST");
        public final static Property CurriculumSectionTwoEntity = new Property(39, String.class, "curriculumSectionTwoEntity", false, "CURRICULUM_SECTION_TWO_ENTITY");
        public final static Property Live = new Property(40, String.class, "live", false, "LIVE");
        public final static Property Price = new Property(41, String.class, "price", false, "PRICE");
        public final static Property LearningRecordEntity = new Property(42, String.class, "learningRecordEntity", false, "LEARNING_RECORD_ENTITY");
        public final static Property Num = new Property(43, String.class, "num", false, "NUM");
        public final static Property CurriculumListEntity = new Property(44, String.class, "curriculumListEntity", false, "CURRICULUM_LIST_ENTITY");
        public final static Property Teachers = new Property(45, String.class, "teachers", false, "TEACHERS");
        public final static Property SubjectEntity = new Property(46, String.class, "subjectEntity", false, "SUBJECT_ENTITY");
        public final static Property CommentNum = new Property(47, int.class, "commentNum", false, "COMMENT_NUM");
        public final static Property PurchasePresenterCourseEntity = new Property(48, String.class, "purchasePresenterCourseEntity", false, "PURCHASE_PRESENTER_COURSE_ENTITY");
        /**
         * Teacher holds the _id of a TEACHER_BEAN row. getSelectDeep joins on this TEACHER column
         * so the deep loaders can fill the entity's teacher object.
         */
        public final static Property Teacher = new Property(49, Long.class, "teacher", false, "TEACHER");
    }

    /**
     * Session given to each attached entity and used to reach TeacherBeanDao for the deep join. It
     * stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Built once, on the first call to _queryListBean_ChapterList, and reused with a new parameter
     * on every later call.
     */
    private Query<ChapterListBean> listBean_ChapterListQuery;
    /**
     * Cached SELECT-with-join prefix for the deep queries. It is null until getSelectDeep first
     * builds it.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so attachEntity gives entities a null session. The deep-loading
     * methods call daoSession.getTeacherBeanDao(), so they need the two-argument constructor.
     */
    public ChapterListBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao and also keeps it locally for attachEntity and the deep
     * join.
     */
    public ChapterListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing if the table already exists. With
        // false, creating a table that already exists makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order follows the Properties ordinals noted in the trailing comments. _id is
        // INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so inserting a NULL id gets a
        // key assigned automatically. Columns backed by primitive fields are declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 1: isCheck
                "\"STATUS\" TEXT," + // 2: status
                "\"COURSE_NAME\" TEXT," + // 3: courseName
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 4: courseId
                "\"CLASS_ID_ONE\" TEXT," + // 5: classIdOne
                "\"CLASS_ID_TWO\" TEXT," + // 6: classIdTwo
                "\"SECTION_ID\" TEXT," + // 7: sectionId
                "\"SECTION_ID_TWO\" TEXT," + // 8: sectionIdTwo
                "\"AUDITION\" TEXT," + // 9: audition
                "\"PLAY_THE_LINK\" TEXT," + // 10: playTheLink
                "\"LIVE_ID\" TEXT," + // 11: liveId
                "\"STATE\" TEXT," + // 12: state
                "\"CREATION_TIME\" INTEGER NOT NULL ," + // 13: creationTime
                "\"IS_DELETE\" TEXT," + // 14: isDelete
                "\"HANDOUTS\" TEXT," + // 15: handouts
                "\"LOCATION\" TEXT," + // 16: location
                "\"PLAY_TIME\" TEXT," + // 17: playTime
                "\"TEACHER_ID\" INTEGER NOT NULL ," + // 18: teacherId
                "\"USER_NUM\" INTEGER NOT NULL ," + // 19: userNum
                "\"COVER\" TEXT," + // 20: cover
                "\"START_TIME\" INTEGER," + // 21: startTime
                "\"END_TIME\" INTEGER," + // 22: endTime
                "\"EXT_PARA1\" TEXT," + // 23: extPara1
                "\"EXT_PARA2\" TEXT," + // 24: extPara2
                "\"EXT_PARA3\" TEXT," + // 25: extPara3
                "\"EXT_PARA4\" TEXT," + // 26: extPara4
                "\"EXT_PARA5\" TEXT," + // 27: extPara5
                "\"EXT_PARA6\" TEXT," + // 28: extPara6
                "\"EXT_PARA7\" TEXT," + // 29: extPara7
                "\"EXT_PARA8\" TEXT," + // 30: extPara8
                "\"EXT_PARA9\" TEXT," + // 31: extPara9
                "\"EXT_PARA10\" TEXT," + // 32: extPara10
                "\"START_COURSE\" INTEGER NOT NULL ," + // 33: startCourse
                "\"END_COURSE\" INTEGER NOT NULL ," + // 34: endCourse
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 35: subjectId
                "\"IS_REMEDY\" TEXT," + // 36: isRemedy
                "\"CURRICULUM_SECTION_ENTITY\" TEXT," + // 37: curriculumSectionEntity
                "\"CURRICULUM_SECTION_ENTITY_LIST\" TEXT," + // 38: curriculumSectionEntityList
                "\"CURRICULUM_SECTION_TWO_ENTITY\" TEXT," + // 39: curriculumSectionTwoEntity
                "\"LIVE\" TEXT," + // 40: live
                "\"PRICE\" TEXT," + // 41: price
                "\"LEARNING_RECORD_ENTITY\" TEXT," + // 42: learningRecordEntity
                "\"NUM\" TEXT," + // 43: num
                "\"CURRICULUM_LIST_ENTITY\" TEXT," + // 44: curriculumListEntity
                "\"TEACHERS\" TEXT," + // 45: teachers
                "\"SUBJECT_ENTITY\" TEXT," + // 46: subjectEntity
                "\"COMMENT_NUM\" INTEGER NOT NULL ," + // 47: commentNum
                "\"PURCHASE_PRESENTER_COURSE_ENTITY\" TEXT," + // 48: purchasePresenterCourseEntity
                "\"TEACHER\" INTEGER);"); // 49: teacher
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error;
        // with true it silently does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_LIST_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into the 1-based parameters of a prepared statement, one above each
     * Property ordinal. For example, status has ordinal 2 and binds to parameter 3. Nullable
     * values are bound only when non-null; primitive values are bound unconditionally.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterListBean entity) {
        // Clearing first is what makes a skipped null bind leave its parameter NULL. Without it, a
        // reused statement would keep the value bound for the previous entity at that position.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the rowid on insert.
        // updateKeyAfterInsert then stores that id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true is stored as 1 and false as 0. readEntity turns any non-zero stored value back into
        // true.
        stmt.bindLong(2, entity.getIsCheck() ? 1L: 0L);
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
        // courseId is a primitive int, so it is bound without a null check and widened to long for
        // bindLong.
        stmt.bindLong(5, entity.getCourseId());
 
        String classIdOne = entity.getClassIdOne();
        if (classIdOne != null) {
            stmt.bindString(6, classIdOne);
        }
 
        String classIdTwo = entity.getClassIdTwo();
        if (classIdTwo != null) {
            stmt.bindString(7, classIdTwo);
        }
 
        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(8, sectionId);
        }
 
        String sectionIdTwo = entity.getSectionIdTwo();
        if (sectionIdTwo != null) {
            stmt.bindString(9, sectionIdTwo);
        }
 
        String audition = entity.getAudition();
        if (audition != null) {
            stmt.bindString(10, audition);
        }
 
        String playTheLink = entity.getPlayTheLink();
        if (playTheLink != null) {
            stmt.bindString(11, playTheLink);
        }
 
        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(12, liveId);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(13, state);
        }
        // creationTime is a primitive long bound without a check, matching the NOT NULL
        // CREATION_TIME column.
        stmt.bindLong(14, entity.getCreationTime());
 
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(15, isDelete);
        }
 
        String handouts = entity.getHandouts();
        if (handouts != null) {
            stmt.bindString(16, handouts);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(17, location);
        }
 
        String playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindString(18, playTime);
        }
        stmt.bindLong(19, entity.getTeacherId());
        stmt.bindLong(20, entity.getUserNum());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(21, cover);
        }
 
        // startTime is a boxed Long, so a null value leaves parameter 22 NULL, unlike the
        // primitive creationTime at 14.
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(22, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(23, endTime);
        }
 
        String extPara1 = entity.getExtPara1();
        if (extPara1 != null) {
            stmt.bindString(24, extPara1);
        }
 
        String extPara2 = entity.getExtPara2();
        if (extPara2 != null) {
            stmt.bindString(25, extPara2);
        }
 
        String extPara3 = entity.getExtPara3();
        if (extPara3 != null) {
            stmt.bindString(26, extPara3);
        }
 
        String extPara4 = entity.getExtPara4();
        if (extPara4 != null) {
            stmt.bindString(27, extPara4);
        }
 
        String extPara5 = entity.getExtPara5();
        if (extPara5 != null) {
            stmt.bindString(28, extPara5);
        }
 
        String extPara6 = entity.getExtPara6();
        if (extPara6 != null) {
            stmt.bindString(29, extPara6);
        }
 
        String extPara7 = entity.getExtPara7();
        if (extPara7 != null) {
            stmt.bindString(30, extPara7);
        }
 
        String extPara8 = entity.getExtPara8();
        if (extPara8 != null) {
            stmt.bindString(31, extPara8);
        }
 
        String extPara9 = entity.getExtPara9();
        if (extPara9 != null) {
            stmt.bindString(32, extPara9);
        }
 
        String extPara10 = entity.getExtPara10();
        if (extPara10 != null) {
            stmt.bindString(33, extPara10);
        }
        // startCourse, endCourse and subjectId are primitives, bound at parameters 34 to 36
        // without null checks to fill their NOT NULL columns.
        stmt.bindLong(34, entity.getStartCourse());
        stmt.bindLong(35, entity.getEndCourse());
        stmt.bindLong(36, entity.getSubjectId());
 
        String isRemedy = entity.getIsRemedy();
        if (isRemedy != null) {
            stmt.bindString(37, isRemedy);
        }
 
        String curriculumSectionEntity = entity.getCurriculumSectionEntity();
        if (curriculumSectionEntity != null) {
            stmt.bindString(38, curriculumSectionEntity);
        }
 
        String curriculumSectionEntityList = entity.getCurriculumSectionEntityList();
        if (curriculumSectionEntityList != null) {
            stmt.bindString(39, curriculumSectionEntityList);
        }
 
        String curriculumSectionTwoEntity = entity.getCurriculumSectionTwoEntity();
        if (curriculumSectionTwoEntity != null) {
            stmt.bindString(40, curriculumSectionTwoEntity);
        }
 
        String live = entity.getLive();
        if (live != null) {
            stmt.bindString(41, live);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(42, price);
        }
 
        String learningRecordEntity = entity.getLearningRecordEntity();
        if (learningRecordEntity != null) {
            stmt.bindString(43, learningRecordEntity);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(44, num);
        }
 
        String curriculumListEntity = entity.getCurriculumListEntity();
        if (curriculumListEntity != null) {
            stmt.bindString(45, curriculumListEntity);
        }
 
        String teachers = entity.getTeachers();
        if (teachers != null) {
            stmt.bindString(46, teachers);
        }
 
        String subjectEntity = entity.getSubjectEntity();
        if (subjectEntity != null) {
            stmt.bindString(47, subjectEntity);
        }
        // commentNum is a primitive int bound at 48, one above its ordinal 47.
        stmt.bindLong(48, entity.getCommentNum());
 
        // purchasePresenterCourseEntity, ordinal 48, binds to parameter 49, the highest position
        // this method binds.
        String purchasePresenterCourseEntity = entity.getPurchasePresenterCourseEntity();
        if (purchasePresenterCourseEntity != null) {
            stmt.bindString(49, purchasePresenterCourseEntity);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload above, but for Android's SQLiteStatement. Any
     * change to a column or position must be made in both bodies, or rows written through the two
     * statement types would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterListBean entity) {
        // As in the other overload, clearing stops values from a previous entity staying bound
        // where this entity's value is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Same 1/0 encoding as the other overload, so rows written through either statement type
        // read back alike.
        stmt.bindLong(2, entity.getIsCheck() ? 1L: 0L);
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
        stmt.bindLong(5, entity.getCourseId());
 
        String classIdOne = entity.getClassIdOne();
        if (classIdOne != null) {
            stmt.bindString(6, classIdOne);
        }
 
        String classIdTwo = entity.getClassIdTwo();
        if (classIdTwo != null) {
            stmt.bindString(7, classIdTwo);
        }
 
        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(8, sectionId);
        }
 
        String sectionIdTwo = entity.getSectionIdTwo();
        if (sectionIdTwo != null) {
            stmt.bindString(9, sectionIdTwo);
        }
 
        String audition = entity.getAudition();
        if (audition != null) {
            stmt.bindString(10, audition);
        }
 
        String playTheLink = entity.getPlayTheLink();
        if (playTheLink != null) {
            stmt.bindString(11, playTheLink);
        }
 
        String liveId = entity.getLiveId();
        if (liveId != null) {
            stmt.bindString(12, liveId);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(13, state);
        }
        stmt.bindLong(14, entity.getCreationTime());
 
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(15, isDelete);
        }
 
        String handouts = entity.getHandouts();
        if (handouts != null) {
            stmt.bindString(16, handouts);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(17, location);
        }
 
        String playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindString(18, playTime);
        }
        stmt.bindLong(19, entity.getTeacherId());
        stmt.bindLong(20, entity.getUserNum());
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(21, cover);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(22, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(23, endTime);
        }
 
        String extPara1 = entity.getExtPara1();
        if (extPara1 != null) {
            stmt.bindString(24, extPara1);
        }
 
        String extPara2 = entity.getExtPara2();
        if (extPara2 != null) {
            stmt.bindString(25, extPara2);
        }
 
        String extPara3 = entity.getExtPara3();
        if (extPara3 != null) {
            stmt.bindString(26, extPara3);
        }
 
        String extPara4 = entity.getExtPara4();
        if (extPara4 != null) {
            stmt.bindString(27, extPara4);
        }
 
        String extPara5 = entity.getExtPara5();
        if (extPara5 != null) {
            stmt.bindString(28, extPara5);
        }
 
        String extPara6 = entity.getExtPara6();
        if (extPara6 != null) {
            stmt.bindString(29, extPara6);
        }
 
        String extPara7 = entity.getExtPara7();
        if (extPara7 != null) {
            stmt.bindString(30, extPara7);
        }
 
        String extPara8 = entity.getExtPara8();
        if (extPara8 != null) {
            stmt.bindString(31, extPara8);
        }
 
        String extPara9 = entity.getExtPara9();
        if (extPara9 != null) {
            stmt.bindString(32, extPara9);
        }
 
        String extPara10 = entity.getExtPara10();
        if (extPara10 != null) {
            stmt.bindString(33, extPara10);
        }
        stmt.bindLong(34, entity.getStartCourse());
        stmt.bindLong(35, entity.getEndCourse());
        stmt.bindLong(36, entity.getSubjectId());
 
        String isRemedy = entity.getIsRemedy();
        if (isRemedy != null) {
            stmt.bindString(37, isRemedy);
        }
 
        String curriculumSectionEntity = entity.getCurriculumSectionEntity();
        if (curriculumSectionEntity != null) {
            stmt.bindString(38, curriculumSectionEntity);
        }
 
        String curriculumSectionEntityList = entity.getCurriculumSectionEntityList();
        if (curriculumSectionEntityList != null) {
            stmt.bindString(39, curriculumSectionEntityList);
        }
 
        String curriculumSectionTwoEntity = entity.getCurriculumSectionTwoEntity();
        if (curriculumSectionTwoEntity != null) {
            stmt.bindString(40, curriculumSectionTwoEntity);
        }
 
        String live = entity.getLive();
        if (live != null) {
            stmt.bindString(41, live);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(42, price);
        }
 
        String learningRecordEntity = entity.getLearningRecordEntity();
        if (learningRecordEntity != null) {
            stmt.bindString(43, learningRecordEntity);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(44, num);
        }
 
        String curriculumListEntity = entity.getCurriculumListEntity();
        if (curriculumListEntity != null) {
            stmt.bindString(45, curriculumListEntity);
        }
 
        String teachers = entity.getTeachers();
        if (teachers != null) {
            stmt.bindString(46, teachers);
        }
 
        String subjectEntity = entity.getSubjectEntity();
        if (subjectEntity != null) {
            stmt.bindString(47, subjectEntity);
        }
        stmt.bindLong(48, entity.getCommentNum());
 
        String purchasePresenterCourseEntity = entity.getPurchasePresenterCourseEntity();
        if (purchasePresenterCourseEntity != null) {
            stmt.bindString(49, purchasePresenterCourseEntity);
        }
    }

    /**
     * Runs the base attach step, then hands the entity this DAO's session. With the one-argument
     * constructor that session is null.
     */
    @Override
    protected final void attachEntity(ChapterListBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the primary key from the first column at offset, returning null for a NULL _id.
     * Callers get the key without building the whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row's columns starting at offset, in Property ordinal order.
     * Offset is 0 for a plain query and larger when this table's columns sit later in a joined
     * row. For example, with offset 0, courseName comes from column 3.
     */
    @Override
    public ChapterListBean readEntity(Cursor cursor, int offset) {
        // The 49 constructor arguments follow ordinals 0 through 48, so the entity constructor's
        // parameter order must match this list exactly. Nullable columns go through isNull and
        // become null. NOT NULL columns are read directly as short, int or long.
        ChapterListBean entity = new ChapterListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isCheck
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseName
            cursor.getInt(offset + 4), // courseId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // classIdOne
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // classIdTwo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sectionId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sectionIdTwo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // audition
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // playTheLink
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // liveId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // state
            cursor.getLong(offset + 13), // creationTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isDelete
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // handouts
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // location
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // playTime
            cursor.getInt(offset + 18), // teacherId
            cursor.getInt(offset + 19), // userNum
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // cover
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // startTime
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // endTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // extPara1
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // extPara2
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // extPara3
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // extPara4
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // extPara5
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // extPara6
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // extPara7
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // extPara8
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // extPara9
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // extPara10
            cursor.getLong(offset + 33), // startCourse
            cursor.getLong(offset + 34), // endCourse
            cursor.getInt(offset + 35), // subjectId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // isRemedy
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // curriculumSectionEntity
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // curriculumSectionEntityList
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // curriculumSectionTwoEntity
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // live
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // price
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // learningRecordEntity
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // num
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // curriculumListEntity
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // teachers
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // subjectEntity
            cursor.getInt(offset + 47), // commentNum
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48) // purchasePresenterCourseEntity
        );
        // readEntity does not set the session; attachEntity gives the entity its session.
        return entity;
    }
     
    /**
     * Overwrites an existing entity in place from the same columns and offsets as the constructing
     * form above. The two readers must change together, or a refreshed entity would differ from a
     * newly loaded one.
     */
    @Override
    public void readEntity(Cursor cursor, ChapterListBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Any non-zero stored value reads as true; for example, 1 gives true and 0 gives false.
        entity.setIsCheck(cursor.getShort(offset + 1) != 0);
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // courseId has a NOT NULL column, so it is read directly without an isNull check.
        entity.setCourseId(cursor.getInt(offset + 4));
        entity.setClassIdOne(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClassIdTwo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSectionId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSectionIdTwo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAudition(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPlayTheLink(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLiveId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setState(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreationTime(cursor.getLong(offset + 13));
        entity.setIsDelete(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHandouts(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPlayTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTeacherId(cursor.getInt(offset + 18));
        entity.setUserNum(cursor.getInt(offset + 19));
        entity.setCover(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // startTime goes through isNull, so a NULL cell becomes a null Long rather than a number.
        entity.setStartTime(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setEndTime(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setExtPara1(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtPara2(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setExtPara3(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExtPara4(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setExtPara5(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExtPara6(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExtPara7(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setExtPara8(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setExtPara9(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setExtPara10(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setStartCourse(cursor.getLong(offset + 33));
        entity.setEndCourse(cursor.getLong(offset + 34));
        entity.setSubjectId(cursor.getInt(offset + 35));
        entity.setIsRemedy(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCurriculumSectionEntity(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setCurriculumSectionEntityList(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setCurriculumSectionTwoEntity(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setLive(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setPrice(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setLearningRecordEntity(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setNum(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setCurriculumListEntity(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setTeachers(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setSubjectEntity(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setCommentNum(cursor.getInt(offset + 47));
        entity.setPurchasePresenterCourseEntity(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
     }
    
    /**
     * After an insert, writes SQLite's new row id into the entity and returns it as the key; for
     * example, rowId 42 sets id to 42. An entity inserted with an explicit id gets that same value
     * back, because an INTEGER PRIMARY KEY is the rowid.
     */
    @Override
    protected final Long updateKeyAfterInsert(ChapterListBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity, and otherwise the entity's id, which is itself null before
     * the first insert.
     */
    @Override
    public Long getKey(ChapterListBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this does not check entity for null. A false result means the entity has no
     * id yet.
     */
    @Override
    public boolean hasKey(ChapterListBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class run update operations on these entities by their primary
     * key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "listBean" to-many relationship. */
    public List<ChapterListBean> _queryListBean_ChapterList(Long id) {
        // Returns the rows whose _id equals id. The check and build run while synchronized on this
        // DAO, so concurrent first calls build the query only once.
        synchronized (this) {
            if (listBean_ChapterListQuery == null) {
                QueryBuilder<ChapterListBean> queryBuilder = queryBuilder();
                // The null passed to eq only creates the parameter slot at index 0; the real value
                // is set on each call below.
                queryBuilder.where(Properties.Id.eq(null));
                listBean_ChapterListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance of the cached query, so setting the
        // parameter here does not disturb a query another thread is running.
        Query<ChapterListBean> query = listBean_ChapterListQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

    /**
     * Builds once and caches the SELECT prefix for deep loads: this table's columns under alias T,
     * then TeacherBeanDao's columns under alias T0, from CHAPTER_LIST_BEAN left-joined to
     * TEACHER_BEAN on T.TEACHER = T0._id.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first, so they start at cursor index 0 and loadCurrentDeep
            // can read them with offset 0.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The teacher's columns follow right after the comma, in TeacherBeanDao's own column
            // order.
            SqlUtils.appendColumns(builder, "T0", daoSession.getTeacherBeanDao().getAllColumns());
            builder.append(" FROM CHAPTER_LIST_BEAN T");
            // A LEFT JOIN keeps chapter rows whose TEACHER is NULL or has no matching teacher row;
            // their T0 columns come back NULL.
            builder.append(" LEFT JOIN TEACHER_BEAN T0 ON T.\"TEACHER\"=T0.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append WHERE or another clause
            // straight onto the cached string.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the chapter from column 0, then its teacher from the columns that
     * follow.
     */
    protected ChapterListBean loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock tells loadCurrent whether to take the identity-scope lock itself.
        // loadAllDeepFromCursor passes false because it already holds that lock.
        ChapterListBean entity = loadCurrent(cursor, 0, lock);
        // The teacher's columns begin right after this DAO's columns. For example, if this DAO
        // reports 50 columns, the teacher's first column is at index 50.
        int offset = getAllColumns().length;

        // loadCurrentOther reads the teacher through TeacherBeanDao from that offset, relying on
        // the column order getSelectDeep wrote.
        entity.setTeacher(loadCurrentOther(daoSession.getTeacherBeanDao(), cursor, offset));

        return entity;    
    }

    /**
     * Loads one chapter together with its teacher by primary key, or returns null if no row
     * matches.
     */
    public ChapterListBean loadDeep(Long key) {
        // Throws unless the entity has exactly one primary-key column, because the WHERE clause
        // below binds a single value.
        assertSinglePk();
        // A null key returns null without querying the database.
        if (key == null) {
            return null;
        }

        // Starts a new builder from the cached prefix; its trailing space lets WHERE follow
        // directly.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a comparison of the alias-T key column against a ? placeholder, qualified with T
        // because both joined tables have an _id column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text, for example 42L becomes "42", because rawQuery takes String
        // arguments. SQLite converts it to a number when comparing it with the INTEGER _id column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null. More than one row throws IllegalStateException
            // carrying the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single-row load does not already hold the
            // identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on a null return, a normal return or the
            // exception above.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ChapterListBean objects. */
    public List<ChapterListBean> loadAllDeepFromCursor(Cursor cursor) {
        // Walks the cursor from its first row and builds one entity per joined row. It does not
        // close the cursor, which stays the caller's job.
        int count = cursor.getCount();
        // The list is pre-sized to the row count. An empty cursor returns it empty without
        // touching the identity scope.
        List<ChapterListBean> list = new ArrayList<ChapterListBean>(count);
        
        if (cursor.moveToFirst()) {
            // identityScope is null when the DAO runs without an identity scope, and then locking
            // is skipped.
            if (identityScope != null) {
                identityScope.lock();
                // Locking once for the whole loop, with room reserved for count entries, is why
                // each row below is loaded with lock false.
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws midway.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor, but it closes the cursor afterward, also when loading throws.
     */
    protected List<ChapterListBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ChapterListBean> queryDeep(String where, String... selectionArg) {
        // Appends where directly after the cached prefix, so it must begin with a clause such as
        // WHERE and may use the aliases T and T0. For example, queryDeep("WHERE T.COURSE_ID=?",
        // "7") returns chapters with courseId 7 and their teachers. The selectionArg values fill
        // the ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
