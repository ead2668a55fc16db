/*
 * Unpacks a downloaded edition zip into its own directory under the root, checks that the section
 * XML is present, and records the edition as a DownloadData row. Any IOException deletes the
 * target directory and skips the insert. The listener then receives the outcome together with the
 * row that was stored before this run.
 */
package com.nordedex.tab2.io;

import android.content.Context;
import android.os.AsyncTask;

import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.vo.ISectionHeader;
import com.nordedex.tab2.dao.DownloadDAO;
import com.nordedex.tab2.dao.DownloadData;
import com.nordedex.tab2.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * <pre>
 * 다운로드한 뉴스 zip 을 unzipRootDir/&lt;yyyy_MM_dd&gt;_&lt;newsVersion&gt;/ 에 풀고 DB 에 기록한다
 * </pre>
 * 
 */
public class ExtractZipFileTask extends AsyncTask<Void, Void, Boolean> {

	private final Context mContext;
	/**
	 * Supplies the date and news version that name the directory and fill the database row.
	 */
	private final ISectionHeader mHeader;
	private final String mZipPath;
	private final String mUnzipRootDir;
	private String mSubDir;
	private String mPath;
	// 이전에 받은 뉴스 (삭제 대상)
	private DownloadData mPrevData;
	private IExtractZipFileTask mListener;

	public ExtractZipFileTask(Context context, ISectionHeader header, String zipPath, String unzipRootDir) {
		mContext = context;
		mHeader = header;
		mZipPath = zipPath;
		mUnzipRootDir = unzipRootDir;
	}

	public void setOnIExtractZipFileTaskListener(IExtractZipFileTask listener) {
		mListener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		DownloadDAO downloadDAO = new DownloadDAO();
		// Read before the insert below, so it can never be the row that this run adds.
		mPrevData = downloadDAO.selectLastData(mContext);

		// For example, a date in the form yyyy.MM.dd with version v gives the directory
		// yyyy_MM_dd_v.
		mSubDir = mHeader.getDate().replace('.', '_') + "_" + mHeader.getNewsVersion();
		File targetDir = new File(mUnzipRootDir, mSubDir);
		// The absolute path with a trailing "/" lets file names be appended directly, as in the
		// section check.
		mPath = targetDir.getAbsolutePath() + "/";

		try {
			// 대상 폴더는 아무도 만들지 않으므로 여기서 만든다
			targetDir.mkdirs();
			// The separator matters: with base ".../a_1/", a file resolving to ".../a_10/x" fails
			// the prefix test, while an entry like "../x" fails too.
			String basePath = targetDir.getCanonicalPath() + File.separator;

			ZipInputStream zis = new ZipInputStream(new FileInputStream(mZipPath));
			try {
				ZipEntry entry;
				while ((entry = zis.getNextEntry()) != null) {
					File file = new File(targetDir, entry.getName());
					if (!file.getCanonicalPath().startsWith(basePath)) {
						throw new IOException("zip entry outside the target : " + entry.getName());
					}
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					// Entries can arrive before their directory entries, so parent directories are
					// created on demand.
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					try {
						// Copies only the current entry; getNextEntry at the head of the loop
						// moves to the next one.
						IOUtils.copy(zis, out);
					} finally {
						out.close();
					}
				}
			} finally {
				zis.close();
			}

			// An archive without the section file counts as a failure, and the catch block removes
			// what was already extracted.
			if (!new File(mPath + StaticValues.SECTION_XML_SUB_FULL_PATH).exists()) {
				throw new IOException("no " + StaticValues.SECTION_XML_SUB_FULL_PATH + " in " + mZipPath);
			}

			DownloadData data = new DownloadData();
			data.mRegDate = mHeader.getDate();
			data.mRegMills = System.currentTimeMillis();
			data.mNewsVersion = mHeader.getNewsVersion();
			data.mDLSize = new File(mZipPath).length();
			data.mDLPath = mZipPath;
			data.mUZipPath = mPath;
			downloadDAO.insert(mContext, data);

			return true;
		} catch (IOException e) {
			Logger.e("ExtractZipFileTask : " + e);
			// Removes the target directory together with everything extracted into it.
			FileUtils.deleteQuietly(targetDir);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (mListener != null) {
			// mSubDir is passed even on failure; only path is null.
			mListener.onExtractZipStatus(result, mSubDir, result ? mPath : null, mPrevData);
		}
	}
}
