/*
 * Tracks a 1-based page number that first, previous, next and last move and return. The total
 * number of pages comes from the header's mTotalCount string divided by 15 with integer division,
 * so a mTotalCount of "45" gives 3 pages. Only getNextPage and getLastPage read the header.
 */
package com.nordedex.tab2.main;

import com.nordedex.tab2.core.vo.etc.RadioRSSHeader;

public class RadioPopupPageController {

	private int mCurrentPage = 1;

	private final int ONE_PAGE_LIST_COUNT = 15;

	public RadioPopupPageController() {

	}

	public int getFirstPage(RadioRSSHeader mRadioRssHeader) {
		mCurrentPage = 1;
		return mCurrentPage;
	}

	public int getPrevPage(RadioRSSHeader mRadioRssHeader) {
		int i;
		// Stays at 1 rather than going below it.
		if (mCurrentPage == 1) {
			i = 1;
		} else {
			mCurrentPage--;
			i = mCurrentPage;
		}
		return i;
	}

	public int getNextPage(RadioRSSHeader mRadioRssHeader) {
		int totalcount = Integer.parseInt(mRadioRssHeader.mTotalCount);
		int totalPage = totalcount / ONE_PAGE_LIST_COUNT;

		int i;
		// Stops advancing once the current page equals the computed total.
		if (mCurrentPage == totalPage) {
			i = mCurrentPage;
		} else {
			mCurrentPage++;
			i = mCurrentPage;
		}
		return i;
	}

	public int getLastPage(RadioRSSHeader mRadioRssHeader) {
		int totalcount = Integer.parseInt(mRadioRssHeader.mTotalCount);
		int totalPage = totalcount / ONE_PAGE_LIST_COUNT;

		mCurrentPage = totalPage;
		return mCurrentPage;
	}
}
