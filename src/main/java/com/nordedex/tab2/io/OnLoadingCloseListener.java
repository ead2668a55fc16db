package com.nordedex.tab2.io;

/**
 * <pre>
 * LoadingProgress에서 timeout 됬을때 콜백 리스너
 * </pre>
 * 
 */
public interface OnLoadingCloseListener {
    /**
     * Called when LoadingProgress times out.
     */
    void OnLoadingClose();
}
