/*
 * A callback through which a list row reports three kinds of click, each passing the row view, its
 * position and a code string.
 */
package com.nordedex.tab2.main.market;

import android.view.View;

public interface OnLisViewitemClickListener {
	
	public void onCodeClick(View wrapperview, int position, String code);
	
	public void onFirstCodeClick(View wrapperview, int position, String code); //전체보기
	
	public void onSecondCodeClick(View wrapperview, int position, String code); //투자자 
}
