/*
 * Holds the SQLite schema as string constants and builds the DDL statements that create and remove
 * it. Nested classes name the tables, indexes, triggers and columns, and several extend one
 * another so a subclass also exposes its parent's column names. createTable gathers the five
 * create groups into one array of statement arrays, and each getCreate method returns the
 * statements for one table family in the order they must run. Nothing here touches a database:
 * callers execute the returned strings, and the class keeps no state beyond constants.
 */
package com.nordedex.tab2.dao.manager;

/**
 * The nested classes are inner classes holding only compile-time constants, so their values are
 * read statically and no instance of them is ever needed. Column classes chain by extension:
 * BaseColumn adds the two registration columns to BaseColumnID, and DownloadFileColumn and
 * PageDownloadFileColumn extend BaseColumn, so a name such as DownloadFileColumn.ID resolves to
 * the same id column. TRUE and FALSE store flags as the text Y and N, and DEFAULT_STR_VALUE is the
 * default of most TEXT columns below.
 */
public class Database {
	/**
	 * schema version
	 */
    public static final int DATABASE_VERSION = 2;
    
	/**
	 * database name
	 */
	public static final String DATABASE_NAME = "hankyungnews.db";
	/**
	 * database directory
	 */
	public static final String DATABASE_DIRECTORY = "nordedex";
	
    /**
     * Boolean
     */
    public static final String FALSE = "N";
    /**
     * Boolean
     */
    public static final String TRUE = "Y";
        
	/**
	 * 초기값
	 */
    public static final String DEFAULT_STR_VALUE = "N/A";
	/**
	 * 초기값
	 */
    public static final String DEFAULT_DATE = "1900-1-1";
	/**
	 * base id
	 */
    public class BaseColumnID {
    	/**
    	 * id
    	 */
        public static final String ID = "id";
    }
    
	/**
	 * base column
	 */
	public class BaseColumn extends BaseColumnID {
		/**
		 * 등록일(LOCAL)
		 */
	    public static final String REG_DATE = "reg_date";
	    /**
	     * 등록시간(LOCAL)
	     */
	    public static final String REG_MILLS = "reg_mills";
	}
	/**
	 * 다운로드파일 column
	 */
    public class DownloadFileColumn extends BaseColumn {
    	/**
    	 * 버젼
    	 */
        public static final String VERSION = "version";
        /**
         * 파일크기
         */
        public static final String DOWNLOAD_SIZE = "dl_size";
        /**
         * 파일다운로드주소
         */
        public static final String DOWNLOAD_PATH = "dl_Path";
        /**
         * 압축해제폴더명
         */
        public static final String UZIP_PATH = "uzip_Path";
    }
	/**
	 * 페이지다운로드파일 column
	 */
	public class PageDownloadFileColumn extends BaseColumn {
		
	   	/**
    	 * 버젼
    	 */
        public static final String PAGE_VERSION = "page_version";
        /**
         * 파일크기
         */
        public static final String PAGE_DOWNLOAD_SIZE = "pdl_size";
        /**
         * 파일다운로드주소
         */
        public static final String PAGE_DOWNLOAD_PATH = "pdl_Path";
        /**
         * 압축해제폴더명
         */
        public static final String PAGE_UZIP_PATH = "puzip_Path";
        /**
         * 이미지 경로
         */
        public static final String PAGE_IMAGE_PATH = "image_url";
        
        /**
         * 버젼
         */
        public static final String VERSION = "version";
        /**
         * 파일크기
         */
        public static final String DOWNLOAD_SIZE = "dl_size";
        /**
         * 파일다운로드주소
         */
        public static final String DOWNLOAD_PATH = "dl_Path";
        /**
         * 압축해제폴더명
         */
        public static final String UZIP_PATH = "uzip_Path";
	}
	
