/*
 * Collects integer request codes and string keys as named constants in one interface, grouped by
 * prefix such as MAIN_, MK_, STOCK_, NEWS_, RADIO_, NP_ and RSS_. Every field is implicitly
 * public, static and final, and each value is a compile-time constant, so the compiler copies the
 * literal into any class that reads it; a changed value only takes effect in classes recompiled
 * against this one. The groups share no state and are tied together only by repeated values:
 * "DATA", "ttl", "item", "url", "news", "name" and others appear under more than one name.
 */
package com.nordedex.tab2.core;

/**
 * Declares no methods, so a class that implements it only inherits these constants as fields.
 * Writing Tags.NAME makes the source of a key plain at the point of use.
 */
public interface Tags {

    /**
     * The three request codes are 100, 101 and 1, all different. Any switch on these ints needs
     * them distinct, since two case labels with the same int value do not compile.
     */
    int REQUEST_TWITTER = 100;
    int REQUEST_SUBSCRIPTION = 101;
    int REQUEST_FACEBOOK = 1;




    /**
     * Only this weather key is upper case. The rest are lower or camel case, and String.equals is
     * case-sensitive, so "weather" would not match "WEATHER".
     */
    String MAIN_WEATHER_ITEM = "WEATHER";
    String MAIN_WEATHER_AREA = "area";
    String MAIN_WEATHER_AREA_NAME = "areaname";
    String MAIN_WEATHER_ANNOUNCE_TIME = "announceTime";
    String MAIN_WEATHER_ANNOUNCE_WEEK = "announceWeek";
    String MAIN_WEATHER_TEMP = "temp";
    String MAIN_WEATHER_ICON = "icon";

    /**
     * "item" and "ttl" here are the same strings as RSS_ITEM, STOCK_SEARCH_ITEM, RADIO_RSS_ITEM,
     * RSS_TTL and NOTICE_CHECK_TTL. Comparing a key against any of them gives the same result.
     */
    String MAIN_STOCK_ITEM_ITEM ="item";
    String MAIN_STOCK_ITEM_CODE = "code";
    String MAIN_STOCK_ITEM_NAME = "name";
    String MAIN_STOCK_ITEM_CHANGEPRICE = "changePrice";
    String MAIN_STOCK_ITEM_CHANGERATE = "changeRate";
    String MAIN_STOCK_ITEM_ENDPRICE = "endPrice";
    String MAIN_STOCK_ITEM_SIGN = "sign";
    String MAIN_STOCK_ITEM_TTL = "ttl";
    String MAIN_STOCK_ITEM_TRADETIME = "tradeTime";
    String MAIN_STOCK_ITEM_TRADEDATE = "tradeDate";



    /**
     * MK_MAIN_TAG, MK_ITEM_DATA and STOCK_NEWS_ITEM_DATA all hold "DATA". A string switch may use
     * only one of them as a case label, because a duplicate label fails to compile.
     */
    String MK_MAIN_TAG = "DATA";
    String MK_ITEM_KOSPI = "KOSPI";
    String MK_ITEM_KOSDAQ = "KOSDAQ";
    String MK_ITEM_KOSPI_MARKET = "KOSPI_MARKET";
    String MK_ITEM_KOSDAQ_MARKET = "KOSDAQ_MARKET";
    String MK_ITEM_FUTURES = "FUTURES";
    String MK_ITEM_AMERICA = "AMERICA";
    String MK_ITEM_EUROPE = "EUROPE";
    String MK_ITEM_ASIA = "ASIA";
    String MK_ITEM_COMMODITIES = "COMMODITIES";
    String MK_ITEM_CURRENCIES = "CURRENCIES";
    String MK_ITEM_BONDS = "BONDS";
    String MK_ITEM_TOTAL = "TOTAL";
    String MK_ITEM_INDUSTRY_TYPE = "INDUSTRY_TYPE";
    String MK_ITEM_COMPANIES = "COMPANIES";

