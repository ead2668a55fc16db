/*
 * Copies two bundled font files from raw resources into the app's files directory and loads them
 * as typefaces kept in static fields. The constructor sets the shared paths and performs the copy,
 * so it must run before createFont, which reads those paths. Because the fields are static, every
 * construction overwrites them for all users.
 */
package com.nordedex.tab2.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;

import com.nordedex.tab2.R;
import com.nordedex.tab2.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 공통 폰트 코드
 */
public class FontData {
	public static final int fontTitleColor = Color.BLACK;
	public static final int fontContentColor = Color.DKGRAY;
	
	
	public static String fontPathTitleStr = null;
	public static String fontPathContentsStr = null;
	public static Typeface fontTitle = null;
	public static Typeface fontContents = null;

	public static String filePathStr = null;

	public FontData(Context context) {
		filePathStr = context.getFilesDir().getAbsolutePath();
		
		fontPathTitleStr = filePathStr + "/nanum_gothic_bold.ttf";
		fontPathContentsStr = filePathStr + "/nanum_gothic.ttf";
		
		// Each copy has its own try, so a failure copying the bold font still lets the regular
		// font be copied.
		try {
			Copy2Phone(context.getResources(), R.raw.nanum_gothic_bold, fontPathTitleStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			Copy2Phone(context.getResources(), R.raw.nanum_gothic, fontPathContentsStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 폰트 적용
	 */
	public void createFont() {
		// A failed load is logged and leaves that typeface at its previous value, initially null.
		try {
			fontTitle = Typeface.createFromFile(fontPathTitleStr);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.d(e.getLocalizedMessage());
		}
		try {
			fontContents = Typeface.createFromFile(fontPathContentsStr);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.d(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Copy .ttf file to internal storage
	 * 
	 * @param res
	 * @param rawId
	 * @param outputFilePath
	 * @throws IOException
	 */
	public void Copy2Phone(Resources res, int rawId, String outputFilePath) throws IOException {
		final int BUFFER_SIZE = 1024 * 8;
		byte[] buffer = new byte[BUFFER_SIZE];

		// 비교파일 확인
		File fontFile = new File(outputFilePath);
		// The copy runs only when no file exists at the path, so later constructions reuse the
		// first copy.
		boolean flag = fontFile.isFile();
		if (flag == true) {
		} else {
			InputStream is = res.openRawResource(rawId);
			BufferedInputStream bis = new BufferedInputStream(is);
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFilePath));

			// Copies in 8 KB chunks until read returns a negative count at end of stream.
			while (true) {
				int read = bis.read(buffer);
				if (read < 0) {
					break;
				}
				bos.write(buffer, 0, read);
			}
			bos.flush();
			bos.close();
		}
	}
}
