package com.nordedex.tab2.io;

import com.nordedex.tab2.dao.DownloadData;
import com.nordedex.tab2.dao.PageDownloadData;

/**
 * <pre>
 * 압축 해제 결과 리스너 (UI 스레드에서 호출)
 * </pre>
 * 
 */
public interface IExtractZipFileTask {
	// 지면 (paper) 압축 해제 결과
	void onExtractZipStatus(boolean extrct, String subDir, String path, String type, PageDownloadData pageDownloadData);

	/**
	 * path is the extracted edition directory ending in "/" (null on failure); downloadData is
	 * the edition stored before this one, or null.
	 */
	void onExtractZipStatus(boolean extrct, String subDir, String path, DownloadData downloadData);
}
