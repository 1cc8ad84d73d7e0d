/*
 * Paged list fragment. onCreate loads the first page, and onScroll asks for the next page when the
 * last row becomes visible. Subclasses supply the request, URL, HTTP call and result parsing.
 * curId holds the offset for the next request, hasMore stops paging, and onDataLoad keeps two
 * loads from running at once.
 */
package com.norlavo.tinyhouse.client.base;

import android.os.Bundle;
import android.widget.AbsListView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;

import java.util.HashMap;
import java.util.List;

public abstract class BaseRefreshFragment<T> extends BaseFragment implements AbsListView.OnScrollListener {
    /**
     * Offset of the next page, advanced by the number of items each successful page returns.
     */
    protected Integer curId = 0;
    protected Integer pageSize = 20;
    protected boolean hasMore = true;
    protected boolean onDataLoad;
    /**
     * Index just past the last visible row from the previous onScroll. It is used to skip repeated
     * callbacks when nothing has changed.
     */
    private int lastVisibleItem;
    protected boolean isClearLoad = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first=15 and visible=5 give 20. With 20 items in total that reaches the end, so
        // a page loads unless one is already running.
        if (lastVisibleItem == firstVisibleItem + visibleItemCount) {
            return;
        }
        lastVisibleItem = firstVisibleItem + visibleItemCount;

        if (visibleItemCount > 0 && lastVisibleItem >= totalItemCount && !onDataLoad) {
            getNextPage();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNextPage();
    }

    /**
     * Returns at once when hasMore is false. onDataLoad is cleared only in onPostExecute, so an
     * early return never leaves it set.
     */
    protected void getNextPage() {
        if (!hasMore) {
            return;
        }
        onDataLoad = true;
        // Built here on the main thread, so the request keeps the offset it was started with and
        // a subclass may show a prompt while building it.
        final HashMap<String, Object> request = generateRequest();
        final int start = curId;
        new EveAsyncTask(null) {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Object doInBackground() throws HttpException {
                SmallHouseJsonBean jsonBean = null;
                // A null request skips the HTTP call and returns null, which onPostExecute handles
                // as a failure.
                if (request != null) {
                    DataLoader<SmallHouseJsonBean> dataLoader = new DataLoader<>();
                    jsonBean = doHttpRequest(request,dataLoader,getUrl());
                }
                return jsonBean;
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result != null) {
                    List<T> list = handleResult(result);
                    if (list != null && list.size() > 0) {
                        // Example: start 0 with 20 items gives curId 20 and hasMore true. A page
                        // of 7 sets hasMore false because it is shorter than pageSize.
                        curId = start + list.size();
                        hasMore = (list.size() == pageSize) ? true : false;
                    } else {
                        hasMore = false;
                    }
                    onDataLoad = false;
                    onLoadFinish();
                } else {
                    // handleResult still gets null so the subclass can react to the failure.
                    // Paging then stops until hasMore is reset.
                    handleResult(null);
                    onDataLoad = false;
                    hasMore = false;
                    onLoadFinish();
                }

            }
        }.execute();
    }
    protected void onLoadFinish() {

    }
    protected abstract HashMap<String, Object> generateRequest();

    protected abstract SmallHouseJsonBean doHttpRequest(HashMap<String, Object> request,DataLoader<SmallHouseJsonBean> dataLoader,String url) throws HttpException;

    protected abstract List<T> handleResult(Object result);

    protected abstract String getUrl();

}
