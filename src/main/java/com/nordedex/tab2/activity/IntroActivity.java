/*
 * Fetches the daily news package while showing its progress, prepares the news sections, and then
 * opens NewsMainActivity. The flow starts with an info request (type 8193). mCheckHandler weighs
 * free internal storage and the version it returns, and then either downloads a new zip through
 * MultAsyncTaskDownloader or falls back to the last stored download from DownloadDAO. A finished
 * download is extracted by ExtractZipFileTask, and the section XML is parsed by a local task (type
 * 2). NewsTaskManager then loads each section, and its listener builds the menu, stores logo image
 * settings and starts the main screen. The retry counter startCheck and the header mISectionHeader
 * are shared across these steps, and each transition is reported to the server through
 * checkLoadingState.
 */
package com.nordedex.tab2.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.CoreActivity;
import com.nordedex.tab2.core.EnumClass;
import com.nordedex.tab2.core.HKBuild;
import com.nordedex.tab2.core.vo.IHeader;
import com.nordedex.tab2.core.vo.INews;
import com.nordedex.tab2.core.vo.INewsHeader;
import com.nordedex.tab2.core.vo.ISectionData;
import com.nordedex.tab2.core.vo.ISectionHeader;
import com.nordedex.tab2.core.vo.IVoType;
import com.nordedex.tab2.core.vo.MediaData;
import com.nordedex.tab2.core.vo.MenuVO;
import com.nordedex.tab2.core.vo.SectionData;
import com.nordedex.tab2.core.vo.SectionHeader;
import com.nordedex.tab2.dao.DownloadDAO;
import com.nordedex.tab2.dao.DownloadData;
import com.nordedex.tab2.dao.PageDownloadData;
import com.nordedex.tab2.io.BrowserTask;
import com.nordedex.tab2.io.BrowserTaskManager;
import com.nordedex.tab2.io.ExtractZipFileTask;
import com.nordedex.tab2.io.IExtractZipFileTask;
import com.nordedex.tab2.io.LoadingCheckTask;
import com.nordedex.tab2.io.LocalNewsTask;
import com.nordedex.tab2.io.NewsTaskManager;
import com.nordedex.tab2.io.NoCheckNetTaskManager;
import com.nordedex.tab2.io.OnBrowserListener;
import com.nordedex.tab2.io.TodayNewsCheckTask;
import com.nordedex.tab2.net.IMultDownloaderListener;
import com.nordedex.tab2.net.MultAsyncTaskDownloader;
import com.nordedex.tab2.net.MultDownloadAsyncManager;
import com.nordedex.tab2.util.ImageApiLoader;
import com.nordedex.tab2.util.InfoUtil;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.MemoryStatus;
import com.nordedex.tab2.util.StringUtil;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

/**
 * Both handlers are anonymous instances bound to this activity; finish() clears their pending
 * callbacks and messages so that delayed retries do not fire after the screen closes.
 */
@SuppressLint("HandlerLeak")
public class IntroActivity extends CoreActivity implements OnBrowserListener<IHeader>, View.OnClickListener {

    private String TAG = getClass().getSimpleName();

    /**
     * All three constants equal 0. NEWSINFO is the message that onDownloadSuccess sends to
     * mCheckHandler after a successful info request, and it matches the first case of its switch.
     */
    private final static int NEWSINFO = 0, ZIP_DOWNLOAD = 0, UZIP = 0;

    private SharedPreferences imageConfigPref;

    private SharedPreferences imagePref;

    /**
     * Download URL of the current zip, kept so that the download can later be removed from
     * MultDownloadAsyncManager by the same key.
     */
    private String mUrl;

    private TextView mInfoTextView = null;

    private ProgressBar mProgressBar = null;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted here
     * update the views on that thread even when downloader callbacks arrive elsewhere.
     */
    private final Handler mHandler = new Handler();

    private ISectionHeader mISectionHeader = null;

    private ExtractZipFileTask mExtractZipFileTask = null;

    /**
     * Replaced on each call to loadNewestNewsData. The downloader listener reads progress, file
     * size and local path from whichever instance is current.
     */
    private MultAsyncTaskDownloader mMultAsyncTaskDownloader;

    /**
     * Retry counter shared by the delayed retries in mCheckHandler, the extraction failure path
     * and CLIENT_ERROR in onDownloadFail. Only the CLIENT_ERROR fallback resets it to 0.
     */
    private int startCheck = 0;

