/*
 * Shows a paged, pull-to-refresh list of repaid installments for one deal. onCreateView wires the
 * list and listeners and requests the current page. Each request posts the local user's name and
 * password, the deal id and the page number to the uc_quick_refund action. The JSON reply is
 * parsed on the request thread; then, on the main thread, only rows whose has_repay is "1" are
 * kept and appended to the adapter's list, which is cleared first for page 1. Pull-down restarts
 * at page 1, and pull-up asks for the next page until mPageFinish is set.
 */
package com.zalvidex.p2p.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.adapter.DaiHuanKuanAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.Uc_Quick_RefundActLoan_ListModel;
import com.zalvidex.p2p.model.act.Uc_Quick_RefundActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 已还款
 */
public class YiHuanKuanFragment extends BaseFragment {

    private PullToRefreshListView mListView;
    private DaiHuanKuanAdapter mAdapter;
    /**
     * Page size assumed on this side: it is never sent in the request, only compared against the
     * number of rows returned.
     */
    private int pageSize = 10;
    private int pageNumber = 1;
    /**
     * Set when a page comes back with fewer than pageSize rows, after which pull-up stops sending
     * requests.
     */
    private boolean mPageFinish = false;
    private List<Uc_Quick_RefundActLoan_ListModel> mListLoanListModel;
    /**
     * -1 means no deal; getServerData sends nothing while the id is -1.
     */
    private int mDealId = -1;

    /**
     * The system recreates the fragment with this constructor; onCreate reads the deal id back
     * from the arguments.
     */
    public YiHuanKuanFragment() {
    }

    /**
     * Storing the id in the arguments as well lets it survive recreation through the empty
     * constructor.
     */
    public YiHuanKuanFragment(int dealId) {
        mDealId = dealId;
        Bundle args = new Bundle();
        args.putInt("dealId", dealId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the id back from the arguments, falling back to -1 when it is absent.
            mDealId = getArguments().getInt("dealId", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_yi_huankuan, null);
        setupView(v);
        addListener();
        getServerData(pageNumber);
        return v;
    }

    private void setupView(View view) {
        mListView = (PullToRefreshListView) view
                .findViewById(R.id.lv_fragment_yi_huankuan);
        mAdapter = new DaiHuanKuanAdapter(getActivity(), mListLoanListModel,
                false);
        mListView.setAdapter(mAdapter);

    }

    private void addListener() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Restarts paging: the page-1 reply replaces the adapter's rows, and the end flag
                // is cleared.
                pageNumber = 1;
                mPageFinish = false;
                getServerData(pageNumber);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // At the end of the data no request is sent; the pull indicator is closed after a
                // one-second delay, and a toast says there is no more data.
                if (mPageFinish) {
                    mListView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                            mAdapter.notifyDataSetChanged();
                        }
                    }, 1000);
                    SDToast.showToast("没有更多数据了!");
                } else {
                    // The page number is advanced before the request and is not rolled back if the
                    // request fails.
                    pageNumber = pageNumber + 1;
                    getServerData(pageNumber);
                }

            }
        });
    }

    private void getServerData(int pageNumber) {
        // Returns without sending a request when there is no user, no name or password, or no deal
        // id.
        LocalUserModel user = App.getApplication().getmLocalUser();
        if (user == null)
            return;
        if (user.getUserName() == null || user.getUserPassword() == null) {
            return;
        }

        if (mDealId == -1)
            return;

        Map<String, Object> mapData = new HashMap<String, Object>();

        mapData.put("act", "uc_quick_refund");
        mapData.put("email", user.getUserName());
        mapData.put("pwd", user.getUserPassword());
        mapData.put("id", mDealId);
        mapData.put("page", pageNumber);

        RequestModel model = new RequestModel(mapData);

        // The model returned by onSuccessInRequestThread reaches the main-thread callbacks as
        // responseInfo.
        SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

            @Override
            public void onFinishInMainThread(Object responseInfo) {
                // Closes the dialog opened in onStartInMainThread and ends the pull indicator.
                hideLoadingDialog();
                mListView.onRefreshComplete();
            }

            @Override
            public void onSuccessInMainThread(int statusCode, Header[] headers,
                                              String content, Object responseInfo) {
                Uc_Quick_RefundActModel actModel = (Uc_Quick_RefundActModel) responseInfo;
                mListView.onRefreshComplete();
                // Rows are handled only when isActModelNull returns false; a failed parse gives a
                // null model from onSuccessInRequestThread.
                if (!SDInterfaceUtil.isActModelNull(actModel)) {
                    // The field now holds this page's unfiltered rows. A missing list becomes
                    // empty, which then sets mPageFinish because 0 < pageSize.
                    mListLoanListModel = actModel.getLoan_list();// 还款列表
                    if (mListLoanListModel == null) {
                        mListLoanListModel = new ArrayList<Uc_Quick_RefundActLoan_ListModel>();
                    }

                    List<Uc_Quick_RefundActLoan_ListModel> listYiHuanKuan = new ArrayList<Uc_Quick_RefundActLoan_ListModel>();

                    for (int i = 0; i < mListLoanListModel.size(); i++) {
                        Uc_Quick_RefundActLoan_ListModel model = mListLoanListModel
                                .get(i);
                        // Keeps only rows whose has_repay is "1"; calling equals on the literal
                        // also copes with a null value.
                        if ("1".equals(model.getHas_repay())) {// 判断是否已经还款
                            listYiHuanKuan.add(model);
                        }
                    }
                    if (listYiHuanKuan != null) {
                        // A page-1 reply replaces the adapter's rows, and later pages append to
                        // them.
                        if (pageNumber == 1)
                            mAdapter.mListLoanListModel.clear();
                        mAdapter.mListLoanListModel.addAll(listYiHuanKuan);
                        // The end of paging is judged from the page's rows before the filter, so a
                        // page of 10 rows with 4 repaid lets paging go on.
                        if (mListLoanListModel.size() < pageSize) {
                            mPageFinish = true;
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public Object onSuccessInRequestThread(int statusCode,
                                                   Header[] headers, String content) {
                Uc_Quick_RefundActModel model = null;
                // Any parse exception leaves the model null rather than propagating.
                try {
                    model = JSON.parseObject(content,
                            Uc_Quick_RefundActModel.class);
                } catch (Exception e) {
                }
                return model;
            }

            @Override
            public void onFailureInMainThread(Throwable error, String content,
                                              Object responseInfo) {

            }

            @Override
            public void onStartInMainThread(Object responseInfo) {
                showLoadingDialog("请稍候...");
            }

        };
        InterfaceServer.getInstance().requestInterface(model, handler, true);
    }
}
