/*
 * Shows a grid of images from resource ids that callers put into the public mArray. Position p
 * displays mArray.get(p + 1), so element 0 is never drawn and getCount returns size - 1. For
 * example, with ids {a, b, c}, positions 0 and 1 show b and c.
 */
package com.nordedex.tab2.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordedex.tab2.R;

import java.util.ArrayList;

public class GridPhotoAdapter extends BaseAdapter {
	public ArrayList<Integer> mArray = null;
	private Context mContext = null;
	private int mLayout = -1;

	public GridPhotoAdapter(Context context, int layout) {
		mContext = context;
		mArray = new ArrayList<Integer >();
		mLayout = layout;  
	}

	@Override

	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		

		if (convertView == null) {
			// Without a layout resource (-1), no view is made and the null convertView is
			// returned.
			if (-1 == mLayout)
				return convertView;

			LayoutInflater vi= (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(mLayout, null);

			ViewHolder holder = new ViewHolder();
			holder.imageview = (ImageView) view.findViewById(R.id.imageview);
			holder.imageview.setImageResource(mArray.get(position+1));
			
			holder.textView = (TextView)view.findViewById(R.id.textview); 
			view.setTag(holder);
			
		} else {

			ViewHolder holder = (ViewHolder)view.getTag();	
			holder.imageview.setImageResource(mArray.get(position+1));

		}    

		return view;
	} 
         
	class ViewHolder {
		ImageView imageview = null;	
		TextView textView = null;
	}

	@Override
	public int getCount() {
		return mArray.size() - 1;
	}

	@Override
	public Object getItem(int position) {
		return mArray.get(position);
	}
	

	/**
	 * Returns the whole backing list, the same object as mArray, not one element.
	 */
	public Object getItem() { 
		return mArray;   
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
