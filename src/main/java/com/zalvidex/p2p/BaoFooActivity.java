/*
 * Runs a recharge screen in which the incoming "byd" extra picks one of three layouts. A submit
 * click validates the form, posts a uc_save_incharge request, and on a good reply launches
 * BaofooPayActivity with the returned trade number for a result. Two request builders share the
 * same response handling: requestSignedPay sends only the amount and the bound card id, while
 * requestpay also sends name, ID number, chosen bank and card number. onActivityResult reports the
 * SDK's payment outcome, or stores a bank picked in BankListActivity both in the bankid field and
 * in shared preferences. getResources resets the configuration to defaults on every lookup.
 */
package com.zalvidex.p2p;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvidex.p2p.activity.BankListActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.RecharModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDTypeParseUtil;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoFooActivity extends BaseActivity implements View.OnClickListener {

    public static final String   TAG                     = "BaoFooActivity";

    /**
     * Request code that marks the payment SDK screen's answer in onActivityResult; results with
     * any other code are ignored unless the code equals requestCodeBank.
     */
    public static final  int REQUEST_CODE_BAOFOO_SDK  = 100;

    Button submitBtn;

    View                         bank_name_layout;
    EditText                     ipt_money_ed;
    /**
     * Hidden as soon as the card number text changes; nothing in this class makes it visible
     * again.
     */
    TextView               jin;
    EditText                     id_card_ed;
    EditText                     name_ed;

    EditText                     bank_card_ed;
    TextView                    bank_name;
    EditText                     mobile_ed;

    /**
     * Trade number from the latest successful order reply; each new reply overwrites it, and it is
     * passed to the SDK as PAY_TOKEN.
     */
    private String               orderNo         = null;

    /**
     * retCode value inside the reply's pdata JSON that means the order was created; any other code
     * shows a toast with retMsg instead.
     */
    private final static String RET_CODE_OK = "0000";

    /**
     * Bank id chosen in BankListActivity; it stays null until that screen returns data, and
     * validateParam refuses to submit while it is null.
     */
    private String               bankid          = null;

    ImageView                   im_bklogo;
    TextView                    tv_bkname;
    TextView                    tv_bkno;
    TextView                    tv_msg;
    private TextView            tv_phone;
    RelativeLayout              rr_name;
    RelativeLayout              rr_idno;
    RelativeLayout              rr_selbankname;
    RelativeLayout              rr_selbankno;
    RelativeLayout              rr_bangdingbank;
    RelativeLayout              rr_tishi;
    /**
     * Request code for the bank picker; its result is applied only when the returned Intent is
     * non-null.
     */
    public static final int     requestCodeBank          = 2300;           //银行
    /**
     * Confirmation dialog built once by initdialog and reused on later calls.
     */
    Dialog updia;
    private Button up_sure;
    private Button up_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestNoTilteBar(false, true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_foo);
        // initview must run before regestclick, because regestclick sets listeners on views that
        // initview looks up; in the reverse order those fields would still be null.
        initview();

        regestclick();
    }

    private void regestclick() {
        submitBtn.setOnClickListener(this);
        bank_name_layout.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
    }



    private void initview() {

        setTitle("充值");

        submitBtn = (Button) findViewById(R.id.btn_submit_test);

        bank_name_layout = findViewById(R.id.bank_name_layout);

        ipt_money_ed = (EditText) findViewById(R.id.ipt_money);
        id_card_ed = (EditText) findViewById(R.id.id_card);
        name_ed = (EditText) findViewById(R.id.name);
        jin= (TextView) findViewById(R.id.jin);

        bank_card_ed = (EditText) findViewById(R.id.bank_card);
        // Any edit to the card number hides jin; the other two callbacks do nothing.
        bank_card_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                    jin.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bank_name = (TextView) findViewById(R.id.bank_name);
        mobile_ed = (EditText) findViewById(R.id.mobile_ed);
        im_bklogo = (ImageView) findViewById(R.id.im_bklogo);
        tv_bkname = (TextView) findViewById(R.id.tv_bkname);
        tv_bkno = (TextView) findViewById(R.id.tv_bkno);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        rr_name = (RelativeLayout) findViewById(R.id.relativeLayout1);
        rr_idno = (RelativeLayout) findViewById(R.id.relativeLayout2);
        rr_selbankname = (RelativeLayout) findViewById(R.id.bank_name_layout);
        rr_selbankno = (RelativeLayout) findViewById(R.id.relativeLayout5);
        rr_bangdingbank = (RelativeLayout) findViewById(R.id.relativeLayout7);
        rr_tishi = (RelativeLayout) findViewById(R.id.relativeLayout3);

        // byd：0 已绑定银行卡，1 带入已有实名信息，2 需填写实名信息
        if (getIntent().getStringExtra("byd").equals("1")) {
            // Real-name details come from the intent and are made non-focusable so they cannot be
            // edited; the bound-card area and tv_msg are hidden and the confirmation dialog opens.
            name_ed.setText(getIntent().getStringExtra("realname"));
            id_card_ed.setText(getIntent().getStringExtra("idno"));
            name_ed.setFocusable(false);
            id_card_ed.setFocusable(false);
            rr_bangdingbank.setVisibility(View.GONE);
            tv_msg.setVisibility(View.GONE);
            initdialog();

        } else if (getIntent().getStringExtra("byd").equals("2")) {
            // Same layout as mode 1, except that the name and ID fields stay editable and start
            // empty.
            name_ed.setFocusable(true);
            id_card_ed.setFocusable(true);
            rr_bangdingbank.setVisibility(View.GONE);
            tv_msg.setVisibility(View.GONE);
            initdialog();

        } else if (getIntent().getStringExtra("byd").equals("0")) {

            // Bound-card mode shows the card's logo, name, number and message from the extras and
            // hides the name, ID, bank, card and hint rows, leaving the amount field as the input.
            SDViewBinder.setImageView(im_bklogo,getIntent().getStringExtra("bkimg"));
            tv_bkname.setText(getIntent().getStringExtra("bkname"));
            tv_bkno.setText(getIntent().getStringExtra("bkno"));
            tv_msg.setText(getIntent().getStringExtra("bkmsg"));
            rr_name.setVisibility(View.GONE);
            rr_idno.setVisibility(View.GONE);
            rr_selbankname.setVisibility(View.GONE);
            rr_selbankno.setVisibility(View.GONE);
            rr_tishi.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates item_queren with the MyDialog style and shows it at once on the first call; later
     * calls only re-show the same instance. Both button listeners are set again on each call:
     * confirm only dismisses, while cancel finishes the activity, so declining leaves the recharge
     * screen.
     */
    private void initdialog() {
        if (updia == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_queren,
                    null);
            up_sure = (Button) view.findViewById(R.id.up_sure);
            up_cancel = (Button) view.findViewById(R.id.up_cancel);
            updia = new AlertDialog.Builder(this, R.style.MyDialog).setView(
                    view).show();

        } else {
            updia.show();
        }
        up_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    updia.dismiss();
  
            }
        });
        up_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                updia.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Routes the three views registered in regestclick; after the switch, super.onClick still
        // receives every click.
        switch (v.getId()) {
        case R.id.bank_name_layout:
            Intent intent = new Intent(getApplicationContext(),
                    BankListActivity.class);
            startActivityForResult(intent, requestCodeBank);
            break;
        case R.id.btn_submit_test: // 点击下订单
            // The submit path depends on the same byd extra read in initview: mode 0 checks only
            // the amount and posts the signed request, while modes 1 and 2 check the whole form.
            if(getIntent().getStringExtra("byd").equals("0")){//已经绑定签约
                if (validateMoney()) {
                    requestSignedPay();//请求签约充值
                }else{
                    SDToast.showToast("充值金额不能低于3元");
                }
            }else{//未绑定签约
                if (validateParam()) {
                    requestpay();//点击下订单
                }
            }
            break;
        case R.id.tv_phone:
            Intent in=new Intent(Intent.ACTION_DIAL);
            in.setData(Uri.parse("tel:400-000-0000"));
            startActivity(in);
            break;
        }
        super.onClick(v);
    }

    /**
     * Returns true only for a non-empty amount that parses to at least 3. For example, "2.5" gives
     * 2.5, which is below 3, so the result is false; "3" gives true. The 0 handed to the parser is
     * its default value, and 0 would fail the minimum.
     */
    private boolean validateMoney() {
        boolean state = false;
        if (TextUtils.isEmpty(ipt_money_ed.getText().toString())) {
            SDToast.showToast("充值金额不能低于3元");

        } else {
            if (SDTypeParseUtil.getDoubleFromString(ipt_money_ed.getText().toString(), 0) < 3) {
                SDToast.showToast("充值金额不能低于3元");
            } else {
                state = true;
            }
        }
        return state;
    }

    /**
     * Checks fields in screen order and stops at the first failure, showing only that field's
     * toast: name, ID number, chosen bank (bankid non-null), card number, then the same minimum of
     * 3 used by validateMoney.
     */
    private boolean validateParam() {
        boolean state = false;

        if (TextUtils.isEmpty(name_ed.getText().toString())) {
            SDToast.showToast("请输入姓名");
        } else if (TextUtils.isEmpty(id_card_ed.getText().toString())) {
            SDToast.showToast("请输入身份证号");

        } else if (bankid == null) {
            SDToast.showToast("请选择银行");
        } else if (TextUtils.isEmpty(bank_card_ed.getText().toString())) {
            SDToast.showToast("请输入卡号");
        } else if (TextUtils.isEmpty(ipt_money_ed.getText().toString())) {
            SDToast.showToast("充值金额不能低于3元");

        } else {
            if (SDTypeParseUtil.getDoubleFromString(ipt_money_ed.getText().toString(), 0) < 3) {
                SDToast.showToast("充值金额不能低于3元");
            } else {
                state = true;
            }

        }
        return state;
    }
    /**
     * 请求签约下订单
     */
    private void requestSignedPay() {
        // Signed recharge: the credentials come from the App's local user, port and payment_id are
        // fixed strings, and bid is the bound card id taken from the bkid extra rather than from
        // any form field.
        Map<String, Object> mapData = new HashMap<String, Object>();
        mapData.put("act", "uc_save_incharge");
        mapData.put("email", App.getApplication().getmLocalUser().getUserName());
        mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
        mapData.put("port", "3");
        mapData.put("payment_id", "7");
        mapData.put("money", ipt_money_ed.getText().toString());
        mapData.put("bid", getIntent().getStringExtra("bkid"));
        RequestModel model = new RequestModel(mapData);
        // JSON parsing into RecharModel runs on the request thread, and its result reaches
        // onSuccessInMainThread; the loading dialog is shown in onStartInMainThread and hidden in
        // onFinishInMainThread.
        SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

            @Override
            public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content)
            {
                RecharModel actModel= com.alibaba.fastjson.JSON.parseObject(content,RecharModel.class);
                return actModel;
            }
            @Override
            public void onStartInMainThread(Object result) {
                showLoadingDialog("正在创建支付订单");
            }

            @Override
            public void onFinishInMainThread(Object result) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
                RecharModel actModel= (RecharModel) result;
                // A null show_err is read as success; pdata then holds a nested JSON string with
                // retCode, retMsg and, on success, tradeNo.
                if(actModel.getShow_err()==null){
                    String json=actModel.getPdata();

                    // getString throws JSONException when a key is missing; the exception is only
                    // printed, so the user sees no toast and the SDK is not launched.
                    try {
                        JSONObject  jsonObject=new JSONObject(json);
                        String code=jsonObject.getString("retCode");
                        String retmsg=jsonObject.getString("retMsg");
                        if (RET_CODE_OK.equals(code)) {
                            orderNo=jsonObject.getString("tradeNo");
                            // 调用SDK
                            Intent payintent = new Intent(BaoFooActivity.this, com.baofoo.sdk.vip.BaofooPayActivity.class);
                                // PAY_TOKEN carries the tradeNo to the SDK screen, whose answer
                                // comes back to onActivityResult under REQUEST_CODE_BAOFOO_SDK.
                                payintent.putExtra("PAY_TOKEN", orderNo);
                                payintent.putExtra("PAY_BUSINESS", true);
                                startActivityForResult(payintent, REQUEST_CODE_BAOFOO_SDK);
                        } else {
                            SDToast.showToast("创建订单失败 " + retmsg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else
                    SDToast.showToast(actModel.getShow_err());
            }
        };
        InterfaceServer.getInstance().requestInterface(model, handler, true);
    }
    /**
     * 点击下订单
     */
    private void requestpay() {
        // Unsigned recharge sends the same act, port and payment_id, plus the real name, ID
        // number, selected bankid and card number; validateParam has already required these to be
        // present before this runs.
        Map<String, Object> mapData = new HashMap<String, Object>();
        mapData.put("act", "uc_save_incharge");
        mapData.put("email", App.getApplication().getmLocalUser().getUserName());
        mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
        mapData.put("port", "3");
        mapData.put("payment_id", "7");
        mapData.put("money", ipt_money_ed.getText().toString());
        mapData.put("real_name", name_ed.getText().toString());
        mapData.put("idno", id_card_ed.getText().toString());
        mapData.put("bankid", bankid);
        mapData.put("bankcard", bank_card_ed.getText());
        RequestModel model = new RequestModel(mapData);
        // The response handling matches requestSignedPay step for step: parse on the request
        // thread, check show_err, read retCode from pdata, then launch the SDK with tradeNo.
        SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {

            @Override
            public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content)
            {
                RecharModel actModel= com.alibaba.fastjson.JSON.parseObject(content,RecharModel.class);
                return actModel;
            }
            @Override
            public void onStartInMainThread(Object result) {
                showLoadingDialog("正在创建支付订单");
            }

            @Override
            public void onFinishInMainThread(Object result) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
                RecharModel actModel= (RecharModel) result;
                if(actModel.getShow_err()==null){

                    String json=actModel.getPdata();

                    try {
                        JSONObject  jsonObject=new JSONObject(json);
                        String code=jsonObject.getString("retCode");
                        String retmsg=jsonObject.getString("retMsg");
                        if (RET_CODE_OK.equals(code)) {
                            orderNo=jsonObject.getString("tradeNo");
                            // 调用SDK
                            Intent payintent = new Intent(BaoFooActivity.this, com.baofoo.sdk.vip.BaofooPayActivity.class);
                            payintent.putExtra("PAY_TOKEN", orderNo);
                            payintent.putExtra("PAY_BUSINESS", true);
                            startActivityForResult(payintent, REQUEST_CODE_BAOFOO_SDK);
                        } else {
                            SDToast.showToast("创建订单失败 " + retmsg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else
                    SDToast.showToast(actModel.getShow_err());
            }
        };
        InterfaceServer.getInstance().requestInterface(model, handler, true);
    }

    /**
     * activity回传数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK result extras carry PAY_RESULT and PAY_MESSAGE; with no Intent or no extras, the
        // payment is treated as cancelled and a fixed message is shown.
        if (requestCode == REQUEST_CODE_BAOFOO_SDK) {
            if (data != null && data.getExtras() != null) {
                // 交易结果: 1：成功
                Bundle bundle = data.getExtras();
                String result = bundle.getString("PAY_RESULT");
                String msg = bundle.getString("PAY_MESSAGE");
                // Only the string "1" counts as success: the message dialog is shown, finish
                // closes this screen, and a success toast follows. Any other value only shows
                // PAY_MESSAGE and leaves the form open for another try.
                if (result.equals("1")) {
                    // An anonymous subclass is used because AlertDialog's constructor is
                    // protected.
                    AlertDialog dialog = new AlertDialog(this) {

                    };
                    dialog.setMessage(msg);
                    dialog.show();
                    finish();
                    SDToast.showToast("充值成功");
                } else {
                    AlertDialog dialog = new AlertDialog(this) {

                    };
                    dialog.setMessage(msg);
                    dialog.show();
                }
            } else {
                String msg = "支付已被取消";
                AlertDialog dialog = new AlertDialog(this) {

                };
                dialog.setMessage(msg);
                dialog.show();
            }
        } else if(requestCode == requestCodeBank  && data!=null){  //选择银行卡回调
            bank_name.setText(data.getStringExtra("bank_name"));
            bank_name.setTextColor(Color.parseColor("#333333"));
            bankid = data.getStringExtra("bank_id");
            // The id is kept in bankid for validateParam and requestpay, and it is also persisted
            // so that readBankId can return it later.
            saveBankId(getApplicationContext(), data.getStringExtra("bank_id"));
        }
    }



    /**
     * Stores the id under key bank_id in a private preferences file that is also named bank_id;
     * commit writes synchronously and replaces any earlier value, and a null id removes the entry.
     */
    public static void saveBankId(Context context, String bankId) {

        SharedPreferences preferences = context.getSharedPreferences("bank_id",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("bank_id", bankId);
        editor.commit();

    }

    /**
     * Returns the id last saved by saveBankId, or null if none has been stored.
     */
    public static String readBankId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("bank_id",
                Context.MODE_PRIVATE);
        return preferences.getString("bank_id", null);
    }

    /**
     * 字体不跟随系统变化
     */
    @Override
    public Resources getResources() {
        // 获取Resources对象
        Resources res = super.getResources();
        // A fresh Configuration reset to defaults is applied to the Resources object, so values
        // such as fontScale return to 1 on every lookup; the same object is updated in place and
        // returned.
        Configuration config = new Configuration();
        // 恢复默认配置
        config.setToDefaults();
        // 此处使res更新
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