    /**
     * These market keys keep the upper-case, underscore-separated form used throughout the MK_
     * group.
     */
    String MK_ITEM_TODAY_WORLD_MARKET = "TODAY_WORLD_MARKET";
    String MK_ITEM_TODAY_MARKET_MOVERS = "TODAY_MARKET_MOVERS";
    String MK_ITEM_FOREIGNERS_TRADING = "FOREIGNERS_TRADING";
    String MK_ITEM_PROGRAM_TRADING = "PROGRAM_TRADING";
    String MK_ITEM_INVESTOR_TRADING = "INVESTOR_TRADING";
    String MK_ITEM_ARBITRAGE = "ARBITRAGE";
    /**
     * This value contains a hyphen, "NON-ARBITRAGE", while every other MK_ key uses underscores. A
     * key built or compared with "NON_ARBITRAGE" will not match.
     */
    String MK_ITEM_NON_ARBITRAGE = "NON-ARBITRAGE";
    String MK_ITEM_FOREIGN = "FOREIGN";
    String MK_ITEM_INSTITUTIONAL = "INSTITUTIONAL";
    String MK_ITEM_INDIVIDUAL = "INDIVIDUAL";
    String MK_ITEM_COMPANY = "COMPANY";
    String MK_ITEM_MOVERS = "MOVERS";
    String MK_ITEM_SECTOR_GAINERS = "SECTOR_GAINERS";
    String MK_ITEM_SECTOR_GAINER = "SECTOR_GAINER";
    String MK_ITEM_GAINERS = "GAINERS";
    String MK_ITEM_LOSERS = "LOSERS";
    String MK_ITEM_MOST_ACTIVE = "MOST_ACTIVE";
    String MK_ITEM_MARKET_CAPITAL_FLOW = "MARKET_CAPITAL_FLOW";
    String MK_ITEM_ACCOUNT_RECEIVABLE = "ACCOUNT_RECEIVABLE";
    String MK_ITEM_DATA = "DATA";
    String MK_ITEM_CUSTOMER_DEPOSITS = "CUSTOMER_DEPOSITS";
    String MK_ITEM_MARKET_INDICATOR = "MARKET_INDICATOR";
    String MK_ITEM_INSTITUTIONAL_TRADING ="INSTITUTIONAL_TRADING";

    /**
     * MK_ITEM_RATE and MK_ITEM_SIGN equal MK_ATTR_RATE and MK_ATTR_SIGN. MK_ITEM_ADAY,
     * MK_ITEM_AYEAR and MK_ITEM_CHART_URL equal their STOCK_ITEM_ twins, so these names can be
     * swapped without changing any comparison.
     */
    String MK_ITEM_RATE = "RATE";
    String MK_ITEM_SIGN = "SIGN";
    String MK_ITEM_TODAY = "TODAY";
    String MK_ITEM_ADAY = "ADAY";
    String MK_ITEM_AMONTH = "AMONTH";
    String MK_ITEM_AYEAR = "AYEAR";
    String MK_ITEM_WK52 = "WK52";
    String MK_ITEM_CHART_URL = "CHART_URL";

