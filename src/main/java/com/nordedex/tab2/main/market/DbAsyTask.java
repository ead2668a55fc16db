/*
 * A background task that reads every stored StockSearchItem through InterestStockDAO, joins their
 * codes into one dash-separated keyword, and starts a market-search download for it. The task
 * object itself is the download's listener. When a StockSearchData reply with items arrives,
 * onDownloadSuccess writes those items back through InterestStockDAO.updateCode. Failure and
 * loading-dialog callbacks do nothing, and the AsyncTask lifecycle hooks only call super.
 */
package com.nordedex.tab2.main.market;

import android.content.Context;
import android.os.AsyncTask;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nordedex.tab2.core.EnumClass;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.stockitem.StockSearchData;
import com.nordedex.tab2.core.vo.stockitem.StockSearchItem;
import com.nordedex.tab2.dao.InterestStockDAO;
import com.nordedex.tab2.io.BrowserTask;
import com.nordedex.tab2.io.BrowserTaskManager;
import com.nordedex.tab2.io.MarketDataTask;
import com.nordedex.tab2.io.OnBrowserListener;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class DbAsyTask extends AsyncTask<Void, Void, Void> implements OnBrowserListener<IHeader>{

    private Context mContext;

    public DbAsyTask(Context context) {

        mContext = context;
    }

    @Override
    protected void onCancelled(Void aVoid) {
        super.onCancelled(aVoid);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Runs on the AsyncTask worker thread, so the query and the download start stay off the main
     * thread. It returns null, which onPostExecute does not use.
     */
    @Override
    protected Void doInBackground(Void... params) {

        InterestStockDAO interestDAO  = new InterestStockDAO();

        StringBuffer sb = null;
        // 디비에 저장이 되어이씀
        if(interestDAO.selectAll(mContext) != null)
        {
            sb = new StringBuffer();
            // selectAll is queried a second time here; the earlier call only served the null
            // check.
            List<StockSearchItem> mItemListAsynce = interestDAO.selectAll(mContext);

            if(mItemListAsynce.size() == 0) {
                // 저장되어있는 것이 없으니

            } else { // 저장되어 있는 것이 있으니
                // Codes are joined with a dash between entries and none after the last, so codes
                // A, B and C become A-B-C.
                for (int i = 0; i < mItemListAsynce.size(); i++) {

                    if(mItemListAsynce.size() -1 == i) {
                        sb.append( mItemListAsynce.get(i).mCode );
                    } else {
                        sb.append( mItemListAsynce.get(i).mCode + "-");
                    }
                }
                Logger.d("========================");
                Logger.d("DB파람" + sb.toString());
                // Reached only when at least one item exists; a null or empty list sends no
                // request.
                startStockSearchItemDownload(sb.toString());

            }
        }

        return null;
    }

    protected void startStockSearchItemDownload(String searchData) {
        // This object is passed as the listener, so the reply comes back to onDownloadSuccess or
        // onDownloadFail below. The same search URL string goes both to the constructor and into
        // setObject.
        BrowserTask<IHeader> browseTask = new MarketDataTask(mContext, this, 10256 ,HkApp.getContext().getString(R.string.url_market_search));

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("keyword", StringUtil.nvl(searchData, ""));

        browseTask.setParams(params);
        browseTask.setObject(HkApp.getContext().getString(R.string.url_market_search));
        BrowserTaskManager.startDownload(browseTask);
    }

    @Override
    public void onDownloadSuccess(IHeader object, int requestType, HashMap<String, String> params, Object obj) {
        // Replies of any other type are dropped, as is a StockSearchData whose mItem is null.
        if(object instanceof StockSearchData) {
            StockSearchData stockSearchData = (StockSearchData) object;

            if (stockSearchData.mItem != null) {
                InterestStockDAO interestDAO = new InterestStockDAO();
                interestDAO.updateCode(mContext, stockSearchData.mItem);
            }
        }
    }

    @Override
    public void onDownloadFail(EnumClass.NetworkErrorType error, String strError, int requestType, HashMap<String, String> params, Object obj) {

    }

    @Override
    public void onLoadingDialog(int requestType, Object obj) {

    }

    @Override
    public void onLoadingDialogClose(int requestType, Object obj) {

    }
}
