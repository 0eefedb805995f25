/*
 * Shows the details of one transfer record taken from the intent as a TransferModel: name, final
 * repayment time, periods, remaining principal and interest, transfer price, taker and transfer
 * time. onCreate reads the model first, then init finds the views and fills them. Tapping the
 * image view closes the screen.
 */
package com.zalvidex.p2p;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvidex.p2p.model.TransferModel;
import com.sunday.ioc.SDIoc;

import java.io.Serializable;

public class DetailsActivity extends BaseActivity {

    public static final String EXTRA_DEALS_ITEM_DETAIL = "extra_deals_item_details";
    private TextView title_name;
    private TextView daoqishijian;
    private TextView daihuanqishu;
    private TextView daishoubenjin;
    private TextView daishoulixi;
    private TextView zhuanrangjiage;
    private TextView chengjieren;
    private TextView chengjieshijian;
    private ImageView imageview;
    /**
     * Set by initIntentData only when the extra is present; init reads it for every field, so init
     * must run after initIntentData.
     */
    private TransferModel transfermodel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        SDIoc.injectView(this);
        // Order matters: init dereferences transfermodel, which initIntentData fills.
        initIntentData();
        init();
        // Registered after init, because init is where imageview is found.
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DetailsActivity.this.finish();
            }
        });
    }

    /**
     * 初始化界面数据
     */
    public void initIntentData() {
        Serializable serializableModel = getIntent().getSerializableExtra(EXTRA_DEALS_ITEM_DETAIL);
        if (serializableModel != null) {
            transfermodel = (TransferModel) serializableModel;
        }
    }

    public void init() {
        title_name = (TextView) findViewById(R.id.title_name);
        daoqishijian = (TextView) findViewById(R.id.daoqishijian);
        daihuanqishu = (TextView) findViewById(R.id.daihuanqishu);
        daishoubenjin = (TextView) findViewById(R.id.daishoubenjin);
        daishoulixi = (TextView) findViewById(R.id.daishoulixi);
        zhuanrangjiage = (TextView) findViewById(R.id.zhuanrangjiage);
        chengjieren = (TextView) findViewById(R.id.chengjieren);
        chengjieshijian = (TextView) findViewById(R.id.chengjieshijian);
        imageview = (ImageView) findViewById(R.id.imageview);
        title_name.setText(transfermodel.getSub_name());
        daoqishijian.setText(transfermodel.getFinal_repay_time_format());
        // Shows how_much_month and repay_time joined by a slash; for example, 3 and 12 give 3/12.
        daihuanqishu.setText(transfermodel.getHow_much_month() + "/"+ transfermodel.getRepay_time());
        daishoubenjin.setText(transfermodel.getLeft_benjin());
        // substring(1, length) drops the first character of the formatted value, then 元 is
        // appended; a six-character value keeps its last five characters.
        daishoulixi.setText(transfermodel.getLeft_lixi_format().substring(1,transfermodel.getLeft_lixi_format().length())+"元");
        // The transfer price is trimmed the same way: the first character of the formatted amount
        // is dropped and 元 appended.
        zhuanrangjiage.setText(transfermodel.getTransfer_amount_format().substring(1,transfermodel.getTransfer_amount_format().length())+"元");
        chengjieren.setText(transfermodel.getTuser_user_name());
        chengjieshijian.setText(transfermodel.getTransfer_time_format());
    }
}
