/*
 * Feeds one page of saved accounts to a grid. The constructor copies that page's slice of the full
 * list, and getView inflates a new item view or reuses one and writes that account's name into it.
 */
package com.zenlanor.gamecenter.sdk.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnoria.platform.sdk.R;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaChangeAccountActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one page of the history-account grid: it holds the accounts of that page only, so a
 * grid position indexes getData() directly.
 */
public class AccountGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<AccountInfo> mData = new ArrayList<AccountInfo>();

	public AccountGridViewAdapter(Context context, List<AccountInfo> all, int page) {
		mContext = context;
		// With a page size of 6 and 14 accounts, page 2 copies indices 12 and 13 only. A page past
		// the end copies nothing and leaves the grid empty.
		int start = page * JalnoRiaChangeAccountActivity.EACH_PAGE_ACCOUNT_NUMBER;
		int end = Math.min(start + JalnoRiaChangeAccountActivity.EACH_PAGE_ACCOUNT_NUMBER, all.size());
		for (int i = start; i < end; i++) {
			mData.add(all.get(i));
		}
	}

	public List<AccountInfo> getData() {
		return mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position within this page, not within the full list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against parent without attaching, so the grid's layout params apply. A
			// reused view only has its text replaced.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.jalnoria_history_account_item, parent, false);
		}
		TextView nameTV = (TextView) convertView.findViewById(R.id.account_name_tv);
		nameTV.setText(mData.get(position).getAccountName());
		return convertView;
	}
}
