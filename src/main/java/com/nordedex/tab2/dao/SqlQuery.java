package com.nordedex.tab2.dao;

/**
 * Holds the raw SQL text used by the DAOs. Placeholders are filled through rawQuery's selection
 * arguments, in order.
 */
public class SqlQuery {
    public final String COLUMN_COUNT = "CNT";
    /**
     * LAST_INSERT_ROWID is tied to the connection, so it must run on the same handler that did the
     * insert.
     */
    public final String SQL_LAST_INSERT_ROWID = " SELECT LAST_INSERT_ROWID() ";

    /** 다운로드 파일 정보 */
    public final String SQL_SELECT_DOWNLOAD_DELETE_ALL = " SELECT * FROM TBL_DL_FILE_INFO WHERE id=?";
    /**
     * Despite the name, this selects only the row whose id equals the bound argument.
     */
    public final String SQL_SELECT_PDOWNLOAD_DELETE_ALL = " SELECT * FROM TBL_PDL_FILE_INFO WHERE id=?";
    public final String SQL_SELECT_DOWNLOAD_LAST_DATA = " SELECT * FROM TBL_DL_FILE_INFO WHERE reg_mills =(SELECT MAX(reg_mills) FROM TBL_DL_FILE_INFO)";
    /**
     * The subquery picks the latest reg_mills, so any ties at that value all come back.
     */
    public final String SQL_SELECT_PDOWNLOAD_LAST_DATA = " SELECT * FROM TBL_PDL_FILE_INFO WHERE reg_mills =(SELECT MAX(reg_mills) FROM TBL_PDL_FILE_INFO)";

    /** 관심종목 */
    public final String SQL_SELECT_INTEREST_STOCK_ALL = " SELECT * FROM TBL_INTEREST_STOCK";
    /**
     * Always returns exactly one row. Read the count through the CNT alias; zero means the code is
     * not yet stored.
     */
    public final String SQL_DUPLICATE_INTEREST_STOCK = " SELECT COUNT(code) AS CNT FROM TBL_INTEREST_STOCK WHERE code=?";

    /*****************
     * 스크랩 관리
     ****************/
    // 경제칼럼 스크랩 중복 여부 추출
    public final String SQL_DUPLICATE_ECONOMY_SCRAP = " SELECT COUNT(seq) AS CNT FROM TBL_ECONOMY WHERE seq=?";
    // 경제칼럼 스크랩 전체 가져오기
    public final String SQL_ECONOMY_SCRAP_ALL = " SELECT * FROM TBL_ECONOMY";

    // 경제칼럼 Url 전체 가져오기
    public final String SQL_ECONOMY_URL_SCRAP_ALL = " SELECT * FROM TBL_ECONOMY_URL WHERE seq=?";

    // 일반뉴스 스크랩 중복 확인
    public final String SQL_DUPLICATE_NEWS_SCRAP = " SELECT COUNT(aid) AS CNT FROM TBL_NEWS WHERE aid=?";
    // 일반뉴스 content 전체 가져오기
    public final String SQL_NEWS_SCRAP_CONTENT_ALL = " SELECT * FROM TBL_NEWS";
    // 일반뉴스 Deco 전체 가져오기
    public final String SQL_NEWS_SCRAP_DECO_ALL = " SELECT * FROM TBL_DECO WHERE fk_id=?";
    // 일반뉴스 Media 전체 가져오기
    public final String SQL_NEWS_SCRAP_MEDIA_ALL = " SELECT * FROM TBL_MEDIA WHERE fk_id=?";
    // 일반뉴스 Photo 전체 가져오기
    public final String SQL_NEWS_SCRAP_PHOTO_ALL = " SELECT * FROM TBL_PHOTO WHERE fk_id=?";
}
