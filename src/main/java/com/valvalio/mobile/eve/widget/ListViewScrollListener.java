/*
 * Loads the next page of a list when scrolling stops on the last row of a full page. On each
 * scroll-state change it checks the last visible position. A load starts only if pages remain, no
 * load is running and that position has not produced a page before. The load runs in a background
 * GenericTask that asks the DataBySvc callback for the page. A successful page goes to refreshUI
 * as a Message whose what is ScrollAsynloadData. Every result then goes to the current activity's
 * handleException. pageIndex, isLoading and loadHistory are shared by the UI callbacks and the
 * background work.
 */
package com.valvalio.mobile.eve.widget;

import android.os.Message;
import android.widget.AbsListView;

import com.valvalio.mobile.eve.EveApplication;
import com.valvalio.mobile.eve.activity.AppManager;
import com.valvalio.mobile.eve.activity.EveBaseActivity;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.GenericTask;
import com.valvalio.mobile.eve.task.TaskParams;
import com.valvalio.mobile.eve.task.TaskResult;
import com.valvalio.mobile.eve.util.EveLog;

import java.util.HashMap;

public class ListViewScrollListener implements AbsListView.OnScrollListener {
	public static final int ScrollAsynloadData = 10001;
	private static final String TAG = "ListViewScrollListener";
	private int pageSize = 10;
	private int pageIndex = 0;
	private int totalCount = 0;
	private int totalPages = 0;
	private boolean isLoading = false;
	private DataBySvc dataBySvc;
	/**
	 * Maps a last-visible position to true once it has produced a page, so stopping there again
	 * does not fetch a second time.
	 */
	private HashMap<Integer, Boolean> loadHistory;

	public ListViewScrollListener(int pageSize, int pageIndex, int totalCount,
			DataBySvc dataSvc) {
		super();
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.totalCount = totalCount;
		// Rounds up. For example, totalCount 25 with pageSize 10 gives 3 pages, and totalCount 20
		// gives 2. A pageSize of 0 throws ArithmeticException here.
		totalPages = totalCount % pageSize == 0 ? totalCount / pageSize
				: totalCount / pageSize + 1;
		loadHistory = new HashMap<Integer, Boolean>();
		dataBySvc = dataSvc;
	}

	@Override
	 public void onScrollStateChanged(AbsListView view, int scrollState) {
          int lastVisiblePosition = view.getLastVisiblePosition();// 最后可以显示的条目
          EveLog.i(TAG, "view.getLastVisiblePosition=" + lastVisiblePosition
				+ ",view.getCount()=" + view.getCount());
          // Fires only at the last position of each page (pageSize 10 gives 9, 19, 29...).
          if (view.getCount() > 0
					&& (lastVisiblePosition + 1) % pageSize == 0) {
			
			// pageIndex counts the pages already loaded, so loading stops once it reaches
			// totalPages.
			if (pageIndex < totalPages) {
				
				if (!isLoading && loadHistory.get(lastVisiblePosition) == null) {
					new GenericTask(EveApplication.mContext) {
						@Override
						protected void onPreExecute() {
							super.onPreExecute();
							// Set before the background work starts, so another scroll stop during
							// the request is ignored.
							isLoading = true;
						}

						@Override
						protected TaskResult _doInBackground(
								TaskParams... params) {
							TaskResult result = new TaskResult();
							try {
								// pageIndex advances only after the request returns data.
								int nextPage = pageIndex + 1;
								Object obj = dataBySvc.getDataBySvc(
										nextPage, pageSize);
								// A null result leaves pageIndex and loadHistory unchanged, so the
								// same position can start another attempt.
								if (obj != null) {
									pageIndex = nextPage;
									result.code = 200;
									result.obj = obj;
									loadHistory.put(lastVisiblePosition,
											true);
								}
							} catch (HttpException e) {
								result.code = -1;
								result.setException(e);
							}

							return result;
						}

						@Override
						protected void onPostExecute(TaskResult result) {
							isLoading = false;
							if (result.code == 200) {
								loadHistory
										.put(lastVisiblePosition, true);
								Message msg = new Message();
								msg.what=ScrollAsynloadData;
								msg.obj=result.obj;
								refreshUI(msg);
								
							} 
							 // Runs for successful results too, so the activity's handleException
							 // receives every result.
							 handException(result);

						}

					}.execute();
				} else {
					EveLog.i(TAG, "此position:" + lastVisiblePosition
							+ "已经下载过,无需再下载");
				}
			} else {
				EveLog.i(TAG, "最后一页无法加载");
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	// 异步加载后刷新ui
		public void refreshUI(Object... objects){
			EveBaseActivity ac=(EveBaseActivity)AppManager.getAppManager().currentActivity();
	};
	// 交给当前Activity处理异常信息
		public void handException(TaskResult result){
		EveBaseActivity ac=(EveBaseActivity)AppManager.getAppManager().currentActivity();
		ac.handleException(result);
		};
	/**
	 * Fetches one page. The listener passes the next page number and pageSize, and treats a null
	 * return as no data.
	 */
	public interface DataBySvc {
		Object getDataBySvc(Object... o) throws HttpException;
	}

}
