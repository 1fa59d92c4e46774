/*
 * Builds the schema's eight tables and DAO configs: the constructor registers each DAO class
 * against a database, and newSession hands those configs to a DaoSession that gives each DAO its
 * own entity cache.
 */
package com.quarotix.app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the app's greenDAO schema (written by hand on greenDAO's API): creates the
 * tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes DevOpenHelper's onUpgrade run on existing installs, which deletes every
     * stored row.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * ifNotExists adds IF NOT EXISTS, so with true an existing table is kept instead of failing
     * the call.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppInfoBeanDao.createTable(db, ifNotExists);
        AppViewListBeanDao.createTable(db, ifNotExists);
        BindDeviceBeanDao.createTable(db, ifNotExists);
        DialItemBeanDao.createTable(db, ifNotExists);
        LocalFileBeanDao.createTable(db, ifNotExists);
        RateInfoDao.createTable(db, ifNotExists);
        UploadRecordBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AppInfoBeanDao.dropTable(db, ifExists);
        AppViewListBeanDao.dropTable(db, ifExists);
        BindDeviceBeanDao.dropTable(db, ifExists);
        DialItemBeanDao.dropTable(db, ifExists);
        LocalFileBeanDao.dropTable(db, ifExists);
        RateInfoDao.dropTable(db, ifExists);
        UploadRecordBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a config in daoConfigMap; a DAO missing here makes DaoSession
        // fail when it looks its config up.
        registerDaoClass(AppInfoBeanDao.class);
        registerDaoClass(AppViewListBeanDao.class);
        registerDaoClass(BindDeviceBeanDao.class);
        registerDaoClass(DialItemBeanDao.class);
        registerDaoClass(LocalFileBeanDao.class);
        registerDaoClass(RateInfoDao.class);
        registerDaoClass(UploadRecordBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches entities by key, so loading the same row twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables with a new database, and drops and recreates every table on a schema
     * upgrade, losing the stored rows.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A new database has no tables, so plain CREATE TABLE is used.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS lets the drop pass even when a table from the new schema was never
            // created.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
