/*
 * Installs itself as the process-wide uncaught-exception handler and keeps the handler that was
 * there before. While useDefaultHandler is true and a previous handler exists, each crash is
 * passed on to that handler. After disableDefaultHandler, a crash takes another path: package
 * fields and Build fields are put into deviceInfo, then the message and stack traces are added,
 * and all of it is written as key = value lines to a file under the app root directory. After that
 * an exit toast runs on its own thread, the handler waits five seconds and kills the process. init
 * must run first, so that the context is set.
 */
package com.alletix.MQ.core.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.alletix.MQ.core.util.Constants;
import com.alletix.MQ.core.util.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;

/**
 * Writes a crash report with device and package info, then kills the process,
 * unless the previous default handler is still in use.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = CrashHandler.class.getName();
	private static final String VERSION_NAME_KEY = "apk_versionName";
	private static final String VERSION_CODE_KEY = "apk_versionCode";
	private static final String STACK_TRACE_KEY = "STACK_TRACE";
	private static final String FILE_SUFFIX = ".txt";
	private static final String LINE_SEPARATOR = "\r\n";

	Context context;

	/**
	 * Created on the first getInstance call; disableDefaultHandler sets its flag on this same
	 * object.
	 */
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Starts true, so the report path runs only after disableDefaultHandler, or when there was no
	 * previous handler at init.
	 */
	private boolean useDefaultHandler = true;

	/**
	 * Entries stay between calls, so a key written again replaces its old value and every other
	 * key stays in the report.
	 */
	private Properties deviceInfo = new Properties();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();

		}
		return instance;
	}

	public void init(Context ctx) {
		this.context = ctx;
		// Kept before replacing it, so uncaughtException can still pass crashes on to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (useDefaultHandler && defaultHandler != null) {
			Log.e(TAG, "Android system uncaughtException handle...");
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				handleException(ex);
				new ExitToastThread(this).start();
				Log.e(TAG, "EMM uncaughtException handle...");
				// Gives the toast thread time to show before the process is killed; an interrupt
				// only logs, and the kill below still runs.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				Log.e(TAG, "Error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	private void handleException(Throwable ex) {
		collectDeviceInfo(context);
		saveCrashLog(ex);
	}

	public void release() {
		clearState();
	}

	private void clearState() {

	}

	private void saveCrashLog(Throwable ex) {

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		// Each cause in the chain is printed again as a full trace of its own, after the top-level
		// trace.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		String stacktrace = sw.toString();
		pw.close();

		// String.valueOf turns a null message into the text "null", because Properties rejects
		// null values.
		deviceInfo.put("EXEPTION", String.valueOf(ex.getLocalizedMessage()));
		deviceInfo.put(STACK_TRACE_KEY, stacktrace);

		StringBuilder report = new StringBuilder("");
		// Properties is a Hashtable, so the order of the lines in the report is not fixed.
		for (Map.Entry<Object, Object> infoEntry : deviceInfo.entrySet()) {
			String key = (String) infoEntry.getKey();
			String value = (String) infoEntry.getValue();
			report.append(key + " = " + value + LINE_SEPARATOR);
		}

		try {
			String fileDir = Constants.PathConstants.appRootDir;
			File dir = new File(fileDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			String fileName = "emmCrash-" + DateUtils.formatToday() + ".txt";
			LogUtils.e("crach file name = " + fileName);

			File crachFile = new File(dir, fileName);
			if (!crachFile.exists()) {
				crachFile.createNewFile();
			}
			// Opened without append, so an existing file with the same name has its content
			// replaced.
			FileOutputStream out = new FileOutputStream(crachFile);
			try {
				out.write(report.toString().getBytes());
				out.flush();
			} finally {
				out.close();
			}
		} catch (Exception ex2) {
			LogUtils.e("an error occured while writing report file..." + ex2);
		}
	}

	private void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				deviceInfo.put(VERSION_NAME_KEY, pi.versionName == null ? "not set" : pi.versionName);
				// The int versionCode is stored as a string, so the String cast in saveCrashLog
				// holds.
				deviceInfo.put(VERSION_CODE_KEY, "" + pi.versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Error while collect package info", e);
		}
		// using reflection to collect device data
		Field[] fields = Build.class.getDeclaredFields();
		// Each field is read with get(null); a field that throws is logged and skipped, so the
		// other fields are still collected.
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), "" + field.get(null));
			} catch (Exception e) {
				Log.e(TAG, "Error while collect crash info", e);
			}
		}
	}

	/**
	 * Once called, later crashes take the report-and-kill path instead of the previous handler.
	 */
	public static void disableDefaultHandler() {
		getInstance().useDefaultHandler = false;
	}
}
