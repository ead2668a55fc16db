/*
 * Lets the user choose a font size offset from -3 to 3, shown on a seek bar with progress 0 to 6
 * and a text label. The starting value comes from Preferences. The plus and minus buttons step
 * fontSize and move the bar to match, while dragging the bar writes the value back into fontSize.
 * On Back, and again in onDestroy, the value is stored both in Preferences and in
 * StaticValues.mFontSize.
 */
package com.nordedex.tab2.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.Preferences;
import com.nordedex.tab2.core.StaticValues;
import com.nordedex.tab2.util.Logger;

public class SettingFontsSeekBar extends Activity implements SeekBar.OnSeekBarChangeListener , View.OnClickListener {

	private SeekBar mSeekBar;
	private TextView mSeekBarValueTx;
	
	// 추가되는 변수들
	private int count;
	/**
	 * Holds the current offset. This field, not the bar's progress, is what gets saved.
	 */
	private int fontSize;// 폰트크기 값
	private TextView mSeekControlLeft;
	private TextView mSeekControllRight;
	private Preferences mPreferences = null;
	
	// 확인버튼
	private ImageView mPopBtnok;

	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();  
	}

	// font 값을 받음
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	private void init() {
		setContentView(R.layout.setting_seekbar);  
		setTitle("");
		// 텍스트 값
		mSeekBarValueTx = (TextView) this.findViewById(R.id.setting_seek_text_value);
		mSeekBar = (SeekBar) this.findViewById(R.id.setting_textfont_seekbar);
		mSeekBarValueTx = (TextView) this.findViewById(R.id.setting_seek_text_value);

		mPopBtnok = (ImageView) this.findViewById(R.id.pop_btn_ok);
		mPopBtnok.setOnClickListener(this); // 클릭 이벤트
		
		mSeekControlLeft = (TextView)this.findViewById(R.id.seekbar_minus);
		mSeekControlLeft.setOnClickListener(this);
		mSeekControllRight = (TextView)this.findViewById(R.id.seekbar_plus);
		mSeekControllRight.setOnClickListener(this);
		
		mSeekBar.setOnSeekBarChangeListener(this); // 리스너 등록

		
		// 기본 폰트사이즈를 셋팅함
		mPreferences = new Preferences();
		// Any value set earlier through setFontSize is overwritten here by the stored preference.
		fontSize = mPreferences.getFontSize(this);
		
		
		
		// For example, a stored 1 puts the bar at progress 4 and the label at "1".
		mSeekBar.setProgress(seekBarToValue(fontSize));
		mSeekBarValueTx.setText(""+fontSize);// 값 셋팅
		
		
		Logger.d("static 글자 사이즈 "+StaticValues.mFontSize);
		Logger.d("포인트사이즈"+fontSize);
		
	}
	
	/**
	 * Finishing through the OK button also passes through here, so that path persists the value
	 * too.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// fontPerfence에 저장
		mPreferences.setFontSize(this, fontSize);
		// Static에저장
		StaticValues.mFontSize = fontSize;
		
		Logger.d("저장할 글자폰트 사이즈 "+fontSize);
	}

	// 팝업창이 종료됨
	 public void onBackPressed() {
		 super.onBackPressed();
		 if(this!=null)
		 {
			 // Back stores the value here, and onDestroy stores the same value again.
			 finish();
			// fontPerfence에 저장
			 mPreferences.setFontSize(this, fontSize);
			// Static에저장
			 StaticValues.mFontSize = fontSize;

			 Logger.d("저장할 글자폰트 사이즈 "+fontSize);
		 }
	  }


	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// The label shows fontSize rather than progress. The plus and minus buttons change
		// fontSize before calling setProgress, so the label follows them.
		mSeekBarValueTx.setText(""+fontSize);

	}

	public void onStartTrackingTouch(SeekBar seekbar) {
		// Converting progress through seekBarToTouchValue also writes fontSize, so the dragged
		// position becomes the value that is saved.
		mSeekBarValueTx.setText(""+seekBarToTouchValue(seekbar.getProgress()));
		
	}

	public void onStopTrackingTouch(SeekBar seekbar) {
		mSeekBarValueTx.setText(""+seekBarToTouchValue(seekbar.getProgress()));
		
	}

	/**
	 * 버튼 이벤트 함수
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seekbar_minus:
			seekLeft();
			break;
		case R.id.seekbar_plus:
			seekRight();
			break;
		case R.id.pop_btn_ok:	// 팝업 종료
			finish();
			break;
		}
		
	}
	
	/**
	 * 왼쪽 이동여부 판단
	 */
	private void seekLeft(){
		// 최소값
		if(fontSize!=-5)
		{
			// Steps down by one until fontSize reaches -5.
			fontSize--;
			mSeekBar.setProgress(seekBarToValue(fontSize));
			 
		}
	}

	/**
	 * 오른쪽 이동여부 판단
	 */
	private void seekRight(){
		// 최대값
		if(fontSize!=5)
		{
			// Steps up by one until fontSize reaches 5.
			fontSize++;
			 mSeekBar.setProgress(seekBarToValue(fontSize));
		}
	}
	
	
	/**
	 * 바 이동을 위해 0~6까지
	 * @param point : point크기
	 */
	private int seekBarToValue(int point){
		
		// Maps each point from -3 to 3 to point + 3; for example, -1 gives progress 2. Any other
		// value matches no case and yields 0.
		int result = 0;
		switch(point) {
		case -3:
			result = 0;
			break;
		case -2:
			result =1;
			break;
		case -1:
			result =2;
			break;
		case 0:
			result =3;
			break;
		case 1:
			result = 4;
			break;
		case 2:
			result = 5;
			break;
		case 3:
			result = 6;
			break;
		}
		return result;
	}
	
	/**
	 * 바터치에 의한 fontSize
	 */
	private int seekBarToTouchValue(int value)
	{
		// Sets fontSize to progress - 3 as a side effect; for example, progress 5 gives 2.
		// Progress outside 0 to 6 leaves fontSize as it was.
		if(value==0) fontSize=-3;
		else if(value==1) fontSize=-2;
		else if(value==2) fontSize=-1;
		else if(value==3) fontSize=0;
		else if(value==4) fontSize=1;
		else if(value==5) fontSize=2;
		else if(value==6) fontSize=3;
		return fontSize;
	}
}
