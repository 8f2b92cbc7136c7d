/*
 * Shows the article list of one special column. The column id comes from the launching bundle,
 * loadData fetches articles for it, and the list is filled once the response parses. A progress
 * bar covers the wait, and the back image closes the screen.
 */
package com.galvovex.product.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.core.network.client.HttpClient;
import com.galvovex.product.digital.callback.RequestCallback;
import com.galvovex.product.home.presenter.NewsColumnPresenter;
import com.galvovex.product.home.ui.adapter.SpecialNewsAdapter;
import com.galvovex.product.widget.ListViewOfNews;

import org.json.JSONObject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSpecialActivity extends BaseActivity {

    @Bind(R.id.img_special_back)
    ImageView imgSpecialBack;
    @Bind(R.id.lv_special_activity)
    ListViewOfNews lvSpecialActivity;
    /**
     * Column id read by loadArguments and placed into the request URL. A missing bundle key leaves
     * it null, which string concatenation turns into the text null in the query.
     */
    String specialNodeId ;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
        // The fixed paging values lastFileID=0 and count=10 are sent on every load; nothing here
        // asks for further articles.
        HttpClient.getInstance().get(readApp.serverUrl + "api/getArticles?columnID=" + specialNodeId
                + "&lastFileID=0&count=10&siteID=" + ReaderApplication.siteId, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                // The spinner is hidden before parsing. A malformed response therefore ends with
                // no spinner and an unchanged list, and the exception is only printed.
                contentInitProgressbar.setVisibility(View.GONE);
                try {
                    lvSpecialActivity.setAdapter(new SpecialNewsAdapter(NewsSpecialActivity.this,
                            NewsColumnPresenter.rows(new JSONObject(json), "list"), null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                // Failure only hides the spinner; msg is not shown to the user.
                contentInitProgressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void loadArguments(Bundle bundle) {
        specialNodeId = bundle.getString("specialnodeid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_special_activity;
    }
    @OnClick(R.id.img_special_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_special_back:
                finish();
                break;
        }
    }
}
