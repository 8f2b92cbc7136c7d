/*
 * Builds its own ListView over a SimpleAdapter that reads the posts list, and starts both requests
 * from onCreateView. A posts reply refills posts in place and notifies the adapter. A detail reply
 * goes out on the default EventBus only when it parses with a main section. The sort order is read
 * by each posts request, and changing it reloads only once the view exists. The shared Reply drops
 * every failed request or parse error, so the list stays as it was.
 */
package com.galvovex.product.newsdetail.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.home.bean.LiveDetailMessage;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.util.DateUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The live tab (args "seeLiving"): loads the live item's detail from the news server and posts it
 * as a LiveDetailMessage for the live screen, and lists the item's posts, newest first unless
 * setSortOrder(1) asks for the oldest first. A sideways fling on the list goes to the host's
 * OnFlingListener.
 */
public class DetailLivingFragment extends Fragment {

    /** A host that acts on a sideways fling; true when it used it. */
    public interface OnFlingListener {

        /**
         * Velocities come from GestureDetector in pixels per second.
         */
        boolean onFling(float velocityX, float velocityY);
    }

    /**
     * Read by the adapter, so it is cleared and refilled, never replaced. Each row maps "head" to
     * the formatted time and "body" to the post text.
     */
    private final ArrayList<Map<String, String>> posts = new ArrayList<>();
    /**
     * Null until onCreateView; setSortOrder uses that to tell whether a view exists.
     */
    private SimpleAdapter adapter;
    private SeeLiving seeLiving;
    /**
     * Any value other than 1 asks the server for "desc".
     */
    private int sortOrder = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with a "seeLiving" argument, since both loads read its
        // fileId.
        seeLiving = (SeeLiving) getArguments().getSerializable("seeLiving");
        ListView listView = new ListView(getActivity());
        // "head" fills text1 and "body" fills text2 of the two-line row.
        adapter = new SimpleAdapter(getActivity(), posts, android.R.layout.simple_list_item_2,
                new String[]{"head", "body"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly sideways fling is offered to the host. With velocityX -2000 and
                // velocityY 300 the host is asked; with 300 and -2000 it is not, and the result is
                // false.
                return Math.abs(velocityX) > Math.abs(velocityY) && getActivity() instanceof OnFlingListener
                        && ((OnFlingListener) getActivity()).onFling(velocityX, velocityY);
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector claims only the fling the host used, so the list still scrolls and
                // takes clicks.
                return detector.onTouchEvent(event);
            }
        });
        loadDetail();
        loadPosts();
        return listView;
    }

    /**
     * 1: the oldest post first; 0: the newest first.
     */
    public void setSortOrder(int sortOrder) {
        // Called before onCreateView, the value is just stored and used by the first posts load.
        this.sortOrder = sortOrder;
        if (adapter != null) {
            loadPosts();
        }
    }

    private void loadDetail() {
        // The reply's parsed detail goes to EventBus subscribers; nothing is returned to this
        // fragment.
        HttpClient.getInstance().get(ReaderApplication.getInstance().serverUrl + "api/liveDetail?liveID=" + seeLiving.fileId,
                new Reply() {
                    @Override
                    void onReply(String json) throws Exception {
                        LivingResponse response = new Gson().fromJson(json, LivingResponse.class);
                        // A reply without main posts nothing.
                        if (response != null && response.getMain() != null) {
                            EventBus.getDefault().post(new LiveDetailMessage(response));
                        }
                    }
                });
    }

    private void loadPosts() {
        // Always page 0 with 20 posts, so at most 20 are shown. For example, sortOrder 1 gives
        // "&order=asc&page=0&pageSize=20".
        HttpClient.getInstance().get(ReaderApplication.getInstance().serverUrl + "api/livePosts?liveID=" + seeLiving.fileId
                + "&order=" + (sortOrder == 1 ? "asc" : "desc") + "&page=0&pageSize=20", new Reply() {
            @Override
            void onReply(String json) throws Exception {
                // getJSONArray throws before clear when "list" is missing, so the earlier posts
                // stay in that case.
                JSONArray list = new JSONObject(json).getJSONArray("list");
                posts.clear();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject post = list.getJSONObject(i);
                    Map<String, String> row = new HashMap<>();
                    // time is read as a long and formatted by DateUtils as the row's head line.
                    row.put("head", DateUtils.format(post.getLong("time")));
                    row.put("body", post.getString("content"));
                    posts.add(row);
                }
                // Needed because posts changed in place; the adapter does not notice otherwise.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** A reply of the news server; failures leave the tab as it is. */
    private abstract static class Reply implements RequestCallback<String> {

        /**
         * Declared to throw so the org.json parsing can raise its checked JSONException.
         */
        abstract void onReply(String json) throws Exception;

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String json) {
            // A reply that fails to parse only prints its stack trace.
            try {
                onReply(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Failures change nothing in the tab.
         */
        @Override
        public void onFail(String msg) {
        }
    }
}