    // attributes
    String MK_ATTR_CODE = "CODE";
    /**
     * Upper case, unlike MAIN_STOCK_ITEM_CODE ("code"). The two differ only by case, and equals
     * treats them as different keys.
     */
    String MK_ATTR_SYMBOL = "SYMBOL";
    String MK_ATTR_LAST = "LAST";
    String MK_ATTR_CHANGE = "CHANGE";
    String MK_ATTR_RATE = "RATE";
    String MK_ATTR_SIGN = "SIGN";
    String MK_ATTR_HIGH = "HIGH";
    String MK_ATTR_LOW = "LOW";
    String MK_ATTR_OPEN = "OPEN";
    String MK_ATTR_VOLUME = "VOLUME";
    String MK_ATTR_BID = "BID";
    String MK_ATTR_ASK = "ASK";
    String MK_ATTR_AMOUNT = "AMOUNT";
    String MK_ATTR_PREVIOUS_CLOSE = "PREVIOUS_CLOSE";
    String MK_ATTR_SETTLE_TIME = "SETTLE_TIME";
    String MK_ATTR_UNIT = "UNIT";
    /**
     * The count, rate and limit keys come in parallel families, such as UP_COUNT with UP_RATE, and
     * UPPER_LIMIT with UPPER_LIMIT_COUNT and UPPER_LIMIT_RATE. Each is a separate exact string.
     */
    String MK_ATTR_DOWN_COUNT = "DOWN_COUNT";
    String MK_ATTR_UPPER_LIMIT_COUNT = "UPPER_LIMIT_COUNT";
    String MK_ATTR_DOWN_RATE = "DOWN_RATE";
    String MK_ATTR_UP_COUNT = "UP_COUNT";
    String MK_ATTR_NOCHANGE_COUNT = "NOCHANGE_COUNT";
    String MK_ATTR_LOWER_LIMIT = "LOWER_LIMIT";
    String MK_ATTR_PREVIOUS_VOLUME = "PREVIOUS_VOLUME";
    String MK_ATTR_LOWER_LIMIT_COUNT = "LOWER_LIMIT_COUNT";
    String MK_ATTR_UP_RATE = "UP_RATE";
    String MK_ATTR_NOCHANGE_RATE = "NOCHANGE_RATE";
    String MK_ATTR_LOWER_LIMIT_RATE = "LOWER_LIMIT_RATE";
    String MK_ATTR_UPPER_LIMIT = "UPPER_LIMIT";
    String MK_ATTR_TRADEDATE = "TRADEDATE";
    String MK_ATTR_TRADETIME = "TRADETIME";
    String MK_ATTR_UPPER_LIMIT_RATE = "UPPER_LIMIT_RATE";
    String MK_ATTR_SETTLE_PRICE = "SETTLE_PRICE";
    String MK_ATTR_MONTH = "MONTH";
    String MK_ATTR_EXPIRATION_DATE = "EXPIRATION_DATE";

    // stock
    String STOCK_ITEM_MASTER = "ITEM_MASTER";
    String STOCK_ITEM_LIST = "LIST";
    String STOCK_ITEM_SYMBOL = "SYMBOL";
    String STOCK_ITEM_TITLE = "TITLE";
    String STOCK_ITEM_LAST = "LAST";
    String STOCK_ITEM_CHANGE = "CHANGE";
    String STOCK_ITEM_RATE = "RATE";
    String STOCK_ITEM_SIGN = "SIGN";
    String STOCK_ITEM_HIGH = "HIGH";
    String STOCK_ITEM_LOW = "LOW";
    String STOCK_ITEM_OPEN = "OPEN";
    String STOCK_ITEM_VOLUME = "VOLUME";
    String STOCK_ITEM_BID = "BID";
    String STOCK_ITEM_ASK = "ASK";
    String STOCK_ITEM_AMOUNT = "AMOUNT";
    String STOCK_ITEM_PREVIOUS_CLOSE = "PREVIOUS_CLOSE";
    String STOCK_ITEM_NO = "NO";
    String STOCK_ITEM_DATE = "DATE";
    String STOCK_ITEM_OPINION_AVERAGE_PRICE = "OPINION_AVERAGE_PRICE";
    String STOCK_ITEM_OPINION_HIGH_PRICE = "OPINION_HIGH_PRICE";
    String STOCK_ITEM_OPINION_LOW_PRICE = "OPINION_LOW_PRICE";
    String STOCK_ITEM_OPINION_RATE = "OPINION_RATE";

