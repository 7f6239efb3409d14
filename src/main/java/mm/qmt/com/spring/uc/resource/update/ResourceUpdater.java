/*
 * Checks the .traineddata and .tflite files listed in the product's ResourceConfig and downloads
 * those that FileUtils.isFileChanged reports as differing from their expected size. .traineddata
 * files go into cncDir + "/tessdata/" and .tflite files into tfliteDir; other extensions are
 * ignored. Downloads run asynchronously through OkHttpUtils with a FileCallBack, so the check
 * methods return once downloads have started. Their boolean result says only whether a file needed
 * replacing. isInsideDir vets each file name before a download writes to disk.
 */
package mm.qmt.com.spring.uc.resource.update;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import android.content.Context;
import android.os.Handler;

import java.io.File;

import okhttp3.Call;
import java.io.IOException;

import com.spring.app.ProductInfo;
import com.spring.app.StoragePaths;
import mm.qmt.com.spring.uc.config2.ResourceConfig;
import mm.qmt.com.spring.uc.update.io.FileUtils;
import mm.qmt.com.spring.uc.update.model.ResourceGroup;
import com.spring.uc.ui.dialog.TipsDialogs;
import mm.qmt.com.spring.uc.ui.dialog.loads.LoadingDialog2;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class ResourceUpdater {

	// 检查 traineddata 和 tflite 资源文件，无效的重新下载
	public static void checkUpdates(final Context ctx) {

		DebugLog.logTest("check p-dw...");

		// The dialog is shown before the check and hidden inside the posted runnable, after
		// downloads have started but before they finish.
		LoadingDialog2.getDialog(ctx).show();
		try {
			// 获取产品信息
			final ResourceConfig config = ProductInfo.getProductDetail();

			// A no-argument Handler posts to the calling thread's Looper, so this must be called
			// from a thread that has one. The scan then runs 20 ms later on that thread.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					boolean noUpdate = true;
					// 取出各个文件信息
					for (ResourceGroup rfg : config.resources) {

						String url = rfg.url;
						String fname = rfg.fileName;

						String cncDir = StoragePaths.cncDir;

						// The extension is everything after the last dot, e.g. "eng.traineddata"
						// gives "traineddata" and goes to cncDir + "/tessdata/". A name with no
						// dot gives the whole name, which passes only if it is exactly
						// "traineddata" or "tflite".
						String ext = fname.substring(fname.lastIndexOf(".") + 1);
						if (ext.equals("traineddata") || ext.equals("tflite")) {
							if (ext.equals("traineddata")) {
								cncDir = StoragePaths.cncDir + "/tessdata/";
							} else if (ext.equals("tflite")) {
								cncDir = StoragePaths.tfliteDir;
							}
						} else {
							continue;
						}

						boolean changed = redownloadIfInvalid(cncDir, fname, rfg.size, url, ctx);
						if (changed) {
							noUpdate = false;
						}
					}

					// This notice appears only when no file needed downloading; it says nothing
					// about whether downloads succeed.
					if (noUpdate) {
						TipsDialogs.showConfirmDialog(ctx, "当前没有可更新的文件！");
					}

					// 下载进度窗口关闭
					LoadingDialog2.getDialog(ctx).hide();

				}
			}, 20);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载资源文件
	 */
	public static void downloadResource(final Context ctx, String url, String fname, final String cncDir) {

		// The name check runs before the loading dialog is shown, so a rejected name leaves no
		// dialog open and starts no request.
		if (!isInsideDir(cncDir, fname)) {
			FileLogger.writeInfoLog("C资源文件名无效！" + fname);
			return;
		}

		LoadingDialog2.getDialog(ctx).show();

		// FileCallBack saves the response as fname inside cncDir. Both callbacks hide the dialog,
		// and only the error path tells the user.
		OkHttpUtils.get().url(url).build().execute(new FileCallBack(cncDir, fname) {

			@Override
			public void onError(Call call, Exception e, int id) {

				LoadingDialog2.getDialog(ctx).hide();
				TipsDialogs.showConfirmDialog(ctx, "C-文件下载超时！请稍候再试！");

				FileLogger.writeInfoLog("C资源下载失败！" + e.toString());
			}

			@Override
			public void onResponse(File file, int id) {
				LoadingDialog2.getDialog(ctx).hide();
			}

		});

	}

	/*
	 * 资源自检 @mode 自检模式 1=仅traineddata,2=仅tflite,其他=两者
	 */
	public static boolean verifyResources(Context ctx, int mode) {
		boolean valid = true;
		try {

			ResourceConfig config = ProductInfo.getProductDetail();

			for (ResourceGroup rfg : config.resources) {

				String fname = rfg.fileName;

				String cncDir = StoragePaths.cncDir;

				// fCode is the name without its extension. A name without a dot makes substring
				// throw, and the catch below ends the scan and returns whatever valid held so far.
				String fCode = fname.substring(0, fname.lastIndexOf("."));
				String ext = fname.substring(fname.lastIndexOf(".") + 1);
				boolean isLangRes = ext.equals("traineddata");
				boolean isModelRes = ext.equals("tflite");

				boolean verifyNeeded = isLangRes || isModelRes;

				// 校验模式
				if (mode == 1) {
					verifyNeeded = isLangRes;
				} else if (mode == 2) {
					verifyNeeded = isModelRes;
				}

				if (verifyNeeded) {
					if (ext.equals("traineddata")) {
						cncDir = StoragePaths.cncDir + "/tessdata/";
					} else if (ext.equals("tflite")) {
						cncDir = StoragePaths.tfliteDir;
					}
					boolean bCncChange = FileUtils.isFileChanged(cncDir + "/" + fname, rfg.size);

					if (bCncChange) {
						valid = false;
						FileLogger.writeInfoLog("文件丢失=" + fCode);
						valid = false;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return valid;
	}

	/**
	 * 重新下载无效文件
	 */
	public static boolean redownloadIfInvalid(String cncDir, String fname, int expectSize, String url,
			final Context ctx) {
		// The name is checked first. A rejected name returns false, the same as a file that
		// passed, and nothing is downloaded.
		if (!isInsideDir(cncDir, fname)) {
			FileLogger.writeInfoLog("A资源文件名无效！" + fname);
			return false;
		}
		boolean changed = FileUtils.isFileChanged(cncDir + "/" + fname, expectSize);
		if (changed) {
			// Caches are cleared before the new download starts. The download runs asynchronously,
			// so the returned value reflects the size check, not the download outcome.
			CacheCleaner.clearCache(ctx);
			OkHttpUtils.get().url(url).build().execute(new FileCallBack(cncDir, fname) {
				@Override
				public void onError(Call call, Exception e, int id) {
					FileLogger.writeInfoLog("A资源下载失败！" + e.toString());
					TipsDialogs.showConfirmDialog(ctx, "文件下载超时，请稍候再试");
				}

				@Override
				public void onResponse(File file, int id) {

				}
			});
		}
		return changed;
	}

	/**
	 * 检查 tflite 模型文件，无效的重新下载
	 */
	public static void checkTfliteUpdates(final Context ctx) {
		try {
			// Unlike checkUpdates, this runs directly on the calling thread with no delay and
			// shows no dialog of its own. Each download started through downloadResource shows and
			// hides one.
			ResourceConfig config = ProductInfo.getProductDetail();
			// 是否有tflite文件更新
			boolean noUpdate = true;
			// 取出各个文件信息
			for (ResourceGroup rfg : config.resources) {
				String url = rfg.url;
				String fname = rfg.fileName;
				String cncDir = StoragePaths.cncDir;
				String ext = fname.substring(fname.lastIndexOf(".") + 1);
				if (ext.equals("tflite")) {
					cncDir = StoragePaths.tfliteDir;
				} else {
					continue;
				}

				boolean changed = redownloadTflite(cncDir, fname, rfg.size, url, ctx);
				if (changed) {
					noUpdate = false;
				}
			}
			if (noUpdate) {
				TipsDialogs.showConfirmDialog(ctx, "B当前没有可更新的文件！");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重新下载无效文件
	 */
	public static boolean redownloadTflite(String cncDir, String fname, int expectSize, String url,
			final Context ctx) {
		// The name check happens inside downloadResource, after the caches have been cleared. The
		// returned value comes from the size check alone.
		boolean changed = FileUtils.isFileChanged(cncDir + "/" + fname, expectSize);
		if (changed) {
			CacheCleaner.clearCache(ctx);
			downloadResource(ctx, url, fname, cncDir);
		}
		return changed;
	}

	private static boolean isInsideDir(String dir, String fname) {
		try {
			// Both paths are made canonical, which resolves ".." and symbolic links, and the
			// target must lie strictly below the base. With dir "/data/res" and fname
			// "m/a.tflite", the target "/data/res/m/a.tflite" starts with "/data/res/" and passes.
			// "../a.tflite" and "" resolve outside the base or to the base itself and fail. An
			// IOException also gives false.
			File base = new File(dir).getCanonicalFile();
			File target = new File(base, fname).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

}
