/*
 * Downloads one URL into a local file over HTTP, splitting large files into byte ranges fetched by
 * parallel background tasks, as a subclass of MultAsyncTaskPageDownloader. download() probes the
 * URL with a plain GET, stores the content length once in mFileSize and moves the state through
 * PREPARED to DOWNLOADING. It then starts range tasks, or re-executes the unfinished tasks from an
 * earlier call. Each inner task writes its range at its own offset of the output file and reports
 * progress through downloaded(). onCancelled() cancels all tasks and reports CANCELLED to the
 * listener.
 */
package com.nordedex.tab2.net;

import com.nordedex.tab2.util.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * The state enum is reached as MultAsyncTaskDownloader.DownloadState. Fields such as mFileSize,
 * mState and mListDownloadThread are not declared here and come from the superclass.
 */
public class MultHttpAsyncTaskPageDownloader extends MultAsyncTaskPageDownloader {

    protected MultHttpAsyncTaskPageDownloader(IMultDownloaderListener multDownloaderListener, Object key, URL url, String outputFile, int numConnections) {
        super(multDownloaderListener, key, url, outputFile, numConnections);
    }

    @Override
    public boolean download() {
        Logger.d("download()");
        // A new client is created per call and closed in the outer finally, including on every
        // early return.
        AndroidHttpClient client = AndroidHttpClient.newInstance("Android", mSocketTimeOut);
        try {
            HttpGet getRequest = null;

            try {
                String path = mURL.toString();
                getRequest = new HttpGet(path);
                Logger.d("path=" + path);
                // Only the status line and content length of this probe are used; its body is not
                // read.
                HttpResponse response = client.execute(getRequest);
                final int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode != HttpStatus.SC_OK) {
                    Logger.w("Error " + statusCode + " while retrieving bitmap from " + mURL.toString());
                    error();
                    return false;
                }

                final HttpEntity entity = response.getEntity();
                if (entity != null) {
                    long size = entity.getContentLength();
                    // A missing length reads as -1 and an empty body as 0; both call error() and
                    // stop here.
                    if(size<1){
                        error();
                        return false;
                    }
                    // -1 marks a size not yet known. Later calls keep the stored size and do not
                    // touch the state, so the code below runs only if the state is already
                    // DOWNLOADING.
                    if (mFileSize == -1) {
                        mFileSize = size;
                        setState(MultAsyncTaskDownloader.DownloadState.PREPARED);
                        setState(MultAsyncTaskDownloader.DownloadState.DOWNLOADING);
                        Logger.d("File size: " + mFileSize);

                    }
                }

                if (MultAsyncTaskDownloader.DownloadState.DOWNLOADING == mState) {
                    // No tasks yet means a first run. Otherwise the existing tasks are reused and
                    // only the unfinished ones execute again.
                    if (mListDownloadThread.size() == 0) {
                        // Only files over MIN_DOWNLOAD_SIZE (245760 bytes) are split, and only when
                        // more than one connection is allowed.
                        if(mFileSize> MIN_DOWNLOAD_SIZE && mNumConnections > 1){
                            Logger.d("mFileSize:" +  mFileSize + " mNumConnections:" + mNumConnections);
                            // The per-connection share is rounded to whole blocks. Example: 30.4
                            // blocks over 3 connections gives 10-block parts. Four tasks result,
                            // the last covering the 0.4-block remainder.
                            int partSize = Math.round((float) mFileSize / mNumConnections / BLOCK_SIZE) * BLOCK_SIZE;
                            Logger.d("Part size: " + partSize);
                            int startByte = 0;
                            // Byte ranges are inclusive, hence the first end is partSize - 1.
                            int endByte = partSize - 1;
                            int i = 1;
                            Logger.d("test 1------------------------------mDownloadCnt:"+mDownloadCnt);
                            HttpDownloadAsyncTask asyncTask = new HttpDownloadAsyncTask(i++, mURL, mOutputFolder, startByte, endByte);
                            asyncTask.execute();
                            mListDownloadThread.add(asyncTask);
                            // Each new part starts right after the previous end. Creation stops at
                            // the last byte, or as soon as the state is no longer DOWNLOADING.
                            while (endByte < mFileSize - 1 && MultAsyncTaskDownloader.DownloadState.DOWNLOADING == mState) {
                                //thread gap
                                Thread.sleep(5);
                                startByte = endByte + 1;
                                endByte += partSize;
                                if (endByte > mFileSize) {
                                    endByte = (int) mFileSize;
                                }
                                asyncTask = new HttpDownloadAsyncTask(i++, mURL, mOutputFolder, startByte, endByte);
                                Logger.d("test 1------------------------------");
                                asyncTask.execute();
                                mListDownloadThread.add(asyncTask);
                            }
                            // i is one past the last thread ID used, so i-1 counts the tasks
                            // created.
                            mDownloadCnt = i-1;
                            Logger.d("test 1------------------------------:" + String.valueOf(mDownloadCnt));
                        }else{
                            // Without splitting, one task fetches the body starting at byte 0.
                            HttpDownloadAsyncTask asyncTask = new HttpDownloadAsyncTask(1, mURL, mOutputFolder, 0, mFileSize);
                            asyncTask.execute();
                            mListDownloadThread.add(asyncTask);
                            mDownloadCnt = 1;
                        }

                    } else {
                        mDownloadCnt = mListDownloadThread.size();
                        for(int i = 0 ; i < mDownloadCnt; i++){
                            // A re-run task resumes from its advanced mStartByte, so only its
                            // remaining bytes are fetched.
                            if(!mListDownloadThread.get(i).isFinished()){
                                mListDownloadThread.get(i).execute();
                            }
                        }
                    }
                }

            } catch (final Exception e) {
                // Aborting frees the probe connection. This handler also covers an
                // InterruptedException thrown by the sleep between task starts.
                if (null != getRequest) {
                    getRequest.abort();
                }
                error();
                Logger.w("Error "  + mURL.toString());
                return false;
            }
        } finally {
            if (null != client) {
                client.close();
            }
        }
        return false;
    }

    @Override
    protected void onCancelled() {
        // cancel(true) may interrupt running tasks. The cleared list makes the next download()
        // call create new tasks from scratch.
        if(mListDownloadThread != null){
            for(DownloadAsyncTask asyncTask : mListDownloadThread){
                asyncTask.cancel(true);
            }
            mListDownloadThread.clear();
        }
        // The listener is told the new state along with the key given at construction.
        setState(MultAsyncTaskDownloader.DownloadState.CANCELLED);
        if(mMultDownloaderListener!=null){
            mMultDownloaderListener.OnStateChanged(mState, mKey);
        }
    }

    /**
     * Downloads one inclusive byte range into the shared output file on the background thread
     * started by execute().
     */
    private class HttpDownloadAsyncTask extends DownloadAsyncTask{

        public HttpDownloadAsyncTask(int threadID, URL url, String outputFile, long startByte, long endByte) {
            super(threadID, url, outputFile, startByte, endByte);
        }

        @Override
        public boolean download() {
            BufferedInputStream in = null;
            RandomAccessFile raf = null;
            AndroidHttpClient client = AndroidHttpClient.newInstance("Android", mSocketTimeOut);
            HttpGet getRequest = null;
            try {
                getRequest = new HttpGet(mURL.toString());
                String stringRange = mStartByte + "-" + mEndByte;
                // The Range header names both ends inclusively, matching the part layout built in
                // download().
                getRequest.addHeader("Range", "bytes=" + stringRange);
                Logger.d("bytes=" + stringRange);

                HttpResponse response = client.execute(getRequest);
                final int status = response.getStatusLine().getStatusCode();
                // A 200 reply means the server ignored Range and sent the whole body, which is
                // accepted only when this task covers the whole file from its start.
                if ((status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT)
                        || (status == HttpStatus.SC_OK && (mStartByte != 0 || mEndByte < mFileSize - 1))) {
                    Logger.w("Error " + status + " while retrieving bitmap from " + mURL.toString());
                    error();
                    return false;
                }

                final HttpEntity entity = response.getEntity();
                in = new BufferedInputStream(entity.getContent());
                // "rw" creates the file if needed. Seeking to this task's start keeps concurrent
                // tasks writing at separate offsets, and writing past the end extends the file.
                raf = new RandomAccessFile(mOutputFile, "rw");
                raf.seek(mStartByte);
                Logger.d(" file write mThreadID:" + mThreadID + "seek mStartByte:" + mStartByte);

                byte data[] = new byte[BUFFER_SIZE];
                int read;
                Logger.d("start thread " + String.valueOf(mThreadID) + "DownloadState.DOWNLOADING == mState" +(MultAsyncTaskDownloader.DownloadState.DOWNLOADING == mState));
                // The state is tested before each read, so leaving DOWNLOADING stops the copy
                // before the next buffer of BUFFER_SIZE bytes.
                while ( (MultAsyncTaskDownloader.DownloadState.DOWNLOADING == mState) && (read = in.read(data, 0, data.length)) != -1) {
                    raf.write(data, 0, read);
                    // mStartByte tracks the next byte to fetch, so a later re-run asks only for
                    // the unreceived part of the range.
                    mStartByte += read;
                    downloaded(read);
                }
                Logger.d(" file write mThreadID:" + mThreadID + " mStartByte:" + mStartByte);
                // A task whose copy was stopped by a state change keeps mIsFinished false, so
                // download() will run it again.
                if(MultAsyncTaskDownloader.DownloadState.DOWNLOADING == mState) {
                    mIsFinished = true;
                }
            } catch (IOException e) {
                // the failure is reported through error(); the task still ends normally below
                Logger.d(e.toString());
                error();
            }finally {
                // The client, file and stream are closed on every path, and close failures on the
                // file or stream are ignored.
                client.close();
                if (null != raf) {
                    try {
                        raf.close();
                    } catch (IOException ignored) {
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            Logger.d("End thread " + String.valueOf(mThreadID));
            return true;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return download();
        }
    }
}
