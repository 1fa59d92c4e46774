/*
 * Maps DialItemBean objects to rows of the DIAL_ITEM_BEAN SQLite table through greenDAO's
 * AbstractDao. The row key is a Long in the entity's _id field, and a separate nullable text id
 * column sits beside it. createTable and dropTable manage the schema, bindValues writes an entity
 * into an insert or update statement, and the two readEntity methods turn a cursor row back into a
 * new or an existing entity. Column order ties all of these together: a property's ordinal is its
 * position in the CREATE TABLE list, its cursor offset from the entity's first column, and one
 * less than its statement bind index. After an insert, updateKeyAfterInsert copies the SQLite row
 * id into _id.
 */
package com.quarotix.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarotix.app.entity.DialItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIAL_ITEM_BEAN", written by hand on greenDAO's API.
 */
public class DialItemBeanDao extends AbstractDao<DialItemBean, Long> {

    /**
     * Table name as used in queries; the create and drop statements spell it out again, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "DIAL_ITEM_BEAN";

    /**
     * Query-building handles, one per column. The first argument is the column position (0 to 17)
     * and must match the CREATE TABLE order, the third is the entity field name and the last is
     * the column name. Only _id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * This text column is distinct from the _id key; the schema below declares it nullable
         * with no UNIQUE constraint.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property CreatedAt = new Property(2, long.class, "createdAt", false, "CREATED_AT");
        public final static Property CName = new Property(3, String.class, "cName", false, "C_NAME");
        public final static Property CDesc = new Property(4, String.class, "cDesc", false, "C_DESC");
        public final static Property Detail = new Property(5, String.class, "detail", false, "DETAIL");
        public final static Property Version = new Property(6, String.class, "version", false, "VERSION");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property Download = new Property(8, int.class, "download", false, "DOWNLOAD");
        public final static Property FileSize = new Property(9, int.class, "fileSize", false, "FILE_SIZE");
        public final static Property UpdatedAt = new Property(10, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Picture = new Property(11, String.class, "picture", false, "PICTURE");
        public final static Property Installed = new Property(12, boolean.class, "installed", false, "INSTALLED");
        public final static Property Using = new Property(13, boolean.class, "using", false, "USING");
        public final static Property Show = new Property(14, boolean.class, "show", false, "SHOW");
        public final static Property OffCarriage = new Property(15, boolean.class, "offCarriage", false, "OFF_CARRIAGE");
        public final static Property OnLine = new Property(16, boolean.class, "onLine", false, "ON_LINE");
        public final static Property Sort = new Property(17, int.class, "sort", false, "SORT");
    }

    public DialItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on a
     * database that already has the table does nothing instead of failing. Columns backed by Java
     * primitives (long, int, boolean) are NOT NULL, while object-backed ones (Long, String) allow
     * NULL. Booleans are stored as INTEGER 0 or 1. _id is INTEGER PRIMARY KEY, so SQLite treats it
     * as the row id and assigns one when an insert leaves it NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DIAL_ITEM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ID\" TEXT," +
                "\"CREATED_AT\" INTEGER NOT NULL," +
                "\"C_NAME\" TEXT," +
                "\"C_DESC\" TEXT," +
                "\"DETAIL\" TEXT," +
                "\"VERSION\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"DOWNLOAD\" INTEGER NOT NULL," +
                "\"FILE_SIZE\" INTEGER NOT NULL," +
                "\"UPDATED_AT\" INTEGER NOT NULL," +
                "\"PICTURE\" TEXT," +
                "\"INSTALLED\" INTEGER NOT NULL," +
                "\"USING\" INTEGER NOT NULL," +
                "\"SHOW\" INTEGER NOT NULL," +
                "\"OFF_CARRIAGE\" INTEGER NOT NULL," +
                "\"ON_LINE\" INTEGER NOT NULL," +
                "\"SORT\" INTEGER NOT NULL);");
    }

    /**
     * ifExists adds IF EXISTS, so dropping a table that is not there is not an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAL_ITEM_BEAN\"");
    }

    /**
     * Bind indexes start at 1, so each index is the property ordinal plus one. For example, Sort
     * has ordinal 17 and binds at 18, and Installed has ordinal 12 and binds at 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DialItemBean entity) {
        // Null object fields are skipped rather than bound. Clearing first is what makes those
        // parameters NULL instead of carrying a value from an earlier use of the same statement.
        stmt.clearBindings();
        Long key = entity._id;
        // A null _id leaves parameter 1 NULL, so SQLite picks the row id on insert.
        if (key != null) {
            stmt.bindLong(1, key);
        }
        String id = entity.id;
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.createdAt);
        String cName = entity.cName;
        if (cName != null) {
            stmt.bindString(4, cName);
        }
        String cDesc = entity.cDesc;
        if (cDesc != null) {
            stmt.bindString(5, cDesc);
        }
        String detail = entity.detail;
        if (detail != null) {
            stmt.bindString(6, detail);
        }
        String version = entity.version;
        if (version != null) {
            stmt.bindString(7, version);
        }
        String status = entity.status;
        if (status != null) {
            stmt.bindString(8, status);
        }
        stmt.bindLong(9, entity.download);
        stmt.bindLong(10, entity.fileSize);
        stmt.bindLong(11, entity.updatedAt);
        String picture = entity.picture;
        if (picture != null) {
            stmt.bindString(12, picture);
        }
        // The five flags are written as 1 for true and 0 for false; the readers reverse this with
        // a nonzero test.
        stmt.bindLong(13, entity.installed ? 1L : 0L);
        stmt.bindLong(14, entity.using ? 1L : 0L);
        stmt.bindLong(15, entity.show ? 1L : 0L);
        stmt.bindLong(16, entity.offCarriage ? 1L : 0L);
        stmt.bindLong(17, entity.onLine ? 1L : 0L);
        stmt.bindLong(18, entity.sort);
    }

    /**
     * Wraps the raw Android statement so both statement types go through the single binding
     * routine above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DialItemBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * offset is the cursor index of this entity's first column, which holds _id; a NULL there
     * yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Builds a new entity from columns offset through offset+17 in CREATE TABLE order, so the
     * constructor's parameter order must match that list. Nullable columns are checked with isNull
     * first, while primitive columns are read directly because the schema declares them NOT NULL.
     * Boolean columns count any nonzero value as true, so a stored 2 reads as true.
     */
    @Override
    public DialItemBean readEntity(Cursor cursor, int offset) {
        return new DialItemBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getInt(offset + 9),
                cursor.getLong(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.getShort(offset + 12) != 0,
                cursor.getShort(offset + 13) != 0,
                cursor.getShort(offset + 14) != 0,
                cursor.getShort(offset + 15) != 0,
                cursor.getShort(offset + 16) != 0,
                cursor.getInt(offset + 17));
    }

