/*
 * Checks the signed-in reader's topic list screen: its pager holds one topic list per page.
 * Tapping an indicator title switches pages, and the selected title is drawn bold. Clicking a
 * topic opens the audit screen with that topic as the data extra.
 */
package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.server.ServerTestSupport;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest extends ServerTestSupport {

    @Test
    public void listsEachTypeOfTheUsersTopicsAndOpensOneForAudit() throws Exception {
        signIn("1001");
        final TopicActivity activity = Robolectric.buildActivity(TopicActivity.class).setup().get();
        assertEquals("我的话题", activity.tvTitle.getText().toString());

        final ListView joined = listOfPage(activity, 0);
        // The joined page loads three topics and the followed page loads two, each filled after
        // the screen opens.
        waitFor(() -> joined.getAdapter().getCount() == 3);
        assertEquals("城市里的好去处", ((TopicInBean) joined.getAdapter().getItem(0)).getTopic());

        clickText(activity, "关注的话题");
        assertEquals(1, activity.vpNews.getCurrentItem());
        final ListView followed = listOfPage(activity, 1);
        waitFor(() -> followed.getAdapter().getCount() == 2);

        activity.vpNews.setCurrentItem(0);
        // Going back to page 0 makes its indicator title bold again.
        assertEquals(Typeface.BOLD, titleView(activity, "参与的话题").getTypeface().getStyle());

        // Clicking position 1 opens TopicAuditActivity with topic 102 serialized under data.
        joined.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicAuditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, ((TopicInBean) next.getSerializableExtra("data")).getFileId());
    }

    private static ListView listOfPage(TopicActivity activity, int page) {
        // The page's fragment comes from the pager adapter, and its list is the lv_topic view.
        Fragment fragment = (Fragment) activity.vpNews.getAdapter().instantiateItem(activity.vpNews, page);
        return (ListView) fragment.getView().findViewById(R.id.lv_topic);
    }

    private static void clickText(TopicActivity activity, String text) {
        titleView(activity, text).performClick();
    }

    private static TextView titleView(TopicActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.mIndicator.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails with the searched text as message unless exactly one indicator view carries it.
        assertEquals(text, 1, found.size());
        return (TextView) found.get(0);
    }
}