    /**
     * Message codes: 0 checks storage and version after the info request; 1 retries the zip
     * download; 2 gives up, shows a toast and opens the stored news. Codes 1 and 2 come only from
     * retryDownloadLater, with a four second delay.
     */
    private final Handler mCheckHandler = new Handler() {
        public void handleMessage(Message msg) {
            mISectionHeader.getAppVersion();

            switch (msg.what) {
            /**
             * 新闻信息Down完了。
             */
                case NEWSINFO: {

                    //查询可以得到的剩余容量的Size
                    long totalMemorySize = MemoryStatus.getTotalInternalMemorySize();
                    long availableMemorySize = MemoryStatus.getAvailableInternalMemorySize();

                    // 假定分配字节数
                    long allocSize = 0L;
                    // 存储可用容量的 10% 确保容量
                    //即： 在剩余空间不足10%且没有以前的新闻数据时弹出提示框
                    long unusedSize = totalMemorySize / 10;

                    //如果可得空间没有小于10%时
                    if (!(availableMemorySize < unusedSize)) {

                        // Worked example: with 32,000 MB total, unusedSize is 3,200 MB. A declared
                        // download size of 40 MB gives allocSize 100 MB, so the download runs only
                        // if more than 3,300 MB is free; otherwise the stored news is loaded.
                        allocSize = (long) (StringUtil.parseLong(mISectionHeader.getDownloadSize()) * 2.5);

                        //除存储可用容量的10%加上假定分配字节数也可以的话
                        if (availableMemorySize > unusedSize + allocSize) {
                            //如果有新闻最新版本
                            if (mISectionHeader.isNewVersion()) {
                                Log.e(TAG, "Get Newest Version of NewsData");

                                //查询新闻最新版本时,
                                //-> 加载新闻新数据
                                loadNewestNewsData(mISectionHeader);

                            }
                            //最新版本和过去版本相同时
                            else {
                                //读取以前版本的新闻信息。
                                Log.e(TAG, "The Version of Newsdata is the same as the previous one");
                                loadOldVersionNews();
                            }
                        }
                        else {
                            Log.e(TAG, "The app is unable to download newsdata");
                            loadOldVersionNews();
                        }

                    } else {
                        // Reached when less than a tenth of total storage is free. A stored
                        // download is shown if one exists; otherwise a dialog names the space
                        // needed and finish() runs on OK. limitSize comes from long division
                        // before the conversion to double, so 100,000,000 bytes shows as 95.0.
                        DownloadDAO downloadDAO = new DownloadDAO();
                        //读取所需要最终日志信息时
                        DownloadData resultData = downloadDAO.selectLastData(IntroActivity.this);

                        //读取结果不存在时
                        if (resultData == null) {
                            //计算所需要的容量
                            allocSize = (long) (StringUtil.parseLong(mISectionHeader.getDownloadSize()) * 2.5);
                            //转换容量显示单位
                            double limitSize = allocSize / (1024 * 1024);

                            //显示提示消息
                            new AlertDialog.Builder(IntroActivity.this).setMessage(
                                    getString(R.string.not_enough_internal_storage_size) + " (약 " + limitSize + "MB의 공간 필요)")
                                    .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            finish();
                                        }
                                    }).show();
                        }
                        //存在时，展示之前版本的新闻
                        else {
                            // 显示新闻页面
                            loadOldVersionNews();
                        }
                    }

                    break;
                }
                // Reports the failure first, then counts the retry and starts a fresh download
                // from the same header. A further failure comes back here through
                // retryDownloadLater until the counter reaches 3.
                case 1:
                    Log.e(TAG, "Case 1... count #" + startCheck);
                    checkLoadingState(false, 0);//（下载）网络处理出错...请重试。
                    startCheck++;

                    loadNewestNewsData(mISectionHeader);

                    break;

