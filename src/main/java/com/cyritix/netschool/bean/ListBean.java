package com.cyritix.netschool.bean;

import com.cyritix.netschool.greendao.dao.ChapterListBeanDao;
import com.cyritix.netschool.greendao.dao.DaoSession;
import com.cyritix.netschool.greendao.dao.ListBeanDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * greenDAO entity: a downloaded chapter group. Its chapters (to-many, ChapterListBean rows whose id
 * equals this id) are resolved through the session on first access.
 */
public class ListBean {
    private Long id;
    private boolean isCheck;
    private String name;
    private String extPara4;
    private List<ChapterListBean> chapterList;
    private transient DaoSession daoSession;
    private transient ListBeanDao myDao;

    public ListBean(Long id, boolean isCheck, String name, String extPara4) {
        this.id = id;
        this.isCheck = isCheck;
        this.name = name;
        this.extPara4 = extPara4;
    }

    public ListBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public boolean getIsCheck() {
        return this.isCheck;
    }
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getExtPara4() {
        return this.extPara4;
    }
    public void setExtPara4(String extPara4) {
        this.extPara4 = extPara4;
    }
    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ChapterListBean> getChapterList() {
        if (chapterList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ChapterListBeanDao targetDao = daoSession.getChapterListBeanDao();
            List<ChapterListBean> chapterListNew = targetDao._queryListBean_ChapterList(id);
            synchronized (this) {
                if (chapterList == null) {
                    chapterList = chapterListNew;
                }
            }
        }
        return chapterList;
    }
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChapterList() {
        chapterList = null;
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getListBeanDao() : null;
    }

}
