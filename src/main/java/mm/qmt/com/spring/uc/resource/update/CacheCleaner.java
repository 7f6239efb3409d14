/*
 * Deletes the app caches, the shared temporary directory and old log files. deleteRecursively does
 * the deleting for all of them. deleteOldLogs keeps only files whose names start with today's
 * date, and it clears the temporary directory each time it deletes a log. cleanAsync runs the log
 * and temp cleanup on a new thread without waiting for it.
 */
package mm.qmt.com.spring.uc.resource.update;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.spring.app.StoragePaths;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class CacheCleaner {

	/*
	 * 清除缓存
	 */
	public static void clearCache(Context ctx) {
		deleteRecursively(ctx.getCacheDir());
		// The external cache directory is only touched when external storage is mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteRecursively(ctx.getExternalCacheDir());
		}
	}

	/*
	 * 清除临时目录
	 */
	public static void clearTempDir() {
		try {
			String tempDir = StoragePaths.tempDir;

			File dir = new File(tempDir);

			if (dir.exists()) {
				deleteRecursively(dir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 递归删除指定目录
	 */
	public static boolean deleteRecursively(File dir) {
		// Depth first: children are removed before the directory itself. The first child that
		// fails stops the walk and returns false, leaving its remaining siblings and the directory
		// in place. A plain file skips the loop and is deleted directly.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		return dir.delete();
	}

	/*
	 * 清除日志
	 */
	public static void deleteOldLogs() {
		try {

			String dirPath = StoragePaths.logDir;// logs文件夹
			File dir = new File(dirPath);
			if (dir.exists()) {
				// The yyyy-MM-dd pattern produces exactly 10 characters, matching the 10-character
				// name prefix compared below.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String today = sdf.format(new Date());// 今天
				// 获取文件夹下面的file文件
				File[] files = dir.listFiles();

				if (files == null || files.length == 0) {// 文件夹为空直接返回
					return;
				}

				FileLogger.writeInfoLog("—日志检测—" + " num=" + files.length + "\n\r");
				for (File file : files) {
					// Names of 10 characters or fewer are never deleted. Longer names are deleted
					// unless their first 10 characters equal today's date.
					if (file.getName().length() > 10) {
						String dateName = file.getName().substring(0, 10);// 文件名前十位
						if (today.equals(dateName)) {
							// 如果是今天则跳过
						} else {// 否则删除
							// Every deleted log also triggers a full delete of the temporary
							// directory.
							file.delete();
							Log.e("日志删除，", "dateName=" + dateName + ",delPrefix=" + today);
							// ------删除缓存
							deleteRecursively(new File(StoragePaths.tempDir));

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			FileLogger.writeInfoLog("—日志删除出错—" + e + "\n\r");
			System.out.println("日志删除出错：" + e);
		}

	}

	/* 异步执行清理工作 */
	public static void cleanAsync() {
		try {

			// The thread runs deleteOldLogs before clearTempDir. The caller returns at once and
			// sees no result or error.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {

					deleteOldLogs();// 删除旧日志
					clearTempDir();// 清理临时目录

				}
			});
			thread.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