                // Final fallback after the retries: the last stored download becomes the current
                // path and its section XML is parsed with no old data to delete. With no stored
                // download, the activity closes.
                case 2: {
                    Toast.makeText(IntroActivity.this, R.string.network_error_newsdown, Toast.LENGTH_SHORT).show();

                    DownloadDAO downloadDAO = new DownloadDAO();
                    DownloadData resultData = downloadDAO.selectLastData(IntroActivity.this);
                    if (resultData != null) {
                        mApplication.setToDayPath(resultData.mUZipPath);
                        String localSectionPath = mApplication.getToDaySectionXMLPath();

                        startSectionXML(localSectionPath, null);
                    } else {
                        finish();
                    }

                    break;
                }

            }
        }
    };

    /**
     * 新闻任务管理器监听器，新闻下载成功后执行
     */
    private final NewsTaskManager.OnNewsTaskManagerListener<ISectionData> OnNewsTaskManagerListener = new NewsTaskManager.OnNewsTaskManagerListener<ISectionData>() {
        // Runs once NewsTaskManager has loaded the sections. It reads the sections from
        // mISectionHeader, not from the argument. In order, it adds a ticker section when no
        // morning report group exists, drops full-screen ads of the skip type, builds one menu
        // entry per group and fetches the logo settings. Only the logo callback moves on to
        // NewsMainActivity, so if the header or its section list is null, nothing further happens.
        @Override
        public void onSuccess(List<ISectionData> sectionData) {
            String strMorningReportGroupID = getString(R.string.config_MorningReportGroupID);
            getString(R.string.config_IssueGroupID);
            String strTickerGroupID = getString(R.string.config_TickerGroupID);
            String strFrontGroupID = getString(R.string.config_FrontGroupID);
            ArrayList<MenuVO> menuArray = new ArrayList<MenuVO>();

            if (mISectionHeader != null) {
                List<ISectionData> arraySectionData = mISectionHeader.getSections();
                List<ISectionData> removeSectionData = new ArrayList<ISectionData>();

                if (arraySectionData != null) {
                    int sectionCount = arraySectionData.size();
                    boolean isMorningReport = false;
                    int frontCount = 0;

                    int pos = 0;
                    String skipType = getString(R.string.config_FullAdSkipType);
                    // A single pass records three things: whether any section is in the morning
                    // report group, how many sections are in the front group, and which ad layouts
                    // have a first news item whose ad media type matches skipType, ignoring case.
                    // Null entries are skipped.
                    for (ISectionData iSectionData : arraySectionData) {
                        if (iSectionData != null) {
                            if (!isMorningReport && StringUtil.equalData(strMorningReportGroupID, iSectionData.getGroup())) {
                                isMorningReport = true;
                            }
                            if (StringUtil.equalData(strFrontGroupID, iSectionData.getGroup())) {
                                frontCount++;
                            }
                            if (isAdView(iSectionData.getLayout())) {
                                INewsHeader iNewsHeader = iSectionData.getRawNewsData();
                                if (iNewsHeader != null) {
                                    List<INews> news = iNewsHeader.getNews();
                                    if (news != null && news.size() > 0) {
                                        MediaData mediaData = news.get(0).getMediaData(IVoType.IMediaDataType.AD_MEDIA);
                                        if (mediaData != null) {
                                            String type = mediaData.getADType();

                                            if (StringUtil.equalIgnoreCaseData(type, skipType)) {
                                                removeSectionData.add(iSectionData);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        pos++;
                    }

                    // With no morning report section, a ticker section is inserted at position
                    // frontCount. For example, with two front sections at the start, it becomes
                    // the third entry. The application keeps this section as the ticker, or null
                    // when a morning report exists.
                    if (!isMorningReport) {
                        ISectionData iSectionData = new SectionData();

                        iSectionData.setGroup(strTickerGroupID);
                        iSectionData.setName(getString(R.string.config_TickerTitle));
                        iSectionData.setLayout(getString(R.string.config_MorningReportLayout));

                        arraySectionData.add(frontCount, iSectionData);

                        mApplication.setTickerSections(iSectionData);
                    } else {
                        mApplication.setTickerSections(null);
                    }

                    // remove skip data
                    for (ISectionData iSectionData : removeSectionData) {
                        // Removal happens after the ticker insertion, so the positions used below
                        // refer to the list with the ticker added and the ads removed.
                        arraySectionData.remove(iSectionData);
                    }

                    // Walking from the last section to the first makes each later put overwrite an
                    // earlier one, so each group ends up mapped to its lowest position. For groups
                    // [F, F, E, F], the result is F to 0 and E to 2.
                    sectionCount = arraySectionData.size();
                    HashMap<String, Integer> indexByGroup = new HashMap<String, Integer>();
                    HashMap<Integer, String> groupIdByIndex = new HashMap<Integer, String>();
                    ArrayList<Integer> indexes = new ArrayList<Integer>();

                    if (sectionCount > 0) {
                        for (int i = sectionCount - 1; i >= 0; i--) {
                            ISectionData iSectionData = arraySectionData.get(i);

                            indexByGroup.put(iSectionData.getGroup(), i);
                        }

                        // The positions come from distinct list slots, so they are unique, and
                        // groupIdByIndex can map them back to their group without collisions.
                        Set<Map.Entry<String, Integer>> set = indexByGroup.entrySet();
                        Iterator<Map.Entry<String, Integer>> iter = set.iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, Integer> entry = iter.next();

                            indexes.add(entry.getValue());
                            groupIdByIndex.put(entry.getValue(), entry.getKey());
                        }

                        // The ascending sort puts the menu in the order in which each group first
                        // appears in the section list.
                        Collections.sort(indexes, myComparator);
                    }

                    Iterator<Integer> arrayIter = indexes.iterator();
                    int index = 0;
                    String skipKeyword = getString(R.string.config_FullAdSkipKeywork);
                    // Menu entries whose section name equals the skip keyword are left out. mIndex
                    // counts only kept entries, while mSectionIndex keeps the position in the
                    // section list. For example, positions [0, 2, 5] with position 2 skipped give
                    // entries (0, 0) and (1, 5).
                    while (arrayIter.hasNext()) {
                        int newIndex = arrayIter.next();
                        ISectionData iSectionDataTitle = arraySectionData.get(newIndex);

                        String menuName = iSectionDataTitle.getName();
                        if (!StringUtil.equalData(menuName, skipKeyword)) {
                            MenuVO menuVO = new MenuVO();
                            menuVO.mName = iSectionDataTitle.getName();
                            menuVO.mIndex = index;
                            menuVO.mSectionIndex = newIndex;
                            menuVO.mGroupID = groupIdByIndex.get(newIndex);

                            menuArray.add(menuVO);
                            index++;
                        }
                    }

                    Logger.e("array:" + indexes.toString());
                    Logger.e("menuArray:" + menuArray.toString());

                    // The menu is stored on the header, which onDownloadSuccess has already handed
                    // to the application with setSectionHeader.
                    mISectionHeader.setMenuList(menuArray);


                    /**
                     * API를 통해서 로고 이미지 데이터를 가져와
                     * SharedPreferences에 저장한 다음 메인 화면으로 이동
                     */
                    ImageApiLoader logoImage = new ImageApiLoader(getBaseContext());
                    // These request parameters select the landscape logo for this package on the
                    // android platform.
                    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    //platform
                    params.add(new BasicNameValuePair("platform", "android"));
                    //target - logo
                    params.add(new BasicNameValuePair("target", "logo"));
                    //layout - landscape
                    params.add(new BasicNameValuePair("layout", "landscape"));
                    //Needs package
                    params.add(new BasicNameValuePair("package", getPackageName()));

                    logoImage.setOnImageReturnListener(new ImageApiLoader.OnImageReturnListener() {

                        @Override
                        public void onImageReturned(ArrayList<Hashtable<String, String>> result) {
                            // Each result row writes into a preferences file named by its "target"
                            // value, storing the "url" under its "layout" key. A row with a null
                            // or empty url clears that whole file instead. A null result records
                            // hasImage as false.
                            imageConfigPref = getApplicationContext()
                                    .getSharedPreferences("imageConfig", Context.MODE_PRIVATE);

                            if (result != null) {
                                imageConfigPref.edit().putBoolean("hasImage", true).commit();
                                for (int i = 0; i < result.size(); i++) {
                                    Hashtable<String, String> ht = result.get(i);
                                    imagePref = getApplicationContext()
                                            .getSharedPreferences(ht.get("target"), Context.MODE_PRIVATE);
                                    if (ht.get("url") != null && !ht.get("url").equals("")) {
                                        imagePref.edit().putString(
                                                ht.get("layout"),
                                                ht.get("url"))
                                                .commit();
                                    } else {
                                        imagePref.edit().clear().commit();
                                    }
                                }
                            } else {
                                imageConfigPref.edit().putBoolean("hasImage", false).commit();
                                Log.e(TAG, "이미지 데이터가 없습니다.");
                            }

                            // FLAG_ACTIVITY_CLEAR_TOP, followed by finish(), leaves the intro
                            // screen off the back stack once the main screen starts.
                            Intent intent = new Intent(IntroActivity.this, NewsMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
                    logoImage.getImage(params);
                }
            }
        }

        // Merges a single loaded section into the header: the first section whose news value
        // equals the incoming one receives all of its fields, and the search stops there. A null
        // section, or no match, leaves the header unchanged.
        @Override
        public void onSuccess(ISectionData section) {

            if (section != null) {
                List<ISectionData> arraySectionData = mISectionHeader.getSections();
                Iterator<ISectionData> iter = arraySectionData.iterator();

                if (iter != null) {
                    while (iter.hasNext()) {
                        ISectionData tempSectionData = iter.next();
                        if (tempSectionData != null) {
                            String news = tempSectionData.getNews();
                            if (news != null && news.equals(section.getNews())) {
                                tempSectionData.setGroup(section.getGroup());
                                tempSectionData.setIndex(section.getIndex());
                                tempSectionData.setLayout(section.getLayout());
                                tempSectionData.setName(section.getName());
                                tempSectionData.setNews(section.getNews());
                                tempSectionData.setRawNewsData(section.getRawNewsData());
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Section load failures are only logged; no retry or fallback starts from here.
        @Override
        public void onError(ISectionData section) {
            Logger.e("OnNewsTaskManagerListener onError");

        }

        // Left empty, so the old download data passed in from onDownloadSuccess is not kept or
        // used by this listener.
        @Override
        public void setDeleteResultData(DownloadData deleteResultData) {
        }
    };

    /**
     * Never returns 0, which is only consistent for distinct values. The positions sorted with it
     * are always distinct, so ascending order results.
     */
    private static final Comparator<Integer> myComparator = new Comparator<Integer>() {

        @Override
        public int compare(Integer object1, Integer object2) {

            return object1 > object2 ? 1 : -1;
        }
    };

    /**
     * 新闻内容压缩下载事件侦听器
     * (新闻下载事件)事件侦听器
     */
    private final IMultDownloaderListener iIMultDownloaderListener = new IMultDownloaderListener() {

        /**
         * 事件分派器，下载时执行
         * @param downloadedCount
         * @param key
         */
        @Override
        public void OnDownload(int downloadedCount, Object key) {

            // Progress is set once directly and once more inside a runnable posted to mHandler,
            // which also writes the percentage text. Both steps do nothing until the views and the
            // downloader exist.
            if (mProgressBar == null || mMultAsyncTaskDownloader == null)
                return;

            mProgressBar.setProgress(mMultAsyncTaskDownloader.getProgress());

            // 通过mHandler在主线程中更新进度显示
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setProgress(mMultAsyncTaskDownloader.getProgress());
                    mInfoTextView.setText(mMultAsyncTaskDownloader.getProgressPercent() + "%");
                }
            });
        }

        /**
         * 事件分派器，状态发生变化时执行
         * @param downloadState
         * @param key
         */
        @Override
        public void OnStateChanged(MultAsyncTaskDownloader.DownloadState downloadState, Object key) {

            // Callbacks that arrive when no downloader is set are ignored. Every case except
            // DOWNLOADING and CANCELLED either resets the display, moves on to extraction or ends
            // the download.
            if (mMultAsyncTaskDownloader == null)
                return;

            switch (downloadState) {
                case PREPARED:

                    if (mProgressBar != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.setProgress(0);
                                // The file size is cast to int for the bar's maximum, so a size
                                // above Integer.MAX_VALUE bytes would not fit the bar's range.
                                mProgressBar.setMax((int) mMultAsyncTaskDownloader.getFileSize());
                                mInfoTextView.setText("0%");
                            }
                        });

                        // These calls repeat the posted runnable's work directly on the callback
                        // thread.
                        mProgressBar.setProgress(0);
                        mProgressBar.setMax((int) mMultAsyncTaskDownloader.getFileSize());
                    }

                    break;

                case DOWNLOADING:
                    break;


                 /*
                 * 下载完成后，若文件完整则开始解压
                 */
                case COMPLETED:

                    Log.e(TAG, "SamplepressNewsIntro COMPLETED");

                    // 下载完成后，确认是否下载了整个新闻项目，如果与原FileSize大小相同
                    if (mMultAsyncTaskDownloader.getFileSize() == mMultAsyncTaskDownloader.getProgress()) {

                        Log.e(TAG, "mMultAsyncTaskDownloader completed");
                        // The key and the local path are read before cancelExt and removeDownload,
                        // so the runnable below still has them after this downloader is detached.
                        final Object tempKey = key;
                        final String localPath = mMultAsyncTaskDownloader.getLocalPath();
                        mMultAsyncTaskDownloader.cancelExt(true);
                        MultDownloadAsyncManager.getInstance().removeDownload(mUrl);

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ISectionHeader tempISectionHeader = null;

                                //tempKey存在，且是ISectionHeader时
                                if (tempKey != null && tempKey instanceof ISectionHeader) {
                                    // loadNewestNewsData passes the section header when it creates
                                    // the download, so the key is normally that header;
                                    // mISectionHeader covers any other key.
                                    tempISectionHeader = (ISectionHeader) tempKey;
                                } else {
                                    //tempKey不存在，或者不是ISectionHeader时
                                    tempISectionHeader = mISectionHeader;
                                }


                                //向服务器报告下载状态
                                checkLoadingState(true, 0);

                                mInfoTextView.setText("압축 해제중...");

                                //解压下载的Zip文件
                                //解压到mApplication的解压目录中
                                mExtractZipFileTask = new ExtractZipFileTask(IntroActivity.this, tempISectionHeader, localPath, mApplication.unZipFilesDir());
                                // Extraction goes into the application's unzip directory. Its
                                // result arrives in mIExtractZipFileTask, which decides between
                                // the new content and the stored content.
                                mExtractZipFileTask.setOnIExtractZipFileTaskListener(mIExtractZipFileTask);
                                mExtractZipFileTask.execute();
                            }
                        });

                    } else {
                        Log.e(TAG, "mMultAsyncTaskDownloader failed");
                        Log.e(TAG, "mMultAsyncTaskDownloader getProgress :: " + mMultAsyncTaskDownloader.getProgress());
                        Log.e(TAG, "mMultAsyncTaskDownloader getFileSize :: " + mMultAsyncTaskDownloader.getFileSize());

                        // A COMPLETED state whose byte count differs from the file size counts as
                        // a failed download and goes through the same delayed retry as ERROR.
                        retryDownloadLater();
                    }
                    /*
                     * COMPLETED段结束
                     */

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted for both outcomes, so the bar shows the final byte count that
                            // the downloader reports.
                            mProgressBar.setProgress(mMultAsyncTaskDownloader.getProgress());
                        }
                    });

                    break;

                case CANCELLED:
                    Log.e(TAG, "SamplepressNewsIntro CANCELLED");
                    break;

                case ERROR:
                    Log.e(TAG, "SamplepressNewsIntro ERROR");

                    //新闻下载服务器通信异常...重试或显示以前的新闻。
                    retryDownloadLater();

                    break;
                default:

                    // Any state without its own case cancels this download and removes it from the
                    // manager.
                    mMultAsyncTaskDownloader.cancelExt(true);
                    MultDownloadAsyncManager.getInstance().removeDownload(mUrl);

                    break;
            }
        }
    };

    /**
     * 解压结束时执行listener
     */
    private final IExtractZipFileTask mIExtractZipFileTask = new IExtractZipFileTask() {

        @Override
        public void onExtractZipStatus(boolean extrct, String subDir, String path, String type, PageDownloadData pageDownloadData) {

        }

        // On success, the extracted path becomes today's path, and downloadData goes on to the
        // section task as the old data to delete. On failure with stored data, that data's unzip
        // path is used instead. On failure without stored data, the whole process restarts from
        // the info request while startCheck is below 3, and after that the activity closes.
        @Override
        public void onExtractZipStatus(boolean extrct, String subDir, String path, DownloadData downloadData) {

            DownloadData oldResultData = null;

            if (extrct) {

                //最新新闻读取成功后，删除最终过去的新闻内容
                oldResultData = downloadData;

                //显示新闻下载&解压完了。
                checkLoadingState(true, 0);
                mApplication.setToDayPath(path);


            } else {
                Toast.makeText(getApplicationContext(), R.string.news_zip_fail, Toast.LENGTH_SHORT).show();
                //向服务器报告错误状态
                checkLoadingState(false, 0);
                /**
                 * 最新新闻不存在时，读取过去已阅读的新闻
                 */
                if (downloadData == null) {

                    // This shares the counter with the download retries, so failures from either
                    // path use up the same three attempts.
                    if (startCheck < 3) {
                        startCheck++;
                        startDownload();
                    } else {
                        finish();
                    }

                    return;
                } else {
                    path = downloadData.mUZipPath;
                    mApplication.setToDayPath(path);
                }
            }

            // Both branches that reach this point have set today's path, so the section XML path
            // is resolved from whichever content was chosen.
            String localSectionPath = mApplication.getToDaySectionXMLPath();
            startSectionXML(localSectionPath, oldResultData);
        }
    };

    /**
     * The layout must be set before setUI looks up the views, and setUI must run before
     * startDownload, which writes to the progress text. The application's section header is
     * cleared first, so that no earlier header stays set while the new one loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_intro);

        mApplication.setSectionHeader(null);

        setUI();

        setEvent();

        //初始化，如果下载新闻的临时文件夹不存在，准备创建
        tempDirectoryCreate();
        //新闻内容信息开始下载的地方
        startDownload();

    }

    @Override
    protected void setUI() {


        mInfoTextView = (TextView) findViewById(R.id.tv_download_progress);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_download_progress);

        // These values go into static fields of HKBuild.VERSION, so they are visible process-wide
        // to other code that reads them.
        HKBuild.VERSION.APP_VERSION = InfoUtil.getThisAppVersion(this);
        HKBuild.VERSION.COMPANY = getString(R.string.config_company);
        HKBuild.VERSION.PRODUCT_NAME = getString(R.string.config_productName);
    }

    @Override
    protected void setEvent() {
    }

    /**
     * 创建新闻临时下载用的文件夹
     */
    private void tempDirectoryCreate() {
        // Directories are created through createDir with a file URI built from the absolute path.
        // A path that is not a valid URI is only logged and skipped.
        File rootFilesDir = getFilesDir();

        if (rootFilesDir.isDirectory()) {
            rootFilesDir.mkdirs();
        }
        //内部存储空间中生成“scrap”文件夹
        File scrapDir = new File(rootFilesDir.getAbsolutePath() + "/scrap");
        createDir("file://" + scrapDir.getAbsolutePath());
        //在“scrap”下创建“news”用来存放新闻的文件夹
        File downloadFilesDir = new File(scrapDir.getAbsolutePath() + "/news");
        createDir("file://" + downloadFilesDir.getAbsolutePath());

    }

    /**
     * 开始下载页面信息
     */
    protected void startDownload() {
        // The result returns to onDownloadSuccess or onDownloadFail with request type 8193, the
        // code used here.
        mInfoTextView.setText("0%");

        // 8193 : 今日新闻信息请求
        BrowserTask<IHeader> browseTask = new TodayNewsCheckTask(this, this, 8193, getString(R.string.url_news_info));

        browseTask.setObject(getString(R.string.url_news_info));
        BrowserTaskManager.startDownload(browseTask);
    }

    /**
     * sectionXML开始
     */
    protected void startSectionXML(String sectionPath, DownloadData downloadData) {

        // Reaching this point means the content is on disk, so the display jumps to full before
        // parsing begins.
        mInfoTextView.setText("100%");

        mProgressBar.setProgress(mProgressBar.getMax());


        // 2 : 本地section XML请求
        LocalNewsTask localNewsTask = new LocalNewsTask(this, this, 2, sectionPath);
        localNewsTask.setHeader(mISectionHeader);

        BrowserTask<IHeader> browseTask = localNewsTask;
        // For request type 2, onDownloadSuccess casts obj to DownloadData, the type set here. Null
        // is passed when there is no old download to delete.
        browseTask.setObject(downloadData); //需要删除的旧下载数据

        BrowserTaskManager.startDownload(browseTask);
    }

    /**
     * 下载失败
     *
     * @param error       错误类型
     * @param strError    错误信息
     * @param requestType 请求类型
     * @param params      参数
     * @param object      接收到的object参数
     */
    @Override
    public void onDownloadFail(EnumClass.NetworkErrorType error, String strError, int requestType, HashMap<String, String> params, Object object) {
        // Only failures of the info request (8193) change the flow. Failures of the local section
        // request (2) are only logged.
        Log.e(TAG, "onDownloadFail");
        Log.e(TAG, "error : " + error.toString());
        Log.e(TAG, "strError : " + strError);
        Log.e(TAG, "requestType : " + requestType);

        if (8193 == requestType) {


            switch (error) {
                /**
                 * 클라이언트 에러 :
                 * 3회까지 다시 시도한 후 이전 버전의 뉴스를 보여준다.
                 * **/
                case CLIENT_ERROR:
                    // Starting from 0, this gives three retries, each preceded by an error report.
                    // Then the stored news is shown and the counter is reset to 0.
                    if (startCheck != 3) {
                        startCheck++;
                        //向服务器报告错误状态
                        checkLoadingState(false, 0);
                        startDownload();
                    } else {
                        Toast.makeText(this, R.string.news_old_version_show, Toast.LENGTH_SHORT).show();
                        loadOldVersionNews();
                        startCheck = 0;
                    }
                    break;
                /**
                 * 服务器错误码或XML parsing error
                 */
                case SERVER_ERROR_CODE:
                // Server codes and parse errors skip the retries and go straight to the stored
                // news after the error report.
                case XML_PARSER_ERROR:
                    //向服务器报告错误状态
                    checkLoadingState(false, 0);
                    loadOldVersionNews();
                    break;

                default:
                    break;
            }
        } else if (2 == requestType) {
            Log.e(TAG, "downLoadFail REQ_LOCAL_SECTION_XML");
        }
    }

    /**
     * 下载成功
     *
     * @param object      接收到的object参数
     * @param requestType 请求类型
     * @param params      参数
     * @param obj         接收到的obj参数
     */
    @Override
    public void onDownloadSuccess(IHeader object, int requestType, HashMap<String, String> params, Object obj) {
        Log.e(TAG, "onDownloadSuccess");

        // A null header loads the stored news. A section header replaces mISectionHeader, and the
        // NEWSINFO message hands the storage and version decision to mCheckHandler. Any other
        // header type ends the flow here.
        if (8193 == requestType) {

            if (object == null) {
                Log.e(TAG, "object is null");
                loadOldVersionNews();
            }

            //向服务器报告下载状态
            else {
                checkLoadingState(true, 0);
                if (object instanceof ISectionHeader) {

                    //保存最新的新闻信息
                    ISectionHeader sectionHeader = (ISectionHeader) object;
                    mISectionHeader = sectionHeader;

                    //检查存储空间和版本后进行相应的逻辑处理。
                    mCheckHandler.sendEmptyMessage(NEWSINFO);
                }
            }
        } else if (2 == requestType) {
            // A parsed section XML becomes the shared header for both this activity and the
            // application. The listener is registered before startDownloadData, so the section
            // results reach OnNewsTaskManagerListener.
            DownloadData deleteResultData = null;

            if (object != null) {
                Logger.e("IBrowserTaskRequestType.REQ_LOCAL_SECTION_XML");
                if (object instanceof ISectionHeader) {

                    mISectionHeader = (ISectionHeader) object;
                    mApplication.setSectionHeader(mISectionHeader);

                    if (obj != null) {
                        deleteResultData = (DownloadData) obj;
                    }

                    OnNewsTaskManagerListener.setDeleteResultData(deleteResultData);

                    NewsTaskManager.setOnNewsTaskManagerListener(OnNewsTaskManagerListener);
                    NewsTaskManager.startDownloadData(this, mApplication.getToSubPath(), mISectionHeader.getSections());
                }
            }
        }
    }

    /**
     * 读取过去版本的新闻内容
     */
    private void loadOldVersionNews() {
        // Builds a header holding only the date, the size and the version from the most recent
        // stored download, and then parses that download's section XML, which supplies the
        // sections. Without any stored download, a dialog closes the app on OK.
        DownloadDAO downloadDAO = new DownloadDAO();
        //读取所需要最终日志信息时
        DownloadData resultData = downloadDAO.selectLastData(this);

        if (resultData == null) {
            new AlertDialog.Builder(this).setMessage(R.string.no_news_data)
                    .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            //退出 应用程序
                            finish();
                        }
                    }).show();

        } else if (resultData != null) {
            mISectionHeader = new SectionHeader();
            mISectionHeader.setDate(resultData.mRegDate);
            mISectionHeader.setDownloadSize(String.valueOf(resultData.mDLSize));
            mISectionHeader.setNewsVersion(resultData.mNewsVersion);

            String path = resultData.mUZipPath;
            mApplication.setToDayPath(path);
            String localSectionPath = mApplication.getToDaySectionXMLPath();
            startSectionXML(localSectionPath, null);

        }
    }

    /**
     * 判定是否是广告Layout
     *
     * @param layout
     * @return true : 광고,  false : 광고 아님
     */
    public boolean isAdView(String layout) {
        // A layout counts as an ad only when it equals the configured full-ad layout string.
        return StringUtil.equalData(layout, getString(R.string.config_FullAd));
    }

    @Override
    public void onLoadingDialog(int requestType, Object obj) {
        Logger.e("onLoadingDialog");
    }

    /**
     * After a failed download the task is dropped and a retry is scheduled four seconds later. Up
     * to three retries run through case 1, and after that case 2 falls back to stored news.
     */
    private void retryDownloadLater() {
        // The failed downloader is detached from the manager before the delayed message is
        // scheduled, so the retry in case 1 creates a new one.
        mMultAsyncTaskDownloader.cancelExt(true);
        MultDownloadAsyncManager.getInstance().removeDownload(mUrl);

        if (startCheck < 3) {
            mCheckHandler.sendEmptyMessageDelayed(1, 4000);
        } else {
            mCheckHandler.sendEmptyMessageDelayed(2, 4000);
        }
    }

    @Override
    public void onLoadingDialogClose(int requestType, Object obj) {
        Logger.e("onLoadingDialogClose");
    }

    /**
     * 退出时取消正在进行的下载任务
     */
    @Override
    public void finish() {
        // super.finish() runs first. The cleanup then cancels the running tasks and, through the
        // null token, drops every pending message and runnable, including the delayed retries. The
        // downloader is stopped only if one was created.
        super.finish();

        BrowserTaskManager.cancel();
        NoCheckNetTaskManager.cancel();

        mCheckHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        if (mMultAsyncTaskDownloader != null) {
            mMultAsyncTaskDownloader.cancelExt(true);
            MultDownloadAsyncManager.getInstance().removeDownload(mUrl);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 在幕后下载新闻内容
     */
    private boolean loadNewestNewsData(ISectionHeader iSectionHeader) {

        // The zip is saved under samplepress/download with a name built from the header date, with
        // dots turned into underscores, and the news version. Date "a.b" with version 7 gives
        // "a_b_7.zip". Any existing file with that name is deleted first, so the download starts
        // with an empty file.
        boolean result = false;
        Log.e(TAG, "loadNewestNewsData() starts");

        final URL transURL = MultDownloadAsyncManager.verifyURL(iSectionHeader.getDownloadUrl());
        Log.e(TAG, "URL :: " + transURL);

        final File rootFilesDir = getFilesDir();
        if (rootFilesDir.isDirectory()) {
            rootFilesDir.mkdirs();
        }

        final File newsRootDir = new File(rootFilesDir.getAbsolutePath() + "/samplepress");
        createDir("file://" + newsRootDir.getAbsolutePath());

        final File downloadFilesDir = new File(newsRootDir.getAbsolutePath() + "/download");
        createDir("file://" + downloadFilesDir.getAbsolutePath());

        final File unZipFilesDir = new File(newsRootDir.getAbsolutePath() + "/section");
        createDir("file://" + unZipFilesDir.getAbsolutePath());

        String strDate = iSectionHeader.getDate();
        strDate = strDate.replace('.', '_');

        final String downloadFilePath = downloadFilesDir.toString() + File.separator + strDate + "_" + iSectionHeader.getNewsVersion() + ".zip";
        File saveZipFile = new File(downloadFilePath);

        Logger.e("saveZipFile.delete() saveZipFile.exists() :" + saveZipFile.exists());

        if (saveZipFile.exists()) {
            Logger.e("saveZipFile.delete() downloadFilePath :" + downloadFilePath);
            saveZipFile.delete();
        }

        // When verifyURL returns null, no download starts and the method returns false. The
        // callers shown here ignore the result, so no retry is scheduled for that case.
        if (transURL != null) {
            mUrl = iSectionHeader.getDownloadUrl();
            mMultAsyncTaskDownloader = null;
            // The header goes in with the listener, and COMPLETED later reads it back as the key
            // for extraction.
            mMultAsyncTaskDownloader = MultDownloadAsyncManager.getInstance().createDownload(iIMultDownloaderListener, iSectionHeader, transURL, downloadFilePath);

            mMultAsyncTaskDownloader.execute();
            result = true;
        }

        return result;
    }

    /**
     * Returns false only when the string is null or the URI step throws, for example on a path
     * with characters that are invalid in a URI. Otherwise it returns true, even if the directory
     * could not be created.
     */
    public boolean createDir(String dir) {
        boolean success = false;

        if (dir != null) {
            try {
                URI uri = new URI(dir);

                createURI(uri);
                success = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    public boolean createURI(URI uri) {
        File file = new File(uri);

        if (!file.exists() && !file.mkdirs()) {
            Logger.e("createURI ERROR");
        }
        return true;
    }

    /**
     * 서버에 로딩 상태를 전송한다.
     *
     * @param isSuccess 성공 유무
     * @param state     상태값
     */
    protected void checkLoadingState(final boolean isSuccess, int state) {
        // With state 0, the only value passed in this class, success sends s=D with e=0 and
        // failure sends s=E with e=1. Any other state returns before anything is sent.
        Log.e(TAG, "checkLoadingState()");

        // Any earlier status report still handled by NoCheckNetTaskManager is cancelled before
        // this one is queued, the same call finish() uses to stop those tasks.
        NoCheckNetTaskManager.cancel();

        // 8200 : 로딩 상태 전송 요청
        LoadingCheckTask loadingNewsTask = new LoadingCheckTask(this, null,
                8200,
                getString(R.string.url_parsing_state));
        HashMap<String, String> params = new HashMap<String, String>();

        if (isSuccess) {
            // 다운로드 단계
            if (state == 0) {
                params.put("s", "D");
            } else if (state == 0) {
                // 성공
                params.put("s", "S");
            } else {
                return;
            }
            params.put("e", "0");

        } else {
            // 에러
            params.put("s", "E");

            if (state == 0) {
                params.put("e", "1");

            } else if (state == 0) {
                params.put("e", "2");

            } else if (state == 0) {
                params.put("e", "3");

            } else {
                return;
            }
        }

        loadingNewsTask.setParams(params);
        BrowserTask<IHeader> browseTask = loadingNewsTask;
        browseTask.setObject(getString(R.string.url_parsing_state));
        // The report is sent as request type 8200 with a null listener, so its result never comes
        // back into this activity's callbacks.
        NoCheckNetTaskManager.startDownload(browseTask);

    }
}
