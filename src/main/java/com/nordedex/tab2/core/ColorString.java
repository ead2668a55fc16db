/*
 * Parses a hexadecimal color string into an Android color int using a static table of uppercase
 * digits. toRGB picks red, green and blue pairs by string length and converts each pair with
 * getHexValue.
 */
package com.nordedex.tab2.core;

import android.graphics.Color;

import java.util.Hashtable;

public class ColorString {

	private static Hashtable<Character, Integer> hexTable = null;
	
	static {
		hexTable = new Hashtable<Character, Integer>();
		
		hexTable.put('0', 0x00);
		hexTable.put('1', 0x01);
		hexTable.put('2', 0x02);
		hexTable.put('3', 0x03);
		hexTable.put('4', 0x04);
		hexTable.put('5', 0x05);
		hexTable.put('6', 0x06);
		hexTable.put('7', 0x07);
		hexTable.put('8', 0x08);
		hexTable.put('9', 0x09);
		hexTable.put('A', 0x0A);
		hexTable.put('B', 0x0B);
		hexTable.put('C', 0x0C);
		hexTable.put('D', 0x0D);
		hexTable.put('E', 0x0E);
		hexTable.put('F', 0x0F);
	}
	
	public static int toRGB(String strColor) {
		int color = 0x0;
		
		if(strColor != null) {
			// strColor 길이에 따른 분기
			int strColorLen = strColor.length();
			
			String strR = "0";		// Red
			String strG = "0";		// Green
			String strB = "0";		// Blue
			
			// ex> AARRGGBB
			if(strColorLen == 8) {
				strR = strColor.substring(2, 4);
				strG = strColor.substring(4, 6);
				strB = strColor.substring(6);
				
			} 
			// ex> RRGGBB
			else if(strColorLen == 6) {
				strR = strColor.substring(0, 2);
				strG = strColor.substring(2, 4);
				strB = strColor.substring(4);
			} 
			// ex> GGBB
			else if(strColorLen == 4) {
				strG = strColor.substring(0, 2);
				strB = strColor.substring(2);
			} 
			// ex> BB
			else if(strColorLen == 3) {
				strB = strColor;
			}
			color = Color.rgb(getHexValue(strR), getHexValue(strG), getHexValue(strB));
		}
		
		return color;
	}

	private static int getHexValue(String strHex) {
		int color = 0x00;
		
		try {
			// For "1A" this is 1*16+10 = 26; a lowercase or non-hex character gives a null lookup
			// whose unboxing throws, so the pair becomes 0.
			color = (hexTable.get(strHex.charAt(0)) * 16) + hexTable.get(strHex.charAt(1));
		} catch (Exception e) {}
		
		return color;
	}
	
}
