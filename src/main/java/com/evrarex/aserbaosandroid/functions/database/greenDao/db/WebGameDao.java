/*
 * Hand-written greenDAO mapping between WebGame and the WEB_GAME table. Column 1 is the integer
 * _id key, and columns 2 to 12 are text in the order that COLUMNS, values and Properties share.
 * bindValues writes an entity into an insert or update statement, readKey and readEntity read a
 * cursor row back, and updateKeyAfterInsert stores SQLite's row id in the entity. A new field must
 * go in at the same index in Properties, COLUMNS, values, both readEntity methods and the WebGame
 * constructor, or values land in the wrong column.
 */
package com.evrarex.aserbaosandroid.functions.database.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordario.guild.core.http.WebGame;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEB_GAME" (WebGame carries no greenDAO annotations, so this is written by hand).
 */
public class WebGameDao extends AbstractDao<WebGame, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "WEB_GAME";

    /**
     * Properties of entity WebGame, in constructor order.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key, with column name "_id"; the ordinals 0 to 11 give
         * each property's position in statements and cursor rows.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemId = new Property(1, String.class, "itemId", false, "ITEM_ID");
        public final static Property Type = new Property(2, String.class, "Type", false, "TYPE");
        public final static Property GameName = new Property(3, String.class, "GameName", false, "GAME_NAME");
        public final static Property GameIntroduction = new Property(4, String.class, "GameIntroduction", false, "GAME_INTRODUCTION");
        public final static Property PlayNumber = new Property(5, String.class, "PlayNumber", false, "PLAY_NUMBER");
        public final static Property GameSize = new Property(6, String.class, "GameSize", false, "GAME_SIZE");
        public final static Property GameLogo = new Property(7, String.class, "GameLogo", false, "GAME_LOGO");
        public final static Property GameType = new Property(8, String.class, "GameType", false, "GAME_TYPE");
        public final static Property PackageName = new Property(9, String.class, "PackageName", false, "PACKAGE_NAME");
        public final static Property DownLoadUrl = new Property(10, String.class, "DownLoadUrl", false, "DOWN_LOAD_URL");
        public final static Property Genre = new Property(11, String.class, "Genre", false, "GENRE");
    }

    /**
     * Holds only the non-key columns, in entity order; createTable appends each one as TEXT after
     * _id.
     */
    private static final String[] COLUMNS = {"ITEM_ID", "TYPE", "GAME_NAME", "GAME_INTRODUCTION", "PLAY_NUMBER",
            "GAME_SIZE", "GAME_LOGO", "GAME_TYPE", "PACKAGE_NAME", "DOWN_LOAD_URL", "GENRE"};

    public WebGameDao(DaoConfig config) {
        super(config);
    }

    public WebGameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with ifNotExists true this builds CREATE TABLE IF NOT EXISTS "WEB_GAME" ("_id"
        // INTEGER PRIMARY KEY,"ITEM_ID" TEXT, and so on up to "GENRE" TEXT); that is, eleven text
        // columns after the key.
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append("\"WEB_GAME\" (\"_id\" INTEGER PRIMARY KEY");
        for (String column : COLUMNS) {
            sql.append(",\"").append(column).append("\" TEXT");
        }
        db.execSQL(sql.append(");").toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist raises an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_GAME\"");
    }

    /**
     * The getters must follow COLUMNS order, because bindValues binds element i to parameter i +
     * 2.
     */
    private static String[] values(WebGame e) {
        return new String[]{e.getItemId(), e.getType(), e.getGameName(), e.getGameIntroduction(), e.getPlayNumber(),
                e.getGameSize(), e.getGameLogo(), e.getGameType(), e.getPackageName(), e.getDownLoadUrl(), e.getGenre()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebGame entity) {
        // greenDAO reuses statements, so clearing is needed. Without it, a null field would keep
        // the previous entity's value instead of being left NULL.
        stmt.clearBindings();
        if (entity.getId() != null) {
            // A null id leaves parameter 1 unbound, so on insert SQLite assigns a new row id.
            stmt.bindLong(1, entity.getId());
        }
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Example: values[0], the itemId, goes to parameter 2 and values[10], the genre,
                // to parameter 12, matching the column order after _id.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WebGame entity) {
        // Same binding as the DatabaseStatement overload, for the plain SQLiteStatement path; the
        // two must be changed together.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null, not 0, so hasKey stays false for such an entity.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    private static String str(Cursor cursor, int index) {
        // Keeps SQL NULL as Java null, so no cell depends on what getString returns for NULL.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public WebGame readEntity(Cursor cursor, int offset) {
        // offset points at the _id cell, which comes first. The fields follow at offset + 1 to
        // offset + 11 in COLUMNS order, and the arguments must follow the parameter order of the
        // WebGame constructor.
        return new WebGame(readKey(cursor, offset), str(cursor, offset + 1), str(cursor, offset + 2),
                str(cursor, offset + 3), str(cursor, offset + 4), str(cursor, offset + 5), str(cursor, offset + 6),
                str(cursor, offset + 7), str(cursor, offset + 8), str(cursor, offset + 9), str(cursor, offset + 10),
                str(cursor, offset + 11));
    }

    @Override
    public void readEntity(Cursor cursor, WebGame entity, int offset) {
        // Refills an existing entity from the same cell layout the constructing variant reads.
        entity.setId(readKey(cursor, offset));
        entity.setItemId(str(cursor, offset + 1));
        entity.setType(str(cursor, offset + 2));
        entity.setGameName(str(cursor, offset + 3));
        entity.setGameIntroduction(str(cursor, offset + 4));
        entity.setPlayNumber(str(cursor, offset + 5));
        entity.setGameSize(str(cursor, offset + 6));
        entity.setGameLogo(str(cursor, offset + 7));
        entity.setGameType(str(cursor, offset + 8));
        entity.setPackageName(str(cursor, offset + 9));
        entity.setDownLoadUrl(str(cursor, offset + 10));
        entity.setGenre(str(cursor, offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(WebGame entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and therefore SQLite's row id, so the returned row id is
        // the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WebGame entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WebGame entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update stored entities through this DAO.
        return true;
    }
}