    /**
     * Singular and plural pairs, such as TICK and TICKS, BUYER and BUYERS, or HISTORICAL_QUOTE and
     * HISTORICAL_QUOTES, are distinct strings. A plural key never matches its singular form.
     */
    String STOCK_ITEM_DOC = "DOC";
    String STOCK_ITEM_ASKS = "ASKS";
    String STOCK_ITEM_BIDS = "BIDS";
    String STOCK_ITEM_BPS = "BPS";
    String STOCK_ITEM_PBR = "PBR";
    String STOCK_ITEM_PER = "PER";
    String STOCK_ITEM_EPS = "EPS";
    String STOCK_ITEM_WK52_RATE = "WK52_RATE";
    String STOCK_ITEM_WK52_HIGH = "WK52_HIGH";
    String STOCK_ITEM_WK52_LOW = "WK52_LOW";
    String STOCK_ITEM_COMPANY = "COMPANY";
    String STOCK_ITEM_ANALYST ="ANALYST";
    String STOCK_ITEM_CONSENSUS = "CONSENSUS";
    String STOCK_ITEM_XML_URL = "XML_URL";
    String STOCK_ITEM_CHART_URL = "CHART_URL";
    String STOCK_ITEM_TICK = "TICK";
    String STOCK_ITEM_TICKS = "TICKS";
    String STOCK_ITEM_QUOTES = "QUOTES";
    String STOCK_ITEM_EXCHANGE = "EXCHANGE";
    String STOCK_ITEM_TRADEDATE = "TRADEDATE";
    String STOCK_ITEM_TRADETIME = "TRADETIME";
    String STOCK_ITEM_SECURITIES = "SECURITIES";
    String STOCK_ITEM_NEWS = "NEWS";
    String STOCK_ITEM_OPINION_LIST = "OPINION_LIST";
    String STOCK_ITEM_OPINION_SCORE = "OPINION_SCORE";
    String STOCK_ITEM_BROKERS = "BROKERS";
    String STOCK_ITEM_BUYERS = "BUYERS";
    String STOCK_ITEM_SELLERS = "SELLERS";
    String STOCK_ITEM_BUYER = "BUYER";
    String STOCK_ITEM_SELLER = "SELLER";
    String STOCK_ITEM_RECOMMENDATION = "RECOMMENDATION";
    String STOCK_ITEM_FOREIGN_NET_VOLUMES = "FOREIGN_NET_VOLUMES";
    /**
     * FOREIGN_NET_VOLUMES and FOREIGN_NET_VOLUME differ by one trailing letter, so a prefix or
     * startsWith test on the shorter one also matches the longer one.
     */
    String STOCK_ITEM_FOREIGN_NET_VOLUME = "FOREIGN_NET_VOLUME";
    String STOCK_ITEM_FOREIGN_RATE = "FOREIGN_RATE";
    String STOCK_ITEM_EXP_VOLUME = "EXP_VOLUME";
    String STOCK_ITEM_EXP_PRICE = "EXP_PRICE";
    String STOCK_ITEM_PRICE_OFFER = "PRICE_OFFER";
    String STOCK_ITEM_RECOMMENDATION_SIGN = "RECOMMENDATION_SIGN";
    String STOCK_ITEM_HISTORICAL_QUOTE = "HISTORICAL_QUOTE";
    String STOCK_ITEM_HISTORICAL_QUOTES = "HISTORICAL_QUOTES";
    String STOCK_ITEM_MARKET_CAP = "MARKET_CAP";
    String STOCK_ITEM_GROSS_CAP = "GROSS_CAP";
    String STOCK_ITEM_NEWS_LIST = "NEWS_LIST";
    String STOCK_ITEM_AID = "AID";
    String STOCK_ITEM_ADAY = "ADAY";
    String STOCK_ITEM_AYEAR = "AYEAR";
    String STOCK_ITEM_ASK_BID = "ASK_BID";
    String STOCK_ITEM_NO_OF_SHARES ="NO_OF_SHARES";
    String STOCK_ITEM_UPPER_LIMIT ="UPPER_LIMIT";
    String STOCK_ITEM_LOWER_LIMIT ="LOWER_LIMIT";
    String STOCK_ITEM_DAY_HIGH = "DAY_HIGH";
    String STOCK_ITEM_DAY_LOW = "DAY_LOW";
    String STOCK_ITEM_DAY_RATE = "DAY_RATE";
    String STOCK_ITEM_FACE_VALUE = "FACE_VALUE";