	/**
	 * 관심 종목 정보
	 */
	public class InterestColumn extends BaseColumn {
		/**
		 * 등록된종목명
		 */
	    public static final String NAME = "name";
	    /**
	     * 마감시
	     */
	    public static final String END_PRICE = "end_price";
	    /**
	     * 국가별코드
	     */
	    public static final String CODE = "code";
	    /**
	     * 서버에서조회된 국가별 코드
	     */
	    public static final String STANDARD_CODE = "standard_code";
	    /**
	     * 전일대비
	     */
	    public static final String CHANGE_PRICE = "change_price";
	    /**
	     * 변동률
	     */
	    public static final String CHANGE_RATE = "change_rate";
	    /**
	     * 기호정보
	     */
	    public static final String SIGN = "sign";
	    /**
	     * 거래량
	     */
	    public static final String TRADE_VOLUMN = "trade_volumn";
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	// Economy rss
	//////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 경제스크랩 column
	 */
	public class EconomyScrapColumn extends BaseColumnID {
		/**
		 * frk seq
		 */
		public static final String ECO_FK_SEQ = "fk_seq"; 
		/**
		 * rownum
		 */
        public static final String ECO_ROWNUM = "rownum";
        /**
         * seq
         */
        public static final String ECO_SEQ = "seq";
        /**
         * word
         */
        public static final String ECO_WORD = "word";
        /**
         * eword
         */
        public static final String ECO_EWORD = "eword";
        /**
         * content
         */
        public static final String ECO_CONTENT = "content";
        /**
         * rdate
         */
        public static final String ECO_RDATE = "rdate";
        /**
         * repnum
         */
        public static final String ECO_REPNUM = "repnum";
        /**
         * url title
         */
        public static final String ECO_URL_TITLE = "url_title";
        /**
         * url
         */
        public static final String ECO_URL = "url";
	}
	/**
	 * table name
	 */
	public class TableName {
		/**
		 * 다운로드 파일 정보
		 */
		public static final String TBL_DOWNLOAD_FILE_INFO = "TBL_DL_FILE_INFO";
		/**
		 * 페이지 다운로드 파일 정보
		 */
		public static final String TBL_PAGE_DOWNLOAD_FILE_INFO = "TBL_PDL_FILE_INFO";
		/**
		 * 관심 종목 정보
		 */
		public static final String TBL_INTEREST_STOCK = "TBL_INTEREST_STOCK";
		/**
		 * Rss 뉴스 정보
		 */
		public static final String TBL_ECONOMY = "TBL_ECONOMY";
		/**
		 * Rss 뉴스 관련 URL 정보
		 */
		public static final String TBL_ECONOMY_URL = "TBL_ECONOMY_URL";
		/**
		 * 뉴스 스크랩 컨텐츠
		 */ 
		public static final String TBL_NEWS = "TBL_NEWS";
		/**
		 * 뉴스 스크랩 컨텐츠 레이아웃.
		 */ 
		public static final String TBL_DECO = "TBL_DECO";
		/**
		 * 뉴스 스크랩 컨텐츠 이미지.
		 */ 
		public static final String TBL_MEDIA = "TBL_MEDIA";
		/**
		 * 뉴스 스크랩 이미지 정보.
		 */ 
		public static final String TBL_PHOTO = "TBL_PHOTO";
	}

	/**
	 * table index
	 */
	public class TableIndex {
		/**
		 * dl master index
		 */
		public static final String DL_MASTER_INDEX = "DL_MASTER_INDEX";
		/**
		 * interest stock index
		 */
		public static final String INTEREST_STOCK_INDEX = "INTEREST_STOCK_INDEX";
		/**
		 * economy index
		 */
		public static final String ECONOMY_INDEX = "ECONOMY_INDEX";
		/**
		 * news index
		 */
		public static final String NEWS_INDEX = "NEWS_INDEX";
	
	}
	
	/**
	 * foreign key
	 */
	public class TableTrigger {
		/**
		 * News Deco Trigger
		 */
		public static final String NEWS_DECO_TRIGGER = "FK_DELETE_NEWS_DECO"; 
		/**
		 * News Media Trigger
		 */
		public static final String NEWS_MEDIA_TRIGGER = "FK_DELETE_NEWS_MEDIA";
		/**
		 * News Photo Trigger
		 */
		public static final String NEWS_PHOTO_TRIGGER = "FK_DELETE_NEWS_PHOTO";
		/**
		 * economy url Trigger
		 */
		public static final String ECONOMY_URL_TRIGGER = "FK_DELETE_ECONOMY_URL";
		
	}
	
