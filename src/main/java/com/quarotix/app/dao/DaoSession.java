/*
 * Gives one session a DAO for each of the eight entities. The constructor takes each config from
 * DaoMaster's map, clones it, sets up its identity scope of the chosen type, builds the DAO on it
 * and registers that DAO under its entity class; the getters hand out those DAOs and clear empties
 * every cache.
 */
package com.quarotix.app.dao;

import com.quarotix.app.entity.AppInfoBean;
import com.quarotix.app.entity.AppViewListBean;
import com.quarotix.app.entity.BindDeviceBean;
import com.quarotix.app.entity.DialItemBean;
import com.quarotix.app.entity.LocalFileBean;
import com.quarotix.app.entity.RateInfo;
import com.quarotix.app.entity.UploadRecordBean;
import com.quarotix.app.entity.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the schema: a DAO per entity, sharing one identity scope per DAO.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master configs; each carries the identity scope of its DAO.
     */
    private final DaoConfig appInfoBeanDaoConfig;
    private final DaoConfig appViewListBeanDaoConfig;
    private final DaoConfig bindDeviceBeanDaoConfig;
    private final DaoConfig dialItemBeanDaoConfig;
    private final DaoConfig localFileBeanDaoConfig;
    private final DaoConfig rateInfoDaoConfig;
    private final DaoConfig uploadRecordBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;

    /**
     * Built once per session; all share this session's database.
     */
    private final AppInfoBeanDao appInfoBeanDao;
    private final AppViewListBeanDao appViewListBeanDao;
    private final BindDeviceBeanDao bindDeviceBeanDao;
    private final DialItemBeanDao dialItemBeanDao;
    private final LocalFileBeanDao localFileBeanDao;
    private final RateInfoDao rateInfoDao;
    private final UploadRecordBeanDao uploadRecordBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // A DAO class absent from the map gives null here and throws; the clone keeps this
        // session's identity scope out of the master config and other sessions.
        appInfoBeanDaoConfig = daoConfigMap.get(AppInfoBeanDao.class).clone();
        // With IdentityScopeType.Session entities are cached by key; with None each load builds a
        // new object.
        appInfoBeanDaoConfig.initIdentityScope(type);
        appInfoBeanDao = new AppInfoBeanDao(appInfoBeanDaoConfig, this);
        // Registration by entity class lets the session's generic insert, update, delete and load
        // calls find this DAO.
        registerDao(AppInfoBean.class, appInfoBeanDao);
        appViewListBeanDaoConfig = daoConfigMap.get(AppViewListBeanDao.class).clone();
        appViewListBeanDaoConfig.initIdentityScope(type);
        appViewListBeanDao = new AppViewListBeanDao(appViewListBeanDaoConfig, this);
        registerDao(AppViewListBean.class, appViewListBeanDao);
        bindDeviceBeanDaoConfig = daoConfigMap.get(BindDeviceBeanDao.class).clone();
        bindDeviceBeanDaoConfig.initIdentityScope(type);
        bindDeviceBeanDao = new BindDeviceBeanDao(bindDeviceBeanDaoConfig, this);
        registerDao(BindDeviceBean.class, bindDeviceBeanDao);
        dialItemBeanDaoConfig = daoConfigMap.get(DialItemBeanDao.class).clone();
        dialItemBeanDaoConfig.initIdentityScope(type);
        dialItemBeanDao = new DialItemBeanDao(dialItemBeanDaoConfig, this);
        registerDao(DialItemBean.class, dialItemBeanDao);
        localFileBeanDaoConfig = daoConfigMap.get(LocalFileBeanDao.class).clone();
        localFileBeanDaoConfig.initIdentityScope(type);
        localFileBeanDao = new LocalFileBeanDao(localFileBeanDaoConfig, this);
        registerDao(LocalFileBean.class, localFileBeanDao);
        rateInfoDaoConfig = daoConfigMap.get(RateInfoDao.class).clone();
        rateInfoDaoConfig.initIdentityScope(type);
        rateInfoDao = new RateInfoDao(rateInfoDaoConfig, this);
        registerDao(RateInfo.class, rateInfoDao);
        uploadRecordBeanDaoConfig = daoConfigMap.get(UploadRecordBeanDao.class).clone();
        uploadRecordBeanDaoConfig.initIdentityScope(type);
        uploadRecordBeanDao = new UploadRecordBeanDao(uploadRecordBeanDaoConfig, this);
        registerDao(UploadRecordBean.class, uploadRecordBeanDao);
        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        registerDao(UserInfoBean.class, userInfoBeanDao);
    }

    /**
     * Forgets the cached entities of every DAO; the rows stay.
     */
    public void clear() {
        // Needed after rows change outside these DAOs, for example by raw SQL, since a cached
        // object would otherwise be returned with its old values; objects already held by callers
        // are not changed.
        appInfoBeanDaoConfig.clearIdentityScope();
        appViewListBeanDaoConfig.clearIdentityScope();
        bindDeviceBeanDaoConfig.clearIdentityScope();
        dialItemBeanDaoConfig.clearIdentityScope();
        localFileBeanDaoConfig.clearIdentityScope();
        rateInfoDaoConfig.clearIdentityScope();
        uploadRecordBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls share one instance
     * and its cache.
     */
    public AppInfoBeanDao getAppInfoBeanDao() {
        return appInfoBeanDao;
    }

    public AppViewListBeanDao getAppViewListBeanDao() {
        return appViewListBeanDao;
    }

    public BindDeviceBeanDao getBindDeviceBeanDao() {
        return bindDeviceBeanDao;
    }

    public DialItemBeanDao getDialItemBeanDao() {
        return dialItemBeanDao;
    }

    public LocalFileBeanDao getLocalFileBeanDao() {
        return localFileBeanDao;
    }

    public RateInfoDao getRateInfoDao() {
        return rateInfoDao;
    }

    public UploadRecordBeanDao getUploadRecordBeanDao() {
        return uploadRecordBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }
}
