package com.nordedex.tab2.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.widget.TextView;

/**
 * 공통 코드
 */
public class CUtility {
	
	private static final int DPI_HVGA = 160;
	private static final int DPI_WVGA = 240;
	private Context mCtx;
	private DisplayMetrics dm;
	private int pos;
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public CUtility(Context ctx) {
		this.mCtx = ctx;
		dm = new DisplayMetrics();
		((Activity)mCtx).getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	
	/** 현재 단말의 해상도에 따른 값 보정 */
	public int convertPixel(int pixel) {
		return (int) (pixel * dm.density);
	}
	
	/** 값 보정 **/
	public float convertPixel(float pixel) {	
		DisplayMetrics dm = new DisplayMetrics();	
		((Activity)mCtx).getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		int densityDpi = dm.densityDpi;
		float convert = 0; 	
		
		if (densityDpi == DPI_HVGA) convert = (int)(pixel / 1.5F);		
		else if (densityDpi == DPI_WVGA) convert = pixel;		 
		else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {			
			convert = (int)(pixel / 0.75F);
		}	
			
		if (densityDpi != DPI_HVGA && densityDpi != DPI_WVGA && densityDpi != DisplayMetrics.DENSITY_XHIGH)
			convert = (int)(pixel * densityDpi / DPI_WVGA);
		return convert;
	}
	
	/** 글자가 한줄을 넘어갈 경우 잘라주는 함수 **/
	public boolean textCutting(TextView textView, int width) {
		boolean cut = false;

		Rect bounds = new Rect();
		String strTxt = textView.getText().toString();
		int strLength = strTxt.length();
		TextPaint tp = textView.getPaint();
		
		tp.getTextBounds(strTxt, 0, strLength, bounds);
		int textWidth = bounds.width();
		int cutNum = 0;			// 자르는 위치
		int cutCount = 0;		// 자르는 개수

		if(textWidth > width) {
			// Drops one character at a time from the end until the text fits. This costs one
			// measurement per removed character.
			while(textWidth > width) {
				cutCount++;
				tp.getTextBounds(strTxt, 0, strLength - cutCount, bounds);
				textWidth = bounds.width();
			}
			cutNum = strLength - cutCount;
			strTxt = strTxt.substring(0, cutNum);
			textView.setText(strTxt);
			cut = true;
		}

		return cut;
	}
	
	/** 글자가 한줄을 넘어갈 경우 잘라주는 함수 **/
	public boolean textCutting2(TextView textView, int width) {
		boolean cut = false;
		// Reset on each call, so getPosition reports 0 when no cut happened.
		pos = 0;
		
		Rect bounds = new Rect();
		String strTxt = textView.getText().toString();
		int strLength = strTxt.length();
		TextPaint tp = textView.getPaint();
		
		tp.getTextBounds(strTxt, 0, strLength, bounds);
		int textWidth = bounds.width();
		int cutNum = 0;			// 자르는 위치
		int cutCount = 0;		// 자르는 개수

		if(textWidth > width) {
			while(textWidth > width) {
				cutCount++;
				tp.getTextBounds(strTxt, 0, strLength - cutCount, bounds);
				textWidth = bounds.width();
			}
			cutNum = strLength - cutCount;
			pos = cutNum;
			strTxt = strTxt.substring(0, cutNum);
			textView.setText(strTxt);
			cut = true;
		}

		return cut;
	}
	
	/** 가장 최근에 사용한 textCutting2에 의해 잘린 위치를 가져온다. **/
	public int getPosition() {
		return pos;
	}
	
	/** TextView 내 텍스트의 너비를 가져온다. **/
	public int getTextWidth(TextView textView) {
		Rect bounds = new Rect();
		String strTxt = textView.getText().toString();
		int strLength = strTxt.length();
		TextPaint tp = textView.getPaint();
		tp.getTextBounds(strTxt, 0, strLength, bounds);
		
		int textWidth = bounds.width();
		return textWidth;
	}

	/** 주어진 TextView를 이용하여 strMain과 strSub를 주어진 width에 맞게 나누어 String[]형태로 반환 **/
	public String[] getStrings(TextView textView, String strMain, String strSub, int width) {
		return getStrings(textView, strMain + "\n" + strSub, width);
	}

	/** 주어진 TextView를 이용하여 strIn를 주어진 width에 맞게 나누어 String[]형태로 반환 **/
	public String[] getStrings(TextView textView, String in, int width) {
		String strs[] = null;
		String tempStrs = "";
		String temp;
		String aLine;
		
		textView.setText(in);
		while(textCutting2(textView, width)) {
			int cutPos = getPosition();
			if(cutPos == 0) cutPos = 1;			// 최소 한 글자씩 진행
			int newLine = in.indexOf("\n");			// 한줄씩 개행처리
			// newLine of 0, a leading newline, is handled like no newline at all.
			if(newLine > 0) {
				if(cutPos > newLine)
					aLine = in.substring(0, newLine);
				else {
					newLine = 0;
					aLine = in.substring(0, cutPos);
				}
			} else {
				aLine = in.substring(0, cutPos);
			}
			tempStrs += aLine+"\n";
			if(newLine > 0) {
				if(cutPos > newLine)
					temp = in.substring(newLine + 1, in.length());
				else
					temp = in.substring(cutPos, in.length());
			} else {
				temp = in.substring(cutPos, in.length());
			}
			in = temp;
			textView.setText(in);
		}
		
		strs = (tempStrs+in).split("\n");

		return strs;
	}
	
	public Bitmap decodingImage(int resId) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		// Decodes at 1/4 resolution before scaling to a fixed 113x88 thumbnail.
		option.inSampleSize = 4;
		Bitmap resize = null;
		Bitmap load = BitmapFactory.decodeResource(mCtx.getResources(), resId, option);
		resize = Bitmap.createScaledBitmap(load, 113, 88, true);
		
		return resize;
	}
	
	

