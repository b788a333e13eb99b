/*
 * AsyncTask shell for a download. doInBackground copies its arguments into a String array, and
 * doDownload accepts exactly two of them, a path and an ad ID. onPostExecute then dispatches the
 * Boolean result on the UI thread to onDownloadSuccess or onDownloadFailed.
 */
package com.jd.jdadsdk;

import android.os.AsyncTask;

import java.util.Arrays;

public class JDDownloadTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		// Arrays.copyOf with String[].class throws ArrayStoreException if any argument is not a
		// String.
		return doDownload(Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleResult((Boolean)result);
	}
	
	protected Boolean doDownload(String... downloadInfo) {
		if (downloadInfo.length != 2) {
			LogUtil.log("");
			return new Boolean(false);
		} else {
			String path = downloadInfo[0];
			String adID = downloadInfo[1];
			
			return new Boolean(true);
		}
	}
	
	protected void onDownloadSuccess() {
		
	}
	
	protected void onDownloadFailed() {
		
	}

	protected void handleResult(Boolean success)
	{
		if (success) {
			onDownloadSuccess();
		} else {
			onDownloadFailed();
		}
	}
}
