/*
 * Holds the values of one course entry: identifiers, playback and live links, timing, teacher and
 * pricing, mostly as strings. It is also a greenDAO entity. __setDaoSession attaches a DaoSession
 * and its ChapterListBeanDao; after that, delete, refresh and update act on the stored row, and
 * getTeacher loads the related TeacherBean. Until a non-null session is attached, those methods
 * throw DaoException. The session fields and the refresh flag are transient, so an instance built
 * by either constructor or by Gson starts detached.
 */
package com.cyritix.netschool.bean;

import com.cyritix.netschool.greendao.dao.ChapterListBeanDao;
import com.cyritix.netschool.greendao.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class ChapterListBean {
    /**
     * Transient, so Gson and Java serialization skip it. It is set only by __setDaoSession and
     * checked by getTeacher before any database access.
     */
    private transient DaoSession daoSession;
    /**
     * DAO for this class, derived from daoSession in __setDaoSession. While it is null the entity
     * is detached, and delete, refresh and update throw.
     */
    private transient ChapterListBeanDao myDao;
    /**
     * Related teacher. It is read only through getTeacher or peakTeacher, written through
     * setTeacher, and never set by the full constructor.
     */
    private TeacherBean teacher;
    /**
     * Becomes true after the first refresh in getTeacher or after any setTeacher call. With a null
     * teacher, it lets getTeacher return without touching the database.
     */
    private transient boolean teacher__refreshed;
    /**
     * Boxed key, so it can be null until a value is assigned; a primitive long could not express
     * that.
     */
    private Long id;
    /**
     * Initialised to false before either constructor body runs; the full constructor then
     * overwrites it with its argument.
     */
    private boolean isCheck=false;
    private String status;
    private String courseName;
    private int courseId;
    private String classIdOne;
    private String classIdTwo;
    private String sectionId;
    private String sectionIdTwo;
    private String  audition;
    private String playTheLink;//视频连接
    private String liveId;//如果是直播  这里是直播连接
    private String state;
    /**
     * Primitive long, so an entry built with the no-argument constructor reports 0 here, never
     * null.
     */
    private long creationTime;
    private String isDelete;
    private String handouts;//讲义连接
    private String location;
    private String playTime;
    private int teacherId;
    private int userNum;
    private String cover;
    /**
     * startTime and endTime are boxed Longs and may be null, unlike startCourse and endCourse
     * below, which default to 0.
     */
    private Long startTime;
    private Long endTime;
    /**
     * Ten generic extension strings, extPara1 to extPara10, each with a plain getter and setter
     * and no further meaning given here.
     */
    private String extPara1;
    private String extPara2;
    private String extPara3;
    private String extPara4;
    private String extPara5;
    private String extPara6;
    private String extPara7;
    private String extPara8;
    private String extPara9;
    private String extPara10;
    private long startCourse;
    private long endCourse;
    private int subjectId;
    private String isRemedy;
    /**
     * Like the other Entity-named fields, this is held as a plain String rather than a nested
     * object, so any structure inside it is not parsed here.
     */
    private String curriculumSectionEntity;//课程小节
    private String curriculumSectionEntityList;//课程章
    private String curriculumSectionTwoEntity;
    private String live;//是否是直播
    /**
     * Price is kept as a string; nothing here parses it or checks its range.
     */
    private String price;
    private String learningRecordEntity;
    private String num;
    private String curriculumListEntity;
    private String teachers;
    private String subjectEntity;
    private int commentNum;
    private String purchasePresenterCourseEntity;

    /**
     * Sets every stored field from its arguments. teacher, teacher__refreshed and both DAO
     * references are left unset, so the instance stays detached until __setDaoSession and the
     * teacher loads lazily.
     */
    public ChapterListBean(Long id, boolean isCheck, String status, String courseName,
            int courseId, String classIdOne, String classIdTwo, String sectionId,
            String sectionIdTwo, String audition, String playTheLink, String liveId,
            String state, long creationTime, String isDelete, String handouts,
            String location, String playTime, int teacherId, int userNum, String cover,
            Long startTime, Long endTime, String extPara1, String extPara2, String extPara3,
            String extPara4, String extPara5, String extPara6, String extPara7,
            String extPara8, String extPara9, String extPara10, long startCourse,
            long endCourse, int subjectId, String isRemedy,
            String curriculumSectionEntity, String curriculumSectionEntityList,
            String curriculumSectionTwoEntity, String live, String price,
            String learningRecordEntity, String num, String curriculumListEntity,
            String teachers, String subjectEntity, int commentNum,
            String purchasePresenterCourseEntity) {
        this.id = id;
        this.isCheck = isCheck;
        this.status = status;
        this.courseName = courseName;
        this.courseId = courseId;
        this.classIdOne = classIdOne;
        this.classIdTwo = classIdTwo;
        this.sectionId = sectionId;
        this.sectionIdTwo = sectionIdTwo;
        this.audition = audition;
        this.playTheLink = playTheLink;
        this.liveId = liveId;
        this.state = state;
        this.creationTime = creationTime;
        this.isDelete = isDelete;
        this.handouts = handouts;
        this.location = location;
        this.playTime = playTime;
        this.teacherId = teacherId;
        this.userNum = userNum;
        this.cover = cover;
        this.startTime = startTime;
        this.endTime = endTime;
        this.extPara1 = extPara1;
        this.extPara2 = extPara2;
        this.extPara3 = extPara3;
        this.extPara4 = extPara4;
        this.extPara5 = extPara5;
        this.extPara6 = extPara6;
        this.extPara7 = extPara7;
        this.extPara8 = extPara8;
        this.extPara9 = extPara9;
        this.extPara10 = extPara10;
        this.startCourse = startCourse;
        this.endCourse = endCourse;
        this.subjectId = subjectId;
        this.isRemedy = isRemedy;
        this.curriculumSectionEntity = curriculumSectionEntity;
        this.curriculumSectionEntityList = curriculumSectionEntityList;
        this.curriculumSectionTwoEntity = curriculumSectionTwoEntity;
        this.live = live;
        this.price = price;
        this.learningRecordEntity = learningRecordEntity;
        this.num = num;
        this.curriculumListEntity = curriculumListEntity;
        this.teachers = teachers;
        this.subjectEntity = subjectEntity;
        this.commentNum = commentNum;
        this.purchasePresenterCourseEntity = purchasePresenterCourseEntity;
    }

    /**
     * Leaves every field at its default: isCheck false, numbers 0, references null. Gson and other
     * reflective callers can use it.
     */
    public ChapterListBean() {
    }
    /**
     * Returns null until an id is assigned.
     */
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    /**
     * Named getIsCheck after the field, not isCheck or isIsCheck, so callers must use this exact
     * name.
     */
    public boolean getIsCheck() {
        return this.isCheck;
    }
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getCourseName() {
        return this.courseName;
    }
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
    public int getCourseId() {
        return this.courseId;
    }
    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
    public String getClassIdOne() {
        return this.classIdOne;
    }
    public void setClassIdOne(String classIdOne) {
        this.classIdOne = classIdOne;
    }
    public String getClassIdTwo() {
        return this.classIdTwo;
    }
    public void setClassIdTwo(String classIdTwo) {
        this.classIdTwo = classIdTwo;
    }
    public String getSectionId() {
        return this.sectionId;
    }
    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
    public String getSectionIdTwo() {
        return this.sectionIdTwo;
    }
    public void setSectionIdTwo(String sectionIdTwo) {
        this.sectionIdTwo = sectionIdTwo;
    }
    public String getAudition() {
        return this.audition;
    }
    public void setAudition(String audition) {
        this.audition = audition;
    }
    public String getPlayTheLink() {
        return this.playTheLink;
    }
    public void setPlayTheLink(String playTheLink) {
        this.playTheLink = playTheLink;
    }
    public String getLiveId() {
        return this.liveId;
    }
    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }
    public String getState() {
        return this.state;
    }
    public void setState(String state) {
        this.state = state;
    }
    /**
     * Returns 0 when no creation time was ever set.
     */
    public long getCreationTime() {
        return this.creationTime;
    }
    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }
    public String getIsDelete() {
        return this.isDelete;
    }
    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }
    public String getHandouts() {
        return this.handouts;
    }
    public void setHandouts(String handouts) {
        this.handouts = handouts;
    }
    public String getLocation() {
        return this.location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public String getPlayTime() {
        return this.playTime;
    }
    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }
    public int getTeacherId() {
        return this.teacherId;
    }
    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }
    public int getUserNum() {
        return this.userNum;
    }
    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }
    public String getCover() {
        return this.cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    /**
     * May return null; assigning the result straight to a primitive long then throws
     * NullPointerException on unboxing.
     */
    public Long getStartTime() {
        return this.startTime;
    }
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
    public Long getEndTime() {
        return this.endTime;
    }
    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
    public String getExtPara1() {
        return this.extPara1;
    }
    public void setExtPara1(String extPara1) {
        this.extPara1 = extPara1;
    }
    public String getExtPara2() {
        return this.extPara2;
    }
    public void setExtPara2(String extPara2) {
        this.extPara2 = extPara2;
    }
    public String getExtPara3() {
        return this.extPara3;
    }
    public void setExtPara3(String extPara3) {
        this.extPara3 = extPara3;
    }
    public String getExtPara4() {
        return this.extPara4;
    }
    public void setExtPara4(String extPara4) {
        this.extPara4 = extPara4;
    }
    public String getExtPara5() {
        return this.extPara5;
    }
    public void setExtPara5(String extPara5) {
        this.extPara5 = extPara5;
    }
    public String getExtPara6() {
        return this.extPara6;
    }
    public void setExtPara6(String extPara6) {
        this.extPara6 = extPara6;
    }
    public String getExtPara7() {
        return this.extPara7;
    }
    public void setExtPara7(String extPara7) {
        this.extPara7 = extPara7;
    }
    public String getExtPara8() {
        return this.extPara8;
    }
    public void setExtPara8(String extPara8) {
        this.extPara8 = extPara8;
    }
    public String getExtPara9() {
        return this.extPara9;
    }
    public void setExtPara9(String extPara9) {
        this.extPara9 = extPara9;
    }
    public String getExtPara10() {
        return this.extPara10;
    }
    public void setExtPara10(String extPara10) {
        this.extPara10 = extPara10;
    }
    /**
     * Returns 0 when unset, never null, unlike getStartTime.
     */
    public long getStartCourse() {
        return this.startCourse;
    }
    public void setStartCourse(long startCourse) {
        this.startCourse = startCourse;
    }
    public long getEndCourse() {
        return this.endCourse;
    }
    public void setEndCourse(long endCourse) {
        this.endCourse = endCourse;
    }
    public int getSubjectId() {
        return this.subjectId;
    }
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
    public String getIsRemedy() {
        return this.isRemedy;
    }
    public void setIsRemedy(String isRemedy) {
        this.isRemedy = isRemedy;
    }
    public String getCurriculumSectionEntity() {
        return this.curriculumSectionEntity;
    }
    public void setCurriculumSectionEntity(String curriculumSectionEntity) {
        this.curriculumSectionEntity = curriculumSectionEntity;
    }
    public String getCurriculumSectionEntityList() {
        return this.curriculumSectionEntityList;
    }
    public void setCurriculumSectionEntityList(String curriculumSectionEntityList) {
        this.curriculumSectionEntityList = curriculumSectionEntityList;
    }
    public String getCurriculumSectionTwoEntity() {
        return this.curriculumSectionTwoEntity;
    }
    public void setCurriculumSectionTwoEntity(String curriculumSectionTwoEntity) {
        this.curriculumSectionTwoEntity = curriculumSectionTwoEntity;
    }
    public String getLive() {
        return this.live;
    }
    public void setLive(String live) {
        this.live = live;
    }
    public String getPrice() {
        return this.price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public String getLearningRecordEntity() {
        return this.learningRecordEntity;
    }
    public void setLearningRecordEntity(String learningRecordEntity) {
        this.learningRecordEntity = learningRecordEntity;
    }
    public String getNum() {
        return this.num;
    }
    public void setNum(String num) {
        this.num = num;
    }
    public String getCurriculumListEntity() {
        return this.curriculumListEntity;
    }
    public void setCurriculumListEntity(String curriculumListEntity) {
        this.curriculumListEntity = curriculumListEntity;
    }
    public String getTeachers() {
        return this.teachers;
    }
    public void setTeachers(String teachers) {
        this.teachers = teachers;
    }
    public String getSubjectEntity() {
        return this.subjectEntity;
    }
    public void setSubjectEntity(String subjectEntity) {
        this.subjectEntity = subjectEntity;
    }
    public int getCommentNum() {
        return this.commentNum;
    }
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
    public String getPurchasePresenterCourseEntity() {
        return this.purchasePresenterCourseEntity;
    }
    public void setPurchasePresenterCourseEntity(String purchasePresenterCourseEntity) {
        this.purchasePresenterCourseEntity = purchasePresenterCourseEntity;
    }
    /** To-one relationship, refreshed from the database on first access. */
    public TeacherBean getTeacher() {
        // Refreshes when a teacher object is present or when no refresh has happened yet. Example:
        // a fresh entity (teacher null, flag false) refreshes and sets the flag. A later call with
        // teacher still null returns null without needing a session. Once setTeacher stores a
        // non-null teacher, every call refreshes it again and so needs a session.
        if (teacher != null || !teacher__refreshed) {
            // Copied to a local so the null check and the refresh call use the same reference even
            // if the field changes between them.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Reached whenever a refresh is due but no session was attached, including right
                // after construction or Gson parsing.
                throw new DaoException("Entity is detached from DAO context");
            }
            // Reloads the teacher's stored values through the session's TeacherBeanDao.
            daoSession.getTeacherBeanDao().refresh(teacher);
            teacher__refreshed = true;
        }
        return teacher;
    }
    /** Returns the to-one relationship without refreshing it. */
    public TeacherBean peakTeacher() {
        // Never touches the session and never throws, so it works on detached entities; the value
        // may be stale or null.
        return teacher;
    }
    /** called by internal mechanisms, do not call yourself. */
    public void setTeacher(TeacherBean teacher) {
        // Synchronized on the entity. Setting the flag means a null teacher stored here is
        // returned by getTeacher without any database call.
        synchronized (this) {
            this.teacher = teacher;
            teacher__refreshed = true;
        }
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession receives a non-null session, so delete, refresh and
        // update all require that call first.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's field values with those of the stored row.
        myDao.refresh(this);
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Stores the session even when it is null, so passing null also makes getTeacher throw
        // whenever it needs to refresh.
        this.daoSession = daoSession;
        // A null session clears myDao in the same step, keeping both references consistent.
        myDao = daoSession != null ? daoSession.getChapterListBeanDao() : null;
    }

}
