/*
 * Gathers constants and helpers used across the app: storage directory names, section XML paths,
 * font-size bounds, line-spacing and margin values, and helpers for resource names, display
 * metrics and bordered bitmaps. The fields that are not final are shared mutable state for every
 * caller of the class.
 */
package com.nordedex.tab2.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.nordedex.tab2.HkApp;

public class StaticValues {
	
	
	public static final String DIRECTORY_ROOT_NAME = "/hankyoung";
	public static final String DIRECTORY_NEWS_NAME = "/news";
	public static final String DIRECTORY_EXTAL_NAME = "/temppdf";
	public static final String DIRECTORY_DOWNLOAD_NAME = "/download";
	public static final String DIRECTORY_SECTION_NAME = "/section";
	public static final String DIRECTORY_SCRAP_NAME = "/scrap";
	public static final String PAPER_DIRECTORY_ROOT_NAME = "/nordedex/paper";
	public static final String SECTION_SUB_PATH = "today/";
	/**
	 * Resolves to "today/section.xml".
	 */
	public static final String SECTION_XML_SUB_FULL_PATH = SECTION_SUB_PATH +"section.xml";
	public static final String PAPER_SECTION_XML_SUB_FULL_PATH = "section.xml";

    /**
     * Bounds for a font-size step; mFontSize starts at 0, between them.
     */
    public static final int FONT_SIZE_LARGE_MAX = 5;
    public static final int FONT_SIZE_SHORT_MIN = -5;

    public static String getResourceName(int ID) {
		return HkApp.getContext().getResources().getResourceEntryName(ID);
    }

	public static DisplayMetrics getDisplayMetric(Activity con){
		DisplayMetrics metrics = new DisplayMetrics();
		// Fills a new metrics object from the activity's default display.
		con.getWindowManager().getDefaultDisplay().getMetrics(metrics);  
		return  metrics;
	}
	/**
	 * The result grows by twice the border on each axis, e.g. 100x80 with border 4 gives 108x88.
	 * It is filled with the color and the source is drawn at offset (4, 4). Color.parseColor
	 * throws IllegalArgumentException for an unknown color string.
	 */
	public static Bitmap setBorderAroundImage(Bitmap bmp, int borderwidth, String bordercolor) {
		Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderwidth * 2, bmp.getHeight() + borderwidth * 2, bmp.getConfig());
		Canvas canvas = new Canvas(bmpWithBorder);
		canvas.drawColor(Color.parseColor(bordercolor)); 
		canvas.drawBitmap(bmp, borderwidth, borderwidth, null);
		return bmpWithBorder;
	}
	
	/**
	 * A regex-escaped dot for String.split; a plain "." would match every character.
	 */
	public static final String DATEINFO_SEPARATOR = "\\.";
	public static final String NEWSINFO_SEPARATOR = ";";
	
	public static String NEWSINFO_NEWROOTDIR = "";
	
	public static int mFontSize = 0;
	public static float FONT_LINESPACING_ADD = 5.0f;
	public static float FONT_LINESPACING_MULT = 1.0f; 
	public static int ADJUST_HEAD_MARGIN_SIZE = 13;
	public static int ADJUST_SUB_HEAD_MARGIN_SIZE = -5;
	

    
}
