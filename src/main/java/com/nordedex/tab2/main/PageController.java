package com.nordedex.tab2.main;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordedex.tab2.R;
import com.nordedex.tab2.core.vo.ISectionData;
import com.nordedex.tab2.core.vo.MenuVO;
import com.nordedex.tab2.core.vo.SectionData;
import com.nordedex.tab2.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one page dot for each section in the current menu group. No dots are drawn when the group
 * has fewer than two sections.
 */
public class PageController{
	private final LinearLayout mPageControllView;
	private final Context mContext;
	private final int mTotalCount;
	/** 현재 페이지에서 보여지고 있는 section의 index */
	private int currentIndex;
	/** 현재 선택되어진 그룹 id */
	private String currentGroupId;
	/** 그룹에 해당하는 section들을 총갯수 */
	private int currentSectionSize;
	List<MenuVO> mMenuList;
	List<ISectionData> mIectionData;
	private final ArrayList<Integer> AdViewPosition;

	public PageController(Context context, LinearLayout layout, List<ISectionData> data, List<MenuVO> mMenulist, int totalCount ) {
		mContext = context;
		this.mMenuList = mMenulist;
		// Needs a non-empty menu list; the controller starts on the first menu entry and its
		// group.
		this.currentGroupId = mMenulist.get(0).mGroupID;
		this.mPageControllView = layout;
		this.mTotalCount = totalCount;
		this.mIectionData = data;
		// Ad positions are computed once here, so later changes to the section list are not seen.
		this.AdViewPosition = findAdviewLocation();
		setIndexNumber(0, mMenulist.get(0).mGroupID);
	}

	/**
	 * 총 Section에서 광고(그룹 "20")의 위치 index 값을 가져온다. 검사가 끝나면 array
	 * 객체를 리턴한다.
	 */
	private ArrayList<Integer> findAdviewLocation() {
		// Every entry of the section list must be a SectionData, or this cast throws.
		ArrayList<Integer> adViewNumsArray = new ArrayList<Integer>(5);
		SectionData tempSection;
		for (int i = 0; i < mIectionData.size(); i++) {
			tempSection = (SectionData) mIectionData.get(i);
			if (StringUtil.equalData(tempSection.getGroup(), "20")) {
				adViewNumsArray.add(i);
			}
		}
		return adViewNumsArray;
	}

	public void removeAll() {
		mPageControllView.removeAllViews();
	}

	public void addView() {
		int viewSize = getViewSize();
		currentSectionSize = viewSize;
		
		if(viewSize >= 2) {			
			for (int i = 0; i < viewSize; i++) {
				ImageView imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(R.drawable.market_scroll_nor);
				imageView.setPadding(5, 0, 5, 0);
				mPageControllView.addView(imageView);
			}
		}
	}

	public void setIndexNumber(int indexNum, String groupId) {
		currentIndex = indexNum;
		currentGroupId = groupId;
		removeAll();
		addView();
		setSelectedPage(0);
	}
	
	/**
	 * 현재 페이지 SELECT 조건 - 그룹 변경 여부에 따라 2가지 경우로 나눔.
	 */
	public void setScrolledPosition(int indexNum, int sectionIndex, String groupId) {		
		// mSectionIndex of a menu entry is the first section of that group, so the page number is
		// relative to it. Example: start 4, section 6 gives page 2.
		int start = mMenuList.get(indexNum).mSectionIndex;		
		if(StringUtil.equalData(currentGroupId, groupId)) {
			//기존 설정된 그룹의 섹션만 스크롤링. 섹션시작위치 빼서 선택한 페이지 위치 계산.
			setSelectedPage(sectionIndex - start);			
		} else {
			//그룹이 변경되어 지면 새로 페이지컨트롤 인덱스 설정해줌. 다시설정해주지 않으면 현재 원페이지 나옴.
			setIndexNumber(indexNum, groupId);
			//기존 설정된 그룹의 섹션만 스크롤링.섹션시작위치 빼서 선택한 페이지 위치 계산.
			setSelectedPage(sectionIndex - start);
		}
	}

	/**
	 * 페이지 컨트롤러의 크기를 리턴 (GroupId 별로 개별적 처리가 됨). 범위 안에 광고가
	 * 있으면 하나를 뺀다.
	 */
	private int getViewSize() {
		int nextSectionIndex;// 현재 section에 번위
		int currentSectionIndex;
		int size = 0;
		int count = 0;
		// The last menu entry has no next entry to bound its range, so it gets size 0 and shows no
		// dots.
		if (mMenuList.size() - 1 > currentIndex) {
			nextSectionIndex = mMenuList.get(currentIndex + 1).mSectionIndex;
			currentSectionIndex = mMenuList.get(currentIndex).mSectionIndex;
			size = nextSectionIndex - currentSectionIndex;
			
			for (int i = 0; i < AdViewPosition.size(); i++) {
				// At most one ad is subtracted, because the method returns at the first ad
				// strictly inside the range. Example: sections 4..9 with an ad at 7 gives 5 dots.
				if (currentSectionIndex < AdViewPosition.get(i) && AdViewPosition.get(i) < nextSectionIndex) {
					count++;
					return size - count;
				}
			}
			return size;
		}
		return size;
	}

	/**
	 * section 이동되었을 때 현재 어떤 페이지가 선택되어 있는지 화면에 보여준다. 새로운
	 * group이 선택되었을 때 첫번째 페이지가 선택되는 처리도 해야 한다.
	 */
	private void setSelectedPage(int pageNum) {
		//페이지컨트롤러 하나 이하 섹션에서는 처리하지 않는다.
		if(currentSectionSize >= 2) {			
			int count =  mPageControllView.getChildCount();
			for (int i = 0; i < count; i++) {
				ImageView imageView = (ImageView) mPageControllView.getChildAt(i);
				if (i == pageNum) {
					imageView.setImageResource(R.drawable.market_scroll_sel);
				} else {
					imageView.setImageResource(R.drawable.market_scroll_nor);
				}
			}
		}
	}
}