    // stock news
    String STOCK_NEWS_ITEM_DATA = "DATA";
    String STOCK_NEWS_TITLE = "TITLE";
    String STOCK_NEWS_CONTENT = "CONTENT";

    // stock attribute
    String STOCK_ATTR_TIME = "TIME";
    String STOCK_ATTR_LAST = "LAST";
    String STOCK_ATTR_CHANGE = "CHANGE";
    String STOCK_ATTR_RATE = "RATE";
    /**
     * "VALUME" and "VOLUME" (STOCK_ATTR_VOLUME) are two different strings. A key spelled one way
     * is not found by the other constant.
     */
    String STOCK_ATTR_VALUME = "VALUME";
    String STOCK_ATTR_TOTAL_VOLUME = "TOTAL_VOLUME";
    String STOCK_ATTR_SIGN = "SIGN";
    String STOCK_ATTR_NET_VOLUME = "NET_VOLUME";
    String STOCK_ATTR_NET_SIGN = "NET_SIGN";
    String STOCK_ATTR_DATE = "DATE";
    String STOCK_ATTR_PRICE = "PRICE";
    String STOCK_ATTR_VOLUME = "VOLUME";
    String STOCK_ATTR_HOLDING_SHARES = "HOLDING_SHARES";
    String STOCK_ATTR_HOLDING_RATE = "HOLDING_RATE";
    String STOCK_ATTR_AVAILABLE = "AVAILABLE";
    String STOCK_ATTR_AFTER_MARKET ="AFTER_MARKET";


    // notice_check
    String NOTICE_CHECK_HKNML = "hknml";
    String NOTICE_CHECK_TTL = "ttl";
    String NOTICE_CHECK_TYPE = "TYPE";
    String NOTICE_CHECK_NO = "NO";
    String NOTICE_CHECK_TITLE = "TITLE";
    String NOTICE_CHECK_ARTICLE = "article";
    String NOTICE_CHECK_URL = "URL";

    // section
    String NEW_ITEM = "news";
    String SECTION_SECTION = "section";
    String SECTION_IPAD="iPad";
    String SECTION_ATTR_INDEX = "index";
    String SECTION_ATTR_LAYOUT = "layout";
    String SECTION_ATTR_NEWS = "news";
    String SECTION_ATTR_NAME = "name";
    String SECTION_ATTR_GROUP = "group";
    String SECTION_ATTR_VER = "ver";
    String SECTION_ATTR_DESC = "desc";

    // portrait
    String NEWS_PORTRAIT = "portrait";
    String NEWS_SECTION2 = "section2";
    // view100xxx
    String NEWS_VIEW = "view";
    String NEWS_VIEW2 = "view2";
    String NEWS_LANDSCAPE = "landscape";

