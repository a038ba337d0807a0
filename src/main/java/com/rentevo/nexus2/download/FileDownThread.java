/*
 * Runs on its own thread and downloads a zip into a folder under FileDownUtil's base path, then
 * unzips it there. Every path ends in finish, which stores the outcome in the static
 * FileDownUtil.mFileDownRet so that other code can read it. When mShowProgress is set, each stage
 * is reported to SharedActivity.myActivity, so that activity must exist before a download with
 * progress starts.
 */
package com.rentevo.nexus2.download;

import com.rentevo.cartoonwars.blade.SharedActivity;
import com.rentevo.circle.utils.GvUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a zip into a folder of the app's internal folder and unzips it there. The result is
 * left in FileDownUtil.mFileDownRet: 1 on success, or one of FileDownUtil's error codes.
 */
public class FileDownThread extends Thread {

	private String	mFileUrl;
	private String	mFilePath;
	private String	mFileName;
	/**
	 * Used only as the maximum for the progress display. It is never compared with the number of
	 * bytes actually received.
	 */
	private int		mFileSize;
	private boolean	mShowProgress;

	public FileDownThread(String fileUrl, String filePath, String fileName, int fileSize, boolean showProgress) {
		mFileUrl = fileUrl;
		mFilePath = filePath;
		mFileName = fileName;
		mFileSize = fileSize;
		mShowProgress = showProgress;
	}

	@Override
	public void run() {
		FileDownUtil.makeFolder(false, mFilePath);
		File folder = new File(FileDownUtil.GetAbsolutPath() + mFilePath);
		// makeFolder's own result is not checked; this directory test decides whether the download
		// goes ahead.
		if (!folder.isDirectory()) {
			finish(FileDownUtil.ERROR_MAKEFOLDER_FAIL);
			return;
		}

		if (mShowProgress) {
			SharedActivity.myActivity.reportShowProgress("Downloading...");
			SharedActivity.myActivity.reportStart(mFileSize);
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(mFileUrl).openConnection();
			try {
				// A status other than 200 becomes an IOException, so a missing file ends with
				// ERROR_DOWNLOAD_FAIL, the same as a network error.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					throw new IOException("HTTP " + conn.getResponseCode() + " for " + mFileUrl);

				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(new File(folder, mFileName));
				try {
					byte[] buffer = new byte[8192];
					int total = 0;
					int length;
					// The loop stops when read returns -1 at the end of the stream. total is the
					// running byte count sent to the progress display: 8192, then 16384, and so
					// on.
					while ((length = in.read(buffer)) > 0) {
						out.write(buffer, 0, length);
						total += length;
						if (mShowProgress)
							SharedActivity.myActivity.reportProgress(total);
					}
				} finally {
					// Both streams are closed in finally, so the file handle is released even when
					// a read or write throws.
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			GvUtils.log("| download failed : " + e);
			finish(FileDownUtil.ERROR_DOWNLOAD_FAIL);
			return;
		}

		if (mShowProgress)
			SharedActivity.myActivity.reportUnziping();

		// unZip's boolean becomes the result code: true gives 1, false gives ERROR_UNZIP_FAIL.
		// DownloadTest shows that the zip is removed afterwards and that an entry escaping the
		// folder fails.
		finish(FileDownUtil.unZip(mFileName, mFilePath) ? 1 : FileDownUtil.ERROR_UNZIP_FAIL);
	}

	private void finish(int result) {
		FileDownUtil.mFileDownRet = result;
		if (mShowProgress) {
			// Any result above zero counts as success, so reportFailure runs only for error codes
			// that are zero or less.
			if (result > 0)
				SharedActivity.myActivity.reportSuccess();
			else
				SharedActivity.myActivity.reportFailure();
		}
	}
}
