/*
 * Maps RateInfo records to the RATE_INFO table through greenDAO, keyed by a Long _id that SQLite
 * fills as the row id. Apart from _id, which is accessed directly, columns are read and written
 * through the entity's getters and setters. Six numeric columns (mode, rate, average_rate,
 * max_rate, min_rate, time) are NOT NULL, and two text columns, date and hour, may be NULL.
 * bindValues, the cursor readers and the CREATE TABLE statement share one column order, with _id
 * at position 0 and HOUR at position 8.
 */
package com.quarotix.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarotix.app.entity.RateInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RATE_INFO", written by hand on greenDAO's API.
 */
public class RateInfoDao extends AbstractDao<RateInfo, Long> {

    public static final String TABLENAME = "RATE_INFO";

    /**
     * Ordinals 0 to 8 equal the column positions. The third argument is the entity field name and
     * the last is the column name.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Mode = new Property(1, int.class, "mode", false, "MODE");
        public final static Property Rate = new Property(2, int.class, "rate", false, "RATE");
        public final static Property Average_rate = new Property(3, int.class, "average_rate", false, "AVERAGE_RATE");
        public final static Property Max_rate = new Property(4, int.class, "max_rate", false, "MAX_RATE");
        public final static Property Min_rate = new Property(5, int.class, "min_rate", false, "MIN_RATE");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
        public final static Property Hour = new Property(8, String.class, "hour", false, "HOUR");
    }

    public RateInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Every integer column except _id carries NOT NULL because it backs a primitive field. IF NOT
     * EXISTS is included only when ifNotExists is true.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"RATE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"MODE\" INTEGER NOT NULL," +
                "\"RATE\" INTEGER NOT NULL," +
                "\"AVERAGE_RATE\" INTEGER NOT NULL," +
                "\"MAX_RATE\" INTEGER NOT NULL," +
                "\"MIN_RATE\" INTEGER NOT NULL," +
                "\"TIME\" INTEGER NOT NULL," +
                "\"DATE\" TEXT," +
                "\"HOUR\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RATE_INFO\"");
    }

    /**
     * Each bind index is the ordinal plus one: mode binds at 2, time at 7 and hour at 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RateInfo entity) {
        // A null _id, date or hour is skipped, and clearing here is what leaves those parameters
        // NULL.
        stmt.clearBindings();
        Long key = entity._id;
        if (key != null) {
            stmt.bindLong(1, key);
        }
        stmt.bindLong(2, entity.getMode());
        stmt.bindLong(3, entity.getRate());
        stmt.bindLong(4, entity.getAverage_rate());
        stmt.bindLong(5, entity.getMax_rate());
        stmt.bindLong(6, entity.getMin_rate());
        // time is a long and is bound whole; the int getters above are widened to long for
        // binding.
        stmt.bindLong(7, entity.getTime());
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
        String hour = entity.getHour();
        if (hour != null) {
            stmt.bindString(9, hour);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RateInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * The constructor takes every column except _id, reading offsets offset+1 to offset+8. The key
     * is then assigned from offset itself, so a row with a NULL _id gives an entity with a null
     * _id.
     */
    @Override
    public RateInfo readEntity(Cursor cursor, int offset) {
        RateInfo entity = new RateInfo(
                cursor.getInt(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getLong(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity._id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        return entity;
    }

    /**
     * Refills an existing instance through its setters, using the same offsets as the constructor
     * path.
     */
    @Override
    public void readEntity(Cursor cursor, RateInfo entity, int offset) {
        entity._id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.setMode(cursor.getInt(offset + 1));
        entity.setRate(cursor.getInt(offset + 2));
        entity.setAverage_rate(cursor.getInt(offset + 3));
        entity.setMax_rate(cursor.getInt(offset + 4));
        entity.setMin_rate(cursor.getInt(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHour(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * _id is INTEGER PRIMARY KEY, so the returned row id is the key. Writing it back lets later
     * updates and deletes find this row.
     */
    @Override
    protected final Long updateKeyAfterInsert(RateInfo entity, long rowId) {
        entity._id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(RateInfo entity) {
        return entity != null ? entity._id : null;
    }

    @Override
    public boolean hasKey(RateInfo entity) {
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
