/*
 * Saves, reads and deletes scrapped news articles in SQLite through DatabaseHandler, spreading
 * each article over four tables: TBL_NEWS for the article, TBL_DECO for its headline and style
 * rows, TBL_MEDIA for its slide media and TBL_PHOTO for that media's photos. insert writes the
 * whole tree in one transaction, linking children by generated row ids, and copies photo files
 * into the app's files directory when an HkApp was given. selectAll rebuilds the same tree by
 * querying each child table with its parent's id. The delete methods remove the photo files named
 * in PhotoData paths and then TBL_NEWS rows. Each public method opens its own DatabaseHandler and
 * closes it in its finally block.
 */
package com.nordedex.tab2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.core.vo.HeadlineData;
import com.nordedex.tab2.core.vo.INewsHeader;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.IVoType;
import com.nordedex.tab2.core.vo.MediaData;
import com.nordedex.tab2.core.vo.NewsData;
import com.nordedex.tab2.core.vo.PhotoData;
import com.nordedex.tab2.core.vo.ViewLayoutData;
import com.nordedex.tab2.dao.manager.DAOException;
import com.nordedex.tab2.dao.manager.DAOParamsNullPointerException;
import com.nordedex.tab2.dao.manager.DatabaseHandler;
import com.nordedex.tab2.util.FileUtil;
import com.nordedex.tab2.util.Logger;
import com.nordedex.tab2.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 스크랩된 뉴스 데이터를 DB 에 담당하는 클래스
 *
 */
public class NewsScrapDAO {
	private SqlQuery sqlQuery = new SqlQuery();
	/**
	 * Null when the no-argument constructor is used; insert then copies no photo files and stores
	 * each photo's existing mPath unchanged.
	 */
	HkApp mApplication;

	// 빈 NewsScrapDAO 생성자
	public NewsScrapDAO()
	{			
	}
	
	// 외부 리소스 관리를 위한 HkApp 을 멤버변수 설정하고 해당 변수를 이용하여 캐쉬리소스 및 이미지관련 외부리소스 관리한다.
	public NewsScrapDAO(HkApp HkAppData)
	{
		mApplication = HkAppData;
	}

