package com.norrenia.axcms.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrenia.axcms.R;
import com.norrenia.axcms.business.GradItemEntity;
import com.norrenia.axcms.ui.GroupActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the icon grid: the items [page*8, (page+1)*8) of the list. A tap opens the column
 * in GroupActivity with the item's type as "postion" and its name as "title".
 */
public class GridItemAdapter extends BaseAdapter implements View.OnClickListener {
	private static final int PAGE_SIZE = 8;
	private Context mContext;
	private List<GradItemEntity> mList = new ArrayList<GradItemEntity>();

	public GridItemAdapter(Context ctx, List<GradItemEntity> items, int pageIndex) {
		mContext = ctx;
		int i = pageIndex * PAGE_SIZE;
		int end = Math.min(i + PAGE_SIZE, items.size());
		for (; i < end; i++) {
			mList.add(items.get(i));
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_item, parent, false);
			convertView.setOnClickListener(this);
		}
		GradItemEntity item = mList.get(position);
		((ImageView) convertView.findViewById(R.id.ivAppIcon)).setImageResource(item.getIconResId());
		((TextView) convertView.findViewById(R.id.tvAppName)).setText(item.getName());
		convertView.setTag(item);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		GradItemEntity item = (GradItemEntity) view.getTag();
		Intent intent = new Intent(mContext, GroupActivity.class);
		intent.putExtra("postion", item.getType());
		intent.putExtra("title", item.getName());
		mContext.startActivity(intent);
	}
}
