/*
 * Builds xUtils DbUtils handles. getDbUtils asks FileUtils for a per-user directory; when that
 * path is null because no user name is logged in, the database is created at the default location,
 * with no version and no listener. With a path, the directory is created if external storage is
 * mounted; if it is not, the default location is used, with version and listener. An empty name
 * gives null.
 */
package com.alletix.MQ.core.db;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.alletix.MQ.core.file.FileUtils;

import java.io.IOException;

/**
 * Creates the app's DbUtils instances.
 */
public class DbClient {

	/**
	 * Passed to DbUtils along with upgradeListener; DbUpgradeHandler drops the database when the
	 * stored version differs.
	 */
	static public int dbVersion = 1;

	static DbUtils.DbUpgradeListener upgradeListener = new DbUpgradeHandler();

	public static DbUtils getDbUtils(Context context) {
		return createDbUtils(context, FileUtils.getDbDirPath(context), "user_database.db");
	}

	public static DbUtils createDbUtils(Context context, String dbPath, String dbName) {
		DbUtils db = null;

		if (TextUtils.isEmpty(dbName)) {
			db = null;
		} else {
			if (TextUtils.isEmpty(dbPath)) {
				db = DbUtils.create(context, dbName);
			} else {
				boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
				if (sdCardExist) {
					try {
						FileUtils.createDir(dbPath);
					} catch (IOException e) {
						e.printStackTrace();
					}
					db = DbUtils.create(context, dbPath, dbName, dbVersion, upgradeListener);
				} else {
					db = DbUtils.create(context, dbName, dbVersion, upgradeListener);
				}
			}
		}
		return db;
	}
}