	/**
	 * Groups the column names of the four news scrap tables. NewsDeco and NewsMedia extend
	 * NewsLayoutPos and so both carry the left, right, top and bottom columns, while NewsContent
	 * and NewsPhoto extend BaseColumnID directly. Each fk_id links a child row to its parent's id:
	 * deco and media rows to TBL_NEWS, photo rows to TBL_MEDIA.
	 */
	public class NewsScrap extends BaseColumnID {
		/**
		 * 뉴스 스크랩 content
		 */ 
		public class NewsContent extends BaseColumnID {
			/**
			 * aid
			 */
	        public static final String NEWS_AID = "aid";
	        /**
	         * news url
	         */
	        public static final String NEWS_URL = "news_url";
	        /**
	         * journalist
	         */
	        public static final String NEWS_JOURNALIST = "journalist";
	        /**
	         * date
	         */
	        public static final String NEWS_DATE = "date";
	        /**
	         * content 
	         */
	        public static final String NEWS_CONTENT = "content";
	        /**
	         * news regist date
	         */
	        public static final String NEWS_REG_DATE = "regdate";
		}
		/**
		 * 뉴스 스크랩 layout pos 
		 */ 
		public class NewsLayoutPos extends BaseColumnID {
			/**
			 * padding left
			 */
	        public static final String NEWS_PADDING_LEFT = "left";
	        /**
	         * padding right
	         */
	        public static final String NEWS_PADDING_RIGHT = "right";
	        /**
	         * padding top
	         */
	        public static final String NEWS_PADDING_TOP = "top";
	        /**
	         * padding bottom
	         */
	        public static final String NEWS_PADDING_BOTTOM = "bottom";
		}
		/**
		 * 뉴스 스크랩 deco
		 */ 
		public class NewsDeco extends NewsLayoutPos {
			/** 
			 * foreign id with TBL_NEWS
			 */
	        public static final String NEWS_FK_ID = "fk_id";
	        
			/**
			 * 아이템 타입
			 */
	        public static final String NEWS_TYPE = "type";
	        /**
	         * 컨텐츠
	         */
	        public static final String NEWS_DATA = "data";
	        /**
	         * 폰트이름
	         */
	        public static final String NEWS_FONT_NAME = "fName";
			/**
			 * 폰트크기
			 */
	        public static final String NEWS_FONT_SIZE = "fSize";
			/**
			 * 폰트색
			 */
	        public static final String NEWS_FONT_COLOR = "fColor";
		}
		/**
		 * 뉴스 스크랩 media
		 */ 
		public class NewsMedia extends NewsLayoutPos {
			/** 
			 * foreign id with TBL_NEWS
			 */
	        public static final String NEWS_FK_ID = "fk_id";
			/**
			 * 개수
			 */
	        public static final String NEWS_COUNT = "count";
	        /**
	         * 컬럼위치
	         */
	        public static final String NEWS_COLPOS = "colPos";
	        /**
	         * 컬럼스펜
	         */
	        public static final String NEWS_COLSPAN = "colSpan";
	        /**
	         * 너비
	         */
	        public static final String NEWS_WIDTH = "width";
	        /**
	         * 높이
	         */
	        public static final String NEWS_HEIGHT = "height";
		}
		/**
		 * 뉴스 스크랩 photo
		 */ 
		public class NewsPhoto extends BaseColumnID {
			/** 
			 * foreign id with TBL_MEDIA
			 */
	        public static final String NEWS_FK_ID = "fk_id";
	        
			/**
			 * 서버주소
			 */
	        public static final String NEWS_URL = "url";
	        /**
	         * 로컬주소
	         */
	        public static final String NEWS_PATH = "path";
	        /**
	         * 타이틀
	         */
	        public static final String NEWS_TITLE = "title";
	        /**
	         * 설명
	         */
	        public static final String NEWS_DESC = "desc";
	        /**
	         * 링크
	         */
	        public static final String NEWS_LINK = "link";
		}
	}
	public class NewsDecoType {
		public static final String NEWS_TYPE_HEAD = "h1";
		public static final String NEWS_TYPE_HEAD2 = "h2";
		public static final String NEWS_TYPE_CSS = "css";
	}

	/**
	 * create talbe
	 * @return String[][]
	 */
	public String[][] createTable() {
		// Each inner array is one table family whose statements run in sequence; no family refers
		// to another, so the order of the families carries no dependency. Every statement uses IF
		// NOT EXISTS, so running the whole set on an existing database leaves present tables and
		// their rows unchanged, and a changed column list here does not reach a table that already
		// exists.
		return new String[][] {
				getCreateTableServerList(),
				getCreateTablePServerList(),
				getCreateTableInterestStock(), 
				getCreateTableEconomy(),
				getCreateTableNewsScrap()
	   };
	}
	
