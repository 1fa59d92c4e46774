/*
 * Maps UserInfoBean records to the USER_INFO_BEAN table through greenDAO, keyed by a String id
 * rather than a numeric row id. All five columns are TEXT and map to String fields, and each is
 * bound or read only when it is non-null. Because the key is text, an insert does not produce it:
 * the caller sets id, and updateKeyAfterInsert only hands back that value. Column positions 0 to 4
 * are shared by Properties, the CREATE TABLE list, bindValues (indexes 1 to 5) and the cursor
 * readers.
 */
package com.quarotix.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarotix.app.entity.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO_BEAN", written by hand on greenDAO's API.
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Only Id is marked as the primary key; the ordinals are the column positions the readers use.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Picture = new Property(4, String.class, "picture", false, "PICTURE");
    }

    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ID is TEXT PRIMARY KEY, so SQLite rejects a second row with the same non-null id, but the id
     * is not the row id. IF NOT EXISTS is added only when ifNotExists is true.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_INFO_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY," +
                "\"EMAIL\" TEXT," +
                "\"PHONE\" TEXT," +
                "\"NICKNAME\" TEXT," +
                "\"PICTURE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Every field is optional. Clearing first makes each skipped null bind as NULL instead of
        // keeping an earlier value.
        stmt.clearBindings();
        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }
        String email = entity.email;
        if (email != null) {
            stmt.bindString(2, email);
        }
        String phone = entity.phone;
        if (phone != null) {
            stmt.bindString(3, phone);
        }
        String nickname = entity.nickname;
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
        String picture = entity.picture;
        if (picture != null) {
            stmt.bindString(5, picture);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * The key is text, read as a String from the entity's first column; a NULL there gives null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        return new UserInfoBean(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getString(offset);
        entity.email = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.phone = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.nickname = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.picture = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    /**
     * rowId is ignored because for a TEXT key the SQLite row id is unrelated to id, so the
     * entity's own id is returned as its key.
     */
    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        return entity.id;
    }

    @Override
    public String getKey(UserInfoBean entity) {
        return entity != null ? entity.id : null;
    }

    /**
     * True only once the caller has set id; no insert path in this class assigns it.
     */
    @Override
    public boolean hasKey(UserInfoBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
