/*
 * Supplies a grid of column entries taken from the host ColumnsActivity. onCreateView stores the
 * activity's sub-UI controllers and drawer layout. CustomItemAdapter reads these when it is
 * constructed, so it must be created after onCreateView has run. Tapping a row closes the drawer
 * and asks the activity to select that row's item. onCheckedChanged instead records a checked
 * state on the item.
 */
package com.norrenia.axcms.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrenia.axcms.R;

import java.util.List;

public class ColumnEditingFragment extends Fragment {
	public static final String TAG = " ColumnEditingFragment.MAIN_FRAGMENT_TAG";
 
	private ColumnsActivity mColums;
	private List<SubUIController> mSubUIControllers = null;
	private NavigationBar mNavigationBar = null;
	private CustomItemAdapter mCustomItemAdapter = null;
	private CustomItemAdapter mPendingColumsCustomItemAdapter = null;
 
	private GridView mGridView;
	private DragGridView mPendingColumsGridView;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.navigation_custom, null);
		// The host must be a ColumnsActivity; any other host makes this cast throw.
		mColums = ((ColumnsActivity) getActivity());
		mSubUIControllers = mColums.getSubUIControllers();
		mGridView = (GridView) rootView.findViewById(R.id.itemGridView);
		menuLayout = mColums.menuLayout;
		return rootView;
	}
  
	private DrawerLayout menuLayout;

	protected class CustomItemAdapter extends DragAdapter implements
			CompoundButton.OnCheckedChangeListener {
		private LayoutInflater mLayoutInflater = null;

		/**
		 * Controllers whose icon is 0 are left out. With controllers a (icon), b (0) and c (icon),
		 * the list holds items with index 0 and 2 at positions 0 and 1.
		 */
		public CustomItemAdapter(Context context) {
			super(context);

			mLayoutInflater = LayoutInflater.from(context);
			for (int i = 0; i < mSubUIControllers.size(); ++i) {
				if (mSubUIControllers.get(i).getIcon(context) != 0) {
					CustomItem customItem = new CustomItem();

					customItem.index = i;
					customItem.isSubItem = false;
					customItem.icon = mSubUIControllers.get(i).getIcon(
							context);
					customItem.title = mSubUIControllers.get(i)
							.getTitle(context);
					mCustomItemList.add(customItem);
				}
			}
		}

		public void update() {
		}

		public int getCount() {
			return mCustomItemList.size();
		}

		public Object getItem(int i) {
			return mCustomItemList.get(i);
		}

		/**
		 * Returns the controller index rather than the list position, for example 2 for position 1
		 * in the case above.
		 */
		public long getItemId(int i) {
			return mCustomItemList.get(i).index;
		}

		public View getView(final int i, View view, ViewGroup viewgroup) {
			CustomItem customItem = mCustomItemList.get(i);
			ViewHolder viewHolder;

			if (view == null) {
				view = mLayoutInflater.inflate(R.layout.navigation_custom_item,
						null);
				viewHolder = new ViewHolder();
				viewHolder.itemTextView = (TextView) view
						.findViewById(R.id.itemTextView);
				viewHolder.itemImageView = (ImageView) view
						.findViewById(R.id.itemImageView);
				view.setTag(viewHolder);
				// The listener is attached only to newly inflated rows, but it reads the holder at
				// click time. The holder's item is reset below on every bind, so a recycled row
				// opens the item it currently shows.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						ViewHolder vh = (ViewHolder) v.getTag();
						// Closes the drawer on its start side, using the layout taken from the
						// activity, before switching menus.
						menuLayout.closeDrawer(Gravity.START);
						mColums.selectSpecificMenu(vh.customItem);
					}
				});
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.customItem = customItem;
			viewHolder.itemTextView.setText(customItem.title);
			viewHolder.itemImageView.setImageResource(customItem.icon);
			viewHolder.itemTextView.setSelected(true);
			return view;
		}

		/**
		 * {@inheritDoc}
		 */
		public void onCheckedChanged(CompoundButton checkBox,
				boolean checkValue) {
			// Expects the checkbox's tag to be a row's ViewHolder; any other tag type makes this
			// cast fail.
			ViewHolder viewHolder = (ViewHolder) checkBox.getTag();
			viewHolder.customItem.visible = checkValue;
			viewHolder.itemTextView.setSelected(checkValue);
		}

		protected class ViewHolder {
			public TextView itemTextView;
			public ImageView itemImageView;
			public CustomItem customItem;
		}
	}
 

}
