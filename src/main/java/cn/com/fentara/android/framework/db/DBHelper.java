package cn.com.fentara.android.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper built from SQL text. Each text may hold several statements separated by ';'
 * (SQLite runs one statement per execSQL, so they are run one by one).
 * A new database runs the create SQL. An upgrade runs the upgrade SQL and then the create SQL
 * again, so tables added to the create SQL (written with IF NOT EXISTS) appear in old databases.
 */
public class DBHelper extends SQLiteOpenHelper {

    private final String createSql;
    private final String upgradeSql;

    public DBHelper(Context context, int version, String name, String createSql, String upgradeSql) {
        super(context, name, null, version);
        this.createSql = createSql;
        this.upgradeSql = upgradeSql;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        execAll(db, createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        execAll(db, upgradeSql);
        execAll(db, createSql);
    }

    private static void execAll(SQLiteDatabase db, String sql) {
        if (sql == null) {
            return;
        }
        for (String statement : sql.split(";")) {
            if (statement.trim().length() > 0) {
                db.execSQL(statement);
            }
        }
    }
}