	/**
	 * drop table
	 * @return String[][]
	 */
	public String[][] dropTable() {
		return new String[][] {
	   };
	}
	
	/**
	 * create sql using download server list. 
	 * @return String[]
	 */
	public String[] getCreateTableServerList() {
		// Tabs and newlines inside the SQL are plain whitespace to SQLite and change nothing.
		// AUTOINCREMENT makes SQLite hand out ids above any ever used in the table, so a deleted
		// row's id is not given out again. LONG is not one of SQLite's named types; by its
		// affinity rules a column declared LONG gets NUMERIC affinity, so whole numbers are stored
		// as integers.
		String sql_create_download_file_list 	= " CREATE TABLE IF NOT EXISTS " + TableName.TBL_DOWNLOAD_FILE_INFO +
			" (\n" +
			BaseColumnID.ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			"\t\n" +
			BaseColumn.REG_DATE + "\tTEXT DEFAULT '" + DEFAULT_DATE + "'," + 
			"\t\n" +
			BaseColumn.REG_MILLS + "\tLONG DEFAULT 0," + 
				"\t\t\t\t\t\t\n" +
			DownloadFileColumn.VERSION + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\n" +
			DownloadFileColumn.DOWNLOAD_SIZE + "\tLONG DEFAULT 0," + 
				"\t\t\t\t\t\t\n" +
			DownloadFileColumn.DOWNLOAD_PATH + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\n" +
			DownloadFileColumn.UZIP_PATH + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "')\n";
		
		// The unique index on the pair (reg_date, version) rejects a second row with the same
		// pair. Two rows that set neither column both take the defaults and so collide; a row with
		// NULL in either column escapes the check, since SQLite treats NULLs as distinct in unique
		// indexes.
		String sql_create_download_master_index 	= " CREATE UNIQUE INDEX IF NOT EXISTS " + TableIndex.DL_MASTER_INDEX + " ON " + TableName.TBL_DOWNLOAD_FILE_INFO +
		" ("+BaseColumn.REG_DATE + ", " + DownloadFileColumn.VERSION+") ";
		
		// Table first, index second: the index statement needs the table to exist.
		return new String[] {
				sql_create_download_file_list,
				sql_create_download_master_index
		};
	}
	
	/**
	 * drop table string download list.
	 * @return String[]
	 */
	public String[] getDropTableDownData() {
		// DROP without IF EXISTS fails when the object is absent. The index goes first because
		// dropping a table also removes its indexes, which would make a later DROP INDEX fail.
		String sql_drop_download_master_index 	= "DROP INDEX " + TableIndex.DL_MASTER_INDEX;
		String sql_drop_download_file_list 		= "DROP TABLE " + TableName.TBL_DOWNLOAD_FILE_INFO;
		
		return new String[] {
				sql_drop_download_master_index,
				sql_drop_download_file_list
		};
	}
	
