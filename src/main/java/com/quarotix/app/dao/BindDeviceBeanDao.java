/*
 * Maps BindDeviceBean to a table keyed by a text id chosen by the caller. All seven text columns
 * may be NULL; only connected is required, stored as 1 or 0. Because the key is text rather than a
 * rowid alias, an insert never generates it and the rowid SQLite returns is ignored.
 */
package com.quarotix.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarotix.app.entity.BindDeviceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BIND_DEVICE_BEAN", written by hand on greenDAO's API.
 */
public class BindDeviceBeanDao extends AbstractDao<BindDeviceBean, String> {

    public static final String TABLENAME = "BIND_DEVICE_BEAN";

    public static class Properties {
        /**
         * Ordinals 0 to 7 give both the cursor offsets and, plus one, the statement slots used
         * below.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FromId = new Property(1, String.class, "fromId", false, "FROM_ID");
        public final static Property ToId = new Property(2, String.class, "toId", false, "TO_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Mac = new Property(4, String.class, "mac", false, "MAC");
        public final static Property DeviceId = new Property(5, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Mode = new Property(6, String.class, "mode", false, "MODE");
        public final static Property Connected = new Property(7, boolean.class, "connected", false, "CONNECTED");
    }

    public BindDeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"BIND_DEVICE_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY," +
                "\"FROM_ID\" TEXT," +
                "\"TO_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"MAC\" TEXT," +
                "\"DEVICE_ID\" TEXT," +
                "\"MODE\" TEXT," +
                "\"CONNECTED\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIND_DEVICE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BindDeviceBean entity) {
        stmt.clearBindings();
        // Each nullable text field is bound only when set; after clearBindings an unbound slot is
        // written as NULL, so a device with no mac stores NULL in MAC.
        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }
        String fromId = entity.fromId;
        if (fromId != null) {
            stmt.bindString(2, fromId);
        }
        String toId = entity.toId;
        if (toId != null) {
            stmt.bindString(3, toId);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
        String mac = entity.mac;
        if (mac != null) {
            stmt.bindString(5, mac);
        }
        String deviceId = entity.deviceId;
        if (deviceId != null) {
            stmt.bindString(6, deviceId);
        }
        String mode = entity.mode;
        if (mode != null) {
            stmt.bindString(7, mode);
        }
        // The one primitive column is always bound: true as 1, false as 0.
        stmt.bindLong(8, entity.connected ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BindDeviceBean entity) {
        // Wraps the platform statement so both paths share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset, the first of this entity's columns.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public BindDeviceBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: id, fromId, toId, name, mac, deviceId, mode, then
        // connected read as nonzero.
        return new BindDeviceBean(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getShort(offset + 7) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, BindDeviceBean entity, int offset) {
        // Overwrites every field of an existing object, so a null column clears the field instead
        // of keeping its old value.
        entity.id = cursor.isNull(offset) ? null : cursor.getString(offset);
        entity.fromId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.toId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.mac = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.deviceId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.mode = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.connected = cursor.getShort(offset + 7) != 0;
    }

    @Override
    protected final String updateKeyAfterInsert(BindDeviceBean entity, long rowId) {
        // The row's key is the text id already in the entity; rowId is a separate SQLite number
        // and is not used.
        return entity.id;
    }

    @Override
    public String getKey(BindDeviceBean entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(BindDeviceBean entity) {
        // Without an id the entity counts as not stored.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
