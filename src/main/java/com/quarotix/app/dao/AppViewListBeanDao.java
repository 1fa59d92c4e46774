/*
 * Maps AppViewListBean to a four-column table keyed by its int id, which the caller supplies: id
 * is always bound, so SQLite never generates a key here. The boolean selected is stored as 1 or 0.
 */
package com.quarotix.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarotix.app.entity.AppViewListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_VIEW_LIST_BEAN", written by hand on greenDAO's API.
 */
public class AppViewListBeanDao extends AbstractDao<AppViewListBean, Long> {

    public static final String TABLENAME = "APP_VIEW_LIST_BEAN";

    public static class Properties {
        /**
         * The key column is declared int here though the DAO's key type is Long; getKey widens it.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "ID");
        public final static Property Using = new Property(1, int.class, "using", false, "USING");
        public final static Property Selected = new Property(2, boolean.class, "selected", false, "SELECTED");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
    }

    public AppViewListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"APP_VIEW_LIST_BEAN\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL," +
                "\"USING\" INTEGER NOT NULL," +
                "\"SELECTED\" INTEGER NOT NULL," +
                "\"SORT\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_VIEW_LIST_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppViewListBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.id);
        stmt.bindLong(2, entity.using);
        // true is stored as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(3, entity.selected ? 1L : 0L);
        stmt.bindLong(4, entity.sort);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppViewListBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AppViewListBean readEntity(Cursor cursor, int offset) {
        return new AppViewListBean(
                cursor.getInt(offset),
                cursor.getInt(offset + 1),
                cursor.getShort(offset + 2) != 0,
                cursor.getInt(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, AppViewListBean entity, int offset) {
        entity.id = cursor.getInt(offset);
        entity.using = cursor.getInt(offset + 1);
        entity.selected = cursor.getShort(offset + 2) != 0;
        entity.sort = cursor.getInt(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(AppViewListBean entity, long rowId) {
        // The entity already holds its key, so nothing is written back; for example inserting id 5
        // gives rowid 5 and returns 5.
        return rowId;
    }

    @Override
    public Long getKey(AppViewListBean entity) {
        // The int id is widened to long to fit the Long key type; a null entity gives a null key.
        return entity != null ? (long) entity.id : null;
    }

    @Override
    public boolean hasKey(AppViewListBean entity) {
        // A primitive id can't be null, so every entity counts as keyed, id 0 included.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
