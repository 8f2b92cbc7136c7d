/*
 * Holds the video article detail screen. loadData asks the presenter for the detail. showDetail
 * builds the single VideoListAdapter and only then requests recommendations, comments and the
 * collect state. Their callbacks update that adapter, so they must not run before showDetail has
 * set it. The uid is read once at start, and the collected flag mirrors the server's answer. A
 * reply tap checks sign-in unless anonymous comments are allowed, records the comment to reply to
 * and opens the inherited comment dialog; submitComment then sends the text with that comment's
 * id, or 0.
 */
package com.galvovex.product.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.service.CommentService;
import com.galvovex.product.comment.view.ICommentView;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.adapter.VideoListAdapter;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.contract.NewsDetailPresenter;
import com.galvovex.product.newsdetail.listener.LivingDataListener;
import com.galvovex.product.newsdetail.presenter.LivingController;
import com.galvovex.product.util.AppCleaner;
import com.galvovex.product.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The article detail screens.
 */
public class NewsDetailService {

    /**
     * A video article, opened with its "news_id" (or an ad's "theNewsID") and "column_id": its detail with praise, collect
     * and share, its recommendations and its hot and newest comments, in one list (VideoListAdapter).
     */
    public static class NewsDetailActivity extends CommentBaseActivity implements VideoListAdapter.CommentReplyListener,
            ICommentView, NewsDetailPresenter.DetailView, LivingDataListener {

        /**
         * The item type given to VideoListAdapter for a video article.
         */
        private static final int VIDEO = 2;
        /**
         * How many recommendations loadRecommend asks for.
         */
        private static final int RECOMMEND_COUNT = 3;

        ListView listView;
        VideoListAdapter adapter;
        private int newsId;
        private int columnId;
        /** The signed-in reader's uid, empty when nobody is signed in. */
        private String uid;
        private boolean collected;
        /** The comment the dialog replies to. */
        private Comment replyTo;
        private NewsDetailPresenter presenter;
        private CommentService commentService;
        private LivingController controller;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_detail_list;
        }

        @Override
        protected void loadArguments(Bundle extras) {
            // "news_id" wins; without it "theNewsID" is used, and 0 when neither extra is present.
            newsId = extras.getInt("news_id", extras.getInt("theNewsID"));
            // -1 when the screen was opened without a column.
            columnId = extras.getInt("column_id", -1);
        }

        @Override
        protected void initViews() {
            listView = (ListView) findViewById(R.id.detail_list);
            Account account = getAccountInfo();
            // An empty uid is what the adapter and collect query receive when nobody is signed in.
            uid = account != null ? account.getData().getUid() : "";
            presenter = new NewsDetailPresenter(this);
            commentService = new CommentService();
            commentService.attachView(this);
            // commentPresenter and readApp come from CommentBaseActivity; submitComment depends on
            // this presenter.
            commentPresenter = new CommentPresenter(this, readApp);
            controller = new LivingController(this, columnId, newsId, true, false, false);
            controller.setDataListener(this);
        }

        @Override
        protected void loadData() {
            // Starts the chain: the detail reply leads to showDetail, which starts the other
            // loads.
            presenter.loadDetail(newsId);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Detaches the living controller and the comment service so their late replies no
            // longer reach this activity.
            controller.detachView();
            commentService.attachView(null);
        }

        @Override
        public void showDetail(NewsDetailResponse detail) {
            // The share link is the template's url2 plus "?data=" and the id, so for newsId 512 it
            // ends in "?data=512".
            adapter = new VideoListAdapter(this, VIDEO, new ArrayList<HashMap<String, String>>(), new ArrayList<Comment>(), 0,
                    presenter, detail, newsId, this, uid, this, detail.picSmall, detail.title, 0, controller, null,
                    readApp.shareConfig.getShareTemplate().getUrl2() + "?data=" + newsId, 0);
            adapter.updateNewsDetail(detail.title, detail.subtitle, detail);
            listView.setAdapter(adapter);
            presenter.loadRecommend(newsId, RECOMMEND_COUNT);
            // The comment count to load comes from the application's comment settings.
            commentService.loadComments(newsId, readApp.commentConfig.getCountNew());
            // The collect state is asked for this device and uid; its reply arrives in
            // setCollected.
            controller.queryCollectState(readApp.serverUrl, uid, newsId, ReaderApplication.deviceId, "0");
        }

        @Override
        public void showRecommend(ArrayList<HashMap<String, String>> recommendList) {
            adapter.updateRecommend(recommendList);
        }

        @Override
        public void showError(String msg) {
            ToastUtil.show(this, msg);
        }

        @Override
        public void showComments(ArrayList<Comment> hot, ArrayList<Comment> latest, int total) {
            // Hot comments come first and the newest after them; hot.size() tells the adapter
            // where the hot part ends, so 2 hot and 5 newest give 7 rows with the first 2 marked
            // hot.
            ArrayList<Comment> comments = new ArrayList<>(hot);
            comments.addAll(latest);
            // The total from the server is shown as the comment count.
            adapter.setUnreadCommentCount(total);
            adapter.updateComments(comments, hot.size());
        }

        @Override
        public void showReplies(Comment top, ArrayList<Comment> replies) {
        }

        @Override
        public void onCommentsDeleted(boolean success, String msg) {
            ToastUtil.show(this, msg);
            if (success) {
                // After a successful delete the comments are loaded again so the list drops the
                // deleted one.
                commentService.loadComments(newsId, readApp.commentConfig.getCountNew());
            }
        }

        /** A reply, by a signed-in reader unless anonymous comments are allowed. */
        @Override
        public void onReplyClick(Object obj) {
            // Without a sign-in, replying is allowed only when the settings permit anonymous
            // comments.
            if (!ReaderApplication.isLogin && !readApp.commentConfig.isShowAnonymous()) {
                ToastUtil.show(this, "请先登录");
                startActivity(new Intent(this, NewLoginActivity.class));
                return;
            }
            // Remembered so submitComment can send this comment's id as the one replied to.
            replyTo = (Comment) obj;
            setReplyMode(true);
            commentDialog.show();
        }

        @Override
        protected void submitComment(String content) {
            // A null replyTo sends 0 as the parent id.
            commentPresenter.submitComment(String.valueOf(newsId), "0", content, replyTo != null ? replyTo.getId() : 0);
        }

        @Override
        public void onCollectStart() {
        }

        @Override
        public void setCollected(boolean collected) {
            // Kept so onCollectResult knows which way the next toggle goes.
            this.collected = collected;
            adapter.setCollectState(collected, uid, collected ? 1 : 0, false);
        }

        @Override
        public void onCollectResult(String result) {
            // On "true" the toast is picked from the old state before it flips: collected true
            // shows the removed message and leaves collected false.
            if ("true".equals(result)) {
                AppCleaner.getInstance(readApp).recordCollect(String.valueOf(newsId), null);
                ToastUtil.show(this, collected ? "已从我的收藏中移除" : "收藏成功");
                collected = !collected;
            } else {
                // Any other reply is shown as is and the state stays unchanged.
                ToastUtil.show(this, result);
            }
            // The adapter is updated in both cases, with 1 or 0 as the count for the current
            // state.
            adapter.setCollectState(collected, uid, collected ? 1 : 0, false);
        }

        @Override
        public void setOnlineCount(int count) {
        }
    }
}