	//----------------[ 리스트 요소 크기 보정 함수 ]---------------
	public int convertListHeight(int pixel){
		int h = pixel;
		// On displays at least 800px wide, specific list sizes are remapped: 97 becomes 69, and 15
		// or 20 become 0.
		if (dm.widthPixels >= 800){
			if(pixel == 97)
				h = 69;
			else if(pixel == 15 || pixel == 20)
				h = 0;
		}
		return convertPixel(h);
	}
	
	public int convertListWidthFill(int staticSize){
		return dm.widthPixels - convertPixel(staticSize);
	}
	
	/** 리스트 항목 변경 전용 함수 **/
	public int convertListWidth(int staticSize){
		// The size is given relative to a 480px-wide layout, e.g. 100 means the display width
		// minus 380 density-scaled pixels.
		return convertListWidthFill(480-staticSize);
	}

	public int convertListThumb(int pixel, int type){
		int result = pixel;
		if (type == 16){
			result = 97;
		}
		return result;
	}
	
	//----------------[ 플리킹 메뉴 관련 함수 ]---------------
	public int convertMenuPixel(int staticSize){
		int result = convertPixel(staticSize);
		if (dm.widthPixels >= 800) {
			// On wide displays the size is scaled proportionally from the 480px base; the display
			// width is already in pixels.
			int w = (dm.widthPixels*staticSize) / 480;
			result = w;
		}
		return result;
	}
	public int convertMenuMovePixel(int option){
		// option must not be 0.
		return dm.widthPixels/option;
	}
	
	public String convertMenuBarImg(String base){
		if (dm.widthPixels >= 800) {
			return base + "_h";			
		}
		return base;
	}
	
	//----------------[ 디스플레이의 너비를 가져오는 함수 ]---------------
	public static int getDisplayWidth(Context context) {
		DisplayMetrics ddm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(ddm);
		return ddm.widthPixels;
	}
	
}
