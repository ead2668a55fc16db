/*
 * Callbacks a BrowserTask reports to, with T as the parsed result type. The tag lets callers tell
 * tasks apart; NewsTaskManager matches it against section news names.
 */
package com.nordedex.tab2.io;

import com.nordedex.tab2.core.EnumClass;

import java.util.HashMap;

/**
 * <pre>
 * 서버에서 데이터를 다운로드했을 때 호출되는 리스너
 * </pre>
 * 
 */
public interface OnBrowserListener<T> {
    void onDownloadSuccess(T result, int requestCode, HashMap<String, String> params, Object tag);
    void onDownloadFail(EnumClass.NetworkErrorType error, String strError, int requestCode, HashMap<String, String> params, Object tag);
    void onLoadingDialog(int requestCode, Object tag);
    void onLoadingDialogClose(int requestCode, Object tag);
}
