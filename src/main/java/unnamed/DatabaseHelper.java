/*
 * Keeps one SQLiteOpenHelper per process for a database file named after the current user name, at
 * schema version 1. onCreate builds the two tables when the file is first opened. closeDatabase
 * closes the handle and drops the instance, so the next getInstance creates a new helper that uses
 * the user name current at that time.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chatuidemo.DemoApplication;

/**
 * DB操作
 */
public final class DatabaseHelper extends SQLiteOpenHelper
{

	private static DatabaseHelper instance;
	
	private DatabaseHelper(Context context)
	{
		super(context, DemoApplication.getInstance().getUserName() + "_demo.db", null, 1);
	}

	public static DatabaseHelper getInstance(Context context)
	{
		if (instance == null)
		{
			// The application context is stored so the singleton does not hold on to the caller's
			// Activity.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 第一次创建数据库时执行
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE uers (nick TEXT, username TEXT PRIMARY KEY);";
		db.execSQL(sql);

		sql = "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";
		db.execSQL(sql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 关闭数据库
	 */
	public static void closeDatabase() 
	{
		if (instance != null)
		{
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}
}
