/*
 * Shows the signed-in user's topics of one type, read from the news server, in a list.
 * onCreateView builds the list and its adapter, then calls loadTopics. A server reply replaces the
 * shared topics list. The inner adapter draws its rows from that list, and the click handler reads
 * the tapped topic from it. showTopics then refreshes the list and shows the empty text when there
 * are no topics. The type comes from the fragment's arguments under "TOPIC_TYPE", so they must be
 * set before the view is created.
 */
package com.galvovex.product.newsdetail.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.TopicAuditActivity;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The signed-in user's topics of one "TOPIC_TYPE" (0 joined, 1 followed), from the news server.
 * Tapping one opens its audit screen.
 */
public class TopicFragment extends Fragment {

    /**
     * Filled only by a reply that parses. The adapter and the click handler both index into this
     * list, so a row's position always names the same topic.
     */
    private final ArrayList<TopicInBean> topics = new ArrayList<>();
    private TopicAdapter adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_topic);
        emptyView = (TextView) view.findViewById(R.id.tv_topic_empty);
        // Created before loadTopics runs, so showTopics finds it set once the view exists.
        adapter = new TopicAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TopicAuditActivity.class);
                // The position indexes the same list the adapter draws, so the tapped row's topic
                // is what goes out under "data".
                intent.putExtra("data", topics.get(position));
                startActivity(intent);
            }
        });
        // Each call to onCreateView, for instance after the view is recreated, requests the list
        // again.
        loadTopics();
        return view;
    }

    private void loadTopics() {
        ReaderApplication app = ReaderApplication.getInstance();
        Account account = app.getAccount();
        // With no signed-in account nothing is requested and showTopics is not called. The list
        // stays empty and the empty text keeps its state from the layout.
        if (account == null) {
            return;
        }
        // getArguments must not be null here. A Bundle that lacks TOPIC_TYPE gives 0.
        String url = app.serverUrl + "api/getMyTopics?siteID=" + ReaderApplication.siteId
                + "&userID=" + account.getData().getId() + "&type=" + getArguments().getInt("TOPIC_TYPE");
        HttpClient.getInstance().get(url, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // Only the reply's "list" array is parsed. A reply that is not JSON, or that
                    // lacks "list", throws before clear, so the previous topics stay.
                    ArrayList<TopicInBean> list = new Gson().fromJson(new JSONObject(json).getJSONArray("list").toString(),
                            new TypeToken<ArrayList<TopicInBean>>() {
                            }.getType());
                    topics.clear();
                    topics.addAll(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing succeeded, so the rows and the empty text match
                // whatever topics now holds.
                showTopics();
            }

            @Override
            public void onFail(String msg) {
                // On failure the earlier topics are kept and shown again.
                showTopics();
            }
        });
    }

    private void showTopics() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private class TopicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            return topics.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which onItemClick receives as id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is none to recycle. Both texts of a recycled row
            // are overwritten below, so no earlier topic shows through.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_item, parent, false);
            }
            TopicInBean topic = topics.get(position);
            ((TextView) convertView.findViewById(R.id.tv_topic_title)).setText(topic.getTopic());
            ((TextView) convertView.findViewById(R.id.tv_topic_content)).setText(topic.getContent());
            return convertView;
        }
    }
}
