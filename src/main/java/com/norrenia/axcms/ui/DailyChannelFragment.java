package com.norrenia.axcms.ui;

import android.support.v4.app.Fragment;

/**
 * One weekday page of LiveChannelFragment's schedule; nothing in the program gives it content.
 */
public class DailyChannelFragment extends Fragment {

    public DailyChannelFragment() {
    }
}