    // news section data
    String NEWS_HEADLINEDATA = "headlineData";
    String NEWS_CONTENTSDATA = "contentsData";
    String NEWS_MEDIADATA = "mediaData";
    //common
    String NEWS_ATTR_NO = "no";
    String NEWS_ATTR_ENABLE = "enable"; // 뉴스 또는 광고 유무
    String NEWS_ATTR_AID = "aid"; // another key
    String NEWS_ATTR_VID = "vid"; // view id
    String NEWS_ATTR_JOURNALIST = "journalist"; // 기자명
    String NEWS_ATTR_URL = "url"; // 이미지 url
    // 뉴스 같이 본 기사 정보
    String NEWS_NORDEDEX = "nordedex";
    String NEWS_NORDEDEX_ATTR_DEVICE = "device"; // 수집 device (ex. ipad)
    String NEWS_NORDEDEX_ATTR_LAYOUT = "layout"; // 화면레이아웃정보(제호 Layout 정보)
    String NEWS_NORDEDEX_ATTR_CID = "cid"; // categoey id
    String NEWS_NORDEDEX_ATTR_LNO = "lno"; // 현재 CID상 줄번호 index
    String NEWS_NORDEDEX_ATTR_TIME = "time"; // 기사 생성 시간
    String NEWS_NORDEDEX_ATTR_COUNT = "count"; // 현재 categoey data count 개수
    String NEWS_NORDEDEX_ATTR_SNO = "sno"; // categoey 섹션별 기사 갯수
    String NEWS_NORDEDEX_ATTR_DESC = "desc"; // 기사 partial content (part text 정보)
    // 뉴스 헤드라인 부분
    String NEWS_ATTR_FSIZE = "fSize"; // 글자 크기
    String NEWS_ATTR_FNAME = "fName"; // 글자 폰트 정보
    String NEWS_ATTR_LINEHEIGHT = "lineHeight"; // 줄 간격
    String NEWS_ATTR_FCOLOR = "fColor"; // 글자 색상
    String NEWS_ATTR_TOP = "mTop"; // content top margin
    String NEWS_ATTR_BOTTOM = "mBottom"; // content bottom margin
    // 뉴스 본문 내 기사 부분
    String NEWS_MEDIADATA_SECTION = "sectionSlideMedia"; //section 일때만 사용
    String NEWS_MEDIADATA_SECTION_MEDIA = "sectionMedia";
    String NEWS_MEDIADATA_VIEW = "viewSlideMedia";
    String NEWS_MEDIADATA_VIEW_MEDIA = "viewMedia";
    String NEWS_MEDIADATA_AD = "adMedia"; // 광고 데이터 유무 검사 총길이 (0 ? 데이터 없음 : 데이터 있음)
    // 뉴스 본문 내 기사 부분의 photo 부분
    String NEWS_MEDIA_PHOTO = "photo";
    String NEWS_MEDIA_PHOTO_LINK = "link"; // action(동작) Open url
    String NEWS_MEDIA_PHOTO_THUMB = "thumb"; // 이미지 url
    String NEWS_MEDIA_PHOTO_ORI = "ori"; // 원본 이미지 url
    String NEWS_MEDIA_PHOTO_EDIT = "edit";  // edit 이미지 url
    String NEWS_MEDIA_PHOTO_TITLE = "title";  // 이미지 타이틀
    String NEWS_MEDIA_PHOTO_DESC = "desc";  // 이미지 상세설명
    String NEWS_MEDIA_PHOTO_ATTR_URL = "url"; // 이미지 url
    /**
     * Note "contentsWidth" and "contentsHeight" here, as against plain "width" and "height" in
     * NEWS_MEDIA_ATTR_WIDTH and NEWS_MEDIA_ATTR_HEIGHT. The two pairs never match each other.
     */
    String NEWS_MEDIA_PHOTO_ATTR_WIDTH = "contentsWidth"; // 가로의 길이 , pRight와 pLeft 여백포함
    String NEWS_MEDIA_PHOTO_ATTR_HEIGHT = "contentsHeight"; // 세로의 길이 , pTop과 pBottom 여백포함
    // 뉴스 본문 내 기사 부분의 common 부분
    String NEWS_MEDIA_ATTR_TOP = "pTop";
    String NEWS_MEDIA_ATTR_BOTTOM = "pBottom";
    String NEWS_MEDIA_ATTR_LEFT = "pLeft";
    String NEWS_MEDIA_ATTR_RIGHT = "pRight";
    String NEWS_MEDIA_ATTR_COLPOS = "colPos";
    String NEWS_MEDIA_ATTR_ACTION = "action"; // open 경우는 link에 따른 별도 url로 이동