	/**
	 * create sql using page download list. 
	 * @return String[]
	 */
	public String[] getCreateTablePServerList() {
		// The leading columns repeat the download table's names, types and defaults and are taken
		// from DownloadFileColumn, followed by five page columns from PageDownloadFileColumn.
		// Because the shared names come from DownloadFileColumn, changing only
		// PageDownloadFileColumn's copies of VERSION, DOWNLOAD_SIZE, DOWNLOAD_PATH or UZIP_PATH
		// would not rename these stored columns, so the two sets must stay equal.
		String sql_create_page_download_file_list = " CREATE TABLE IF NOT EXISTS " + TableName.TBL_PAGE_DOWNLOAD_FILE_INFO +
			" (\n" +
			BaseColumnID.ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			"\t\n" + 
			BaseColumn.REG_DATE + "\tTEXT DEFAULT '" + DEFAULT_DATE + "'," + 
			"\t\n" +
			BaseColumn.REG_MILLS + "\tLONG DEFAULT 0," + 
				"\t\t\t\t\t\t\n" +
			DownloadFileColumn.VERSION + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\n" +
			DownloadFileColumn.DOWNLOAD_SIZE + "\tLONG DEFAULT 0," + 
				"\t\t\t\t\t\t\n" +
			DownloadFileColumn.DOWNLOAD_PATH + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\n" +
			DownloadFileColumn.UZIP_PATH + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\n" +
			
			PageDownloadFileColumn.PAGE_DOWNLOAD_SIZE + " LONG DEFAULT 0," + 
				"\t\t\t\t \n" +
			PageDownloadFileColumn.PAGE_DOWNLOAD_PATH + " TEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\n" +
			PageDownloadFileColumn.PAGE_UZIP_PATH + " TEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\n" +
			PageDownloadFileColumn.PAGE_IMAGE_PATH + " TEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\n" +
			PageDownloadFileColumn.PAGE_VERSION + " TEXT DEFAULT '" + DEFAULT_STR_VALUE + "')\n";
		
		String sql_create_page_download_master_index = " CREATE UNIQUE INDEX IF NOT EXISTS " + TableIndex.DL_MASTER_INDEX + " ON " + TableName.TBL_PAGE_DOWNLOAD_FILE_INFO +
		" ("+BaseColumn.REG_DATE + ", " + DownloadFileColumn.VERSION+") ";
		
		return new String[] {
				sql_create_page_download_file_list,
				sql_create_page_download_master_index
		};
	}
	
	/**
	 * drop table string download list.
	 * @return String[]
	 */
	public String[] getDropTablePDownData() {
		String sql_drop_page_download_master_index 	= "DROP INDEX " + TableIndex.DL_MASTER_INDEX;
		String sql_drop_page_download_file_list 		= "DROP TABLE " + TableName.TBL_PAGE_DOWNLOAD_FILE_INFO;
		
		return new String[] {
				sql_drop_page_download_master_index,
				sql_drop_page_download_file_list
		};
	}
		
	
	/**
	 * create sql using interest stock list. 
	 * @return String[]
	 */
	public String[] getCreateTableInterestStock() {
		// Every column except id has a default, so an insert naming only code still stores a full
		// row. end_price is LONG, but change_price, change_rate, sign and trade_volumn are TEXT,
		// so those four come back as strings and compare as text, where '9' sorts after '10'.
		String sql_create_interest_stock_list 		= " CREATE TABLE IF NOT EXISTS " + TableName.TBL_INTEREST_STOCK +
			" (\t\n" +
			BaseColumnID.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\t\t\n" +
			BaseColumn.REG_DATE + "\tTEXT DEFAULT '" + DEFAULT_DATE + "',\t\t\n" + 
			BaseColumn.REG_MILLS + "\tLONG DEFAULT 0,\t\t\t\t\t\t\t\n" +
			InterestColumn.NAME + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" +
			InterestColumn.END_PRICE + "\tLONG DEFAULT 0,\t\t\t\t\t\t\t\n" +
			InterestColumn.CODE + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" +
			InterestColumn.STANDARD_CODE + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\n" +
			InterestColumn.CHANGE_PRICE + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\n" +
			InterestColumn.CHANGE_RATE + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" +
			InterestColumn.SIGN + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" +
			InterestColumn.TRADE_VOLUMN + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "')\t\n";
		
		// Unique on code alone: adding a stock whose code is already stored conflicts whatever its
		// other columns hold, and a row inserted without a code takes the default text, so a
		// second such row conflicts too.
		String sql_create_interest_stock_index 		= " CREATE UNIQUE INDEX IF NOT EXISTS " + TableIndex.INTEREST_STOCK_INDEX + " ON " +
												  TableName.TBL_INTEREST_STOCK +
												  " (" + InterestColumn.CODE + ") ";
		
		return new String[] {
				 sql_create_interest_stock_list,
				 sql_create_interest_stock_index
		};
	}
	
	/**
	 * drop table string interest stock list.
	 * @return String[]
	 */
	public String[] getDropTableInterestStock() {
		// As with the download drop, the index is removed before the table that would otherwise
		// take it along, and a missing index or table makes its statement fail.
		String sql_drop_interest_stock_index 		= "DROP INDEX " + TableIndex.INTEREST_STOCK_INDEX;
		String sql_drop_interest_stock_list 		= "DROP TABLE " + TableName.TBL_INTEREST_STOCK;
		
		// The trailing comma after the last element is legal Java and adds no element, so the
		// array still holds two statements.
		return new String[] {
				sql_drop_interest_stock_index,
				sql_drop_interest_stock_list,
		};
	}
	
