/*
 * Holds one course item for greenDAO: many plain fields with getters and setters, a full-argument
 * constructor, and a TeacherBean reached through a DaoSession. After __setDaoSession supplies a
 * session, delete, refresh and update go through that session's TimeListBeanDao. getTeacher
 * refreshes the held teacher through the session's TeacherBeanDao. Without a session, those three
 * calls throw DaoException, and getTeacher throws whenever it needs to refresh. The plain
 * accessors and peakTeacher work with or without a session.
 */
package com.cyritix.netschool.bean;

import com.cyritix.netschool.greendao.dao.DaoSession;
import com.cyritix.netschool.greendao.dao.TimeListBeanDao;

import org.greenrobot.greendao.DaoException;

public class TimeListBean {

    /**
     * false after the no-argument constructor. The full constructor takes it as its last argument
     * even though it is the first field, so callers must follow the constructor's order, not the
     * field order.
     */
    private boolean isCheck = false;
    /**
     * Boxed Long, so it can be null. The no-argument constructor leaves it null, and getId returns
     * null until an id is set.
     */
    private Long id;
    private String courseName;
    /**
     * The int ids here default to 0 when not given.
     */
    private int courseId;
    private int classIdOne;
    private int classIdTwo;
    private int sectionId;
    private int sectionIdTwo;
    private String audition;
    private String playTheLink;
    private String liveId;
    private String state;
    /**
     * Time values are stored as longs exactly as given. No unit is fixed in this class.
     */
    private long creationTime;
    private String isDelete;
    private String handouts;
    private int location;
    private long playTime;
    /**
     * Stored apart from the teacher object. Nothing in this class keeps teacherId and teacher in
     * step.
     */
    private int teacherId;
    private int userNum;
    /**
     * 封面照
     */
    private String cover;
    /**
     * startTime and endTime, like startCourse and endCourse further down, are stored as given with
     * no ordering check.
     */
    private long startTime;
    private long endTime;
    /**
     * Ten free string slots, each with its own getter and setter. This class gives none of them a
     * meaning.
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
    /**
     * Text, unlike the int ids above.
     */
    private String subjectId;
    private String isRemedy;
    /**
     * These fields are named for entities and lists, but they hold Strings, not objects.
     */
    private String curriculumSectionEntity;
    private String curriculumSectionEntityList;
    private String curriculumSectionTwoEntity;
    private String live;
    /**
     * price and num are kept as text, so any arithmetic needs parsing elsewhere.
     */
    private String price;
    private String learningRecordEntity;
    private String num;
    private String curriculumListEntity;
    private String teachers;
    private String subjectEntity;
    private int commentNum;

    /**
     * Cached to-one object. getTeacher and peakTeacher read it, and setTeacher writes it. The full
     * constructor does not set it.
     */
    private TeacherBean teacher;
    /**
     * null means the entity is detached. Only __setDaoSession sets it. Being transient, it is
     * dropped by Java serialization, so a deserialized copy starts detached.
     */
    private transient DaoSession daoSession;
    /**
     * Derived from daoSession in __setDaoSession and cleared together with it. delete, refresh and
     * update check only this field.
     */
    private transient TimeListBeanDao myDao;
    /**
     * Set to true by setTeacher or after a refresh in getTeacher. Once true, a null teacher is no
     * longer refreshed.
     */
    private transient boolean teacher__refreshed;


    /**
     * Leaves numbers at zero, strings and id at null, isCheck false, and no session or teacher.
     */
    public TimeListBean(){

    }
    /**
     * Copies every plain field from its arguments. teacher, the session, the DAO and the refresh
     * flag keep their defaults, so the entity starts detached.
     */
    public TimeListBean(Long id, String courseName, int courseId, int classIdOne,
            int classIdTwo, int sectionId, int sectionIdTwo, String audition,
            String playTheLink, String liveId, String state, long creationTime,
            String isDelete, String handouts, int location, long playTime,
            int teacherId, int userNum, String cover, long startTime, long endTime,
            String extPara1, String extPara2, String extPara3, String extPara4,
            String extPara5, String extPara6, String extPara7, String extPara8,
            String extPara9, String extPara10, long startCourse, long endCourse,
            String subjectId, String isRemedy, String curriculumSectionEntity,
            String curriculumSectionEntityList, String curriculumSectionTwoEntity,
            String live, String price, String learningRecordEntity, String num,
            String curriculumListEntity, String teachers, String subjectEntity, int commentNum,
            boolean isCheck) {
        this.id = id;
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
        this.isCheck = isCheck;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getClassIdOne() {
        return this.classIdOne;
    }

    public void setClassIdOne(int classIdOne) {
        this.classIdOne = classIdOne;
    }

    public int getClassIdTwo() {
        return this.classIdTwo;
    }

    public void setClassIdTwo(int classIdTwo) {
        this.classIdTwo = classIdTwo;
    }

    public int getSectionId() {
        return this.sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getSectionIdTwo() {
        return this.sectionIdTwo;
    }

    public void setSectionIdTwo(int sectionIdTwo) {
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

    public int getLocation() {
        return this.location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public long getPlayTime() {
        return this.playTime;
    }

    public void setPlayTime(long playTime) {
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

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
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

    public String getSubjectId() {
        return this.subjectId;
    }

    public void setSubjectId(String subjectId) {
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

    /**
     * Getter for isCheck, named getIsCheck rather than isCheck.
     */
    public boolean getIsCheck() {
        return this.isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /** To-one relationship, refreshed on first access. */
    public TeacherBean getTeacher() {
        // The branch runs on every call while teacher is non-null, and only once while teacher is
        // null with the flag unset. For example, after setTeacher(null), this returns null without
        // touching the session, even when detached.
        if (teacher != null || !teacher__refreshed) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Refreshes the held object itself rather than loading one by teacherId.
            daoSession.getTeacherBeanDao().refresh(teacher);
            teacher__refreshed = true;
        }
        return teacher;
    }

    /** To-one relationship, returned entity is not refreshed and may carry only the PK property. */
    public TeacherBean peakTeacher() {
        // No session check and no refresh, so this works on a detached entity and returns whatever
        // is held.
        return teacher;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTeacher(TeacherBean teacher) {
        // The field and the flag are written together under this object's lock.
        synchronized (this) {
            this.teacher = teacher;
            teacher__refreshed = true;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Needs a prior __setDaoSession with a non-null session. Otherwise it throws before
        // reaching the DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Same rule as delete: throws while detached, otherwise hands this object to the DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Same rule as delete: throws while detached, otherwise hands this object to the DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity by clearing myDao. A non-null session takes that
        // session's TimeListBeanDao.
        myDao = daoSession != null ? daoSession.getTimeListBeanDao() : null;
    }


}
