/*
 * Maps UploadRecordBean records to the UPLOAD_RECORD_BEAN table through greenDAO, keyed by a Long
 * _id that doubles as the SQLite row id. Each row holds a long endDateTimeMill, text end and start
 * date-times, an int type and a text bind id; only endDateTimeMill and type are NOT NULL. Apart
 * from _id, values move through the entity's getters and setters. bindValues and both readEntity
 * methods follow the CREATE TABLE column order, with _id first.
 */
package com.quarotix.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarotix.app.entity.UploadRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UPLOAD_RECORD_BEAN", written by hand on greenDAO's API.
 */
public class UploadRecordBeanDao extends AbstractDao<UploadRecordBean, Long> {

    public static final String TABLENAME = "UPLOAD_RECORD_BEAN";

    /**
     * Ordinals 0 to 5 match the column order. For example, Type has ordinal 4, so it sits at
     * cursor offset+4 in the readers and at bind index 5 in bindValues.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property EndDateTimeMill = new Property(1, long.class, "endDateTimeMill", false, "END_DATE_TIME_MILL");
        public final static Property EndDateTime = new Property(2, String.class, "endDateTime", false, "END_DATE_TIME");
        public final static Property StartDateTime = new Property(3, String.class, "startDateTime", false, "START_DATE_TIME");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property BindId = new Property(5, String.class, "bindId", false, "BIND_ID");
    }

    public UploadRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IF NOT EXISTS is added only when ifNotExists is true. The primitive-backed
     * END_DATE_TIME_MILL and TYPE are NOT NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"UPLOAD_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"END_DATE_TIME_MILL\" INTEGER NOT NULL," +
                "\"END_DATE_TIME\" TEXT," +
                "\"START_DATE_TIME\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"BIND_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_RECORD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadRecordBean entity) {
        // A null key, endDateTime, startDateTime or bindId is skipped, and it becomes NULL only
        // because the bindings are cleared here first.
        stmt.clearBindings();
        Long key = entity._id;
        if (key != null) {
            stmt.bindLong(1, key);
        }
        // endDateTimeMill is always bound at index 2, including when it is 0.
        stmt.bindLong(2, entity.getEndDateTimeMill());
        String endDateTime = entity.getEndDateTime();
        if (endDateTime != null) {
            stmt.bindString(3, endDateTime);
        }
        String startDateTime = entity.getStartDateTime();
        if (startDateTime != null) {
            stmt.bindString(4, startDateTime);
        }
        stmt.bindLong(5, entity.getType());
        String bindId = entity.getBindId();
        if (bindId != null) {
            stmt.bindString(6, bindId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadRecordBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * The constructor covers offsets offset+1 to offset+5. _id is not a constructor argument and
     * is set from offset afterwards.
     */
    @Override
    public UploadRecordBean readEntity(Cursor cursor, int offset) {
        UploadRecordBean entity = new UploadRecordBean(
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity._id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        return entity;
    }

    /**
     * Overwrites every field of an existing instance, _id included, from the same offsets.
     */
    @Override
    public void readEntity(Cursor cursor, UploadRecordBean entity, int offset) {
        entity._id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.setEndDateTimeMill(cursor.getLong(offset + 1));
        entity.setEndDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartDateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setBindId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * The row id from the insert equals _id in this INTEGER PRIMARY KEY table.
     */
    @Override
    protected final Long updateKeyAfterInsert(UploadRecordBean entity, long rowId) {
        entity._id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UploadRecordBean entity) {
        return entity != null ? entity._id : null;
    }

    @Override
    public boolean hasKey(UploadRecordBean entity) {
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
