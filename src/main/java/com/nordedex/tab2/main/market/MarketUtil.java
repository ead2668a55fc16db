/*
 * Static helpers for the market screens. They map a sign or change code to a colour, an arrow
 * image or a "+"/"-" prefix, reshape numeric strings, build file paths and names under external
 * storage, and produce date strings. Every sign check tests its up markers before its down
 * markers, so a string holding both kinds counts as up. The methods share no state apart from the
 * three colour constants and, for get_Date_Today, the "ToDay_Popup" preferences file.
 * isFileExistsRename combines getDate and isFileExists to find a free name.
 */
package com.nordedex.tab2.main.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.tab2.R;
import com.nordedex.tab2.util.StringUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MarketUtil
{
	/**
	 * Opaque ARGB colours: PARAN is used for down codes, RED for up codes and DEFAULT for codes
	 * that are neither in the sign checks below.
	 */
	private static final int PARAN = 0xFF3C55A0;
	private static final int RED = 0xFFB13929;
	private static final int DEFAULT = 0xFF818181;


	/**
	 * Picks a colour by substring tests, not equality: "+", "crUp", "2" or "1" give RED; otherwise
	 * "-", "crDn", "5" or "4" give PARAN; anything else gives DEFAULT. A null code returns 0, a
	 * fully transparent colour. For example "crDn" gives PARAN and "3" gives DEFAULT.
	 */
	public static int fluckTextColor(String str){
		   int result = 0;
		 if (str != null) {
		  if(str.contains("+") || str.contains("crUp") || str.contains("2") || str.contains("1")) {
		    result = RED; //자주색
		  }
		  else  if (str.contains("-") || str.contains("crDn") || str.contains("5") || str.contains("4")) {
		    result = PARAN; //파란색;
		  }
		  else {
			  result = DEFAULT;
		  }
		 }
		 
		 
		 return result;
		}
	
	/**
	 * Applies the same up/down/neither tests as fluckTextColor directly to the TextView; only the
	 * view is null-checked, so _str must not be null.
	 */
	public static void marketfluctTextColor(String _str, TextView textvi){
		if(textvi != null){
			if(_str.contains("+") || _str.contains("crUp") || _str.contains("2") || _str.contains("1")){
				 textvi.setTextColor(RED);
			}
			 else if(_str.contains("-") || _str.contains("crDn") || _str.contains("5") || _str.contains("4")){
				 textvi.setTextColor(PARAN);
			 }
			 else{
				 textvi.setTextColor(DEFAULT);
			 }
			
		}
	}
	
	/**
	 * Colours the amount text and sets the small up or down arrow; this variant does not recognise
	 * "crUp" or "crDn". In the neither case the arrow is hidden and the text colour is left as it
	 * was, and the up and down branches change only the background, not the visibility.
	 * list_amount_img must be non-null whenever list_amount is.
	 */
	public static void marketfluctColorCheck(String s_mASSET_SIGN_CODE, TextView list_amount, ImageView list_amount_img){
	if(list_amount != null){
		if(s_mASSET_SIGN_CODE.contains("+") || s_mASSET_SIGN_CODE.contains("2") || s_mASSET_SIGN_CODE.contains("1")){ //색 
			 list_amount.setTextColor(RED);
			 list_amount_img.setBackgroundResource(R.drawable.market_a_up);
		}
		else if(s_mASSET_SIGN_CODE.contains("-") || s_mASSET_SIGN_CODE.contains("5") || s_mASSET_SIGN_CODE.contains("4")){
			 list_amount.setTextColor(PARAN);
			 list_amount_img.setBackgroundResource(R.drawable.market_a_down);
		}
		 else{
			 list_amount_img.setVisibility(View.INVISIBLE);
		 }
	}
	}
	
	/**
	 * Sets the small arrow and makes it visible for an up or down code and hides it otherwise; a
	 * null code leaves the image untouched.
	 */
	public static void markeImgColor(String s_mASSET_SIGN_CODE, ImageView list_amount_img){
		if(s_mASSET_SIGN_CODE != null){
			if(s_mASSET_SIGN_CODE.contains("+") || s_mASSET_SIGN_CODE.contains("2") || s_mASSET_SIGN_CODE.contains("1")){
				 list_amount_img.setBackgroundResource(R.drawable.market_a_up);
				 list_amount_img.setVisibility(View.VISIBLE);
			}
			else if(s_mASSET_SIGN_CODE.contains("-") || s_mASSET_SIGN_CODE.contains("5") || s_mASSET_SIGN_CODE.contains("4")){
				 list_amount_img.setBackgroundResource(R.drawable.market_a_down);
				 list_amount_img.setVisibility(View.VISIBLE);
			}
			 else{
				 list_amount_img.setVisibility(View.INVISIBLE);
			 }
		}
	}
	
	/**
	 * Large-arrow variant: the image is made visible for every non-null code, with a separate
	 * no-change drawable for codes that are neither up nor down.
	 */
	public static void markeLargeImgColor(String s_mASSET_SIGN_CODE, ImageView list_amount_img){
		if(s_mASSET_SIGN_CODE != null){
			if(s_mASSET_SIGN_CODE.contains("+") || s_mASSET_SIGN_CODE.contains("2") || s_mASSET_SIGN_CODE.contains("1")){
				 list_amount_img.setBackgroundResource(R.drawable.market_tab_up);
				 list_amount_img.setVisibility(View.VISIBLE);
			}
			else if(s_mASSET_SIGN_CODE.contains("-") || s_mASSET_SIGN_CODE.contains("5") || s_mASSET_SIGN_CODE.contains("4")){
				 list_amount_img.setBackgroundResource(R.drawable.market_tab_down);
				 list_amount_img.setVisibility(View.VISIBLE);
			}
			 else{
				 list_amount_img.setVisibility(View.VISIBLE);
				 list_amount_img.setBackgroundResource(R.drawable.market_tab_nochange);
			 }
		}
	}

	
	
	/**
	 * Parses the string as a float and formats it to two decimals in the default locale, so
	 * "3.14159" gives "3.14"; non-numeric input throws NumberFormatException.
	 */
	public static String formatCutFloat(String str){
		
		float temp = Float.valueOf(str);
		
	    String strNumber = String.format("%.2f", temp);
		return strNumber;
	}
	
	
	
	/**
	 * Cuts the string at the last dot, so "7.25" gives "7" and "1.2.3" gives "1.2"; a string
	 * without a dot is returned unchanged and null becomes an empty string.
	 */
	public static String formatJum(String str){
		if(str != null){
			if(str.indexOf(".")!=-1){
				return str.substring(0, str.lastIndexOf("."));
			}
			else return str;
		}
		else{
			return "";
		}
	}
	
	
	
	/**
	 * Returns "+" or "-" by the same substring tests as fluckTextColor; a null code, or one with
	 * neither kind of marker, gives an empty string.
	 */
	public static String markePlusMinusStr(String s_mASSET_SIGN_CODE){
        String str = "";
		if (s_mASSET_SIGN_CODE != null) {
		  if(s_mASSET_SIGN_CODE.contains("+") || s_mASSET_SIGN_CODE.contains("crUp") || s_mASSET_SIGN_CODE.contains("2") || s_mASSET_SIGN_CODE.contains("1")) {
			  str = "+";
		  }
		  else  if (s_mASSET_SIGN_CODE.contains("-") || s_mASSET_SIGN_CODE.contains("crDn") || s_mASSET_SIGN_CODE.contains("5") || s_mASSET_SIGN_CODE.contains("4")) {
			  str = "-";
		  }
		  else{ 
			  str = "";
		  }
		}
		
		return str;
	}
	


	    /**
	     * Reads a percentage such as " 12.5 % " as 12.5 by removing every "%" and trimming. Input
	     * without "%" returns 0 even when it is numeric, and null also returns 0.
	     */
	    public static Float makeFloatGraf(String str){
	    	
	    	if(str != null){
	    		String temp = "";
		    	 if(str.indexOf("%") != -1) {
		    		 temp = str.replace("%", "").trim();
			    	 return Float.parseFloat(temp);
			     }
			     else {
			    	 return (float) 0.0;
			     }
	    	}
	    	else{
	    		return (float) 0.0;
	    	}
	    }
	
	/**
	 * Turns a percentage into an int by removing "%", dropping the fraction with formatJum and
	 * parsing: "45.7%" becomes "45.7", then "45", then 45. Null, text without "%" and anything
	 * that starts with "0" (such as "0.5%") all give 0. A leading minus is kept, so "-3.2%" gives
	 * -3.
	 */
	public static int makeInteter(String str){
		int result = 0;
		String temp = "";
		
		if (str != null) {
			if (!str.startsWith("0")){
				if (str.indexOf("%") != -1) {
					temp = str.replace("%", "").trim();
					result = Integer.parseInt(formatJum(temp));
				} else
					result = 0;
			} else {
				result = 0;
			}
		} else {
			result = 0;
		}

		return result;
	}

	/**
	 * Shows the image when str is non-empty and hides it otherwise; str must not be null.
	 */
	public static void pdfImageChecked(String str, ImageView image){
		if(image != null){
			if(str.length() > 0){ //pdf파일등록되있음 
					image.setVisibility(View.VISIBLE);
			}
			else{ //없음 
				image.setVisibility(View.INVISIBLE);
			}
		}
		
	
	}
	
	   /**
	    * Joins the external storage root and _path with no separator between them, so _path needs
	    * its own leading "/", e.g. "/docs" gives "<root>/docs/". Missing directories are created
	    * and the mkdirs result is not checked; if an exception is thrown the result is "-1/".
	    */
	   public static String makeDir( String _path) {
	    	
	    	String folder = Environment.getExternalStorageDirectory().getAbsolutePath()+_path;   
	    	try{
	    		File dir = new File(folder);
		    	if(!dir.exists()){
		    		dir.mkdirs();
		    	}
	    	}
	    	catch(Exception e){
	    		
	    		folder = "-1"; 
	    	}
	    	
	    	return folder+"/";      
	    }
	   
	   /**
	    * Keeps generating fileName + "_" + getDate() until filePath + "_" + that name is not an
	    * existing file, then returns only the generated name, without the path. getDate has
	    * one-second resolution, so a clash makes the loop repeat until the clock reaches the next
	    * second.
	    */
	   public static String isFileExistsRename(String filePath, String fileName){
	    	boolean looping = true;
		    String filePathName;
		    String newName = fileName;
		    while(looping){
		    	newName = fileName + "_" + MarketUtil.getDate();
		    	filePathName = filePath + "_" + newName;
		    	looping = isFileExists(filePathName);
		    }
		    return newName;
	    } 

	
		/**
		 * Returns File.exists for the path; an exception during the check is printed and reported
		 * as false.
		 */
		public static boolean isFileExists(String FilePathName) {
			boolean bRet = false;
			File chkFile = new File(FilePathName);
			try {
				if (chkFile.exists()) {
					bRet = true;
				} else {
					bRet = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			
			} finally {
			
			}
			return bRet;
		}
	    
	    /**
	     * Formats the current time as year-month-day-hhmmss. Calendar.HOUR is the 12-hour field (0
	     * to 11) and no AM/PM marker is added, so times twelve hours apart produce the same
	     * digits.
	     */
	    public static String getDate() {
	        Calendar cal = Calendar.getInstance();
	        
	        int year = cal.get(Calendar.YEAR);
	        // Calendar.MONTH counts from 0, so 1 is added to print January as 01.
	        int month = cal.get(Calendar.MONTH)+1;
	        int date = cal.get(Calendar.DATE);
	        int hour = cal.get(Calendar.HOUR);
	        int min = cal.get(Calendar.MINUTE);
	        int second = cal.get(Calendar.SECOND);       
	        return String.format("%04d-%02d-%02d-%02d%02d%02d"
	        		, year, month, date, hour, min, second);
	    }
	    
		/**
		 * Returns the text after the last "/", e.g. "a/b/c.pdf" gives "c.pdf"; null, empty or
		 * slash-free input and a trailing slash all give an empty string.
		 */
		public static String getLastPathSegment(String strFullFileName) throws Exception {
		    String strFileExt = "";
		 
		    if (   strFullFileName != null
		        && !"".equals(strFullFileName)
		        ) {
		        if ( strFullFileName.lastIndexOf("/") != -1) {
		            strFileExt 
		                = strFullFileName.substring(  strFullFileName.lastIndexOf("/")+1
		                                           , strFullFileName.length()
		                                           );
		        }
		    }
		   
		 
		    return strFileExt;
		}
		
		/**
		 * Returns the lower-cased text after the last dot, e.g. "Report.PDF" gives "pdf"; null,
		 * empty or dot-free input gives an empty string.
		 */
		public static String getFileExtension(String strFullFileName) throws Exception {
		    String strFileExt = "";
		 
		    if (   strFullFileName != null
		        && !"".equals(strFullFileName)
		        ) {
		        if ( strFullFileName.lastIndexOf(".") != -1) {
		            strFileExt 
		                = strFullFileName.toLowerCase().substring(  strFullFileName.lastIndexOf(".")+1
		                                           , strFullFileName.length()
		                                           );
		        }
		    }
		   
		 
		    return strFileExt;
		}
		
		/**
		 * Deletes depth first: files are removed and subdirectories recurse, and the directory
		 * itself goes last because File.delete only removes an empty directory. path must name an
		 * existing directory, because listFiles returns null otherwise and the loop would throw.
		 */
		public static void DeleteDir(String path) 
		{ 
		    File dir = new File(path); 
		    File[] childFileList = dir.listFiles(); 
		  
		    for(File childFile :childFileList) 
		    { 
		        if(childFile.isDirectory()) { 
		            DeleteDir(childFile.getAbsolutePath());   //하위 디렉토리 루프 
		        }  else { 
		            childFile.delete();    //하위 파일삭제 
		        } 
		    } 
		  
		    if(dir.delete()) {      //root 디렉토리 삭제 
		        dir.delete(); 
		    } 
		} 
		
		
		/**
		 * Returns the text after the last "=", e.g. "get?file=a.pdf" gives "a.pdf". With no "="
		 * the index is -1 + 1 = 0, so the whole string comes back. Input ending in "=" gives
		 * "unknown" and null gives null.
		 */
		public static String getFileName(String url) {

		    String filename = null;

		    if (url == null) {

			return null;

		    }

		    filename = url.substring(url.lastIndexOf('=') + 1);
		    if (filename.equals("")) {

		      filename = "unknown";

			}

			return filename;

		    }
		
		/**
		 * Formats today's date as year/month/day, adding 1 to Calendar's zero-based month.
		 */
		public static String getTodayString(){
			return String.format("%04d/%02d/%02d",
					Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH)+1,Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		
		}
		
		/**
		 * Removes only one kind of character, chosen in the order comma, percent, dot: "1,234.5"
		 * becomes "1234.5" with the dot kept, while "12.5%" becomes "12.5". Input that
		 * StringUtil.isEmpty reports as empty is returned unchanged.
		 */
		public static String getStringData(String str){
			
	 		if(!StringUtil.isEmpty(str)){
	 			if(str.contains(",")){
	 				str=str.replace(",", "");
	 			}
	 			else if(str.contains("%")){
	 				str=str.replace("%", "");
	 			}
	 			else if(str.contains(".")){
	 				str=str.replace(".", "");
	 			}
			}
			return str;
		}
		
	/**
	 * Inserts grouping commas only in strings longer than three characters: "1234567" becomes
	 * "1,234,567". Text that Long.parseLong rejects, such as "12.50", has its stack trace printed
	 * and is returned as given. The input must not be null.
	 */
	public static String makeStringWithComma(String string) {
		if (string.length() == 0) {
			string = "";
		} else if (string.length() > 3) {
			try {
				long value = Long.parseLong(string);
				DecimalFormat format = new DecimalFormat("###,##0");
				string = format.format(value);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return string;
	}
	
	
	
	/**
	 * Treats "000" as zero. For other strings of two or more characters, dotted input is read as
	 * written and undotted input as hundredths: "1234" becomes 12.34 and "5.5" stays 5.5, each
	 * followed by "%".
	 */
	public static String makeStringWithRatio(String string) {
		String value = null;

		if (string.compareTo("000") == 0) {
			value = "0.00";
		} else if (string.length() >= 2) {
			if(string.contains("."))
			{
				float db = Float.parseFloat(string);
			value = String.valueOf(db);
			}
			else
			{
				float db = (Float.parseFloat(string) / 100.0f);
				value = String.valueOf(db);
			}
			
		}
		return value + "%";
	}
		
    /**
     * Reports whether this method has already run today. It reads the date saved under "Date" and
     * overwrites it with today's yyyy-MM-dd before comparing the two. The first call on any day,
     * including the very first call, returns false, and later calls on the same day return true.
     */
    public static boolean get_Date_Today(Context context) 
    {
        SimpleDateFormat Dformatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        SharedPreferences prefs = context.getSharedPreferences("ToDay_Popup", Context.MODE_PRIVATE);
        String Day  = prefs.getString("Date","");
        String ToDay = Dformatter.format(date.getTime());
        
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Date",ToDay);
        editor.commit();
        

        return Day.equals(ToDay) ? true : false; 
		
     }


}
