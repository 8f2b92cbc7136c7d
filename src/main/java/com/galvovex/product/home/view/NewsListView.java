package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A column's article list, filled page by page.
 */
public interface NewsListView {

    void setRefreshState(boolean fromBeginning, boolean hasMore);

    /** The first page: its rows and the column's extra (top) rows. */
    void getNewData(ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> extra);

    /** The insert modules, with no rows (null) when they come on their own. */
    void getNewData(ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> extra, List<InsertModuleBean> modules);

    void getNextData(ArrayList<HashMap<String, String>> data);

    void setLastDocId(int lastDocId);

    void setHasMoreData(boolean hasMore);

    void updateColumn(Column column);

    void getLiveNotices(ArrayList<LiveNotivceModel> notices);

    void onDataLoadFinished();
}
