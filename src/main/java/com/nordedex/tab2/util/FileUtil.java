package com.nordedex.tab2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.channels.FileChannel;

public class FileUtil
{
	/**
	 * Falls back to a fixed path when the reported external storage is not writable; that path is
	 * not checked either.
	 */
	public static File getExternalStorageDir()
	{
		File sampleDir = Environment.getExternalStorageDirectory();

		if(!sampleDir.canWrite())
			sampleDir = new File("/sdcard/sdcard");

		return sampleDir;
	}

	/**
	 * Copy one file to other file
	 * @param srFile source file name
	 * @param dtFile destination file name
	  * @exception IOException
	*/
	public static void copyFile(String srFile, String dtFile) throws IOException {
	  copyFile(new File(srFile), new File(dtFile));
	}

	/**
	 * Copy sourcefile to destinationFile
	 * @param sourceFile source file object
	 * @param destFile destination file object
	 * @exception IOException 
	 */
	public static void copyFile(File sourceFile, File destFile) throws IOException
	{
		if (sourceFile == null || !sourceFile.exists())
			throw new IOException("source file not exist!");
		
		if (destFile == null)  
			throw new IOException("destination file null point");
		
		// An existing destination is overwritten by the FileOutputStream below, not appended to.
		if (!destFile.exists())
			destFile.createNewFile();

		FileChannel source = null;
		FileChannel destination = null;
		try
		{
			source = new FileInputStream(sourceFile).getChannel();
			destination = new FileOutputStream(destFile).getChannel();
			// One transferTo call; a channel may move fewer bytes than asked, and the return value
			// is not checked.
			source.transferTo(0, source.size(), destination);
		}
		finally
		{
			if (source != null)
				source.close();

			if (destination != null)
				destination.close();
		}
	}

	/**
	 * Remove application cache files
	 * @param context context
	 * @param sub_dir sub directory object
	 */
	public static void clearApplicationCache(Context context, File sub_dir) {
		if (sub_dir == null)
			sub_dir = context.getCacheDir();

		if (sub_dir == null) {
			return;
		}

		File[] files = sub_dir.listFiles();
		// listFiles returns null for an unreadable or non-directory path, which would throw here
		// before the try.
		for (File file : files) {
			try {
				if (file.isDirectory()) {
					clearApplicationCache(context, file);
				} else {
					file.delete();
				}
			} catch (Exception e) {
				// The first failure stops the whole walk, leaving later entries undeleted.
				return;
			}
		}
		
		return;
	}
	
	/**
	 * Remove files in an external directory
	 * @param context context
	 * @param sub_dir sub directory object
	 * @return true if every entry was processed
	 */
	public static boolean clearApplicationExternal(Context context, File sub_dir)
	{
		boolean bRet = true;

		if (sub_dir == null || !sub_dir.canRead()) {
			bRet = false;
			return bRet;
		}

		File[] files = sub_dir.listFiles();
		for (File file : files) {
			try {
				if (file.isDirectory()) {
					// The result of the nested call is ignored, so a failure inside a subdirectory
					// still returns true.
					clearApplicationExternal(context, file);
				} else {
					file.delete();
				}
			} catch (Exception e) {
				bRet = false;
				break;
			}
		}
		
		return bRet;
	}

	/**
	 * Get temporary file object from url
	 * @param context context
	 * @param url url
	 * @param sub_dir application cache in application sub direcory 
	 * @return file object
	 */
	public static File getTempFile(Context context, String url, String sub_dir) {
		File cache_file = null;

		if (url == null)
			return cache_file;

		int last_dot = 0;
		String filename_head = null;

		// The kept substring still starts with "/", so it is never empty and "unknown" is never
		// used; for a URL with no "/" the whole URL is kept.
		String filename = url.substring(url.lastIndexOf('/'));
		if (filename.equals(""))
			filename = "unknown";

		last_dot = filename.lastIndexOf('.');

		File sample_dir = getExternalStorageDir();
		String external_storage = sample_dir.getAbsolutePath();
		
		if(StringUtil.isTrimEmpty(sub_dir)) {
			filename_head = external_storage
				+ File.separator;
		} else {
			filename_head = external_storage + File.separator + sub_dir
					+ File.separator;
		}

		String filename_ext = "";
		int ext_index = 1;

		if (last_dot == -1) {
			filename_head += filename;
		} else {
			filename_head += filename.substring(0, last_dot);
			filename_ext = filename.substring(last_dot);
		}

		// make filename + index
		filename = filename_head + filename_ext;
		cache_file = new File(filename);

		// create index file
		while (cache_file.exists()) {
			filename = String.format("%s_%d%s", filename_head, ext_index++,
					filename_ext);

			cache_file = new File(filename);
		}

		return cache_file;
	}

