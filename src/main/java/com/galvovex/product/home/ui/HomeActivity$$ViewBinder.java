/*
 * Fills six view fields of a HomeActivity from its layout and clears them again. bind looks up
 * each view by id through the ButterKnife Finder, which fails with the quoted field description
 * when a required view is missing. It then casts each view to its field's type, except
 * view_status_bar, which stays a plain View. unbind sets the same six fields to null, so the
 * activity no longer holds its views after teardown.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class HomeActivity$$ViewBinder<T extends com.galvovex.product.home.ui.HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
        target.view_status_bar = view;
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
        target.layoutError = finder.castView(view, R.id.layout_error, "field 'layoutError'");
        view = finder.findRequiredView(source, R.id.container, "field 'layoutContainer'");
        target.layoutContainer = finder.castView(view, R.id.container, "field 'layoutContainer'");
        view = finder.findRequiredView(source, R.id.help_image, "field 'help_image'");
        target.help_image = finder.castView(view, R.id.help_image, "field 'help_image'");
        view = finder.findRequiredView(source, R.id.gv_home_bottom, "field 'bottomGridView'");
        target.bottomGridView = finder.castView(view, R.id.gv_home_bottom, "field 'bottomGridView'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
        target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    }

    /**
     * Clears exactly the fields bind set. A field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.view_status_bar = null;
        target.layoutError = null;
        target.layoutContainer = null;
        target.help_image = null;
        target.bottomGridView = null;
        target.drawerLayout = null;
    }
}