	/**
	 * create sql using economy. 
	 * @return String[]
	 */
	public String[] getCreateTableEconomy() {
		// Nothing but id is unique in this table, so storing the same seq twice gives two rows.
		String sql_create_economy =    " CREATE TABLE IF NOT EXISTS " + TableName.TBL_ECONOMY +  
			" (\t\t\t\t\n" +
			BaseColumnID.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\t\t\n" +
			EconomyScrapColumn.ECO_ROWNUM + "\tTEXT DEFAULT '" + DEFAULT_DATE + "',\t\t\n" + 
			EconomyScrapColumn.ECO_SEQ +       "\tTEXT DEFAULT 0,\t\t\t\t\t\t\t\n"+
			EconomyScrapColumn.ECO_WORD + "\tTEXT DEFAULT '" + DEFAULT_DATE + "',\t\t\n" + 
			EconomyScrapColumn.ECO_EWORD + "\tTEXT DEFAULT '" + DEFAULT_DATE + "',\t\t\n" + 
			EconomyScrapColumn.ECO_CONTENT + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" +
			EconomyScrapColumn.ECO_RDATE + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" +
			EconomyScrapColumn.ECO_REPNUM + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "')\t\n";
		
		// Holds title and url pairs next to a seq value; these statements declare no REFERENCES
		// clause or trigger tying its rows to TBL_ECONOMY, so deleting an economy row does not
		// remove URL rows here.
		String sql_create_economy_url =    " CREATE TABLE IF NOT EXISTS " + TableName.TBL_ECONOMY_URL +  
			" (\t\t\t\n" +
			BaseColumnID.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\t\t\n" +
			EconomyScrapColumn.ECO_SEQ +       "\tTEXT DEFAULT 0,\t\t\t\t\t\t\t\n" + 
			EconomyScrapColumn.ECO_URL_TITLE + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" +
			EconomyScrapColumn.ECO_URL + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "')\t\n";
	
		// Neither table refers to the other, so their order here is free.
		return new String[] {
				 sql_create_economy,
				 sql_create_economy_url
		};
	}
	
	/**
	 * drop table string economy.
	 * @return String[]
	 */
	public String[] getDropTableEconomy() {
		String sql_drop_economy_index 		= "DROP INDEX " + TableIndex.ECONOMY_INDEX;
		String sql_drop_economy_list 		= "DROP TABLE " + TableName.TBL_ECONOMY;
		String sql_drop_economy_url_list 		= "DROP TABLE " + TableName.TBL_ECONOMY_URL;
		String sql_drop_economy_url_trigger		= "DROP TRIGGER " + TableTrigger.ECONOMY_URL_TRIGGER;
		
		return new String[] {
				sql_drop_economy_index,
				sql_drop_economy_list,
				sql_drop_economy_url_list,
				sql_drop_economy_url_trigger
		};
	}
	
