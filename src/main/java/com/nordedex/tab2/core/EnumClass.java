package com.nordedex.tab2.core;

public class EnumClass {

	/**
	 * 상세페이지 모드
	 */
	public enum DetailMode { PAGE_DETAIL, PAGE_SCRAP, PAGE_PAPER }

	/**
	 * 스크롤 상태
	 */
	public enum PageState { 
		PAGE_NO_SCROLLED, 
		PAGE_SCROLLED_TO_NEXT, 
		PAGE_SCROLLED_TO_PREVIOUS }

	/**
	 * 메인 상단 타이틀 타입 
	 */
	public enum MainTitleSet { TITLE_MAIN, TITLE_SUB }
	
	/**
	 * main activity global UI life cycle state  
	 */
	public enum MainUISet { MENU_HORIZON_BTN, MENU_HORIZON_LIST_ITEM, SNS_BTN, SNS_LIST_ITEM, MENU_LEFT_LIST_ITEM, PAGE_SCROLLED, DETAIL_PAGE }
	
	/**
	 * 주식 / 코스닥 /선물 / 환율 탭 타입
	 */
	public enum MarketTabType { TAB_KOSPI, TAB_KOSDAQ, TAB_FUTURES, TAB_CURRENCIES }
	
	/**
	 * Outcome of a network request. NO_ERROR means success, and the others separate user cancel,
	 * connectivity, parse and server failures.
	 */
	public enum NetworkErrorType { 
		
		/**
		 * 네트워크에러가 없습니다.
		 */
		NO_ERROR, 
		
		
		/**
		 * 사용자에 의한 중지 입니다.
		 */
		CANCELLED, 
		
		/**
		 * 네트워크 연결 실패 입니다.
		 */
		NETWORK_RETRY, 
		
		/**
		 * 클라이언트 에러 입니다.
		 */
		CLIENT_ERROR, 
		
		/**
		 * XML파서 에러 입니다.
		 */
		XML_PARSER_ERROR, 
		
		/**
		 * JSON파서 에러 입니다.
		 */
		JSON_PARSER_ERROR, 
		
		/**
		 * 3G 환경 입니다.
		 */
		CONNECT3G_NO, 
		
		/**
		 * 서버에러 입니다.
		 */
		SERVER_400_ERROR, 
		
		/**
		 * 서버에러 상태 입니다.
		 */
		SERVER_ERROR_CODE 
		
	}

	/**
	 * 다이얼로그 구분
	 */
	public enum DialogName {
		FIRST, SECOND, THIRD, ALL
		
	}
	
}