    /**
     * "type" and "url" are generic values, so they equal keys of the same spelling in other
     * groups, such as NEWS_ATTR_URL.
     */
    String NEWS_MEDIA_ATTR_AD_TYPE = "type";
    String NEWS_MEDIA_ATTR_AD_URL = "url";
    // 뉴스 본문 현재 보이는 view 부분
    String NEWS_VIEW_CSSDATA = "viewCssData";
    /**
     * The value is "viewContentsCss", not "viewContentsData". Only the value takes part in
     * comparisons.
     */
    String NEWS_VIEW_CONTENTSDATA = "viewContentsCss";
    String NEWS_VIEW_CONTENTS_ATTR_FSIZE = "fSize";
    String NEWS_VIEW_CONTENTS_ATTR_FNAME = "fName";
    String NEWS_VIEW_CONTENTS_ATTR_LINEHEIGHT = "lineHeight";
    String NEWS_VIEW_CONTENTS_ATTR_FCOLOR = "fColor";

    /**
     * "count" and "enable" equal NEWS_NORDEDEX_ATTR_COUNT and NEWS_ATTR_ENABLE.
     */
    String NEWS_MEDIA_ATTR_COUNT = "count";
    String NEWS_MEDIA_ATTR_ENABLE = "enable";
    String NEWS_MEDIA_ATTR_COLSPAN = "colSpan";
    String NEWS_MEDIA_ATTR_WIDTH = "width";
    String NEWS_MEDIA_ATTR_HEIGHT = "height";

    // hkradio
    String RADIO_HKRADIO_ITEM = "hkradio";

    // hkradio attribute
    String RADIO_VERSION_ATTR = "version";
    String RADIO_ID_ATTR = "id";
    String RADIO_NAME = "name";
    String RADIO_JOB = "job";
    String RADIO_ANNOUNCER = "announcer";
    String RADIO_NONE_THUMBNAIL = "noneThumbnail";
    String RADIO_INTRO = "intro";
    String RADIO_THUMBNAIL = "thumbnail";
    String RADIO_PROGRAMIMAGE = "programImage";
    String RADIO_PROGRAM = "program";
    String RADIO_RSS = "rss";

    /**
     * "tot_comment" is the only RADIO_ value with an underscore. The rest are single words or
     * camel case.
     */
    String RADIO_RSS_MP3 = "mp3";
    String RADIO_RSS_RNUM = "rnum";
    String RADIO_RSS_BOARDID = "boardid";
    String RADIO_RSS_USER_ID = "userid";
    String RADIO_RSS_FILE_SIZE = "fileSize";
    String RADIO_RSS_FILES = "files";
    String RADIO_RSS_DOCS = "docs";
    String RADIO_RSS_TOT_COMMENT = "tot_comment";