	/**
	 * create table using news scrap data . 
	 * @return String[]
	 */
	public String[] getCreateTableNewsScrap() {
		
		// Parent of the scrap tree: deco and media rows point at its id, photo rows point at media
		// ids. regdate is its one LONG column, so it holds numbers and sorts by value rather than
		// as text.
		String sql_create_news_content =    " CREATE TABLE IF NOT EXISTS " + TableName.TBL_NEWS +  
				" (\t\t\t\t\n" +
				BaseColumnID.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\t\t\n" +
				NewsScrap.NewsContent.NEWS_AID + "\tTEXT DEFAULT '" + DEFAULT_DATE + "',\t\t\n" + 
				NewsScrap.NewsContent.NEWS_URL + "\tTEXT DEFAULT '" + DEFAULT_DATE + "',\t\t\n" + 
				NewsScrap.NewsContent.NEWS_JOURNALIST + "\tTEXT DEFAULT '" + DEFAULT_DATE + "',\t\t\n" + 
				NewsScrap.NewsContent.NEWS_DATE + "\tTEXT DEFAULT '" + DEFAULT_DATE + "',\t\t\n" + 
				NewsScrap.NewsContent.NEWS_REG_DATE + "\tLONG DEFAULT 0,\t\t\t\t\t\t\t\n" +
				NewsScrap.NewsContent.NEWS_CONTENT + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "')\t\n";
		
		// Unique on aid, so storing the same article again conflicts instead of adding a
		// duplicate; a row inserted without aid takes the column default, so only one such row can
		// exist.
		String sql_create_news_content_index 	= " CREATE UNIQUE INDEX IF NOT EXISTS " + TableIndex.NEWS_INDEX + " ON " +
												  TableName.TBL_NEWS +
												  " (" + NewsScrap.NewsContent.NEWS_AID + ") ";
		
		// fk_id has no default, so a deco row inserted without it stores NULL and no delete
		// trigger will ever match it. SQLite checks REFERENCES only while foreign key enforcement
		// is switched on for the connection; the delete triggers below do the clean-up either way.
		// Font and padding values are all TEXT, so numbers come back as strings.
		String sql_create_news_decoration =    " CREATE TABLE IF NOT EXISTS " + TableName.TBL_DECO +  
				" (\t\t\t\n" +
				BaseColumnID.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\t\t\n" +
				NewsScrap.NewsDeco.NEWS_FK_ID + "\tINTEGER REFERENCES " + TableName.TBL_NEWS + "(" + BaseColumnID.ID+"),\n"+
				NewsScrap.NewsDeco.NEWS_TYPE + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
				NewsScrap.NewsDeco.NEWS_DATA + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
				NewsScrap.NewsDeco.NEWS_FONT_NAME + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
				NewsScrap.NewsDeco.NEWS_FONT_SIZE + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
				NewsScrap.NewsDeco.NEWS_FONT_COLOR + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
				NewsScrap.NewsDeco.NEWS_PADDING_LEFT + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
				NewsScrap.NewsDeco.NEWS_PADDING_RIGHT + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
				NewsScrap.NewsDeco.NEWS_PADDING_TOP + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
				NewsScrap.NewsDeco.NEWS_PADDING_BOTTOM + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "')\t\n";
		
		// Created after TBL_NEWS, which its fk_id references, and before TBL_PHOTO, whose fk_id
		// references this table's id. count, colPos, colSpan, width and height are TEXT like the
		// padding columns.
		String sql_create_news_media =    " CREATE TABLE IF NOT EXISTS " + TableName.TBL_MEDIA +  
			" (\t\t\t\n" +
			BaseColumnID.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\t\t\n" +
			NewsScrap.NewsMedia.NEWS_FK_ID + "\tINTEGER REFERENCES " + TableName.TBL_NEWS + "(" + BaseColumnID.ID+"),\n"+
			NewsScrap.NewsMedia.NEWS_COUNT + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
			NewsScrap.NewsMedia.NEWS_COLPOS + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
			NewsScrap.NewsMedia.NEWS_COLSPAN + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
			NewsScrap.NewsMedia.NEWS_WIDTH + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
			NewsScrap.NewsMedia.NEWS_HEIGHT + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
			NewsScrap.NewsMedia.NEWS_PADDING_LEFT + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
			NewsScrap.NewsMedia.NEWS_PADDING_RIGHT + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
			NewsScrap.NewsMedia.NEWS_PADDING_TOP + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
			NewsScrap.NewsMedia.NEWS_PADDING_BOTTOM + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "')\t\n";
		
	    // Third level of the tree: fk_id holds a TBL_MEDIA id, not a TBL_NEWS id, so a photo
	    // reaches its article only through a media row.
	    String sql_create_news_photo =    " CREATE TABLE IF NOT EXISTS " + TableName.TBL_PHOTO +  
		" (\t\t\n" +
		BaseColumnID.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\t\t\n" +
		NewsScrap.NewsPhoto.NEWS_FK_ID + "\tINTEGER REFERENCES " + TableName.TBL_MEDIA + "(" + BaseColumnID.ID+"),\n"+
		NewsScrap.NewsPhoto.NEWS_URL + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
		NewsScrap.NewsPhoto.NEWS_PATH + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
		NewsScrap.NewsPhoto.NEWS_TITLE + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
		NewsScrap.NewsPhoto.NEWS_DESC + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "',\t\n" + 
		NewsScrap.NewsPhoto.NEWS_LINK + "\tTEXT DEFAULT '" + DEFAULT_STR_VALUE + "')\t\n";
		
		
		// BEFORE DELETE runs once for each news row about to be removed and first deletes its deco
		// rows, matched by OLD.id, the id of the row being deleted. This gives cascading deletes
		// without relying on foreign key enforcement.
		String sql_create_news_del_deco_trigger 	= " CREATE TRIGGER IF NOT EXISTS " + TableTrigger.NEWS_DECO_TRIGGER + 
		" \n BEFORE DELETE ON " + TableName.TBL_NEWS + 
		"\n FOR EACH ROW BEGIN  " + 
			"\tDELETE FROM " + TableName.TBL_DECO + " \t\t" + "WHERE " +  NewsScrap.NewsDeco.NEWS_FK_ID + " = OLD." + BaseColumnID.ID + ";\n" +
		" END";
		
		// Each media row deleted here fires the photo trigger in turn, so deleting news id 5
		// removes the media rows with fk_id 5 and, if one of them has id 12, the photos with fk_id
		// 12 as well.
		String sql_create_news_del_media_trigger 	= " CREATE TRIGGER IF NOT EXISTS " + TableTrigger.NEWS_MEDIA_TRIGGER + 
		" \n BEFORE DELETE ON " + TableName.TBL_NEWS + 
		"\n FOR EACH ROW BEGIN  " + 
			"\tDELETE FROM " + TableName.TBL_MEDIA + " \t\t" + "WHERE " +  NewsScrap.NewsMedia.NEWS_FK_ID + " = OLD." + BaseColumnID.ID + ";\n" +
		" END";
		
		// Watches TBL_MEDIA rather than TBL_NEWS, so it also clears photos when a media row is
		// deleted on its own.
		String sql_create_news_del_photo_trigger 	= " CREATE TRIGGER IF NOT EXISTS " + TableTrigger.NEWS_PHOTO_TRIGGER + 
		" \n BEFORE DELETE ON " + TableName.TBL_MEDIA + 
		"\n FOR EACH ROW BEGIN  " + 
			"\tDELETE FROM " + TableName.TBL_PHOTO + " \t\t" + "WHERE " +  NewsScrap.NewsPhoto.NEWS_FK_ID + " = OLD." + BaseColumnID.ID + ";\n" +
		" END";
		
		
		// Tables come before the index and triggers that name them, since the index needs TBL_NEWS
		// and each trigger's ON table must exist when it is created. TBL_NEWS precedes deco and
		// media, and TBL_MEDIA precedes TBL_PHOTO, following the REFERENCES chain.
		return new String[] {
				sql_create_news_content,
				sql_create_news_content_index,
				sql_create_news_decoration,
				sql_create_news_media,
				sql_create_news_photo,
				sql_create_news_del_deco_trigger,
				sql_create_news_del_media_trigger,
				sql_create_news_del_photo_trigger
		};
	}

