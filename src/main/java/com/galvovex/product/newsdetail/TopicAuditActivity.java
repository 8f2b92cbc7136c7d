/*
 * Shows one submitted topic together with its review state. loadArguments takes a TopicInBean from
 * the bundle. loadData then chooses an image layout by image count, colours the status banner by
 * status code, and fills the title, body and submit time. It also shows an update action that
 * reopens the topic in CommitTopicActivity for every status except pending.
 */
package com.galvovex.product.newsdetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.newsdetail.adapter.TopicImageGridAdapter;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.view.SelfadaptionRoundImageView;

import java.text.SimpleDateFormat;

public class TopicAuditActivity extends BaseActivity {
    @Bind(R.id.ll_audit_state)
    LinearLayout ll_audit_state;
    @Bind(R.id.img_audit_state)
    ImageView img_audit_state;
    @Bind(R.id.tv_audit_state)
    TextView tv_audit_state;
    @Bind(R.id.topic_item_title)
    TextView topic_item_title;
    @Bind(R.id.topic_item_content)
    TextView topic_item_content;
    @Bind(R.id.ll_topic_attention_one)
    LinearLayout ll_topic_attention_one;
    @Bind(R.id.img_topic_attention_one)
    ImageView img_topic_attention_one;
    @Bind(R.id.ll_topic_attention_two)
    LinearLayout ll_topic_attention_two;
    @Bind(R.id.img_topic_attention_two_first)
    ImageView img_topic_attention_two_first;
    @Bind(R.id.img_topic_attention_two_second)
    ImageView img_topic_attention_two_second;
    @Bind(R.id.ll_topic_attention_three)
    LinearLayout ll_topic_attention_three;
    @Bind(R.id.img_topic_attention_three_first)
    ImageView img_topic_attention_three_first;
    @Bind(R.id.img_topic_attention_three_second)
    ImageView img_topic_attention_three_second;
    @Bind(R.id.img_topic_attention_three_third)
    ImageView img_topic_attention_three_third;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.topic_attention_item_bottom)
    LinearLayout topic_attention_item_bottom;
    @Bind(R.id.topic_attention_publish_time)
    TextView topic_attention_publish_time;
    @Bind(R.id.ll_topic_bottom_number)
    LinearLayout ll_topic_bottom_number;
    @Bind(R.id.topic_attention_commit_number)
    TextView topic_attention_commit_number;
    @Bind(R.id.topic_attention_like_number)
    TextView topic_attention_like_number;
    @Bind(R.id.topic_refuse_reson)
    TextView topic_refuse_reson;
    @Bind(R.id.topic_update)
    TextView topic_update;
    /**
     * Audit state copied from the topic in loadData; it stays 0 when there is no topic.
     */
    private int status = 0;
    private TopicImageGridAdapter imageAdapter = null;
    /**
     * Topic passed in by the launching screen; null when the bundle has no data entry, in which
     * case loadData fills nothing from it.
     */
    private TopicInBean topic = null;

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
        return true;
    }

    @Override
    protected void initViews() {
        // The screen's own title bar is hidden, so the tv_home_title view is looked up directly
        // and blanked.
        TextView title = (TextView) findViewById(R.id.tv_home_title);
        title.setText("");
    }

    @Override
    protected void loadArguments(Bundle bundle) {
        // The cast needs a TopicInBean under the data key: another serializable type there throws
        // ClassCastException, and a missing key gives null.
        topic = (TopicInBean) bundle.getSerializable("data");
    }

    @Override
    protected void loadData() {
        if (topic != null) {
            status = topic.getStatus();
            // Image count picks the layout: 0 hides all rows, 1 to 3 show the matching row, and
            // more than 3 use the grid. A null list matches no branch and leaves every row and the
            // grid as the layout defined them.
            if (topic.getImgUrl() != null && topic.getImgUrl().size() == 0) {//没图
                ll_topic_attention_one.setVisibility(View.GONE);
                ll_topic_attention_two.setVisibility(View.GONE);
                ll_topic_attention_three.setVisibility(View.GONE);
            } else if (topic.getImgUrl() != null && topic.getImgUrl().size() == 1) {
                // One image is shown with ratio 1.8. The casts below require the layout to declare
                // these image views as SelfadaptionRoundImageView.
                ll_topic_attention_one.setVisibility(View.VISIBLE);
                ll_topic_attention_two.setVisibility(View.GONE);
                ll_topic_attention_three.setVisibility(View.GONE);
                ((SelfadaptionRoundImageView) img_topic_attention_one).setRatio(1.8f);
                // Each load centre-crops, fades in, caches with the ALL disk strategy, and falls
                // back to the default list image on error.
                Glide.with(mContext).load(topic.getImgUrl().get(0)).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.list_image_default).into(img_topic_attention_one);

            } else if (topic.getImgUrl() != null && topic.getImgUrl().size() == 2) {
                // Two images share the same ratio, 0.86, and fill the slots in URL order.
                ll_topic_attention_one.setVisibility(View.GONE);
                ll_topic_attention_two.setVisibility(View.VISIBLE);
                ll_topic_attention_three.setVisibility(View.GONE);
                ((SelfadaptionRoundImageView) img_topic_attention_two_first).setRatio(0.86f);
                ((SelfadaptionRoundImageView) img_topic_attention_two_second).setRatio(0.86f);
                Glide.with(mContext).load(topic.getImgUrl().get(0)).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.list_image_default).into(img_topic_attention_two_first);
                Glide.with(mContext).load(topic.getImgUrl().get(1)).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.list_image_default).into(img_topic_attention_two_second);

            } else if (topic.getImgUrl() != null && topic.getImgUrl().size() == 3) {
                // Three images mix ratios: the first slot gets 0.86 and the other two get 1.8,
                // filled from URLs 0, 1 and 2.
                ll_topic_attention_one.setVisibility(View.GONE);
                ll_topic_attention_two.setVisibility(View.GONE);
                ll_topic_attention_three.setVisibility(View.VISIBLE);
                ((SelfadaptionRoundImageView) img_topic_attention_three_first).setRatio(0.86f);
                ((SelfadaptionRoundImageView) img_topic_attention_three_second).setRatio(1.8f);
                ((SelfadaptionRoundImageView) img_topic_attention_three_third).setRatio(1.8f);
                Glide.with(mContext).load(topic.getImgUrl().get(0)).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.list_image_default).into(img_topic_attention_three_first);
                Glide.with(mContext).load(topic.getImgUrl().get(1)).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.list_image_default).into(img_topic_attention_three_second);
                Glide.with(mContext).load(topic.getImgUrl().get(2)).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.list_image_default).into(img_topic_attention_three_third);

            } else if (topic.getImgUrl() != null && topic.getImgUrl().size() > 3) {

                // The adapter receives the full URL list. This is the only branch that makes the
                // grid visible; the fixed rows keep their layout visibility.
                imageAdapter = new TopicImageGridAdapter(this, topic.getImgUrl());
                gridView.setAdapter(imageAdapter);
                gridView.setVisibility(View.VISIBLE);
            }

        }
        // Status codes are 0 pending, 1 passed and 2 refused. Each branch sets the banner
        // background, icon, text colour and label together, and any other code leaves the banner
        // as laid out.
        if (status == 0) {
            ll_audit_state.setBackgroundColor(Color.parseColor("#ffebe5f9"));
            img_audit_state.setImageResource(R.drawable.img_topic_wait_audit);
            tv_audit_state.setTextColor(Color.parseColor("#9270E7"));
            tv_audit_state.setText("待审核");
            ll_topic_bottom_number.setVisibility(View.GONE);


        } else if (status == 1) {
            ll_audit_state.setBackgroundColor(Color.parseColor("#ffcde8f9"));
            img_audit_state.setImageResource(R.drawable.img_topic_pass);
            tv_audit_state.setTextColor(Color.parseColor("#0499F3"));
            tv_audit_state.setText("已通过");
            // Only a passed topic shows its counts.
            ll_topic_bottom_number.setVisibility(View.VISIBLE);
            // Concatenating with an empty string hands setText text rather than a number, so an
            // integer count is not read as a resource id.
            topic_attention_like_number.setText("" + topic.getCountPraise());
            topic_attention_commit_number.setText("" + topic.getCountDiscuss());

        } else if (status == 2) {
            ll_audit_state.setBackgroundColor(Color.parseColor("#fffee4dd"));
            img_audit_state.setImageResource(R.drawable.img_topic_refuse);
            tv_audit_state.setTextColor(Color.parseColor("#F15A30"));
            tv_audit_state.setText("未通过");
            ll_topic_bottom_number.setVisibility(View.GONE);

        }
        // Without a topic only the pending banner is shown, and like a pending topic it offers no
        // update.
        if (topic == null) {
            topic_update.setVisibility(View.GONE);
            return;
        }
        topic_item_title.setText(topic.getTopic());
        topic_item_content.setText(topic.getContent());
        // The pattern gives minute precision in the device's default time zone; the label prefix
        // is added only when the result is non-empty.
        String pubTime = formatTime(topic.getPubTime(), "yyyy-MM-dd HH:mm");
        if (!TextUtils.isEmpty(pubTime)) {
            topic_attention_publish_time.setText("提交时间：" + pubTime);
        }
        // Status is read from the bean again rather than from the status field; both hold the same
        // value here, since topic is non-null.
        if (topic.getStatus() == 0) {
            topic_update.setVisibility(View.GONE);
        } else {
            topic_update.setVisibility(View.VISIBLE);
            topic_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit screen receives the same bean under the data key that loadArguments
                    // reads.
                    Intent intent = new Intent(TopicAuditActivity.this, CommitTopicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", topic);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }


    }


    /**
     * Formats epoch milliseconds with a new SimpleDateFormat on each call, using the default
     * locale; format accepts the boxed Long as a Number.
     */
    public String formatTime(Long pubTime, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(pubTime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_audit;
    }
}