    String RADIO_RSS_CURRENT_PAGE = "currentPage";
    String RADIO_RSS_TOTAL_COUNT = "totalCount";
    String RADIO_RSS_ITEM = "item";
    /**
     * RADIO_RSS_CHANEL holds "channel", the same as RSS_CHANNEL. RADIO_RSS_PUBDATE ("pubdate") and
     * RSS_PUBDATE ("pubDate") differ by case, so they are not equal.
     */
    String RADIO_RSS_CHANEL = "channel";
    String RADIO_RSS_THUMB = "thumb";
    String RADIO_RSS_TITLE = "title";
    String RADIO_RSS_DESCRIPTION = "description";
    String RADIO_RSS_IMAGE = "image";
    String RADIO_RSS_LANGUAGE = "language";
    String RADIO_RSS_WEB_MASTER = "webMaster";
    String RADIO_RSS_LINK = "link";
    String RADIO_RSS_NAME = "name";
    String RADIO_RSS_URL = "url";
    String RADIO_RSS_PUBDATE = "pubdate";
    String RADIO_RSS_LAST_BUILD_DATE = "lastBuildDate";
    String RADIO_RSS_GENERATOR ="generator";



//    Nordedex
    String NP_GROUPCOORDINATE = "GroupCoordinate";
    String NP_HEADLINE = "HeadLine";
    String NP_SUBHEADLINE = "SubHeadLine";
    String NP_DESC = "Desc";
    String NP_BYLINE = "ByLine";
    String NP_DATELINE = "DateLine";
    String NP_TITLE = "Title";
    String NP_PHOTO = "Photo";
    String NP_CAPTION = "caption";
    String NP_SECTION = "section";
    String NP_RECT = "rect";
    String NP_CONTENT = "Content";
    /**
     * The value, "NordedexPdf", is what gets compared, whatever the constant is called.
     */
    String NP_HANKYUNGPDF = "NordedexPdf";
    String NP_LAYOUT = "Layout";
    String NP_PAGECOORDINATE = "PageCoordinate";

    /**
     * The NP_ attribute keys are lower or camel case, such as "orgId". NP_SECTION and
     * SECTION_SECTION both hold "section".
     */
    String NP_URL = "url";
    String NP_VER = "ver";
    String NP_ATTR_NAME = "name";
    String NP_ATTR_BRIDGE = "bridge";
    String NP_ATTR_ID = "id";
    String NP_ATTR_INDEX = "index";
    String NP_ATTR_XML = "xml";
    String NP_ATTR_PDF = "pdf";
    String NP_ATTR_IMAGE = "image";
    String NP_ATTR_THUMB = "thumb";
    String NP_ATTR_ORG_ID = "orgId";

    // rss
    String RSS_RSS = "rss";
    String RSS_ITEM = "item";
    String RSS_CHANNEL = "channel";
    String RSS_TOTALCOUNT = "totalCount";
    String RSS_TITLE ="title";
    String RSS_DESCRIPTION = "description";
    String RSS_MODIFY_DATE = "modifyDate";
    String RSS_URL = "url";
    String RSS_THUMB = "thumb";
    String RSS_TTL = "ttl";
    /**
     * "pubDate" here is camel case, unlike the radio "pubdate".
     */
    String RSS_PUBDATE = "pubDate";
    String RSS_AID = "aid";
    String RSS_MOBILE_URL = "mobileUrl";
    String RSS_COMPANYLIST ="companyList";
    String RSS_IMAGELIST = "imageList";
    String RSS_CATEGORYLIST = "categoryList";
    String RSS_ARTICLE = "article";
    String RSS_WEBIMG = "webImg";
    String RSS_CACHETIME = "cacheTime";

    /**
     * Same value as NOTICE_CHECK_HKNML. The search keys below are lower or camel case, unlike the
     * upper-case STOCK_ITEM_ group.
     */
    String STOCK_SEARCH_HKNML = "hknml";
    String STOCK_SEARCH_ITEM ="item";
    String STOCK_SEARCH_TTL ="ttl";
    String STOCK_SEARCH_NAME ="name";
    String STOCK_SEARCH_CODE ="code";
    /**
     * "standardCode" and "code" are separate keys, and neither matches the upper-case
     * MK_ATTR_CODE.
     */
    String STOCK_SEARCH_STANDARD_CODE ="standardCode";
    String STOCK_SEARCH_CHANGE_PRICE ="changePrice";
    String STOCK_SEARCH_CHANGE_RATE ="changeRate";
    /**
     * Matched exactly as spelled, "tradeVolumn". It does not equal any VOLUME key above.
     */
    String STOCK_SEARCH_TRADE_VOLUMN ="tradeVolumn";
    String STOCK_SEARCH_END_PRICE ="endPrice";
    String STOCK_SEARCH_SIGN ="sign";

}