	/**
	 * 사용자가 뉴스 스크랩시 해당 데이터를 스크랩하는 메소드
	 * @param context
	 * @param newsData
	 * @param timeHeader
	 * @return
	 * @see DatabaseHandler
	 */
	public boolean insert(Context context, NewsData newsData, INewsHeader timeHeader)
	{		
		// Only newsData is checked up front; timeHeader is read inside the try, so a null header
		// throws, is caught, rolls back and makes insert return false.
		if(newsData == null)	
			throw new DAOParamsNullPointerException("NewsData null pointer");

		Cursor cursor = null;
		DatabaseHandler db = null;
		// newsId doubles as the result, so it stays 0 and insert returns false both when the aid
		// is already scrapped and when writing fails.
		long newsId = 0;
		boolean isInsertable = false;
		try
		{
			db = new DatabaseHandler(context);

			// 스크랩된 데이터와 중복되지 않는지 검사한다.
			db.beginTransaction();
			// COUNT returns exactly one row, so CNT is read once; for an aid already stored once
			// CNT is 1, isInsertable stays false and nothing is written.
			cursor = db.rawQuery(" SELECT COUNT(aid) AS CNT FROM TBL_NEWS WHERE aid=?", new String[] { newsData.getAid() });
			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();

				if(!cursor.isAfterLast())
				{
					int count = cursor.getInt(cursor.getColumnIndexOrThrow("CNT"));
					
					if(count <= 0)
						isInsertable = true;
				}		
			}	
			
			// 중복 데이터가 없을 경우
			if(isInsertable)
			{
				// One ContentValues is reused for every row and cleared before each table, so
				// columns such as "data" from an h1 row cannot leak into the css row.
				final ContentValues mainvalues = new ContentValues();
				final long nowTime = System.currentTimeMillis();
				
				// 스크랩 데이터 저장
				mainvalues.put("aid", newsData.getAid());
				mainvalues.put("news_url", newsData.getURL());
				mainvalues.put("journalist", newsData.getJournalist());
				// date keeps the header's time value while regdate records the scrap moment in
				// epoch milliseconds; selectAll reads them back into mNewsTime and mRegDate.
				mainvalues.put("date", timeHeader.getTime());
				mainvalues.put("regdate", nowTime);
				mainvalues.put("content", newsData.getContentsData());
				// insert returns the generated row id; child rows are written only when it is
				// positive, and that id becomes their fk_id.
				newsId = db.insert("TBL_NEWS", mainvalues);
				
				if(newsId > 0)
				{						
					// The VIEW headline is stored with type "h1" and VIEW2 with "h2"; selectAll
					// maps these strings back to the same headline types.
					HeadlineData headlineData = newsData.getHeadlineData(IVoType.IHeadlineDataType.VIEW);
					mainvalues.clear();
					
					if(headlineData != null)
					{
						mainvalues.put("fk_id", newsId);
						mainvalues.put("type", "h1");
						mainvalues.put("data", headlineData.getHeadlineData());
						mainvalues.put("fName", headlineData.getFontName());
						mainvalues.put("fSize", headlineData.getFontSize());
						mainvalues.put("fColor", headlineData.getFontColor());
						mainvalues.put("left", 0); // 옵션
						mainvalues.put("right", 0); // 옵션
						mainvalues.put("top", headlineData.getTop()); // 옵션
						mainvalues.put("bottom", headlineData.getBottom()); // 옵션
						db.insert("TBL_DECO", mainvalues);
					}
					headlineData = newsData.getHeadlineData(IVoType.IHeadlineDataType.VIEW2);
					mainvalues.clear();
					
					if(headlineData != null)
					{
						mainvalues.put("fk_id", newsId);
						mainvalues.put("type", "h2");
						mainvalues.put("data", headlineData.getHeadlineData());
						mainvalues.put("fName", headlineData.getFontName());
						mainvalues.put("fSize", headlineData.getFontSize());
						mainvalues.put("fColor", headlineData.getFontColor());
						mainvalues.put("left", 0); // 옵션
						mainvalues.put("right", 0); // 옵션
						mainvalues.put("top", headlineData.getTop()); // 옵션
						mainvalues.put("bottom", headlineData.getBottom()); // 옵션
						db.insert("TBL_DECO", mainvalues);
					}
					
					ViewLayoutData layoutData = newsData.getViewCSSData();
					mainvalues.clear();
					
					if(layoutData != null)
					{
						mainvalues.put("fk_id", newsId);
						// The css row carries no data column and zero margins; selectAll reads
						// back only its font fields.
						mainvalues.put("type", "css");
						mainvalues.put("fName", layoutData.getFontName());
						mainvalues.put("fSize", layoutData.getFontSize());
						mainvalues.put("fColor", layoutData.getFontColor());
						mainvalues.put("left", 0); // 옵션
						mainvalues.put("right", 0); // 옵션
						mainvalues.put("top", 0); // 옵션
						mainvalues.put("bottom", 0); // 옵션
						db.insert("TBL_DECO", mainvalues);
					}
					
					// Only the VIEW_SLIDE_MEDIA entry is stored; media of any other type on the
					// article is not saved.
					MediaData mediaData = newsData.getMediaData(IVoType.IMediaDataType.VIEW_SLIDE_MEDIA);
					mainvalues.clear();
					
					if(mediaData != null)
					{
						mainvalues.put("fk_id", newsId);
						mainvalues.put("count", mediaData.getCount());
						mainvalues.put("colPos", mediaData.getColPos());
						mainvalues.put("colSpan", mediaData.getColSpan());
						mainvalues.put("width", mediaData.getWidth());
						mainvalues.put("height", mediaData.getHeight());
						mainvalues.put("left", 0); // 옵션
						mainvalues.put("right", 0); // 옵션
						mainvalues.put("top", mediaData.getTop()); // 옵션
						mainvalues.put("bottom", mediaData.getTop()); // 옵션
						
						long mediaDataId = db.insert("TBL_MEDIA", mainvalues);						
						if(mediaDataId > 0)
						{
							// Photo rows point at the media row id, not the news id, which is why
							// selectAll queries TBL_PHOTO by mediaData.mId.
							List<IPhotoData> photoDatas = mediaData.getPhotos();
							
							if(photoDatas != null)
							{
								int photoSize = photoDatas.size();
								
								if(photoSize > 0)
								{
									PhotoData photoData = null;
									int sequence = 0;
									
									for(IPhotoData iphotoData : photoDatas)
									{
										mainvalues.clear();
										// An IPhotoData that is not a PhotoData throws here, and
										// the outer catch rolls back the whole article.
										photoData = (PhotoData)iphotoData;
										
										// 이미지를 앱 내부 스크랩 폴더로 복사한다.
										if ( mApplication != null )
										{
											File appfilesDir = mApplication.getFilesDir();
											String fromPath = mApplication.getToSubPath() + photoData.getUrl();
											// The file name combines news id, media id and photo
											// position; news 12, media 5 and the third photo
											// (sequence 2) give files/scrap/news/np_12_5_2.jpg.
											String toDestPath = appfilesDir.getAbsolutePath() + "/scrap" + "/news" + "/np" + "_" + newsId + "_" + mediaDataId + "_" + sequence + ".jpg";
											FileUtil.copyFile(fromPath, toDestPath);
											
											// The caller's PhotoData is updated in place, so it
											// holds the copied path after insert and that path is
											// what the path column stores.
											photoData.mPath = toDestPath;
										}
								
										// Incremented after the copy so the first photo gets
										// sequence 0.
										sequence++;
										mainvalues.put("fk_id", mediaDataId);
										mainvalues.put("url", photoData.getUrl());
										mainvalues.put("path", photoData.mPath);
										mainvalues.put("title", photoData.mTitle);
										mainvalues.put("desc", photoData.mDesc);
										mainvalues.put("link", photoData.mLink);
										db.insert("TBL_PHOTO", mainvalues);
									}
								}
							}
						}
					}	
				}
				// Reached only after the duplicate check passed and every insert ran without
				// throwing; on the duplicate path the transaction ends unmarked, with nothing
				// written.
				db.setTransactionSuccessful();
			}
		}
		catch (Exception e) {
			// The exception is swallowed, so setTransactionSuccessful is skipped and
			// endTransaction rolls back every row already written; newsId is reset so the method
			// returns false after a rollback.
			e.getMessage();
			newsId = 0;
		}
		finally{
			// 트랜잭션을 종료하고 DB 를 닫는다.
			if(db != null)
			{
				// endTransaction commits only if setTransactionSuccessful ran; the count cursor is
				// handed to db.close with the handler.
				db.endTransaction();
				db.close(cursor);
			}
		}
		return newsId > 0 ? true : false;
	}

	/**
	 * 특정한 뉴스 스크랩 삭제를 위한 메소드
	 * @param context
	 * @param id
	 * @param deleteData
	 * @return
	 */
	public boolean delete(Context context, int id, MediaData deleteData)
	{
		// Ids are generated row ids, so zero or negative values are refused before any database
		// work.
		if(id <= 0)		
			throw new DAOException("invalide id");
		
		int delCount = 0;
		DatabaseHandler db = null;
		
		try
		{
			db = new DatabaseHandler(context);
			
			// Photo files are removed before the row; failures on single files are swallowed so
			// the row delete still runs.
			if(deleteData != null)
			{
				List<IPhotoData> photos = deleteData.getPhotos();
				
				// If getPhotos returns null the loop throws, the outer catch skips the row delete
				// and the method returns false.
				for(IPhotoData  mPhotos : photos)
				{
					try 
					{
						PhotoData photo = (PhotoData)mPhotos;

						if(!StringUtil.isEmpty(photo.mPath))
						{
							File file = new File(photo.mPath);
							
							try
							{
								file.delete();
							}
							catch(Exception e)
							{}
						}
					}
					catch(Exception e)
					{}
				}
			}		
			
			// delCount is the number of TBL_NEWS rows removed, 0 when no row has this id, which
			// makes the method return false.
			delCount = db.delete("TBL_NEWS", "id=?", new String[] { String.valueOf(id) });
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if(db != null)
				db.close();
		}
		
		return delCount > 0 ? true : false;
	}
	
	/**
	 * 리스트 스트랩된 뉴스들을 여러개 삭제하는 메소드 
	 * @param context
	 * @param newsDataList
	 * @return
	 */
	public boolean delete(Context context, List<NewsData> newsDataList)
	{
		if(newsDataList == null)
			throw new DAOParamsNullPointerException("dataList null pointer");

		// An empty list returns false before any database handler is opened.
		if(newsDataList.size() == 0)
			return false;
		
		DatabaseHandler db = null;
		int delCount = 0;
		
		try
		{
			db = new DatabaseHandler(context);
			Iterator<NewsData> it = newsDataList.iterator();
			NewsData newsData = null;
			// Builds a quoted, comma-separated id list for one IN clause; ids 3 and 7 give
			// '3','7', the comma added only when another element follows.
			StringBuilder data = new StringBuilder();
			
			while(it.hasNext())
			{
				newsData = it.next();
				data.append("'");
				data.append(newsData.mId);
				data.append("'");
				
				if(it.hasNext())
					data.append(",");
				
				// As in insert, only VIEW_SLIDE_MEDIA photos have files to remove.
				MediaData mediaData = newsData.getMediaData(IVoType.IMediaDataType.VIEW_SLIDE_MEDIA);
				
				if(mediaData != null)
				{
					List<IPhotoData> photos = mediaData.getPhotos();
					
					for(IPhotoData  mPhotos : photos)
					{
						try 
						{
							PhotoData photo = (PhotoData)mPhotos;
							
							if(!StringUtil.isEmpty(photo.mPath))
							{
								File file = new File(photo.mPath);
								
								try
								{
									file.delete();
								}
								catch(Exception e)
								{}
							}
						}
						catch(Exception e)
						{}
					}
				}
			}
			
			// All listed articles are removed in one statement; the method returns true if at
			// least one row matched.
			delCount = db.delete("TBL_NEWS", "id IN (" + data.toString() + ")", null);
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			if(db != null)
				db.close();
		}
		
		return delCount > 0 ? true : false;
	}

	/**
	 * 스크랩된 모든 데이터를 가져오는 메소드
	 * @param context
	 * @return
	 */
	public List<NewsData> selectAll(Context context)
	{	
		Cursor newsCursor = null;
		DatabaseHandler db = null;
		// Stays null when TBL_NEWS is empty or the outer query fails, so callers receive null
		// rather than an empty list.
		List<NewsData> selectData = null;
		Cursor decoCursor = null;
		Cursor mediaCursor = null;
		Cursor photoCursor = null;
		
		try
		{
			db = new DatabaseHandler(context);	
			
			// 스크랩된 목록 테이블
			newsCursor = db.rawQuery(" SELECT * FROM TBL_NEWS", null);
			
			if(newsCursor != null && newsCursor.getCount() > 0)
			{
				newsCursor.moveToFirst();		
				selectData = new ArrayList<NewsData>();
				
				while(!newsCursor.isAfterLast())
				{
					// A failure while reading one article is swallowed and the loop moves on; the
					// NewsData is added before its children are read, so a partly filled article
					// can stay in the list.
					try
					{
						// 뉴스 데이터 
						NewsData newsData = new NewsData();
						newsData.mId = newsCursor.getInt(newsCursor.getColumnIndexOrThrow("id"));
						newsData.mNewsTime = newsCursor.getString(newsCursor.getColumnIndexOrThrow("date"));
						newsData.mRegDate = newsCursor.getLong(newsCursor.getColumnIndexOrThrow("regdate"));
						newsData.setAid(newsCursor.getString(newsCursor.getColumnIndexOrThrow("aid")));
						newsData.setURL(newsCursor.getString(newsCursor.getColumnIndexOrThrow("news_url")));
						newsData.setJournalist(newsCursor.getString(newsCursor.getColumnIndexOrThrow("journalist")));
						newsData.setContentsData(newsCursor.getString(newsCursor.getColumnIndexOrThrow("content")));
						selectData.add(newsData);
						
						// Child cursors are reused across rows: each is closed before it is
						// requeried, and the last ones are closed in finally.
						if(decoCursor != null)
						{
							decoCursor.close();
							decoCursor = null;
						}
						
						decoCursor = db.rawQuery(" SELECT * FROM TBL_DECO WHERE fk_id=?", new String[] { String.valueOf(newsData.mId) });
						
						if(decoCursor != null)
						{
							decoCursor.moveToFirst();
							
							while(!decoCursor.isAfterLast())
							{
								String type = decoCursor.getString(decoCursor.getColumnIndexOrThrow("type"));
							
								// Rows with a blank type, or a type other than css, h1 or h2, are
								// skipped.
								if(!StringUtil.isTrimEmpty(type))
								{
									if(StringUtil.equalData(type, "css"))
									{
										ViewLayoutData viewLayoutData = new ViewLayoutData();
										newsData.setViewCSSData(viewLayoutData);
										viewLayoutData.mFkId =  decoCursor.getInt(decoCursor.getColumnIndexOrThrow("fk_id"));
										viewLayoutData.setFontName(decoCursor.getString(decoCursor.getColumnIndexOrThrow("fName")));
										viewLayoutData.setFontSize(decoCursor.getString(decoCursor.getColumnIndexOrThrow("fSize")));
										viewLayoutData.setFontColor(decoCursor.getString(decoCursor.getColumnIndexOrThrow("fColor")));
									}
									else
									{
										boolean isH1 = StringUtil.equalData(type, "h1");
										boolean isH2 = StringUtil.equalData(type, "h2");
										if(isH1 || isH2)
										{
											HeadlineData headlineData = new HeadlineData();
											newsData.addHeadlineData(headlineData);
											if(isH1)
												headlineData.setHeadlineDataType(IVoType.IHeadlineDataType.VIEW);
											else
												headlineData.setHeadlineDataType(IVoType.IHeadlineDataType.VIEW2);
											headlineData.mFkId = decoCursor.getInt(decoCursor.getColumnIndexOrThrow("fk_id"));
											headlineData.setHeadlineData(decoCursor.getString(decoCursor.getColumnIndexOrThrow("data")));
											headlineData.setFontName(decoCursor.getString(decoCursor.getColumnIndexOrThrow("fName")));
											headlineData.setFontSize(decoCursor.getString(decoCursor.getColumnIndexOrThrow("fSize")));
											headlineData.setFontColor(decoCursor.getString(decoCursor.getColumnIndexOrThrow("fColor")));
											headlineData.setTop(decoCursor.getString(decoCursor.getColumnIndexOrThrow("top")));
											headlineData.setBottom(decoCursor.getString(decoCursor.getColumnIndexOrThrow("bottom")));
										}
									}
								}
						
								decoCursor.moveToNext();
							}
						}	
						
						if(mediaCursor != null)
						{
							mediaCursor.close();
							mediaCursor = null;
						}
						
						// Media rows for the article are matched on fk_id, the news id that insert
						// stored.
						mediaCursor = db.rawQuery(" SELECT * FROM TBL_MEDIA WHERE fk_id=?", new String[] { String.valueOf(newsData.mId) });
						
						if(mediaCursor != null)
						{ 
							mediaCursor.moveToFirst();
							
							while(!mediaCursor.isAfterLast())
							{
								MediaData mediaData = new MediaData();	
								mediaData.mId = mediaCursor.getInt(mediaCursor.getColumnIndexOrThrow("id"));
								mediaData.mFkId = mediaCursor.getInt(mediaCursor.getColumnIndexOrThrow("fk_id"));
								mediaData.setCount(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("count")));
								mediaData.setColPos(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("colPos")));
								mediaData.setColSpan(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("colSpan")));
								mediaData.setWidth(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("width")));
								mediaData.setHeight(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("height")));
								mediaData.setLeft(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("left")));
								mediaData.setRight(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("right")));
								mediaData.setTop(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("top")));
								mediaData.setBottom(mediaCursor.getString(mediaCursor.getColumnIndexOrThrow("bottom")));
								// Every media row is read back as VIEW_SLIDE_MEDIA, the type that insert and
								// delete use.
								mediaData.setMediaDataType(IVoType.IMediaDataType.VIEW_SLIDE_MEDIA);
								newsData.addMediaData(mediaData);
								
								if(photoCursor != null)
								{
									photoCursor.close();
									photoCursor = null;
								}
								
								// Photos are looked up by the media row id, matching the fk_id
								// insert wrote for TBL_PHOTO.
								photoCursor = db.rawQuery(" SELECT * FROM TBL_PHOTO WHERE fk_id=?", new String[] { String.valueOf(mediaData.mId) });
								
								if(photoCursor != null)
								{
									photoCursor.moveToFirst();
									
									while(!photoCursor.isAfterLast())
									{
										PhotoData photoData = new PhotoData();	
										// The photo is attached before its fields are filled; it
										// is the same object, so the filled values appear in the
										// media's list.
										mediaData.addPhoto(photoData);
										photoData.mId = photoCursor.getInt(photoCursor.getColumnIndexOrThrow("id"));
										photoData.mFkId = photoCursor.getInt(photoCursor.getColumnIndexOrThrow("fk_id"));
										photoData.setUrl(photoCursor.getString(photoCursor.getColumnIndexOrThrow("url")));
										photoData.mPath = photoCursor.getString(photoCursor.getColumnIndexOrThrow("path"));
										photoData.mTitle = photoCursor.getString(photoCursor.getColumnIndexOrThrow("title"));
										photoData.mDesc = photoCursor.getString(photoCursor.getColumnIndexOrThrow("desc"));
										photoData.mLink = photoCursor.getString(photoCursor.getColumnIndexOrThrow("link"));
										
										photoCursor.moveToNext();
									}
								}
								
								mediaCursor.moveToNext();
							}
						}
					}
					catch (Exception e) {
					}
					
					newsCursor.moveToNext();
				}
			}
		}	
		catch (Exception e) {
			Logger.e(e.toString());
			// An outer failure discards any articles already read and returns null.
			selectData = null;
		}
		finally
		{
			if(db != null)
			{
				if(decoCursor != null)
					decoCursor.close();
				if(mediaCursor != null) 
					mediaCursor.close();
				if(photoCursor != null)
					photoCursor.close();
				// newsCursor is passed to db.close, while the three child cursors are closed here
				// first.
				db.close(newsCursor);
			}
		}
		
		return selectData;
	}
	 	
	/**
	 * AID별로 중복 스크랩이 있는지 판단하는 메소드
	 * @param context
	 * @param aid
	 * @return
	 */
	public boolean duplicateCheck(Context context, String aid)
	{
		Cursor cursor = null;
		DatabaseHandler db = null;
		boolean isCheck = false;
		try
		{	
			db = new DatabaseHandler(context);
			// The same COUNT query that insert runs, here without a transaction.
			cursor = db.rawQuery(" SELECT COUNT(aid) AS CNT FROM TBL_NEWS WHERE aid=?", new String[] { aid });

			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				// COUNT yields a single row, so this loop runs at most once.
				while(!cursor.isAfterLast())
				{
					int count = cursor.getInt(cursor.getColumnIndexOrThrow("CNT"));
					if(count > 0)
					{
						isCheck = true;
						break;
					}
					
					cursor.moveToNext();
				}
			}
		}
		catch (Exception e) {
			// Errors are only logged, so a failed query reports false, the same answer as no
			// duplicate.
			Logger.e(e.toString());
		}
		finally
		{
			if(db != null)
				db.close(cursor);
		}
		return isCheck;
	}
}
