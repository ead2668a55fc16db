package com.nordedex.tab2.core.vo;

/**
 * Type codes are distinct powers of two, so they can also be combined as bit flags.
 */
public interface IVoType {
	public interface IHeadlineDataType {
		int NONE      = 0;
		// 세로사진
		int PORTRAIT  = 1;
		// 가로사진
		int LANDSCAPE = 2;
		// 섹션 2번째 타이틀
		int SECTION2  = 4;
		//VIEW
		int VIEW      = 8;
		//VIEW2
		int VIEW2      = 16;
	}
	
	public interface IMediaDataType {
		int NONE              = 0;
		// 섹션 미디어 슬라이드
		int SECTION_SLIDE_MEDIA  = 1;
		// 섹션 미디어
		int SECTION_MEDIA     = 2;
		// VIEW 미디어 슬라이드
		int VIEW_SLIDE_MEDIA  = 4;
		// VIEW 미디어
		int VIEW_MEDIA        = 8;
		// AD 미디어
		int AD_MEDIA          = 16;
	}
}
