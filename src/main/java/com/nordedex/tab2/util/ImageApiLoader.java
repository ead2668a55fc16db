/*
 * Fetches a JSON list of image entries from a remote image API, downloads each entry's URL into a
 * per-target, per-layout PNG under the app's internal storage, and reports the collected entries
 * to a listener. Static helpers later show those saved files in ImageViews. getImage starts the
 * request and gives each array element its own DownloadTask. Each task's completion on the main
 * thread calls finishDownload, which uses the shared totalCount and currentCount fields to decide
 * when the last task has finished. A listener must be set before getImage, since finishDownload
 * calls it without a check.
 */
package com.nordedex.tab2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ImageApiLoader {

	public static final String TARGET_LOGO = "logo";
	static String TAG = ImageApiLoader.class.getSimpleName();
	DownloadTask downloadTask;
	private final Context context;
	ImageLoader imageLoader;
	/**
	 * Holds one target/layout/url table per entry that passes the path check. Entries are added
	 * from background threads before the download is attempted, so the list also holds entries
	 * whose download then failed; it is handed to the listener as a whole.
	 */
	ArrayList<Hashtable<String, String>> list = new ArrayList<Hashtable<String, String>>();
	/**
	 * totalCount is the size of the last JSON array; currentCount is how many finished tasks
	 * finishDownload has counted so far, and it is advanced only on the main thread.
	 */
	int totalCount = 0, currentCount = 0;
	private OnImageReturnListener listener;

	public void setOnImageReturnListener(OnImageReturnListener listener) {
		this.listener = listener;
	}

	public ImageApiLoader(Context context) {
		this.context = context;
	}

	/**
	 * Configures the library's shared singleton with no memory or disc caching, RGB_565 bitmaps,
	 * power-of-two downsampling and a FIFO queue on two threads. Every call passes this
	 * configuration to init on that same instance.
	 */
	public static ImageLoader getImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(
						new DisplayImageOptions.Builder()
								.resetViewBeforeLoading(false)
								.cacheInMemory(false).cacheOnDisc(false)
								.bitmapConfig(Bitmap.Config.RGB_565)
								.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
								.build())
				.tasksProcessingOrder(QueueProcessingType.FIFO).threadPoolSize(2)
				.build();

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		return imageLoader;
	}

	/**
	 * Builds internalPath + images/<target>/<layout>, the same folder that DownloadTask writes
	 * image.png into.
	 */
	public static String getImageDir(Context context,String target ,String layout) {
		return String.format(CommonValues.getInternalPath(context)
				+ "images/%s/%s",target, layout);
	}

	/**
	 * Returns at once; the outcome reaches the listener later through finishDownload, once per
	 * batch of downloads.
	 */
	public void getImage(List<BasicNameValuePair> params) {

		final ConnectionManager cm = new ConnectionManager(context);
		cm.setOnConnectionFinishedListener(new ConnectionManager.OnConnectionFinishedListener() {

			// The String callback is treated as a failed connection, and finishDownload(0,0) makes
			// the listener receive null.
			@Override
			public void onConnectionFinished(String result) {
				Log.d(TAG, "이미지API 접속 도중 오류가 발생하여 이미지를 가져오지 못했습니다.");
				finishDownload(0,0);
			}

			@Override
			public void onConnectionFinished(JSONObject result) {
			}

			@Override
			public void onConnectionFinished(JSONArray result) {
				// Resets the counters for this batch: with three entries, totalCount becomes 3 and
				// three tasks are started.
				totalCount = result.length();
				currentCount = 0;
				try {
					if (result != null && result.length() > 0) {
						Log.d(TAG, "요청에 부합하는 이미지 정보 총 " + totalCount
								+ "개(url정보는 있을 수도 없을 수도 있습니다.)");
						for (int i = 0; i < result.length(); i++) {

							// Completion order doesn't matter, because finishDownload counts
							// completions rather than indices.
							new DownloadTask().execute(result.getJSONObject(i));

						}
					} else {
						Log.e(TAG, "요청에 부합하는 이미지 정보가 없습니다. [1]");
						// An empty array gives finishDownload(0,0), so the listener gets null.
						finishDownload(0,0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "요청에 부합하는 이미지 정보가 없습니다. [2]");
					finishDownload(0,0);

				}
			}

		});
		cm.connect(context.getString(R.string.url_image_api), params, "GET",
				true);
	}

	/**
	 * Counts one finished task per call, using the count passed in rather than the field. Trace
	 * with totalCount 3: the calls with count 0 and 1 only raise currentCount to 1 and then 2. The
	 * call with count 2 matches totalCount == count+1 and hands over the list. A call with (0,0)
	 * means nothing was to be downloaded, and it returns null, as does any other mismatch.
	 */
	private void finishDownload(int count, int totalCount) {
		Log.e(TAG, "totalCount : "+totalCount + "  count : "+count);
		if (totalCount > 0&&totalCount==count+1) {
			listener.onImageReturned(list);
		}else if (totalCount == 0&&count==0) {
			listener.onImageReturned(null);
		}else if (totalCount > count) {
			currentCount = count + 1;
		}else {
			listener.onImageReturned(null);
		}

	}

	/**
	 * Receives the collected entries, or null on a failed request or an empty result.
	 */
	public interface OnImageReturnListener {
		void onImageReturned(ArrayList<Hashtable<String, String>> images);
	}

	/**
	 * Downloads one JSON entry with target, layout and url fields into
	 * images/<target>/<layout>/image.png. Any missing field or error ends in a log line, and
	 * onPostExecute still counts the task.
	 */
	private class DownloadTask extends AsyncTask<JSONObject, Void, Void> {

		@Override
		protected Void doInBackground(JSONObject... params) {
			try {
				JSONObject result = params[0];
				String target = result.getString("target");
				String layout = result.getString("layout");
				String urlpath = result.getString("url");

				File imagesDir = new File(CommonValues.getInternalPath(context) + "images");
				File targetDir = new File(CommonValues.getInternalPath(context) + "images/" + target);
				File layoutFile = new File(CommonValues.getInternalPath(context)
						+ "images/" + target + "/" + layout + "/image.png");
				// Canonical-path checks reject a target or layout, for example one containing
				// "..", that would place the file outside images/ or outside its target folder.
				// Such entries are skipped and never added to the list.
				if (!isInside(imagesDir, targetDir) || !isInside(targetDir, layoutFile)) {
					Log.e(TAG, "이미지 경로가 올바르지 않습니다. target : " + target + " layout : " + layout);
					return null;
				}

				Hashtable<String, String> ht = new Hashtable<String, String>();
				ht.put("target", target);
				ht.put("layout", layout);
				ht.put("url", urlpath);
				// Added before downloading, so the entry is reported even if the download below
				// fails.
				list.add(ht);
				FileOutputStream fos = null;
				try {
					byte[] bt = imageByter(urlpath);
					File destinationFile = new File(
							CommonValues.getInternalPath(context)
									+ "images/"+target+"/"+layout+"/image.png");

					try {
						// An older image.png is removed first, then makeDirectory is called for
						// its folder. Failures here are only logged, and the code goes on to
						// createNewFile.
						if (destinationFile.isFile()) {
							Log.d(TAG, "기존 파일을 삭제 합니다.");
							destinationFile.delete();
						}
						CommonUtils
								.makeDirectory(CommonValues
										.getInternalPath(context) + "images/"+target+"/"+layout);
					} catch (Exception e) {
						Log.e(TAG, e.toString());
					}

					destinationFile.createNewFile();
					fos = new FileOutputStream(destinationFile);
					// A null byte array means imageByter failed. In that case the whole target
					// folder is deleted, including the file just created.
					if(bt != null){
						fos.write(bt);
					}else {
						File imgPath = new File(CommonValues.getInternalPath(context)+"images/"+target);
						if(imgPath.isDirectory()){
							Log.e(TAG,CommonValues.getInternalPath(context)+"images/"+target +" 경로를 삭제합니다.");
							FileUtils.deleteDirectory(new File(CommonValues.getInternalPath(context)+"images/"+target));
						}
					}

				} catch (Exception e) {
					// Any failure while downloading or writing also removes the whole target
					// folder, so no partial image is left for setTargetImage to show.
					Log.e(TAG, e.toString()+" [1]");
					File imgPath = new File(CommonValues.getInternalPath(context)+"images/"+target);
					if(imgPath.isDirectory()){
						Log.e(TAG,CommonValues.getInternalPath(context)+"images/"+target +" 경로를 삭제합니다.");
						FileUtils.deleteDirectory(new File(CommonValues.getInternalPath(context)+"images/"+target));
					}
				} finally {
					// Closed here so the stream is released on both the success and the failure
					// path.
					if (fos != null) {
						fos.close();
					}
				}

			} catch (Exception e) {
				Log.e(TAG, e.toString()+" [2]");
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			if (isCancelled()) {
				Log.e(TAG, "DownloadTask.onCancelled()");
				finishDownload(currentCount,totalCount);
			}
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {
			finishDownload(currentCount,totalCount);
		}

	}

	/**
	 * Appends a separator before the prefix test so that a sibling such as images2 is not taken as
	 * inside images. For example, base /a/images becomes /a/images/, which /a/images2/x does not
	 * start with. The base itself also yields false.
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Reads the whole response of the URL into memory in 8 KB chunks. It returns null on a
	 * malformed URL or any I/O error, which DownloadTask treats as a failed download.
	 */
	private byte[] imageByter(String urlpath) {
		byte[] bytes = null;
		try {
			URL url = new URL(urlpath);
			InputStream imgUrl = (InputStream) url.getContent();
			byte[] buffer = new byte[8192];
			int bytesRead;
			ByteArrayOutputStream output = new ByteArrayOutputStream();

			while ((bytesRead = imgUrl.read(buffer)) != -1) {
				output.write(buffer, 0, bytesRead);
			}

			bytes = output.toByteArray();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}
	/**
	 * Shows the default drawable and replaces the view's layout params with LinearLayout params
	 * sized from the default logo width and height dimensions.
	 */
	public static void  setDefaultLogo(final ImageView targetImage, int defaultDrawable){
		targetImage.setImageResource(defaultDrawable);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				(int) HkApp.getContext().getResources()
						.getDimension(R.dimen.default_logo_width),
				(int) HkApp.getContext().getResources()
						.getDimension(R.dimen.default_logo_height));
		targetImage.setLayoutParams(param);
	};
	/**
	 * Shows images/<target>/<layout>/image.png only when the imageConfig preference hasImage is
	 * true and the target's preference file has a non-empty value under the layout key. Otherwise,
	 * or if loading fails or is cancelled, it shows the default logo. The stored value is only
	 * checked for emptiness; the image always comes from the local file.
	 */
	public static void setTargetImage(final String target,String layout,
									  final ImageView targetImage, final int defaultDrawable) {
		SharedPreferences imageConfig;
		SharedPreferences imageTarget;
		try {
			imageConfig = HkApp.getContext().getSharedPreferences("imageConfig",
					Context.MODE_PRIVATE);
			imageTarget =  HkApp.getContext().getSharedPreferences(target,	Context.MODE_PRIVATE);
		}catch (Exception e){
			e.printStackTrace();
			setDefaultLogo(targetImage,defaultDrawable);
			return;
		}

		if (!imageConfig.getBoolean("hasImage", false)) {
				setDefaultLogo(targetImage,defaultDrawable);
		} else {
			// An empty layout falls back to the current orientation, portrait or landscape, which
			// then serves as both the preference key and the folder name.
			if (CommonUtils.isEmpty(layout)) {
				if (HkApp.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					layout = "portrait";
				} else {
					layout = "landscape";
				}
			}
			String url = imageTarget.getString(layout, "");
			String filePath = getImageDir(HkApp.getContext(),target,layout)+"/image.png";
			Log.d(TAG,"filePath :: "+filePath);
			File imgPath = new File(filePath);
			if (CommonUtils.isEmpty(url)) {
				Log.e(TAG, "url에 파일정보가 없어 디폴트 이미지를 등록합니다.");
				setDefaultLogo(targetImage,defaultDrawable);
			} else {
				ImageLoader imageLoader = ImageApiLoader.getImageLoader(HkApp.getContext());

				imageLoader.displayImage("file://"+filePath, targetImage, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {
						Log.d(TAG, "이미지 호출 실패 : " + failReason.toString());
						setDefaultLogo(targetImage,defaultDrawable);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
												  Bitmap loadedImage) {
						Log.d(TAG, "onLoadingComplete :: 성공");
						DisplayMetrics displayMetrics = HkApp.getContext().getResources()
								.getDisplayMetrics();
						// 픽셀과 밀도 계산 다 해주기
						float density = displayMetrics.density;

						// Only the logo target is resized: height becomes 50dp and width keeps the
						// aspect ratio. With density 2 and a 300x100 bitmap, height is 100 px and
						// width is 300*100/100 = 300 px.
						if (target.equals(TARGET_LOGO)) {

							int imageLogoHeight = loadedImage.getHeight();
							int imageLogoWidth = loadedImage.getWidth();
							float imageLogoResizeWidth = (float) (imageLogoWidth
									* (float) (density * 50.0) / imageLogoHeight);

							targetImage.getLayoutParams().width = (int) imageLogoResizeWidth;
							targetImage.getLayoutParams().height = (int) (density * 50.0);

						}

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						Log.d(TAG, "이미지 호출 취소");
						setDefaultLogo(targetImage,defaultDrawable);
					}
				});
			}
		}
	}

	/**
	 * Sizes the view's current layout params to the drawable's minimum width and height in pixels,
	 * then shows it; the view must already have layout params.
	 */
	public static void setDrawableImage(ImageView targetImage, int resid) {
		DisplayMetrics displayMetrics = HkApp.getContext().getResources()
				.getDisplayMetrics();
		float density = displayMetrics.density;

		Drawable drawableImage = HkApp.getContext().getResources()
				.getDrawable(resid);

		int imageLogoWidth = drawableImage.getMinimumWidth();
		int imageLogoHeight = drawableImage.getMinimumHeight();
		targetImage.getLayoutParams().width = imageLogoWidth;
		targetImage.getLayoutParams().height = imageLogoHeight;

		targetImage.setImageDrawable(drawableImage);
	};

}
