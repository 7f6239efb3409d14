/*
 * Downloads one URL into a file under the app's external files directory and reports success
 * through a Callback. The network and disk work runs in the AsyncTask's background step.
 * onPostExecute then hands the result to the callback on the UI thread. A non-200 response, a file
 * name that resolves outside the target directory, or any exception yields false.
 */
package mm.qmt.com.spring.uc.resource.update;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

	public interface Callback {
		/**
		 * 下载完成回调
		 * 
		 * @param succ
		 *            是否下载成功
		 */
		void onResult(boolean succ);
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 *            下载地址
	 * @param fname
	 *            文件名
	 * @param dir
	 *            下载存放目录
	 */
	public static void downloadToFile(final Context ctx, final String url, final String fname, final String dir,
			final Callback callback) {

		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPostExecute(final Boolean result) {
				// Runs on the UI thread after doInBackground. The result is never null, since
				// downloadFile only returns true or false.
				notifyResult(result);
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				return downloadFile(params);
			}

			/**
			 * 下载文件
			 * 
			 * @param params
			 *            下载线程参数
			 * @return 下载结果
			 */
			protected Boolean downloadFile(Void... params) {

				try {

					URL serverURL = new URL(url);

					HttpURLConnection conn = (HttpURLConnection) serverURL.openConnection();
					conn.connect();
					// Only HTTP 200 counts as success; any other code ends the download with false
					// before a directory or file is created.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						conn.disconnect();
						return false;
					}

					// 创建目录
					File dest = new File(ctx.getExternalFilesDir(null) + File.separator + dir);
					if (!dest.exists()) {
						dest.mkdirs();
					}

					File file = new File(dest, fname);// 下载的文件名
					// Rejects names that resolve outside dest, e.g. "../x.bin". Appending the
					// separator also rejects a name resolving to dest itself or to a sibling whose
					// path merely starts with dest's path.
					if (!file.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
						conn.disconnect();
						return false;
					}

					// 写入下载数据的流
					FileOutputStream fos = null;
					InputStream is = null;
					try {
						fos = new FileOutputStream(file);
						is = conn.getInputStream();// 获取连接输入流
						// Copies in 4096-byte chunks until read returns -1. The finally block
						// disconnects and closes both streams even when a write fails; the
						// exception then reaches the outer catch and gives false.
						byte[] buffer = new byte[4096];
						int size;
						while ((size = is.read(buffer)) != -1) {
							fos.write(buffer, 0, size);
						}
					} finally {
						conn.disconnect();
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
					}
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}

			/**
			 * 通知结果
			 */
			protected void notifyResult(Boolean bb) {
				callback.onResult(bb);
			}
		}.execute();

	}

}
