/*
 * Maps LocalFileBean objects to the three-column LOCAL_FILE_BEAN table through greenDAO, keyed by
 * the Long id field, which is also the SQLite row id. bindValues writes id, file name and the sent
 * flag at bind indexes 1 to 3. The readEntity methods read them back from cursor offsets offset to
 * offset+2, so both must follow the CREATE TABLE column order. updateKeyAfterInsert stores the row
 * id of a fresh insert back into id.
 */
package com.quarotix.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarotix.app.entity.LocalFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_FILE_BEAN", written by hand on greenDAO's API.
 */
public class LocalFileBeanDao extends AbstractDao<LocalFileBean, Long> {

    public static final String TABLENAME = "LOCAL_FILE_BEAN";

    /**
     * Ordinals 0 to 2 are the column positions the cursor readers use; only Id is the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property IsSent = new Property(2, boolean.class, "isSent", false, "IS_SENT");
    }

    public LocalFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IS_SENT is NOT NULL because it backs a primitive boolean, stored as 0 or 1. IF NOT EXISTS is
     * added only when ifNotExists is true.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"LOCAL_FILE_BEAN\" (" +
                "\"ID\" INTEGER PRIMARY KEY," +
                "\"FILE_NAME\" TEXT," +
                "\"IS_SENT\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_FILE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalFileBean entity) {
        // Clearing first makes a skipped null id or fileName bind as NULL rather than keeping a
        // value from an earlier use of the statement. A null id lets SQLite assign one.
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String fileName = entity.fileName;
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
        // true is bound as 1 and false as 0.
        stmt.bindLong(3, entity.isSent ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalFileBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * isSent reads as true for any nonzero stored value.
     */
    @Override
    public LocalFileBean readEntity(Cursor cursor, int offset) {
        return new LocalFileBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getShort(offset + 2) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, LocalFileBean entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.fileName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.isSent = cursor.getShort(offset + 2) != 0;
    }

    /**
     * Because ID is declared INTEGER PRIMARY KEY, the insert's row id is the key itself.
     */
    @Override
    protected final Long updateKeyAfterInsert(LocalFileBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(LocalFileBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(LocalFileBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
