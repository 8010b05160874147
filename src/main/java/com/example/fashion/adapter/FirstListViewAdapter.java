/*
 * Feeds a list exactly five rows, each inflated from its own layout chosen by position. It backs
 * no item objects or ids: getItem returns null and getItemId returns 0.
 */
package com.example.fashion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.fashion.R;

public class FirstListViewAdapter extends BaseAdapter{
	
	LayoutInflater mInflater;

	public FirstListViewAdapter(Context context) {  
        mInflater = LayoutInflater.from(context);  
    }  
	
	@Override
	public int getCount() {
		// Fixed at five to match the five position branches in getView. A position with no branch
		// returns convertView unchanged, which may be null.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and any recycled convertView is ignored, so each
		// position always shows its own layout even when the list reuses rows.
		if (position == 0) {
			convertView = mInflater.inflate(R.layout.first1, null);
		}else if (position == 1) {
			convertView = mInflater.inflate(R.layout.first2, null);
		}else if (position == 2) {
			convertView = mInflater.inflate(R.layout.first3, null);
		}else if (position == 3) {
			convertView = mInflater.inflate(R.layout.first4, null);
		}else if (position == 4) {
			convertView = mInflater.inflate(R.layout.first5, null);
		}
		return convertView;
	}
	

}
