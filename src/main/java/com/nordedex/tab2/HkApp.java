/*
 * Process-wide holder that the platform creates before any screen. onCreate stores the instance in
 * the static mApp, creates the shared Preferences, copies the saved font size into
 * StaticValues.mFontSize and builds the fonts, so the static getContext and font-size methods work
 * only after it has run. Screens then store and read session state here as plain fields with no
 * persistence: extracted edition paths, section headers, the fragment manager and ticker data.
 * Other helpers build storage paths under the app's files folder, parse cookie strings and reuse
 * one toast.
 */
package com.nordedex.tab2;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.nordedex.tab2.core.FontData;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.core.vo.ISectionData;
import com.nordedex.tab2.core.vo.ISectionHeader;
import com.nordedex.tab2.core.vo.paper.INewsPaperSectionHeader;
import com.nordedex.tab2.util.Logger;

import java.io.File;

public class HkApp extends Application {
    /**
     * Set in onCreate and never cleared; getContext dereferences it, so it must not be called
     * before onCreate has run.
     */
    public static HkApp mApp = null;

    private final String TAG = getClass().getSimpleName();
    private Toast mToast 	= null;

    private String mFacebookToken = null;
    private String mToDayExtractDir = null;
    private String mToDayPaperExtractDir = null;
    private String mToDayPaperImageExtractDir = null;
    private ISectionHeader mISectionHeader = null;
    private INewsPaperSectionHeader mINewsPaperSectionHeader = null;
    private android.support.v4.app.FragmentManager mFramentManager = null;

    /**
     * Static so the static font-size methods can reach it; like mApp it is only assigned in
     * onCreate.
     */
    private static Preferences mPreferences = null;

    private ISectionData mTickerSectionData = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;

        mPreferences = new Preferences();

        // StaticValues.mFontSize is the in-memory copy that getFontSize returns; both font-size
        // methods keep it equal to the stored value.
        StaticValues.mFontSize = mPreferences.getFontSize(getApplicationContext());

