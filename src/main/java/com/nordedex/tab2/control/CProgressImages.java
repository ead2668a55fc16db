/*
 * Loads the drawables named progressbar_1 to progressbar_20 into slots 0 to 19 at construction, so
 * CProgress's index 6 shows progressbar_7.
 */
package com.nordedex.tab2.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/*
 * ProgressBar용 이미지
 * 드로어블 리스트에 있는 순서대로 0~100%가 표현 프로그레스
 */
public class CProgressImages {
	
	private Drawable[] images = new Drawable[20];
	public CProgressImages(Context context) {
		Resources res = context.getResources();
		for (int i = 0; i < images.length; i++) {
			int resID = res.getIdentifier("progressbar_"+(i+1), "drawable", context.getPackageName());
			images[i] = res.getDrawable(resID);
		}
	}
	
	/** 프로그래스 이미지용 Drawable[] 가져온다. **/
	public Drawable[] getDrawablesImages() {
		// Returns the internal array itself, so changes by callers affect later getDrawable
		// results.
		return images;
	}
	
	public Drawable getDrawable(int num) {
		// Valid num is 0 to 19; any other value throws ArrayIndexOutOfBoundsException.
		return images[num];
	}
}
