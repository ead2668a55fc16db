package com.nordedex.tab2.control;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.nordedex.tab2.R;

public class CPopupListViewOrg extends ListView {
	private NinePatchDrawable	scrollDrawable;

	private int viewHeight;
	private int scrollHeight;
	private int scrollOffset;
	private int scrollExtent;
	private float scrollRange;
	private float heightProportion;
	
	private HideScrollbar hideScrollbar;
	
	private boolean isScroll		= true;		/// 스크롤 유무 표시
	/**
	 * Fade length in ms; run() sleeps fadingLength/30 ms, which is about 16 ms for 500.
	 */
	private int scrollFadingLength 	= 500;		/// 스크롤이 만들어졌다가 없어질 때까지의 시간(ms)
	private int delay 				= 500;		/// Scroll hide 시작을 위한 딜레이 시간(ms)
	private int scrollAlpha 		= 0;
	private int scrollState 		= 0;		/// 현재 스크롤의 상태값
	private int oldY ,newY;						/// 스크롤 전의 비교값
	
	
	private int mScrollX,mScrollY;
	
	public CPopupListViewOrg(Context context) {
		super(context);
		
		try {
			init(context, null);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	public CPopupListViewOrg(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		try {
			init(context, attrs);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	public CPopupListViewOrg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		try {
			init(context, attrs);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	

	/** 
	 * -----------------------------------------------------
	 * @brief 스크롤 이미지와 스크롤 표시 여부를 초기화한다.
	 * @fn private void init(Context context, AttributeSet attrs)
	 * @param context 호출지 context
	 * @param attrs attr
	 * @throws NameNotFoundException
	 * ----------------------------------------------------- 
	 */
	private void init(Context context, AttributeSet attrs) throws PackageManager.NameNotFoundException{
		
		Resources res = context.getResources();
		
		scrollDrawable 	= null; 
		try{	/**< 스크롤 관련 이미지를 로드 */
			// If the image is missing, scrollDrawable stays null; the later setAlpha and draw
			// calls do not check for this.
			scrollDrawable 	= (NinePatchDrawable)res.getDrawable( R.drawable.scroll_popup );
		}catch (Resources.NotFoundException e){
		}
		if(scrollDrawable != null){ scrollDrawable.setAlpha( 0 ); }

		hideScrollbar 				= new HideScrollbar();
		hideScrollbar.bProgress 	= false;

		// The super call turns off the platform scrollbar, because the overridden setter only sets
		// isScroll.
		super.setVerticalScrollBarEnabled( false );

		if ( attrs == null )
		{
			this.setVerticalScrollBarEnabled( true );
		}
		else
		{
			int cnt=attrs.getAttributeCount();
			for ( int i=0; i<cnt; i++ ){
				// Only scrollbars="none" turns the custom bar off; any other value leaves it on.
				if( "scrollbars".equalsIgnoreCase( attrs.getAttributeName(i) ) ){
					String scrollbars = attrs.getAttributeValue( i );
					if ( "none".equalsIgnoreCase( scrollbars ) ){
						this.setVerticalScrollBarEnabled( false );
					}
				}
			}
		}
		
		postDelayed ( hideScrollbar, delay );
	}
	
    /**
     * Key Up 이벤트 발생시
     * Scroll bar를 보여지게 하고 View를 갱신한다.    
     */
	@Override
	public boolean onKeyUp (int keyCode, KeyEvent event)
	{
		if ( isScroll ){
		scrollState 	= 0; /// 스크롤 감지 종료로 상태값 변경
		removeCallbacks ( hideScrollbar );
		scrollAlpha 	= 255; /// 스크롤 alpha 값 초기화
		scrollDrawable.setAlpha( 255 ); /// 스크롤 alpha 값을 적용
		postDelayed ( hideScrollbar, delay ); 
		}

		return super.onKeyUp( keyCode, event );
	}
	
	/**
	 * Trackball 이벤트 발생시
	 * Scroll bar를 보여지게 하고 View를 갱신한다.
	 */	
	@Override
	public boolean onTrackballEvent(MotionEvent event)
	{
		// Trackball moves of 3 or less are ignored. The inner branch checks getY()==0, which can
		// never hold once the outer test has passed.
		if ( event.getY() > 3.0f || event.getY() < -3.0f )
		{
			if( scrollState == 0 )
			{
				scrollState = 1; /// 스크롤 감지로 상태값 변경
				removeCallbacks ( hideScrollbar );
				while ( hideScrollbar.bProgress == true );	
				LookScrollbar();
			}
			else if( event.getY() == 0 )
			{
				scrollState 	= 0; /// 스크롤 감지 종료로 상태값 변경
				removeCallbacks ( hideScrollbar );
				scrollAlpha 	= 255; /// 스크롤 alpha 값 초기화
				scrollDrawable.setAlpha( 255 ); /// 스크롤 alpha 값을 적용
				postDelayed ( hideScrollbar, delay ); 
			}
		}

		return super.onTrackballEvent( event );
	}

	/**
	 * Key Down 이벤트 발생시
	 * Scroll bar를 보여지게 하고 View를 갱신한다.
	 */		
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		if ( isScroll ){
		scrollState = 1; /// 스크롤 감지로 상태값 변경
		removeCallbacks ( hideScrollbar );
		while ( hideScrollbar.bProgress == true );	
		LookScrollbar();
		}
		return super.onKeyDown( keyCode, event );
	}
	
    /**
     * 스크롤을 그려주는지 여부를 반환.
     * 
     * @return false 	스크롤 그려주지 않음
     *         true 	스크롤 그려줌
     */
	@Override
	public boolean isVerticalScrollBarEnabled() {
		return isScroll;
	}
	
    /**
     * 스크롤을 그려줄지 안 그려줄지 결정.
     *           
     * @param verticalScrollBarEnabled false 	스크롤 그려주지 않음
     *                                 true 	스크롤 그려줌
     */	
	@Override
	public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
		isScroll = verticalScrollBarEnabled;
	}
	
    /**
     * Canvas View를 그려주는역활.
     * 
     * @param canvas 기존 View
     */	
	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw( canvas );
	}
	
    /**
     * Canvas View를 그려주는역활.
     * 기존의 정의된 Canvas와 달리 View가 갱신 될 때 마다 재 정의되는 생명주기.
     * 스크롤의 이동이 없을 시 hiding thread를 작동한다. 
     * List view의 content의 size가 hardware의 Size 보다 작을 때,
     * 기존 Scroll bar 사라지게 한다.
     * 
     * @param canvas 기존 View
     */	
	@Override
	public void draw( Canvas canvas )
	{
		super.draw( canvas );
		
		// A change in the scroll Y since the last frame counts as scrolling and makes the bar
		// brighter; with no change the hide is rescheduled.
		newY = getScrollY();
		
		if ( oldY != newY ){
			removeCallbacks( hideScrollbar );
			while ( hideScrollbar.bProgress == true );		
			LookScrollbar();				
		}else {
			removeCallbacks( hideScrollbar );
			postDelayed( hideScrollbar, delay );
		}
		
		oldY = newY;
			
		if ( isScroll ){
			if(scrollState == 0 && scrollAlpha > 0 && scrollAlpha < 255 ){
				/// 스크롤 hiding Thread를 실행
				this.post ( hideScrollbar );
			}
			else if(scrollState != 0 && scrollAlpha <= 255 ){
				LookScrollbar();
			}

			// -1 marks the metrics as stale. onSizeChanged sets this, and they are then worked out
			// again once here.
			if ( scrollExtent == -1 ){
				scrollExtent = computeVerticalScrollExtent();
				// Example: range 1000 and extent 400 in a 400-pixel view give a thumb of 160.
				scrollRange = computeVerticalScrollRange() + getCount() - 1;
				
				if ( scrollRange - scrollExtent ==  getChildCount() -1 ){
					isScroll = false;
					return;
				}
				
				scrollHeight = (int) ( viewHeight * ( scrollExtent / scrollRange ) );
				
				// The thumb is never shorter than 150 pixels.
				if ( scrollHeight < 150 ){
					scrollHeight = 150;
				}
				else if ( scrollHeight >= viewHeight ){
					scrollHeight = (int)(viewHeight - ( scrollRange - scrollExtent ));
				}
				

				
				// Scroll units for each pixel of thumb travel; viewHeight must be larger than
				// scrollHeight, or this divides by zero.
				heightProportion = (( scrollRange - scrollExtent ) /( viewHeight - scrollHeight ));
				// The thumb is drawn 11 pixels in from the right edge and is 8 pixels wide.
				mScrollX = getWidth() - 11;
				
				if ( scrollRange <= scrollExtent ){
					scrollExtent 	= -1;
					scrollRange 	= -1;
					scrollHeight 	= -1;
					isScroll 		= false;
					return;
				}
			}
			scrollOffset 	= computeVerticalScrollOffset();
			mScrollY 		= (int)(scrollOffset/heightProportion);


			scrollDrawable.setBounds( 	mScrollX, 
										mScrollY + 4 + getPaddingTop(), 
										mScrollX + 8, 
										mScrollY + getPaddingTop() + scrollHeight);
			scrollDrawable.draw( canvas ); 		

		}else {
			scrollExtent = computeVerticalScrollExtent();
			scrollRange = computeVerticalScrollRange();
			if( scrollRange > scrollExtent ){
				scrollExtent 	= -1;
				scrollRange 	= -1;
				scrollHeight 	= -1;
				isScroll 		= true;
			}
		}
	}
	
    /**
     * 크기가 바뀌면 스크롤 계산 값을 초기화하고 보이는 높이를 다시 구한다.
     */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		scrollExtent 	= -1;
		scrollRange 	= -1;
		// Only the height inside the padding is used for the thumb, because the bounds add
		// getPaddingTop() back.
		viewHeight 		= h - getPaddingTop() - getPaddingBottom();
		super.onSizeChanged( w, h, oldw, oldh );	
	}
	
    /**
     * Touch event를 받는다.
     * 터치가 되면 Scroll bar를 보여주게 하고 View를 갱신한다. 스크롤의 이동이 없을 시
     * hiding thread를 작동한다.
     */
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if ( ev.getAction() == MotionEvent.ACTION_UP ){
			if ( scrollAlpha > 0 ){
				scrollState 	= 0; /// 스크롤 감지 종료로 상태값 변경
				removeCallbacks ( hideScrollbar );
				scrollAlpha 	= 255; /// 스크롤 alpha 값 초기화
				scrollDrawable.setAlpha( 255 ); /// 스크롤 alpha 값을 적용
				postDelayed ( hideScrollbar, delay ); 
			}
		}else if ( ev.getAction() == MotionEvent.ACTION_MOVE ){
			if ( scrollAlpha == 0 ){
				scrollState = 1; /// 스크롤 감지로 상태값 변경
				removeCallbacks ( hideScrollbar );
				while ( hideScrollbar.bProgress == true );	
				LookScrollbar();
			}
		}
		return super.onTouchEvent( ev );
	}

