package com.norrenia.axcms.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenia.axcms.StandInTest;
import com.norrenia.axcms.business.SocirtyNewsEntity.SocirtyNewsChannel;

import java.util.ArrayList;
import java.util.List;

/** The column tests' look-ups: a column's list, its news rows, a shown text. */
public abstract class ColumnTestBase extends StandInTest {

	/** Whether a visible TextView under v shows exactly this text. */
	protected static TextView findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = findText(((ViewGroup) v).getChildAt(i), text);
				if (t != null) return t;
			}
		return null;
	}

	/** The pull-to-refresh list of a list fragment. */
	protected static ListView list(Fragment f) {
		return (ListView) f.getView().findViewById(android.R.id.list);
	}

	protected static List<SocirtyNewsChannel> items(ListView list) {
		List<SocirtyNewsChannel> out = new ArrayList<SocirtyNewsChannel>();
		ListAdapter a = rows(list);
		for (int i = 0; i < a.getCount(); i++) out.add((SocirtyNewsChannel) a.getItem(i));
		return out;
	}

	protected static int indexOf(ListView list, String title) {
		List<SocirtyNewsChannel> all = items(list);
		for (int i = 0; i < all.size(); i++) if (title.equals(all.get(i).newsTitle)) return i;
		return -1;
	}
}
