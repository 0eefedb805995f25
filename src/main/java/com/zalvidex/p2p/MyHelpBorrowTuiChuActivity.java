/*
 * Shows the details of one plan holding passed in by the caller and lets the user exit it. The
 * exit request (act "uc_plan_doout") is sent with the payment password. The "tuichu" intent extra
 * picks one of three modes for the secondary button and tip text; in the "tuichu" mode that button
 * sends a renewal request (act "uc_plan_renewal") instead of closing. Both requests go through
 * InterfaceServer, parse the reply into SimpleMyHelpBorrowActModel and show the server message in
 * one shared dialog. That dialog's confirm button closes the screen when response_code is 1 and
 * otherwise only dismisses the dialog.
 */
package com.zalvidex.p2p;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.MyHelpBorrowItemModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.SimpleMyHelpBorrowActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.view.MyCustomDialog;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class MyHelpBorrowTuiChuActivity extends BaseActivity {
    @ViewInject(id = R.id.my_tuichu_jihuajine)
    private TextView jihuajine = null;
    @ViewInject(id = R.id.my_tuichu_suodingriqi)
    private TextView suodingriqi = null;
    @ViewInject(id = R.id.my_tuichu_suodingqixian)
    private TextView suodingqixian = null;
    @ViewInject(id = R.id.my_tuichu_yigoujine)
    private TextView yigoujine = null;
    @ViewInject(id = R.id.my_tuichu_name)
    private TextView name = null;
    @ViewInject(id = R.id.my_tuichu_nianhuashouyi)
    private TextView nianhuashouyi = null;


    @ViewInject(id = R.id.textView2)
    private TextView tvTishi = null;

    @ViewInject(id = R.id.my_tuichu_zhifumima)
    private EditText zhifumima = null;

    @ViewInject(id = R.id.tuichu_fanhui)
    private Button fanhui = null;

    @ViewInject(id = R.id.btn_tuichu)
    private Button btuichu = null;

    @ViewInject(id = R.id.btn_zaixiangxiang)
    private Button zaixiangxiang = null;

    @ViewInject(id = R.id.iv_tishi)
    private ImageView ivTishi = null;

    /**
     * One dialog shared by the exit and renewal replies; it is created after init(), which is fine
     * because init() only registers listeners that use it later, on click.
     */
    MyCustomDialog myCustomDialog;

    /**
     * Confirm button inside the dialog; its click listener is replaced on every successful reply,
     * so it always acts on the most recent response.
     */
    Button sure;
    /**
     * Message view inside the dialog that shows the server's show_err text.
     */
    TextView tishi;

    /**
     * Intent key under which the caller must put a serializable MyHelpBorrowItemModel; init()
     * reads it and both requests take their ids from it.
     */
    public static final String EXTRA_DEALS_ITEM_MODEL = "extra_deals_item_model";
    private MyHelpBorrowItemModel mModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_help_borrow_tui_chu);

        // Must run after setContentView so each @ViewInject id resolves in this layout, and before
        // init(), which writes to those views.
        SDIoc.injectView(this);

        init();

        myCustomDialog = new MyCustomDialog(this, 800, 600, R.layout.dialog_tishi, R.style.MyDialog);
        myCustomDialog.setCanceledOnTouchOutside(false);
        sure = (Button) myCustomDialog.findViewById(R.id.btn_dialog_tishi_sure);
        tishi = (TextView) myCustomDialog.findViewById(R.id.dialog_tishi);

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btuichu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Credentials are read from the application's local user at click time, so they
                // reflect whoever is logged in when the button is pressed.
                LocalUserModel user = App.getApplication().getmLocalUser();

                Map<String, Object> mapData = new HashMap<String, Object>();
                mapData.put("act", "uc_plan_doout");
                mapData.put("email", user.getUserName());
                mapData.put("pwd", user.getUserPassword());
                // The exit request sends the holding id as "pid" and its plid; the renewal request
                // sends the same id under the key "id".
                mapData.put("pid", mModel.getId());
                mapData.put("plid", mModel.getPlid());
                // The payment password is taken from the input field as typed, when the button is
                // clicked.
                mapData.put("paypassword", zhifumima.getText());
                RequestModel model = new RequestModel(mapData);

                SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
                    @Override
                    public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
                        // JSON parsing runs on the request thread, and its return value is handed
                        // to onSuccessInMainThread as result.
                        SimpleMyHelpBorrowActModel actModel = JSON.parseObject(content, SimpleMyHelpBorrowActModel.class);
                        return actModel;
                    }

                    @Override
                    public void onStartInMainThread(Object result) {
                        showLoadingDialog("请稍候...");
                    }

                    @Override
                    public void onFinishInMainThread(Object result) {
                        // Runs when the request finishes, so the loading dialog opened in
                        // onStartInMainThread is closed again.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
                        final SimpleMyHelpBorrowActModel actModel = (SimpleMyHelpBorrowActModel) result;
                        // The dialog is shown only when isActModelNull reports a usable model;
                        // otherwise nothing visible happens beyond the loading dialog closing.
                        if (!SDInterfaceUtil.isActModelNull(actModel)) {
                            myCustomDialog.show();
                            tishi.setText(actModel.getShow_err());
                            // The listener closes over this reply's actModel, so its response_code
                            // decides the outcome: 1 finishes the activity, any other value just
                            // hides the dialog.
                            sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (actModel.getResponse_code() == 1) {
                                        finish();
                                    } else {
                                        myCustomDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                };
                InterfaceServer.getInstance().requestInterface(model, handler, true);
            }
        });

    }

    /**
     * Fills the summary views from the intent model, then sets up the secondary button and tip
     * according to the plan-only flag and the "tuichu" mode.
     */
    private void init() {
        Serializable model = getIntent().getSerializableExtra(EXTRA_DEALS_ITEM_MODEL);
        if (model != null) {
            mModel = (MyHelpBorrowItemModel) model;
            // Title is the name followed by the period count and "期", e.g. a name plus periods 3
            // gives that name + "3期".
            SDViewBinder.setTextView(name, mModel.getTitlename() + mModel.getPeriods() + "期");
            SDViewBinder.setTextView(suodingriqi, mModel.getLock_time());

            // The extra rate is computed with BigDecimal subtraction before converting to double,
            // so the difference avoids binary rounding. For example, a base rate of 8 and a
            // maximum of 10 show the base, "%+", then 2.0 and "%".
            BigDecimal rateMax = new BigDecimal(mModel.getProceeds_rate_max());
            BigDecimal rateYuan = new BigDecimal(mModel.getProceeds_rate_yuan());
            SDViewBinder.setTextView(nianhuashouyi, mModel.getProceeds_rate_yuan() + "%" + "+" + rateMax.subtract(rateYuan).doubleValue() + "%");

            // Lock period is shown as closedate followed by "个月" (months).
            SDViewBinder.setTextView(suodingqixian, mModel.getClosedate() + "个月");
            SDViewBinder.setTextView(yigoujine, "￥" + mModel.getLy_loan_money());
            SDViewBinder.setTextView(jihuajine, "￥" + mModel.getBorrow_money());

        }

        // For plan-only holdings the secondary button and tip are hidden; the mode branches below
        // can make the tip visible again.
        if (mModel.getIs_plan_only().equals("1")) {
            zaixiangxiang.setVisibility(View.GONE);
            zaixiangxiang.setBackgroundColor(Color.parseColor("#23a7f1"));
            tvTishi.setVisibility(View.GONE);
            ivTishi.setVisibility(View.GONE);
        }

        // Selects one of three modes: "jinjituichu", "tuichu" or "xuqituichu". Any other value
        // leaves the buttons with their layout defaults.
        String tuichuType = getIntent().getStringExtra("tuichu");
        if (tuichuType.equals("jinjituichu")) {
            // Early-exit mode: warns about the exit fee, and the secondary button only closes the
            // screen.
            tvTishi.setVisibility(View.VISIBLE);
            ivTishi.setVisibility(View.VISIBLE);
            tvTishi.setText("亲，未到期退出，需要扣除3%的退出费还有投资管理费，您真的要退出吗？");
            btuichu.setText("忍痛退出");
            zaixiangxiang.setText("再想一想");
            zaixiangxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (tuichuType.equals("tuichu")) {
            // Normal exit mode: the secondary button keeps the user in the plan by sending a
            // renewal request.
            tvTishi.setVisibility(View.VISIBLE);
            ivTishi.setVisibility(View.VISIBLE);
            tvTishi.setText("亲，点击“继续”可以继续享受当前收益率哦！");
            btuichu.setText("退出");
            zaixiangxiang.setText("继续赚钱");
            zaixiangxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalUserModel user = App.getApplication().getmLocalUser();

                    Map<String, Object> mapData = new HashMap<String, Object>();
                    // Unlike the exit request, renewal sends no payment password.
                    mapData.put("act", "uc_plan_renewal");
                    mapData.put("email", user.getUserName());
                    mapData.put("pwd", user.getUserPassword());
                    mapData.put("id", mModel.getId());
                    mapData.put("plid", mModel.getPlid());
                    RequestModel requestModel = new RequestModel(mapData);

                    // Same reply handling as the exit request: parse, show the message, then
                    // finish on response_code 1.
                    SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
                        @Override
                        public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
                            SimpleMyHelpBorrowActModel actModel = JSON.parseObject(content, SimpleMyHelpBorrowActModel.class);
                            return actModel;
                        }

                        @Override
                        public void onStartInMainThread(Object result) {
                            showLoadingDialog("请稍候...");
                        }

                        @Override
                        public void onFinishInMainThread(Object result) {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
                            final SimpleMyHelpBorrowActModel actModel = (SimpleMyHelpBorrowActModel) result;
                            if (!SDInterfaceUtil.isActModelNull(actModel)) {
                                myCustomDialog.show();
                                tishi.setText(actModel.getShow_err());
                                sure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (actModel.getResponse_code() == 1) {
                                            finish();
                                        } else {
                                            myCustomDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        }

                    };
                    InterfaceServer.getInstance().requestInterface(requestModel, handler, true);
                }
            });
        } else if (tuichuType.equals("xuqituichu")) {
            // Renewed-period exit: no tip is shown, and the secondary button only closes the
            // screen.
            tvTishi.setVisibility(View.GONE);
            ivTishi.setVisibility(View.GONE);
            btuichu.setText("退出");
            zaixiangxiang.setText("再想一想");
            zaixiangxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
