/*
 * Static file helpers. The paths for the cache, the QR code and the database come from
 * Constants.PathConstants plus the user name that LoginPrefs has stored, so they change with who
 * is logged in. The QR and clear-cache helpers build on getCacheDirPath. Most helpers accept a
 * null path and report by returning null or false; createFile and createDirAndFile can throw
 * IOException from createNewFile. The resource readers decode UTF-8 and return "" on an I/O
 * failure.
 */
package com.alletix.MQ.core.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.alletix.MQ.MQApplication;
import com.alletix.MQ.core.util.Constants;
import com.alletix.MQ.core.util.LoginPrefs;
import com.alletix.MQ.entity.ProfileDetailInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * Returns null for a null path; createNewFile does not make parent directories, so the parent
     * must already exist or IOException is thrown.
     */
    public static File createFile(String filePath) throws IOException {
        File file = null;
        if (filePath != null) {
            file = new File(filePath);
            if (file != null && !file.exists()) {
                file.createNewFile();
            }
        }
        return file;
    }

    public static File createDir(String dirPath) throws IOException {
        return createDirAndFile(dirPath, null);
    }

    /**
     * With a null dirPath and a non-null fileName, File(null, name) resolves the name on its own;
     * a null fileName returns the directory itself.
     */
    public static File createDirAndFile(String dirPath, String fileName) throws IOException {
        File file = null;
        if (dirPath != null) {
            file = new File(dirPath);
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
        }

        if (fileName != null) {
            file = new File(file, fileName);
            if (file != null && !file.exists()) {
                file.createNewFile();
            }
        }

        return file;
    }

    public static boolean deleteFile(String filePath) {
        boolean isOk = false;
        if (filePath != null) {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                isOk = file.delete();
            }
        }
        return isOk;
    }

    public static boolean fileExists(String filePath) {
        boolean isExists = false;
        if (filePath != null) {
            File file = new File(filePath);
            if (file != null) {
                isExists = file.exists();
            }
        }
        return isExists;
    }

    /**
     * Returns true whenever the directory existed, even if some deletes inside it failed.
     */
    public static boolean clearCacheDir(Context context) {
        boolean isOk = false;
        String dirPath = getCacheDirPath(context);
        if (fileExists(dirPath)) {
            deleteRecursive(new File(dirPath));
            isOk = true;
        }
        return isOk;
    }

    /**
     * Files are deleted and subdirectories recurse first, so the directory is empty by the time it
     * is removed; an argument that is not a directory is ignored.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteRecursive(child);
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * 获取缓存路径地址。
     */
    public static String getCacheDirPath(Context context) {
        String cacheDirPath = "";
        ProfileDetailInfo userProfile = LoginPrefs.loadLoginUser(context);
        if (userProfile != null && !TextUtils.isEmpty(userProfile.getName())) {
            // For a user named u1 this gives appRootDir/u1/mqCacheDir; with no name, the shared
            // download cache directory is used.
            cacheDirPath = Constants.PathConstants.appRootDir + "/" + userProfile.getName() + "/" + "mqCacheDir";
        } else {
            cacheDirPath = Constants.PathConstants.downloadCacheDir + "/" + "mqCacheDir";
        }
        return cacheDirPath;
    }

    /**
     * 数据路径.
     */
    public static String getDbDirPath(Context context) {
        String dbDirPath = null;
        // Left null when no user name is stored, which makes DbClient.createDbUtils open the
        // database at its default location.
        ProfileDetailInfo userProfile = LoginPrefs.loadLoginUser(MQApplication.getInstance());
        if (userProfile != null && !TextUtils.isEmpty(userProfile.getName())) {
            dbDirPath = Constants.PathConstants.appRootDir + "/" + userProfile.getName() + "/" + "mqDataBaseDir";
        }
        LogUtils.d("数据库路径为:" + dbDirPath);
        return dbDirPath;
    }

    public static String getQrCodePath(Context context) {
        String filePath = getCacheDirPath(context) + "/" + "userQRCode.png";
        return filePath;
    }

    public static boolean deleteQrCode(Context context) {
        boolean isOk = false;
        String filePath = getQrCodePath(context);
        isOk = deleteFile(filePath);
        return isOk;
    }

    public static boolean saveBitmap(Bitmap bmp, String filePath) {
        boolean islSaveSuc = false;
        FileOutputStream fos = null;
        try {
            // The file is created before the bitmap is checked, so a null bitmap leaves an empty
            // file behind and returns false.
            File imageFile = createFile(filePath);
            if (imageFile != null && bmp != null) {
                fos = new FileOutputStream(imageFile);
                // Written as PNG; islSaveSuc becomes true only after the compress call and the
                // flush finish without an IOException.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                islSaveSuc = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return islSaveSuc;
    }

    public static String readRawResource(Context context, int resource) {
        String contentStr = "";
        StringBuilder bodyBufferStr = new StringBuilder("");
        try {
            InputStream in = context.getResources().openRawResource(resource);
            if (in != null) {
                BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                // Each line read gets "\n" added, so non-empty content always ends with a newline.
                while (br.ready()) {
                    bodyBufferStr.append(br.readLine() + "\n");
                }
                contentStr = bodyBufferStr.toString();
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentStr;
    }

    public static String readAssetFile(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        String contentStr = "";
        StringBuilder bodyBufferStr = new StringBuilder("");
        try {
            // AssetManager.open throws IOException for a missing name, which lands in the catch
            // block and gives "".
            InputStream in = assetManager.open(fileName);
            if (in != null) {
                BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                while (br.ready()) {
                    bodyBufferStr.append(br.readLine() + "\n");
                }
                contentStr = bodyBufferStr.toString();
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentStr;
    }
}
