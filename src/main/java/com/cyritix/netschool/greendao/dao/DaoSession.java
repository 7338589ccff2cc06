/*
 * Holds one DAO for each of seven entity classes, all sharing the database handle passed to the
 * constructor. The constructor clones each config that DaoMaster registered, so this session gets
 * its own identity scope of the requested type. It then builds each DAO on its config and this
 * session, and maps each entity class to its DAO so the base session's generic entity calls can
 * find it. clear empties the identity scopes only.
 */
package com.cyritix.netschool.greendao.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.cyritix.netschool.bean.ChapterListBean;
import com.cyritix.netschool.bean.ListBean;
import com.cyritix.netschool.bean.MyClassDiretoryBean;
import com.cyritix.netschool.bean.MyClassDiretoryTimeBean;
import com.cyritix.netschool.bean.MyDownFileBean;
import com.cyritix.netschool.bean.TeacherBean;
import com.cyritix.netschool.bean.TimeListBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, cloned from the master's map, so this session's entity cache stays apart
     * from other sessions built by the same master.
     */
    private final DaoConfig chapterListBeanDaoConfig;
    private final DaoConfig listBeanDaoConfig;
    private final DaoConfig myClassDiretoryBeanDaoConfig;
    private final DaoConfig myClassDiretoryTimeBeanDaoConfig;
    private final DaoConfig myDownFileBeanDaoConfig;
    private final DaoConfig teacherBeanDaoConfig;
    private final DaoConfig timeListBeanDaoConfig;

    /**
     * Each DAO is built once in the constructor and returned by its getter, so every caller on
     * this session shares the same DAO instance.
     */
    private final ChapterListBeanDao chapterListBeanDao;
    private final ListBeanDao listBeanDao;
    private final MyClassDiretoryBeanDao myClassDiretoryBeanDao;
    private final MyClassDiretoryTimeBeanDao myClassDiretoryTimeBeanDao;
    private final MyDownFileBeanDao myDownFileBeanDao;
    private final TeacherBeanDao teacherBeanDao;
    private final TimeListBeanDao timeListBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone is needed because initIdentityScope changes the config; without it, sessions from
        // one master would share and overwrite one cache. If a DAO class is missing from
        // daoConfigMap, get returns null and this line throws.
        chapterListBeanDaoConfig = daoConfigMap.get(ChapterListBeanDao.class).clone();
        chapterListBeanDaoConfig.initIdentityScope(type);

        listBeanDaoConfig = daoConfigMap.get(ListBeanDao.class).clone();
        listBeanDaoConfig.initIdentityScope(type);

        myClassDiretoryBeanDaoConfig = daoConfigMap.get(MyClassDiretoryBeanDao.class).clone();
        myClassDiretoryBeanDaoConfig.initIdentityScope(type);

        myClassDiretoryTimeBeanDaoConfig = daoConfigMap.get(MyClassDiretoryTimeBeanDao.class).clone();
        myClassDiretoryTimeBeanDaoConfig.initIdentityScope(type);

        myDownFileBeanDaoConfig = daoConfigMap.get(MyDownFileBeanDao.class).clone();
        myDownFileBeanDaoConfig.initIdentityScope(type);

        teacherBeanDaoConfig = daoConfigMap.get(TeacherBeanDao.class).clone();
        teacherBeanDaoConfig.initIdentityScope(type);

        timeListBeanDaoConfig = daoConfigMap.get(TimeListBeanDao.class).clone();
        timeListBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config's identity scope is set, since the DAO is handed
        // that config along with this session.
        chapterListBeanDao = new ChapterListBeanDao(chapterListBeanDaoConfig, this);
        listBeanDao = new ListBeanDao(listBeanDaoConfig, this);
        myClassDiretoryBeanDao = new MyClassDiretoryBeanDao(myClassDiretoryBeanDaoConfig, this);
        myClassDiretoryTimeBeanDao = new MyClassDiretoryTimeBeanDao(myClassDiretoryTimeBeanDaoConfig, this);
        myDownFileBeanDao = new MyDownFileBeanDao(myDownFileBeanDaoConfig, this);
        teacherBeanDao = new TeacherBeanDao(teacherBeanDaoConfig, this);
        timeListBeanDao = new TimeListBeanDao(timeListBeanDaoConfig, this);

        // Registration lets inherited calls such as insert(entity) find the DAO from the entity's
        // class; a call for an unregistered class would fail.
        registerDao(ChapterListBean.class, chapterListBeanDao);
        registerDao(ListBean.class, listBeanDao);
        registerDao(MyClassDiretoryBean.class, myClassDiretoryBeanDao);
        registerDao(MyClassDiretoryTimeBean.class, myClassDiretoryTimeBeanDao);
        registerDao(MyDownFileBean.class, myDownFileBeanDao);
        registerDao(TeacherBean.class, teacherBeanDao);
        registerDao(TimeListBean.class, timeListBeanDao);
    }
    
    /**
     * After clear, later loads no longer return objects loaded earlier, so code still holding old
     * references may see stale data.
     */
    public void clear() {
        chapterListBeanDaoConfig.clearIdentityScope();
        listBeanDaoConfig.clearIdentityScope();
        myClassDiretoryBeanDaoConfig.clearIdentityScope();
        myClassDiretoryTimeBeanDaoConfig.clearIdentityScope();
        myDownFileBeanDaoConfig.clearIdentityScope();
        teacherBeanDaoConfig.clearIdentityScope();
        timeListBeanDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the DAOs built in the constructor and never create new ones.
     */
    public ChapterListBeanDao getChapterListBeanDao() {
        return chapterListBeanDao;
    }

    public ListBeanDao getListBeanDao() {
        return listBeanDao;
    }

    public MyClassDiretoryBeanDao getMyClassDiretoryBeanDao() {
        return myClassDiretoryBeanDao;
    }

    public MyClassDiretoryTimeBeanDao getMyClassDiretoryTimeBeanDao() {
        return myClassDiretoryTimeBeanDao;
    }

    public MyDownFileBeanDao getMyDownFileBeanDao() {
        return myDownFileBeanDao;
    }

    public TeacherBeanDao getTeacherBeanDao() {
        return teacherBeanDao;
    }

    public TimeListBeanDao getTimeListBeanDao() {
        return timeListBeanDao;
    }
}
