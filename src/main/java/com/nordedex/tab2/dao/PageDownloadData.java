package com.nordedex.tab2.dao;

/*
 *  인터넷 다운로드관련 데이터 저장하는 내용
 */
public class PageDownloadData {
    /*
     * db Id
     */
    public int mId;

    /*
     * 등록일자
     */
    public String mRegDate;

    /*
     * 등록시간
     */
    public long mRegMills;

    /*
     * Version 명
     */
    public String mNewsVersion;

    /*
     * 다운로드 크기
     */
    public long mDLSize;

    /*
     * 다운로드 경로
     */
    public String mDLPath;

    /*
     * Unzip 경로
     */
    public String mUZipPath;

    /*
     * Page 다운로드 크기
     */
    public long mPDLSize;

    /*
     * Page 다운로드 경로
     */
    public String mPDLPath;

    /*
     * Page Unzip 경로
     */
    public String mPUZipPath;

    /*
     * Page Image 경로
     */
    public String mPImagePath;

    /*
     * Page Version
     */
    public String mPVersion;

}
