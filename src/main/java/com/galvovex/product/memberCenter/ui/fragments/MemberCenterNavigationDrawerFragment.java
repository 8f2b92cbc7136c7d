package com.galvovex.product.memberCenter.ui.fragments;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The member centre in the home screen's left drawer, with the site's drawer column.
 */
public class MemberCenterNavigationDrawerFragment extends MemberCenterFragment {

    /** The screen that hosts the drawer. */
    public interface DrawerCallback {
    }

    private DrawerLayout drawerLayout;
    private View drawerView;

    /**
     * Only the drawer view and the layout are kept. isDrawerOpen and closeDrawer depend on them.
     */
    public void setUp(DrawerCallback callback, View drawerView, int fragmentId, DrawerLayout drawerLayout) {
        this.drawerView = drawerView;
        this.drawerLayout = drawerLayout;
    }

    public boolean isDrawerOpen() {
        // False before setUp.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    public void closeDrawer() {
        // Needs setUp first, as drawerLayout is null until then.
        drawerLayout.closeDrawer(drawerView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop. A Column posted outside that
        // window does not reach it, because the subscriber is not sticky.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** The site's drawer column, posted by the home screen once the columns are loaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDrawerColumn(Column column) {
        // getView is set here because the fragment only receives events while started, after its
        // view exists.
        TextView columnView = (TextView) getView().findViewById(R.id.tv_member_column);
        columnView.setText(column.getColumnName());
        columnView.setVisibility(View.VISIBLE);
    }
}