	/**
	 * drop table string news scrap data.
	 * @return String[]
	 */
	public String[] getDropTableNewsScrap() {
		// Index first, before TBL_NEWS is dropped and takes its indexes with it, so this DROP
		// INDEX still finds its target.
		String sql_drop_news_content_index 		= "DROP INDEX " + TableIndex.NEWS_INDEX;
		String sql_drop_news_content_list 		= "DROP TABLE " + TableName.TBL_NEWS;
		String sql_drop_news_decoration_list 	= "DROP TABLE " + TableName.TBL_DECO;
		String sql_drop_news_media_list 	= "DROP TABLE " + TableName.TBL_MEDIA;
		String sql_drop_news_photo_list 	= "DROP TABLE " + TableName.TBL_PHOTO;
		String sql_create_news_del_deco_trigger	= "DROP TRIGGER " + TableTrigger.NEWS_DECO_TRIGGER;
		String sql_create_news_del_media_trigger	= "DROP TRIGGER " + TableTrigger.NEWS_MEDIA_TRIGGER;
		String sql_create_news_del_photo_trigger	= "DROP TRIGGER " + TableTrigger.NEWS_PHOTO_TRIGGER;
		
		return new String[] {
				sql_drop_news_content_index,
				sql_drop_news_content_list,
				sql_drop_news_decoration_list,
				sql_drop_news_media_list,
				sql_drop_news_photo_list,
				sql_create_news_del_deco_trigger,
				sql_create_news_del_media_trigger,
				sql_create_news_del_photo_trigger
		};
	}
}
