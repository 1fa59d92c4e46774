/*
 * Maps AppInfoBean to its table: Properties, the CREATE statement, bindValues and readEntity all
 * use one column order, so property ordinal n is statement slot n+1 and cursor column offset+n.
 * The long ID is SQLite's rowid, so an entity saved without one gets a new key, which
 * updateKeyAfterInsert writes back.
 */
package com.quarotix.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarotix.app.entity.AppInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_INFO_BEAN", written by hand on greenDAO's API.
 */
public class AppInfoBeanDao extends AbstractDao<AppInfoBean, Long> {

    public static final String TABLENAME = "APP_INFO_BEAN";

    /**
     * Ordinals must stay in step with the column list in createTable and the slots used below;
     * reordering one without the others shifts every value.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property PackageName = new Property(3, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppIcon = new Property(4, int.class, "appIcon", false, "APP_ICON");
        public final static Property IsOpen = new Property(5, int.class, "isOpen", false, "IS_OPEN");
        public final static Property AppType = new Property(6, int.class, "appType", false, "APP_TYPE");
        public final static Property Show = new Property(7, int.class, "show", false, "SHOW");
    }

    public AppInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ID INTEGER PRIMARY KEY makes ID an alias of the rowid, so a NULL id on insert yields a
        // generated key; the four int fields are NOT NULL because primitives have no null.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"APP_INFO_BEAN\" (" +
                "\"ID\" INTEGER PRIMARY KEY," +
                "\"TAG\" TEXT," +
                "\"APP_NAME\" TEXT," +
                "\"PACKAGE_NAME\" TEXT," +
                "\"APP_ICON\" INTEGER NOT NULL," +
                "\"IS_OPEN\" INTEGER NOT NULL," +
                "\"APP_TYPE\" INTEGER NOT NULL," +
                "\"SHOW\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INFO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInfoBean entity) {
        // A statement may be reused between entities, so old bindings are cleared first; otherwise
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id stays unbound and so NULL, and SQLite assigns the next rowid, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String tag = entity.tag;
        if (tag != null) {
            stmt.bindString(2, tag);
        }
        String appName = entity.appName;
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        String packageName = entity.packageName;
        if (packageName != null) {
            stmt.bindString(4, packageName);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(5, entity.appIcon);
        stmt.bindLong(6, entity.isOpen);
        stmt.bindLong(7, entity.appType);
        stmt.bindLong(8, entity.show);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInfoBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is read from the
        // first of them; a NULL column gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AppInfoBean readEntity(Cursor cursor, int offset) {
        // Column offset+n feeds constructor argument n; nullable text and id columns check isNull
        // first, while the NOT NULL ints are read directly.
        return new AppInfoBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, AppInfoBean entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.tag = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.appName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.packageName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.appIcon = cursor.getInt(offset + 4);
        entity.isOpen = cursor.getInt(offset + 5);
        entity.appType = cursor.getInt(offset + 6);
        entity.show = cursor.getInt(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(AppInfoBean entity, long rowId) {
        // Example: inserting an entity with id null that SQLite stores as rowid 7 sets entity.id
        // to 7, so later updates and deletes find the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AppInfoBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(AppInfoBean entity) {
        // An entity without an id counts as not yet stored.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
