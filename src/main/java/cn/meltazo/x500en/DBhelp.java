/*
 * Manages the app's SQLite file, which has one table with one row per host and every setting
 * stored as a TEXT column. insert adds a row with a host name and number. STATUE and UPDATE then
 * read and write single columns by host_name, nameandnumber rewrites both host fields by id, and
 * delete removes rows by host_name. Every method except select opens the database, runs one
 * statement and closes it before returning, so calls can come in any order. select instead hands
 * its open cursor to the caller.
 */
package cn.meltazo.x500en;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBhelp extends SQLiteOpenHelper {
	public DBhelp(Context context) {
		// A null cursor factory means the default cursors; the version comes from
		// Constants.VERSION.
		super(context, Constants.DATABASE_NAME, null, Constants.VERSION);
	}

	// 创建数据库表
	public void onCreate(SQLiteDatabase db) throws SQLException {
		// Every column except id is TEXT, so numbers such as the delay are stored and compared as
		// strings.
		String sql = " "
				+ "CREATE TABLE " + Constants.TABLE_NAME + " ( " + Constants._ID + " INTEGER PRIMARY KEY, "
				+ Constants.HOST_NAME + " TEXT, " + Constants.HOST_NUMBER
				+ " TEXT, " + Constants.NUMBER1 + " TEXT, " + Constants.NUMBER2
				+ " TEXT, " + Constants.NUMBER3 + " TEXT, " + Constants.NUMBER4
				+ " TEXT, " + Constants.NUMBER5 + " TEXT, " + Constants.ISMES1
				+ " TEXT, " + Constants.ISMES2 + " TEXT, " + Constants.ISMES3
				+ " TEXT, " + Constants.ISMES4 + " TEXT, " + Constants.ISMES5
				+ " TEXT, " + Constants.ISNUM1 + " TEXT, " + Constants.ISNUM2
				+ " TEXT, " + Constants.ISNUM3 + " TEXT, " + Constants.ISNUM4
				+ " TEXT, " + Constants.ISNUM5 + " TEXT, " + Constants.RFIDNUM
				+ " TEXT, " + Constants.ONECARD + " TEXT, "

				+ Constants.Timing1 + " TEXT," + Constants.Timing2 + " TEXT,"
				+ Constants.Timing3 + " TEXT," + Constants.Timing4 + " TEXT,"
				+ Constants.Timing5 + " TEXT," + Constants.Timing6 + " TEXT,"
				+ Constants.Time1 + " TEXT," + Constants.Time2 + " TEXT,"
				+ Constants.Time3 + " TEXT," + Constants.Time4 + " TEXT,"
				+ Constants.Time5 + " TEXT," + Constants.Time6 + " TEXT,"
				+ Constants.switch1 + " TEXT," + Constants.switch2 + " TEXT,"
				+ Constants.switch3 + " TEXT,"

				+ Constants.ITEM1 + " TEXT, " + Constants.ITEM2 + " TEXT, "
				+ Constants.ITEM3 + " TEXT, " + Constants.ITEM4 + " TEXT, "
				+ Constants.DELAYTIME + " TEXT, " + Constants.RINGTIME
				+ " TEXT, " + Constants.VOLUME + " TEXT, " + Constants.LANGUAGE
				+ " TEXT, " + Constants.PASSWORD + " TEXT, "
				+ Constants.Xiepoma + " TEXT, " + Constants.DISARM + " TEXT, "
				+ Constants.ARM + " TEXT, " + Constants.ATHOME + " TEXT, "
				+ Constants.DIALOG + " TEXT, " + Constants.ALONEDELAY
				+ " TEXT ); ";

		db.execSQL(sql);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards all rows before the table is recreated, so no settings
		// survive an upgrade.
		db.execSQL("drop table if exists " + Constants.TABLE_NAME);
		onCreate(db);
	}

	/**
	 * Scans every row and keeps overwriting, so it returns the host_name of the last row the
	 * cursor gives: with rows A then B it returns "B", and with no rows it returns null.
	 */
	public String Hostname() {
		SQLiteDatabase dbw = this.getReadableDatabase();
		String hostName = null;
		Cursor c = dbw.rawQuery("select * from " + Constants.TABLE_NAME, null);
		if (c != null && c.moveToFirst()) {
			do {
				hostName = c.getString(c
						.getColumnIndex(Constants.HOST_NAME));
			} while (c.moveToNext());
		}
		c.close();
		dbw.close();
		return hostName;
	}

	/**
	 * item is concatenated into the SELECT and must be a column name; fname is bound. If several
	 * rows match, the last one's value is returned; if none match, "" is.
	 */
	public String STATUE(String item, String fname) {
		SQLiteDatabase dbw = this.getReadableDatabase();
		String value = "";
		Cursor c = dbw.rawQuery("select " + item + " from "
				+ Constants.TABLE_NAME + " where "
				+ Constants.HOST_NAME + "=?", new String[] { fname });
		if (c != null && c.moveToFirst()) {
			do {
				value = c.getString(c.getColumnIndex(item));
			} while (c.moveToNext());
		}
		c.close();
		dbw.close();
		return value;
	}

	/**
	 * column is concatenated into the SQL. Every row with that host_name is updated, and none
	 * matching is not an error.
	 */
	public void UPDATE(String column, String value, String fname) {
		// 更新数据要使用 getWritableDatabase() 来获取 SQLiteDatabase 实例
		SQLiteDatabase db = this.getWritableDatabase();
		// The flag is set after execSQL, so endTransaction commits the update.
		db.beginTransaction();
		db.execSQL("UPDATE " + Constants.TABLE_NAME + " " + "SET "
				+ column + " = ? where "
				+ Constants.HOST_NAME + "=?", new Object[] { value, fname });
		// 设置事物执行的成功标志
		db.setTransactionSuccessful();
		// 结束事物的执行
		db.endTransaction();
		db.close();
	}

	/**
	 * Returns the item column of a row where it equals value, so the result is value itself or "".
	 */
	public String Hostname(String item, String value) {
		SQLiteDatabase dbw = this.getReadableDatabase();
		String found = "";
		Cursor c = dbw.rawQuery("select * from " + Constants.TABLE_NAME
				+ " where " + item + "=?", new String[] { value });
		if (c != null && c.moveToFirst()) {
			do {
				found = c.getString(c.getColumnIndex(item));
			} while (c.moveToNext());
		}
		c.close();
		dbw.close();
		return found;
	}

	/**
	 * Updates the row whose id equals id. id is bound as text, and SQLite's integer affinity on
	 * the column still lets "3" match id 3.
	 */
	public void nameandnumber(String names, String number, String id) {
		SQLiteDatabase dbw = this.getWritableDatabase();
		dbw.execSQL("UPDATE " + Constants.TABLE_NAME + " " + "SET "
				+ Constants.HOST_NAME + " = ?,"
				+ Constants.HOST_NUMBER + " = ? where "
				+ Constants._ID + "=?", new Object[] { names, number, id });
		dbw.close();
	}

	// 查询所有的数据
	public Cursor select() {
		// The database and cursor stay open here; the caller must close the cursor.
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(Constants.TABLE_NAME, null, null, null, null,
				null, null);
	}

	/**
	 * Only the two host columns are set, so every other setting is NULL until UPDATE writes it.
	 * Nothing stops duplicate names, and with duplicates STATUE reads the last row.
	 */
	public void insert(String name, String phone) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(Constants.HOST_NAME, name);
		values.put(Constants.HOST_NUMBER, phone);
		db.insert(Constants.TABLE_NAME, null, values);
		db.close();
	}

	/**
	 * Removes every row whose host_name equals hostName; no match removes nothing.
	 */
	public void delete(String hostName) {
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = Constants.HOST_NAME + " = ?";
		db.delete(Constants.TABLE_NAME, whereClause, new String[] { hostName });
		db.close();
	}

}