        new FontData(this).createFont();
    }

    public static Context getContext() {
        return mApp.getApplicationContext();
    }

    public void setFacebookToken(Context context,
                                 String facebookToken) {
        this.mFacebookToken = facebookToken;
    }

    public String getFacebookToken(Context context) {
        return mFacebookToken;
    }

    /**
     * Splits the cookie header for strPath on ';', strips every space from each pair and splits it
     * on '='. For "a=1; b=2" and name "b", the second pair becomes "b=2", giving "2". A matching
     * name without '=' yields "", as do a null manager, no cookies for the path, or no match.
     */
    public String getCookie(CookieManager cm, String strPath, String strName) {

        String strValue = "";
        if(cm == null || cm.getCookie(strPath) == null) {
            return strValue;
        }

        String [] cookies = cm.getCookie(strPath).split(";");
        for (int i=0; i<cookies.length; i++) {
            String [] cookie = cookies[i].replace(" ", "").split("=");
            String cookieName= cookie[0];
            if (cookieName.equals(strName)) {
                strValue = cookie.length > 1 ? cookie[1] : "";
                break;
            }
        }
        return strValue;
    }

    /**
     * Writes a bare name=value pair with no attributes; unlike getCookie, cm must not be null
     * here.
     */
    protected void setCookie(CookieManager cm, String strPath, String strName, String strValue) {
        String strCookie = strName + "=" + strValue;
        cm.setCookie(strPath, strCookie);
    }

    /**
     * One Toast is reused: a later call cancels the visible one and swaps in the new text, so
     * quick calls replace the message instead of queueing. ctx and duration only count when the
     * toast is first made.
     */
    public void ToastShow(Context ctx, CharSequence text, int duration) {
        if(mToast == null) {
            mToast = Toast.makeText(ctx, text, duration);
        } else {
            mToast.cancel();
            mToast.setText(text);
        }
        mToast.show();
    }

    public void ToastShow(Context ctx, int resId, int duration) {
        if(mToast == null) {
            mToast = Toast.makeText(ctx, resId, duration);
        } else {
            mToast.cancel();
            mToast.setText(resId);
        }
        mToast.show();
    }

    /**
     * Builds the path string only; no folder is created. The four directory helpers differ only in
     * the suffix appended to getFilesDir.
     */
    public String rootFilesDir() {
        File file = getFilesDir();
        File sdPath = new File(file.getAbsolutePath() + "/hankyoung");
        return sdPath.getAbsolutePath();
    }

    public String downloadFilesDir() {
        File file = getFilesDir();
        File sdPath = new File(file.getAbsolutePath() + "/hankyoung/download");
        return sdPath.getAbsolutePath();
    }

    public String unZipFilesDir() {
        File file = getFilesDir();
        File sdPath = new File(file.getAbsolutePath() + "/hankyoung/section");
        return sdPath.getAbsolutePath();
    }

    public String unZipPaperFilesDir() {
        File file = getFilesDir();
        File sdPath = new File(file.getAbsolutePath() + "/nordedex/paper/section");
        return sdPath.getAbsolutePath();
    }

    public void setToDayPath(String path) {
        mToDayExtractDir = path;
    }

    public String getToDayPath() {
        return mToDayExtractDir;
    }

    public void setToDayPaperPath(String path) {
    	Logger.d("setToDayPaperPath="+path);
        mToDayPaperExtractDir = path;
    }

    public String getToDayPaperPath() {
        return mToDayPaperExtractDir;
    }
    
    public void setToDayPaperImagePath(String path) {
    	Logger.d("setToDayPaperImagePath="+path);
        mToDayPaperImageExtractDir = path;
    }

    public String getToDayPaperImagePath() {
        return mToDayPaperImageExtractDir;
    }

    /**
     * Plain concatenation, so the stored path must end with a separator: "/data/ed/" gives
     * "/data/ed/today/". Before setToDayPath runs the field is null and the result starts with
     * "null".
     */
    public String getToSubPath() {
        return mToDayExtractDir + "today/";
    }

    public String getToDaySectionXMLPath() {
        return mToDayExtractDir + "today/section.xml";
    }

    /**
     * Same rule for the paper path, with section.xml directly beneath it.
     */
    public String getToDayPaperSectionXMLPath() {
        return mToDayPaperExtractDir + "section.xml";
    }

    public void setSectionHeader(ISectionHeader iSectionHeader) {
        mISectionHeader = iSectionHeader;
    }

    public ISectionHeader getSectionHeader() {
        return mISectionHeader;
    }

    public void setNewsPaperSectionHeader(INewsPaperSectionHeader iSectionHeader) {
        mINewsPaperSectionHeader = iSectionHeader;
    }

    public INewsPaperSectionHeader getNewsPaperSectionHeader() {
        return mINewsPaperSectionHeader;
    }

    public void setFragmentManager(android.support.v4.app.FragmentManager fragmentManager) {
        mFramentManager = fragmentManager;
    }

    public android.support.v4.app.FragmentManager getFragmentManager() {
        return mFramentManager;
    }

    /**
     * Reads the stored size and steps it down by one. It saves the new size to both Preferences
     * and StaticValues only if it is still at least FONT_SIZE_SHORT_MIN. When the stored size
     * already equals the minimum, the step falls below it, nothing changes and false is returned.
     */
    public static boolean setFontSizeShort(Context context) {
        boolean isFontSize = false;

        int fontSize = mPreferences.getFontSize(context);

        fontSize--;

        if(!(fontSize < StaticValues.FONT_SIZE_SHORT_MIN)) {
            mPreferences.setFontSize(context, fontSize);

            StaticValues.mFontSize = fontSize;
            isFontSize = true;
        }

        return isFontSize;
    }

    /**
     * Mirror of setFontSizeShort: one step up, saved only while not above FONT_SIZE_LARGE_MAX,
     * otherwise false with no change.
     */
    public static boolean setFontSizeLarge(Context context) {
        boolean isFontSize = false;

        int fontSize = mPreferences.getFontSize(context);
        fontSize++;

        if(!(fontSize > StaticValues.FONT_SIZE_LARGE_MAX)) {
            mPreferences.setFontSize(context, fontSize);

            StaticValues.mFontSize = fontSize;
            isFontSize = true;
        }

        return isFontSize;
    }

    public int getFontSize() {
        return StaticValues.mFontSize;
    }

    public Preferences getPreferences() {
        return mPreferences;
    }

    public void setTickerSections(ISectionData tickerSectionData) {
        mTickerSectionData = tickerSectionData;
    }

    public ISectionData getTickerSections() {
        return mTickerSectionData;
    }
}
