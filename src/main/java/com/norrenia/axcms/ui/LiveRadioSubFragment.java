/*
 * Lists radio channels from "services/audio_live.json" and plays the chosen one through the parent
 * AudiosFragment. LoadTask does the loading: with App's page cache off it hands the JSON straight
 * to onFinished; with the cache on it stores the JSON under the encoded URL, and a NodeLoaderCb
 * loader (id 10) delivers it to onFinished. onFinished replaces the adapter's list and, while
 * misTabChanged is set, plays the first channel once. Taps and startPlayBack both go through
 * playChannel, which sets the audio URL and moves the highlight.
 */
package com.norrenia.axcms.ui;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.LiveEntity;
import com.norrenia.axcms.business.Node;
import com.norrenia.axcms.business.NodeLoaderCb;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * The radio tab of LiveFragment: the radio channels of services/audio_live.json over
 * LiveAllFragment.AudiosFragment's player (play/pause button, volume bar, channel name).
 */
public class LiveRadioSubFragment extends LiveAllFragment.AudiosFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>, NodeLoaderCb.dbCallback {
    private static final String LIST_URL = "services/audio_live.json";
    PullToRefreshListView mList;
    ListAdapter mAdapter;
    /** Row that is highlighted as the channel playing */
    private int mSelectItem = -1;
    /**
     * True at first and whenever the host sets it, so the next delivered list starts the first
     * channel; onFinished clears it after doing so.
     */
    private boolean misTabChanged = true;

    public LiveRadioSubFragment() {
        super();
    }

    public void setTabChangedFlag(boolean isChanged) {
        this.misTabChanged = isChanged;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_radio, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new ListAdapter(getActivity());
        mList = (PullToRefreshListView) view.findViewById(R.id.listAudio);
        mList.setOnRefreshListener(this);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The pull-to-refresh list puts its header at position 0, so the tapped row's data
                // index is one less.
                playChannel(position - 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume until a list has been delivered once; only onFinished sets mbInit.
        if (mAdapter != null && !mAdapter.mbInit) {
            new LoadTask().execute();
        }
    }

    @Override
    public void startPlayBack() {
        // Does nothing while the fragment is not resumed or before any channel is loaded.
        if (isResumed() && mAdapter != null && mAdapter.getCount() != 0) {
            playChannel(0);
        }
    }

    void playChannel(int position) {
        setAudioUrl((LiveEntity.LiveChannel) mAdapter.getItem(position));
        // mSelectItem is a data index, matching the positions getView receives.
        mSelectItem = position;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        new LoadTask().execute();
    }

    @Override
    public void onFinished(JSONObject json, boolean bAppend, int id) {
        // A failed fetch (null JSON) or a destroyed view leaves the current list as it is.
        if (json == null || getView() == null)
            return;
        ArrayList<LiveEntity.LiveChannel> array = new ArrayList<LiveEntity.LiveChannel>();
        JSONArray result = json.optJSONArray("result");
        for (int i = 0; result != null && i < result.length(); i++) {
            JSONObject item = result.optJSONObject(i);
            LiveEntity.LiveChannel ch = new LiveEntity.LiveChannel();
            ch.channelID = item.optInt("nid");
            ch.channelName = item.optString("node_title");
            ch.content = item.optString("field_live_inrto");
            ch.url = item.optString("field_live_audio_app");
            // Every channel from this list is marked type 1.
            ch.type = 1;
            array.add(ch);
        }
        // The new list replaces the old one, and the highlight index stays as it was.
        mAdapter.dList = array;
        mAdapter.mbInit = true;
        mAdapter.notifyDataSetChanged();
        if (misTabChanged && array.size() > 0) {
            misTabChanged = false;
            playChannel(0);
        }
    }

    /** GETs the list; with the page cache on, it is stored and the loader delivers it. */
    protected class LoadTask extends AsyncTask<String, String, JSONObject> {
        /**
         * These are read once, when the task is created, so a task keeps the cache setting and
         * activity it started with.
         */
        private final boolean mUseDb = App.getInstance().IsUseDb();
        private final String mKey = Uri.encode(LIST_URL);
        private final Context mContext = getActivity();

        @Override
        protected void onPreExecute() {
            if (mUseDb) {
                Bundle aBundle = new Bundle();
                aBundle.putString(NodeLoaderCb.QUERY_KEY, mKey);
                // Restarting with id 10 replaces any loader from an earlier load with one for this
                // key.
                getLoaderManager().restartLoader(10, aBundle, new NodeLoaderCb(mContext, LiveRadioSubFragment.this));
            }
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            AppApiImpl api = (AppApiImpl) App.getInstance().getApi();
            JSONObject obj = api.httpGetJson(api.makeUrl(LIST_URL));
            if (obj != null && mUseDb) {
                ContentValues values = new ContentValues();
                values.put("url", mKey);
                values.put("list", obj.toString());
                // The code updates first and inserts only when no row has this url, so repeated
                // loads rewrite the same row rather than adding new ones.
                if (mContext.getContentResolver().update(Node.NodeList.CONTENT_URI, values, "url=?", new String[]{mKey}) < 1)
                    mContext.getContentResolver().insert(Node.NodeList.CONTENT_URI, values);
            }
            return obj;
        }

        @Override
        protected void onPostExecute(JSONObject obj) {
            // A result that arrives after the fragment paused is dropped, and the refresh
            // indicator is not stopped here.
            if (!isResumed())
                return;
            // With the cache on, the loader calls onFinished instead, so it is not called here.
            if (!mUseDb)
                onFinished(obj, false, 10);
            mList.onRefreshComplete();
        }
    }

    protected class ListAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;
        ArrayList<LiveEntity.LiveChannel> dList = new ArrayList<LiveEntity.LiveChannel>();
        boolean mbInit = false;

        public ListAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return dList.size();
        }

        @Override
        public Object getItem(int position) {
            return dList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return dList.get(position).channelID;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View v = view != null ? view : mLayoutInflater.inflate(R.layout.radio_list_item, parent, false);
            LiveEntity.LiveChannel item = dList.get(position);
            ((TextView) v.findViewById(R.id.titleTextView)).setText(item.channelName);
            ((TextView) v.findViewById(R.id.contentTextView)).setText(item.content);
            // The background is set on every bind, so a recycled row loses an old highlight.
            v.setBackgroundResource(position == mSelectItem ? android.R.color.holo_blue_light : android.R.color.white);
            return v;
        }
    }
}