    /**
     * Alpha 값을 변화시켜 Scroll bar가 그려지게 한다.
     */
	private void LookScrollbar()
	{
		scrollDrawable.setAlpha( scrollAlpha );
		// Each call adds 15 alpha, so going from 0 to 255 takes 17 invalidate-driven frames.
		scrollAlpha += 15;
		if( scrollAlpha > 255 ) scrollAlpha = 255;
		if( scrollAlpha != 255 ) invalidate ();
	}
	
    /**
     * Hiding thread의 진행 표시를 해제한다.
     */
	@Override
	public void finalize()
	{
		hideScrollbar.bProgress = false;
	}
	
    /**
     * Hiding thread.
     */
	private class HideScrollbar implements Runnable
	{
		boolean bProgress = true;
		
		public void run()
		{
			bProgress = true;
			// Each pass lowers alpha by 30 and sleeps on the UI thread, so going from 255 to 0
			// takes 9 passes.
			int time = scrollFadingLength/30;

			if ( bProgress )
			{
				scrollAlpha -= 30;
				if( scrollAlpha < 0 ) scrollAlpha = 0;

				scrollDrawable.setAlpha( scrollAlpha );
				
				if ( scrollAlpha != 0 )
				{
					try{ Thread.sleep( time ); }
					catch ( InterruptedException e ) { ; } /// Thread Sleep 중 인터럽트는 무시
				}
				bProgress = false;
			}
			invalidate();
		}
	}
	
	public final int getKTScrollX() {
		return mScrollX;
	}

	public final int getKTScrollY() {
		return mScrollY;
	}

	public final int getKTScrollHeight() {
		return scrollHeight;
	}
}