    /**
     * Refills an existing instance in place from the same column layout as the constructor path,
     * overwriting every field, _id included.
     */
    @Override
    public void readEntity(Cursor cursor, DialItemBean entity, int offset) {
        entity._id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.id = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.createdAt = cursor.getLong(offset + 2);
        entity.cName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.cDesc = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.detail = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.version = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.status = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.download = cursor.getInt(offset + 8);
        entity.fileSize = cursor.getInt(offset + 9);
        entity.updatedAt = cursor.getLong(offset + 10);
        entity.picture = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.installed = cursor.getShort(offset + 12) != 0;
        entity.using = cursor.getShort(offset + 13) != 0;
        entity.show = cursor.getShort(offset + 14) != 0;
        entity.offCarriage = cursor.getShort(offset + 15) != 0;
        entity.onLine = cursor.getShort(offset + 16) != 0;
        entity.sort = cursor.getInt(offset + 17);
    }

    /**
     * In an INTEGER PRIMARY KEY table the row id returned by the insert is the _id value. Storing
     * it makes the entity keyed from then on, and hasKey then returns true.
     */
    @Override
    protected final Long updateKeyAfterInsert(DialItemBean entity, long rowId) {
        entity._id = rowId;
        return rowId;
    }

    /**
     * Returns null for a null entity or for one whose _id has not been set.
     */
    @Override
    public Long getKey(DialItemBean entity) {
        return entity != null ? entity._id : null;
    }

    /**
     * True once _id is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(DialItemBean entity) {
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
