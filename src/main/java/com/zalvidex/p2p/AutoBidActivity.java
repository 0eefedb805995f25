/*
 * Shows the user's paged uc_yubiao list in a pull-to-refresh list. Pulling down reloads page 1 and
 * pulling up requests the next page. The page block in each response overwrites the current and
 * total page counters. Each parsed response is also kept in the actModel field, whose money value
 * goes with the tapped item to YueBiaoActivity. The loading dialog, the end of the refresh
 * animation and the empty message are all handled in the finish callback.
 */
package com.zalvidex.p2p;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.adapter.YueBiaoAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.SimpleYueBiaoActModel;
import com.zalvidex.p2p.model.YueBiaoItemModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class AutoBidActivity extends BaseActivity {

    @ViewInject(id = R.id.frag_bond_transfer_lsv_bonds)
    private PullToRefreshListView mLsvBonds = null;
    @ViewInject(id = R.id.frag_bond_transfer_txt_empty)
    private TextView mTxtEmpty = null;

    private List<YueBiaoItemModel> mListModel = new ArrayList<YueBiaoItemModel>();
    private YueBiaoAdapter mAdapter = null;
    /**
     * Numbered from 1; a pull-up increments it before the next page is requested.
     */
    private int mCurrentPage = 1;// 当前页数
    /**
     * 0 means no page block has arrived yet, and loadMoreData then places no limit on paging.
     */
    private int mTotalPage = 0;// 总页数
    private boolean isNeedRefresh = false;// 是否需要刷新
    /**
     * Written on the request thread for every parsed response and read on the main thread when a
     * row is tapped; the local variable of the same name in onSuccessInMainThread hides it.
     */
    SimpleYueBiaoActModel actModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestNoTilteBar(false, true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_biao_activity1);
        setupView();
        addListener();
        init();
    }

    private void setupView() {
        setTitle("约标工具");
        // Injection follows setContentView, which has already built the title bar that setTitle
        // writes into.
        SDIoc.injectView(this);
    }

    private void addListener() {

    }

    /**
     * The adapter is bound before the first request so the response has somewhere to go.
     */
    private void init() {
        bindDefaultData();
        initPullListView();
        // The first load passes true, so items are added to the still empty list.
        requestData(true);
    }

    private void initPullListView() {
        mLsvBonds.setMode(PullToRefreshBase.Mode.BOTH);
        mLsvBonds.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
        mLsvBonds.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YueBiaoItemModel model = mListModel.get((int) id);
                if (model != null) {
                    Intent intent = new Intent(getApplicationContext(), YueBiaoActivity.class);
                    intent.putExtra(YueBiaoActivity.EXTRA_BOND_DETAIL_ITEM_MODEL,
                            mListModel.get((int) id));
                    // Money comes from the most recent response, which is whichever page loaded
                    // last.
                    intent.putExtra("Money", actModel.getMoney());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Goes back to page 1 and passes false so the list is replaced rather than extended.
        mCurrentPage = 1;
        requestData(false);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        if (mListModel != null && mListModel.size() > 0) {
            // The counter is incremented before the check: with page 3 of 3 loaded it becomes 4 >
            // 3, so the toast shows and nothing is requested; the next response or refresh resets
            // the counter.
            if (++mCurrentPage > mTotalPage && mTotalPage != 0) {
                SDToast.showToast("没有更多数据了!");
                mLsvBonds.onRefreshComplete();
            } else {
                requestData(true);
            }
        } else {
            // With an empty list, a pull-up acts as a full refresh.
            refreshData();
        }
    }

    protected void requestData(boolean isLoadMore) {
        Map<String, Object> mapData = new HashMap<String, Object>();
        mapData.put("act", "uc_yubiao");
        // Sends the counter's value at call time, already incremented by loadMoreData for the next
        // page.
        mapData.put("page", mCurrentPage);
        mapData.put("email", App.getApplication().getmLocalUser().getUserName());
        mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());

        RequestModel model = new RequestModel(mapData);
        SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
            @Override
            public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
                actModel = JSON.parseObject(content, SimpleYueBiaoActModel.class);
                return actModel;
            }

            @Override
            public void onStartInMainThread(Object result) {
                AutoBidActivity.this.showLoadingDialog("请稍候...");
            }

            @Override
            public void onFinishInMainThread(Object result) {
                isNeedRefresh = false;
                AutoBidActivity.this.hideLoadingDialog();
                mLsvBonds.onRefreshComplete();
                SDViewUtil.toggleEmptyMsgByList(mListModel, mTxtEmpty);
            }

            @Override
            public void onSuccessInMainThread(int statusCode, Header[] headers,
                    String content, Object result) {
                SimpleYueBiaoActModel actModel = (SimpleYueBiaoActModel) result;
                if (!SDInterfaceUtil.isActModelNull(actModel)) {
                    // When present, the server's page block replaces the local counters, e.g. page
                    // 2 of 5 sets them to 2 and 5.
                    if (actModel.getPage() != null) {
                        mCurrentPage = actModel.getPage().getPage();
                        mTotalPage = actModel.getPage().getPage_total();
                    }
                    // isLoadMore true adds the new items to the list; false replaces it.
                    SDViewUtil.updateAdapterByList(mListModel, actModel.getItem(), mAdapter,
                            isLoadMore);
                }
            }
        };

        InterfaceServer.getInstance().requestInterface(model, handler, true);
    }

    /**
     * 绑定数据到adapter
     */
    private void bindDefaultData() {
        mAdapter = new YueBiaoAdapter(mListModel, this);
        /** 设置适配器*/
        mLsvBonds.setAdapter(mAdapter);
    }

}
