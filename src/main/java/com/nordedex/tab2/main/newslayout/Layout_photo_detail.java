/*
 * Shows a title-less dialog with one large image, picked by position from a list of drawable
 * resource ids, plus a horizontal strip of the whole list and top and bottom bars. newInstance
 * puts the list and position into the fragment arguments and also into static fields shared by
 * every instance. onCreate reads the arguments back only when the static list is null.
 * onCreateView binds the views before wiring them, and tapping the main image hides or shows both
 * bars.
 */
package com.nordedex.tab2.main.newslayout;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordedex.tab2.R;
import com.nordedex.tab2.main.HorizonPhotoAdapter;
import com.nordedex.tab2.main.HorizontialListView;

import java.util.ArrayList;

public class Layout_photo_detail extends DialogFragment {

	/**
	 * Static, so the most recent newInstance call decides which list and position setEvent reads,
	 * for any instance of this dialog.
	 */
	private static int mPosition;
	private static ArrayList<Integer> mArray;
	public LinearLayout mTopView, mBottomView;

	public ImageView cancel, mainImage;
	public HorizontialListView photoListView;

	static Layout_photo_detail newInstance(ArrayList<Integer> list, int position){
		Layout_photo_detail f = new Layout_photo_detail();
		Bundle args = new Bundle();
		args.putIntegerArrayList("list", list);
		args.putInt("position", position);
		f.setArguments(args);
		mPosition = position;
		mArray = list;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mArray == null && getArguments() != null) {
			mArray = getArguments().getIntegerArrayList("list");
			mPosition = getArguments().getInt("position");
		}
		int style = DialogFragment.STYLE_NO_TITLE;
		// Uses the platform's base window theme rather than a dialog theme, together with the
		// no-title style.
		int theme = android.R.style.Theme;
		setStyle(style, theme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.layout_photo_detail, container, false);
		// setUI must run first because setEvent dereferences mainImage, cancel and photoListView,
		// which only setUI assigns.
		setUI(v);
		setEvent();

		return v;
	}



	public void setUI(View v){
		mTopView = (LinearLayout)v.findViewById(R.id.photo_detail_top);
		mBottomView = (LinearLayout)v.findViewById(R.id.photo_detail_bottom);

		cancel = (ImageView)v.findViewById(R.id.photo_detail_cancel);
		mainImage = (ImageView)v.findViewById(R.id.photo_detail_mainimage);
		photoListView = (HorizontialListView) v.findViewById(R.id.image_listview);
	}

	public void setEvent(){
		// The position must be a valid index into mArray or this throws; the list is also kept in
		// the fragment arguments, so onCreate restores it when the process was recreated.
		mainImage.setImageResource(mArray.get(mPosition));

		mainImage.setOnClickListener(mListListener);
		cancel.setOnClickListener(mListListener);

		photoListView.setAdapter(new HorizonPhotoAdapter(getActivity().getApplicationContext(), R.layout.layout_photo_list_item, mArray));
	}

	public void setUIChange(){
		// isShown is false when the top bar or any ancestor is not visible. INVISIBLE rather than
		// GONE keeps the bars' space, so the main image does not move when they toggle.
		if(mTopView.isShown()){
			mTopView.setVisibility(View.INVISIBLE);
			mBottomView.setVisibility(View.INVISIBLE);
		}else{
			mTopView.setVisibility(View.VISIBLE);
			mBottomView.setVisibility(View.VISIBLE);
		}
	}

	public View.OnClickListener mListListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One listener serves both views and branches on view id; a click from any other id
			// does nothing.
			switch(v.getId()){
				case R.id.photo_detail_cancel:
					Layout_photo_detail.this.dismiss();
					break;
				case R.id.photo_detail_mainimage:
					setUIChange();
					break;
			}
		}
	};

}
