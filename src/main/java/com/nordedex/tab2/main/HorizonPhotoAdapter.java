/*
 * Feeds HorizontialListView one ImageView row per drawable resource id in the list. It reuses the
 * convertView it is given, and its row layout must contain an ImageView with id imageview.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordedex.tab2.R;

import java.util.ArrayList;

/**
 * Horizontal photo strip adapter over image resource ids, one row per id.
 */
public class HorizonPhotoAdapter extends BaseAdapter {
	private ArrayList<Integer> mArray = null;
	private Context mContext = null;
	private int mLayout = -1;

	public HorizonPhotoAdapter(Context context, int layout, ArrayList<Integer> array) {
		mContext = context;
		mLayout = layout;
		mArray = array;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent drops the root's layout params, so
			// HorizontialListView.addChild supplies WRAP_CONTENT width and MATCH_PARENT height
			// instead.
			view = vi.inflate(mLayout, null);
		}
		((ImageView) view.findViewById(R.id.imageview)).setImageResource(mArray.get(position));
		return view;
	}

	@Override
	public int getCount() {
		return mArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they change when the list changes.
		return position;
	}
}
