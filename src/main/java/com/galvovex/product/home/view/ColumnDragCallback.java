package com.galvovex.product.home.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.galvovex.product.home.ui.adapter.ColumnGridAdapter;

/**
 * Drags the subscribed columns of the column popup (ColumnGridAdapter) to a new place among the
 * subscribed columns. The adapter starts a drag on a long press; there is no swipe.
 */
public class ColumnDragCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only subscribed columns can be dragged; other items get no movement flags.
        if (viewHolder.getItemViewType() != ColumnGridAdapter.TYPE_SELECTED) {
            return 0;
        }
        // All four directions are allowed because the columns sit in a grid. The swipe flags are
        // 0.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A drop onto an unsubscribed column is refused, so dragged columns stay among the
        // subscribed ones. The adapter type is checked before the cast.
        if (target.getItemViewType() != ColumnGridAdapter.TYPE_SELECTED
                || !(recyclerView.getAdapter() instanceof ColumnGridAdapter)) {
            return false;
        }
        ((ColumnGridAdapter) recyclerView.getAdapter()).moveItem(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // False because the adapter starts the drag itself on a long press; enabling it here would
        // start a second drag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
