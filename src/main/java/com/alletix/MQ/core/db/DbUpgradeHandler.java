/*
 * When the old and new versions differ, it logs the change and drops the whole database through
 * dropDb rather than migrating it, so stored data is lost; a DbException is only printed.
 */
package com.alletix.MQ.core.db;

import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

class DbUpgradeHandler implements DbUtils.DbUpgradeListener {

	@Override
	public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
		Log.i("MQDbClient", "db [" + dbUtils.getDaoConfig().getDbName() + "] is onUpgrade version---from " + oldVersion
				+ "--to--" + newVersion);
		if (newVersion != oldVersion) {
			try {
				dbUtils.dropDb();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

}
