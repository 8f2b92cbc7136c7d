/*
 * Shows two caller-owned lists, the subscribed columns and the others, as one RecyclerView list in
 * which adapter positions are offset by the headers. Position 0 is the first header, 1 to n are
 * the subscribed columns, n+1 is the second header, and the rest are the other columns. Each
 * handler therefore subtracts 1 or n+2 to reach a list index. The lists are kept by reference and
 * edited in place, so the caller sees every change. The static selectedIndex is shared state that
 * moveItem and removeColumn keep pointed at the same column. Long presses hand the cell's holder
 * to the given ItemTouchHelper to start a drag.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * The grid of the column popup: a "我的栏目" row with the save and close controls, the subscribed
 * columns, a "点击添加更多栏目" row and the other columns. Tapping another column subscribes it,
 * tapping a subscribed column's × unsubscribes it, and a long press drags a subscribed column to a
 * new place; the two lists are edited in place and each change is saved at once. Tapping a
 * subscribed column's name picks that page; "保存" saves and closes.
 */
public class ColumnGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder reads them. The two header types
     * share one layout and the two column types share another.
     */
    public static final int TYPE_SELECTED_HEADER = 0;
    public static final int TYPE_SELECTED = 1;
    public static final int TYPE_UNSELECTED_HEADER = 2;
    public static final int TYPE_UNSELECTED = 3;

    /** Index among the subscribed columns of the page being shown; it follows that column when columns move. */
    public static int selectedIndex;

    private final Context context;
    private final ItemTouchHelper itemTouchHelper;
    /**
     * The caller's own lists, not copies. Adding, removing and moving columns changes them
     * directly.
     */
    private final ArrayList<Column> selected;
    private final ArrayList<Column> unselected;
    private OnColumnChangeListener onColumnChangeListener;
    private OnItemClickListener onItemClickListener;

    public ColumnGridAdapter(Context context, ItemTouchHelper itemTouchHelper, ArrayList<Column> selected,
                             ArrayList<Column> unselected) {
        this.context = context;
        this.itemTouchHelper = itemTouchHelper;
        this.selected = selected;
        this.unselected = unselected;
    }

    public void setOnColumnChangeListener(OnColumnChangeListener onColumnChangeListener) {
        this.onColumnChangeListener = onColumnChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Two header rows plus both lists. For example, 3 subscribed and 5 other columns give 10
        // rows.
        return selected.size() + unselected.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 subscribed columns: 0 is the first header, 1 to 3 are subscribed, 4 is the second
        // header, and 5 and up are the other columns.
        if (position == 0) {
            return TYPE_SELECTED_HEADER;
        } else if (position <= selected.size()) {
            return TYPE_SELECTED;
        } else if (position == selected.size() + 1) {
            return TYPE_UNSELECTED_HEADER;
        }
        return TYPE_UNSELECTED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the layout is chosen here. onBindViewHolder decides which controls show and what
        // they do.
        if (viewType == TYPE_SELECTED || viewType == TYPE_UNSELECTED) {
            return new CellHolder(inflater.inflate(R.layout.item_column_cell, parent, false));
        }
        return new HeaderHolder(inflater.inflate(R.layout.item_column_header, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_SELECTED_HEADER || viewType == TYPE_UNSELECTED_HEADER) {
            HeaderHolder header = (HeaderHolder) holder;
            boolean mine = viewType == TYPE_SELECTED_HEADER;
            header.title.setText(mine ? "我的栏目" : "点击添加更多栏目");
            header.save.setVisibility(mine ? View.VISIBLE : View.GONE);
            header.close.setVisibility(mine ? View.VISIBLE : View.GONE);
            // Listeners are set again on every bind because holders are recycled. Save reports
            // onColumnsSaved before onPopupClosed, so the list is stored before the popup goes.
            header.save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onColumnChangeListener != null) {
                        onColumnChangeListener.onColumnsSaved();
                        onColumnChangeListener.onPopupClosed();
                    }
                }
            });
            header.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onColumnChangeListener != null) {
                        onColumnChangeListener.onPopupClosed();
                    }
                }
            });
            return;
        }
        CellHolder cell = (CellHolder) holder;
        if (viewType == TYPE_UNSELECTED) {
            // The list index is position minus n minus 2. With 3 subscribed columns, position 5 is
            // unselected.get(0).
            cell.name.setText(unselected.get(position - selected.size() - 2).getColumnName());
            cell.name.setTextColor(Color.GRAY);
            cell.remove.setVisibility(View.GONE);
            cell.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than at bind time, because rows can
                    // shift without a rebind. A stale position of -1 gives a negative index, which
                    // addColumn ignores.
                    addColumn(holder.getAdapterPosition() - selected.size() - 2);
                }
            });
            // A recycled subscribed cell may still carry a drag listener. Clearing it keeps other
            // columns from being dragged.
            cell.name.setOnLongClickListener(null);
            return;
        }
        int index = position - 1;
        cell.name.setText(selected.get(index).getColumnName());
        // Only the column at selectedIndex takes the theme colour, so the shown page stands out.
        cell.name.setTextColor(index == selectedIndex
                ? Color.parseColor(ReaderApplication.getInstance().themeConfig.getThemeColor())
                : context.getResources().getColor(R.color.black));
        // The × is hidden while only one column is subscribed, matching the guard in removeColumn.
        cell.remove.setVisibility(selected.size() > 1 ? View.VISIBLE : View.GONE);
        cell.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener gets the subscribed-list index, not the adapter position.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition() - 1);
                }
            }
        });
        cell.name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemTouchHelper.startDrag(holder);
                // Returning true consumes the long press, so no click on the name follows the
                // drag.
                return true;
            }
        });
        cell.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeColumn(holder.getAdapterPosition() - 1);
            }
        });
    }

    /**
     * Moves the subscribed column at adapter position fromPosition to toPosition (ColumnDragCallback
     * calls it while a column is dragged).
     */
    public void moveItem(int fromPosition, int toPosition) {
        // Converts adapter positions to subscribed indexes. The check rejects headers, other
        // columns and moves onto the same place.
        int from = fromPosition - 1;
        int to = toPosition - 1;
        if (from < 0 || to < 0 || from >= selected.size() || to >= selected.size() || from == to) {
            return;
        }
        // Removing and then inserting at to moves one column. For [A,B,C,D], moving 0 to 3 gives
        // [B,C,D,A].
        selected.add(to, selected.remove(from));
        // Keeps selectedIndex on the same column. In [A,B,C,D] with C selected at 2, moving 0 to 3
        // gives [B,C,D,A], and the index drops to 1.
        if (selectedIndex == from) {
            selectedIndex = to;
        } else if (from < selectedIndex && to >= selectedIndex) {
            selectedIndex--;
        } else if (from > selectedIndex && to <= selectedIndex) {
            selectedIndex++;
        }
        // The RecyclerView is told adapter positions, while the listener below gets list indexes.
        notifyItemMoved(fromPosition, toPosition);
        if (onColumnChangeListener != null) {
            onColumnChangeListener.onColumnMoved(from, to);
        }
    }

    private void addColumn(int index) {
        if (index < 0 || index >= unselected.size()) {
            return;
        }
        // A newly subscribed column goes to the end of the subscribed list.
        selected.add(unselected.remove(index));
        columnsChanged();
    }

    /** The last subscribed column stays, so the page always has one. */
    private void removeColumn(int index) {
        if (index < 0 || index >= selected.size() || selected.size() <= 1) {
            return;
        }
        // An unsubscribed column goes to the front of the other columns.
        unselected.add(0, selected.remove(index));
        // With index 2 selected, removing index 0 makes it 1. Removing the selected column itself
        // falls back to 0.
        if (index < selectedIndex) {
            selectedIndex--;
        } else if (index == selectedIndex) {
            selectedIndex = 0;
        }
        columnsChanged();
    }

    private void columnsChanged() {
        // A full rebind is used because adding or removing shifts the second header and every row
        // after it.
        notifyDataSetChanged();
        if (onColumnChangeListener != null) {
            onColumnChangeListener.onColumnsSaved();
        }
    }

    /** Told of changes to the subscribed columns and of the close controls. */
    public interface OnColumnChangeListener {
        /**
         * Both arguments are subscribed-list indexes, as moveItem passes them.
         */
        void onColumnMoved(int startPos, int endPos);

        void onColumnsSaved();

        void onPopupClosed();
    }

    /** Told the index of the subscribed column whose name was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Looks up the header views once per holder, so rebinding needs no further searches.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView save;
        final TextView close;

        HeaderHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.column_header_title);
            save = (TextView) view.findViewById(R.id.column_save);
            close = (TextView) view.findViewById(R.id.column_close);
        }
    }

    /**
     * Holds the name and × views of one column cell for reuse across binds.
     */
    static class CellHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView remove;

        CellHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.column_name);
            remove = (TextView) view.findViewById(R.id.column_remove);
        }
    }
}
