package com.nordedex.tab2.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * An adapter that hands its rows to the wrapped adapter; subclasses override what they draw
 * themselves (e.g. radio or check rows).
 */
public class CAdapterWrapper extends BaseAdapter {
	/**
	 * Every call goes straight to the wrapped adapter, so counts, ids and views match it unless a
	 * subclass overrides them.
	 */
	private final ListAdapter delegate;

	public CAdapterWrapper(ListAdapter delegate) {
		this.delegate = delegate;
	}

	public int getCount() {
		return delegate.getCount();
	}

	public Object getItem(int position) {
		return delegate.getItem(position);
	}

	public long getItemId(int position) {
		return delegate.getItemId(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return delegate.getView(position, convertView, parent);
	}
}