	/**
	 * Get filename from url
	 * @param url url
	 * @return filename
	 */
	public static String getFileName(String url)
	{
		String filename = null;
		if (url == null)
			return filename;

		// A URL ending in "/" gives "unknown"; one with no "/" is returned whole.
		filename = url.substring(url.lastIndexOf('/') + 1);
		if (filename.equals(""))
			filename = "unknown";

		return filename;
	}
	
	
	/**
	 * To return file extension to find file extension
	 */
	public static String getFileExtension(String fileName) throws Exception {
		/**
		 * Variables
		 */
		String fileExt = "";
		
		if (fileName != null && !"".equals(fileName)) {
			
			if (fileName.lastIndexOf(".") != -1) {
				// Only the extension is lowercased, and it is taken after the last dot, e.g.
				// "Photo.JPG" gives "jpg".
				fileExt = fileName.toLowerCase().substring(fileName.lastIndexOf(".")+1, fileName.length()); 
			}
		}
		
		return fileExt;
	}

	/**
	 * Create cache directories
	 * @param rootDir the root directory name
	 * @param cache_root the cache directory name
	 * @param cache_sub application cache directory names
	 * @return result
	 */
	public static boolean makeExternalStorageDir(String rootDir, String cache_root, String ... cache_sub)
	{
		boolean bResult = false;

		if (rootDir == null || cache_root == null || cache_sub == null || cache_sub.length < 1)
		{
			return bResult;
		}

		File sampleDir = getExternalStorageDir();
		String externalStorage = sampleDir.getAbsolutePath();
		
		if (!createDir("file://" + externalStorage + File.separator + rootDir)) {
			Logger.d("can not make application root directory");
			return bResult;
		}

		if (!createDir("file://" + externalStorage + File.separator + rootDir + File.separator + cache_root)) {
			Logger.d("can not make application cache directory");
			return bResult;
		}

		for (String sub_dir : cache_sub) {
			if (!createDir("file://" + externalStorage + File.separator + rootDir + File.separator + cache_root + File.separator + sub_dir)) {
				Logger.d("can not make application directory");
				return bResult;
			}
		}

		return true;
	}

	/**
	 * Create file path
	 * @param filename url
	 * @return file creating result
	 */
	public static boolean createDir(String filename) {
		boolean bRet = false;
		if (filename == null)
			return bRet;

		try {
			URI url = new URI(filename);
		    File file = new File(url);

		    if (!file.exists())
		    	file.mkdirs();
		    // Reports true even if mkdirs fails; only a URI that fails to parse, or a null name,
		    // gives false.
		    bRet = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return bRet;
	}
	
	/**
    * Calculate external storage available size
    * @return result
    */
	public static long getAvailableExternalMemorySize()
	{
		// Returns -1 when storage is not mounted; otherwise available blocks times block size in
		// bytes, e.g. 1000 blocks of 4096 gives 4096000.
		long availableMemory = -1;
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			availableMemory = availableBlocks * blockSize;
		}
		
		return availableMemory;
	}
	
	/**
    * Memory Recycle
    * @param imageView source imageview
    */
	public static void recycleBitmap(ImageView imageView) {
	  Drawable drawable = imageView.getDrawable();
	  if (drawable != null) {
	      if (drawable instanceof BitmapDrawable) {
	          Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
	          if (bitmap == null) {
	              return;
	          }
	          // After recycle the view still holds the drawable, so it must not be drawn again
	          // until it gets a new image.
	          bitmap.recycle();
	      }   

	      drawable.setCallback(null);
	  }
  }

}
