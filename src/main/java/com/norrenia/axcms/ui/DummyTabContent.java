package com.norrenia.axcms.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * An empty tab page: LiveFragment shows its pages in its own container, not in the TabHost.
 */
public class DummyTabContent implements TabHost.TabContentFactory {
    private Context mContext;

    public DummyTabContent(Context context) {
        mContext = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(mContext);
    }
}
