package com.zalvidex.p2p;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.common.ImageLoaderManager;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.model.act.Uc_CenterActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.FileUtils;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDViewBinder;
import com.zalvidex.p2p.utils.UIHelper;
import com.zalvidex.p2p.view.CircleImageView;
import com.zalvidex.p2p.view.MyCustomDialog;
import com.sunday.busevent.SDBaseEvent;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 个人设置界面
 */
public class PersonalSettingActivity extends BaseActivity implements OnClickListener,
        UncaughtExceptionHandler
{
    private RelativeLayout resetpassword, shimingrenzheng, bangdingbank, resetpaypassword;
    private LinearLayout mLinearSettingMax;
    private CircleImageView mCircleImageView;
    private View mpicView;
    private Button bt_tuichuzhanghao;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. NONE equals
     * Activity.RESULT_CANCELED (0) and is compared against the result code, not the request code.
     */
    public static final int REQUEST_PHOTO_LIBRARY = 1;
    public static final int REQUEST_TAKE_PHOTO = 2;
    public static final int CUT_PIC = 3;
    public static final int NONE = 0;
    /**
     * Built on the first avatar tap by initPopupWindow and reused for later taps; the result
     * handlers dismiss it through this field.
     */
    private PopupWindow mPopupWindow;
    /**
     * Holds the bitmap returned by the crop activity; savePic compresses this field, so it has to
     * be set before savePic is called.
     */
    private Bitmap mBitmap;
    public static final String USER_PIC_URL = "www.weiwei.USER_PIC_URL";
    private String picPath = null;
    /**
     * Taken once in setupView from App; onActivityResult saves and uploads an avatar only while it
     * is non-null.
     */
    private LocalUserModel user;
    private TextView tv_shiming, tv_username, tv_bank, tv_mobile, up_Title,
            up_content;
    private Button up_sure, up_cancel;
    private MyCustomDialog myCustomDialog;
    /**
     * The raw Serializable extra, kept so its absence can be tested before casting it to
     * Uc_CenterActModel.
     */
    private Serializable model;
    private Uc_CenterActModel ucCenterModel;
    /**
     * Preference key for the push switch; setupView reads it with a default of true.
     */
    public static final String PUSH_SWITCH = "www.weiwei.switch_push";
    private ToggleButton switchPush;
    public static final String TAG="PersonalSettingActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestNoTilteBar(false, true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        // setupView must run first because addListener and initView use the views it looks up;
        // requestData runs last because initView writes into those views.
        setupView();
        addListener();
        requestData();
    }

    private void setupView()
    {
        setTitle("个人设置");

        user = App.getApplication().getmLocalUser();
        // Makes this activity the default uncaught-exception handler for every thread;
        // uncaughtException passes each case to App.handOnUncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
        mLinearSettingMax = (LinearLayout) findViewById(R.id.ll_personal_setting_max);
        tv_username = (TextView) findViewById(R.id.yonghuming);
        tv_mobile = (TextView) findViewById(R.id.shoujihao);
        tv_shiming = (TextView) findViewById(R.id.shiming);
        shimingrenzheng = (RelativeLayout) findViewById(R.id.relativeLayout5);
        bangdingbank = (RelativeLayout) findViewById(R.id.relativeLayout6);
        switchPush = (ToggleButton) findViewById(R.id.switch1);
        bt_tuichuzhanghao = (Button) findViewById(R.id.btn_personal_setting_exit_login);
        mCircleImageView = (CircleImageView) findViewById(R.id.iv_personal_setting_pic);
        resetpaypassword = (RelativeLayout) findViewById(R.id.relativeLayout8);
        resetpassword = (RelativeLayout) findViewById(R.id.relativeLayout7);
        // An unset preference reads as true, so on a first launch the switch shows push as
        // enabled.
        if (PreferenceUtil.getBool(PUSH_SWITCH, true))
        {
            switchPush.setChecked(true);
            
        } else
        {
            switchPush.setChecked(false);
        }
        // The label reflects the user captured above, but onClick checks App's current user again
        // before choosing between logout and login.
        if (user != null)
        {
            bt_tuichuzhanghao.setText("退出账号");
        } else
        {
            bt_tuichuzhanghao.setText("登录");
        }
    }

    private void addListener()
    {
        bt_tuichuzhanghao.setOnClickListener(this);
        resetpaypassword.setOnClickListener(this);
        resetpassword.setOnClickListener(this);
        mCircleImageView.setOnClickListener(this);
    }

    private void requestData()
    {
        // When the extra is missing, initView is skipped: the detail rows keep their layout
        // defaults and the push, verification and bank listeners are never attached.
        model = getIntent().getSerializableExtra("model");
        if (model != null)
        {
            ucCenterModel = (Uc_CenterActModel) model;
            initView();
        }
    }

    private void initView()
    {
        // This listener is attached after setupView has already called setChecked, so restoring
        // the saved state does not trigger a stop or resume of push.
        switchPush.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Stores the choice so setupView restores it next time, then resumes or stops push
                // delivery to match.
                if(isChecked){
                    
                    PreferenceUtil.putBool(PUSH_SWITCH, true);
                    JPushInterface.resumePush(PersonalSettingActivity.this);
                }else{
                    PreferenceUtil.putBool(PUSH_SWITCH, false);
                    JPushInterface.stopPush(PersonalSettingActivity.this);
                }
            }
        });

        // Reads the name from App's local user rather than the model, so this line needs a
        // logged-in user.
        tv_username.setText(App.getApplication().getmLocalUser().getUserName());
        // Keeps the first three characters and everything from index 7 on, with four asterisks
        // between. For example, "13812345678" becomes "138****5678". The number must have at least
        // 7 characters.
        tv_mobile.setText(ucCenterModel.getMobile().substring(0, 3)
                + "****"
                + ucCenterModel.getMobile().substring(7, ucCenterModel.getMobile().length()));

        // Only when the value is "0" is the row made clickable. It then opens ShiMingActivity with
        // the "yincang" and "issafe" extras and closes this screen.
        if (ucCenterModel.getIdcardpassed().equals("0"))
        {
            tv_shiming.setText("未认证");
            shimingrenzheng.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent in = new Intent(PersonalSettingActivity.this,
                            ShiMingActivity.class);
                    in.putExtra("yincang", "1");
                    in.putExtra("issafe", true);
                    startActivity(in);
                    finish();
                }
            });
        } else
        {
            tv_shiming.setText("已认证");
        }

        tv_bank = (TextView) findViewById(R.id.yinhangka);
        // Same pattern for the bank card: "0" shows the unbound label and makes the row open
        // AddBankCardActivity, and any other value only shows the bound label.
        if (ucCenterModel.getBank().equals("0"))
        {
            tv_bank.setText("未绑定");
            bangdingbank.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    UIHelper.showNormal(PersonalSettingActivity.this,
                            AddBankCardActivity.class, false);
                }
            });
        } else
        {
            tv_bank.setText("已绑定");
        }

        // Loads the avatar from the model's middle_url and logs that URL under TAG.
        SDViewBinder.setImageView(mCircleImageView, ucCenterModel.getMiddle_url());
        Log.e(TAG, ucCenterModel.getMiddle_url());

    }

    @Override
    public void onEventMainThread(SDBaseEvent event)
    {
        // Event tags 5 and 6 both set the button to the logout label. Every event, handled here or
        // not, is then passed to the base class.
        switch (event.getEventTagInt())
        {
            case 5:
                bt_tuichuzhanghao.setText("退出账号");
                break;
            case 6:
                bt_tuichuzhanghao.setText("退出账号");

            default:
                break;
        }
        super.onEventMainThread(event);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // One dispatcher serves both this screen's views and the popup's views, which
        // initPopupWindow registers with this same listener.
        switch (v.getId())
        {
            case R.id.relativeLayout7:

                UIHelper.showNormal(this, ResetPasswordActivity.class, false);
                break;
            case R.id.iv_personal_setting_pic:
                initPopupWindow();
                break;
            case R.id.relativeLayout8:

                UIHelper.showNormal(this, ResetPayPasswordActivity.class, false);
                break;
            // Checks App's current user instead of the cached field. With a user it asks for
            // confirmation; without one it opens LoginActivity and closes this screen.
            case R.id.btn_personal_setting_exit_login:
                if (App.getApplication().getmLocalUser() != null)
                {
                    // The dialog's title, text and buttons are looked up after show(), and the
                    // layout ids they come from belong to item_updialog.
                    myCustomDialog = new MyCustomDialog(
                            this, 800, 600, R.layout.item_updialog,
                            R.style.MyDialog);
                    myCustomDialog.show();
                    up_Title = (TextView) myCustomDialog
                            .findViewById(R.id.pay_title);
                    up_content = (TextView) myCustomDialog
                            .findViewById(R.id.up_content);
                    up_sure = (Button) myCustomDialog
                            .findViewById(R.id.up_sure);
                    up_cancel = (Button) myCustomDialog
                            .findViewById(R.id.up_cancel);
                    up_Title.setText("温馨提示");
                    up_content.setText("是否退出账户");
                    up_sure.setOnClickListener(new OnClickListener()
                    {

                        @SuppressWarnings({
                                "unchecked", "rawtypes"
                        })
                        @Override
                        public void onClick(View arg0)
                        {
                            // Confirming dismisses the dialog, posts an SDBaseEvent with tag 7 to
                            // EventBus subscribers, clears App's local user and closes this
                            // screen.
                            if (myCustomDialog.isShowing())
                            {
                                myCustomDialog.dismiss();
                            }

                            EventBus.getDefault().post(
                                    new SDBaseEvent(null, 7));
                            SDToast.showToast("成功退出帐号!");
                            App.getApplication().setmLocalUser(null);
                            finish();
                        }
                    });
                    up_cancel.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View arg0)
                        {
                            if (myCustomDialog.isShowing())
                            {
                                myCustomDialog.dismiss();
                            }
                        }
                    });
                } else
                {
                    UIHelper.showNormal(this, LoginActivity.class, false);
                    this.finish();
                }
                break;
            // A tap on the popup's full-screen root dismisses it, the same as its cancel item.
            case R.id.ll_pop_bottom_pic_select_max:
                mPopupWindow.dismiss();
                break;

            // Sets the gesture preference to false before leaving for the gallery;
            // onActivityResult or the upload message sets it back to true.
            case R.id.tv_dlg_bottom_pic_select_mobile_get_pic:
                // 从相册中去获取
                PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_PHOTO_LIBRARY);
                break;
            case R.id.tv_dlg_bottom_pic_select_mobile_take_photo:
                // 拍照
                PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
                // The camera writes the full image to userpic.jpg in FileUtils.getPicPath(). The
                // REQUEST_TAKE_PHOTO branch reads that same path, so both names must stay equal.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(FileUtils.getPicPath(),
                                "userpic.jpg")));
                startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
                break;

            case R.id.tv_dlg_bottom_pic_select_mobile_cancel:
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 实现上传的功能 1， 上传拍照的照片, 2 从图库中选取的照片进行上传
     * 
     * @see android.app.Activity#onActivityResult(int, int,
     *      android.content.Intent)
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // On a cancelled result from the gallery, camera or cropper, the gesture preference is
        // restored and nothing else happens.
        if (resultCode == NONE)
        {
            PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", true);
            return;
        }

        // 拍照 选取的作为原图进行裁切
        if (REQUEST_PHOTO_LIBRARY == requestCode)
        {
            if (data != null)
            {
                cropPhoto(data.getData());
            }
        }

        if (REQUEST_TAKE_PHOTO == requestCode)
        {
            File photoFile = new File(FileUtils.getPicPath() + "/" + "userpic.jpg");
            cropPhoto(Uri.fromFile(photoFile));
        }

        if (CUT_PIC == requestCode)
        {
            if (data != null)
            {
                // The cropper returns a bitmap in the "data" extra because cropPhoto asked for
                // return-data.
                mBitmap = data.getExtras().getParcelable("data");
                if (mBitmap != null && user != null)
                {
                    mCircleImageView.setImageBitmap(mBitmap);

                    // The file name is built from the current time plus ".jpg", so each saved crop
                    // gets its own file, down to the second.
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyyMMdd_Hhmmss");
                    String fileName = format.format(new Date()) + ".jpg";
                    // Only after savePic succeeds is the path stored in user.benDiPic, which
                    // savePicToServer then reads to find the file to upload.
                    if (savePic(FileUtils.getPicPath(), fileName))
                    {
                        user.benDiPic = FileUtils.getPicPath() + "/" + fileName;
                        savePicToServer();
                    } else
                    {
                        SDToast.showToast("图片保存失败");
                    }
                }
                // The popup is closed once a crop result arrives, whether the save succeeded or
                // failed.
                mPopupWindow.dismiss();
            }
        }

    }

    /**
     * Builds a user_upfile request from the current user's credentials and a local path. The reply
     * is parsed into a Uc_CenterActModel on the request thread, and a loading dialog is shown
     * around the call.
     */
    private void savePicToSerice(String bendiPic)
    {
        Map<String, Object> mapData = new HashMap<String, Object>();
        mapData.put("act", "user_upfile");
        mapData.put("email", App.getApplication().getmLocalUser().getUserName());
        mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
        mapData.put("avatar_file", bendiPic);
        RequestModel model = new RequestModel(mapData);

        SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler()
        {
            @Override
            public Object onSuccessInRequestThread(int statusCode, Header[] headers,
                    String content)
            {
                // Parsing happens here, off the main thread, and the returned bean is handed to
                // onSuccessInMainThread as responseBean.
                Uc_CenterActModel m = JSON.parseObject(content,
                        Uc_CenterActModel.class);
                return m;
            }

            @Override
            public void onStartInMainThread(Object tag)
            {
                showLoadingDialog("请稍候...");
            };

            @Override
            public void onFinishInMainThread(Object tag)
            {
                hideLoadingDialog();
            };

            @Override
            public void onSuccessInMainThread(int statusCode, Header[] headers,
                    String content, Object responseBean)
            {
                BaseActModel actModel = (BaseActModel) responseBean;

                // Stops when SDInterfaceUtil.isActModelNull rejects the parsed model; otherwise
                // the gesture preference is set back to true.
                if (SDInterfaceUtil.isActModelNull(actModel))
                {
                    return;
                }
                PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", true);

            }
        };
        InterfaceServer.getInstance().requestInterface(model, handler, true);
    }

    @SuppressLint("DefaultLocale")
    private boolean savePic(String path, String picName)
    {
        // Writes only when external storage is mounted; otherwise returns false without touching
        // mBitmap.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED))
        {
            String fileName = null;
            // Adds ".jpg" unless the name already ends with it, ignoring case. For example,
            // "a.JPG" is kept and "a" becomes "a.jpg".
            if (picName.toLowerCase().endsWith(".jpg"))
            {
                fileName = path + "/" + picName;
            } else
            {
                fileName = path + "/" + picName + ".jpg";
            }
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(fileName);
                if (null != fos)
                {
                    // Compresses to JPEG at quality 100 and returns compress's result. The finally
                    // block still flushes and closes the stream before that value is returned.
                    return mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                }
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } finally
            {
                try
                {
                    fos.flush();
                    fos.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Reached when storage is not mounted or the file could not be opened.
        return false;
    }

    private void savePicToServer()
    {
        new Thread()
        {

            @Override
            public void run()
            {
                // Credentials and the upload types go in the query string. The URL and upload run
                // on this new thread because Android does not allow network calls on the main
                // thread.
                String requestURL = InterfaceServer.getApiUrl() + "?act=user_upfile&email="
                        + App.getApplication().getmLocalUser().getUserName()
                        + "&pwd="
                        + App.getApplication().getmLocalUser().getUserPassword()
                        + "&i_type=1&r_type=2";

                String result = UploadUtil.uploadFile(
                        new File(user.benDiPic),
                        requestURL);
                // The upload's result string is put in a Bundle under "hh" and sent as message 5,
                // so the handling runs on the main thread through mHandler.
                Message message = mHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("hh", result);
                message.setData(bundle);
                message.what = 5;
                mHandler.sendMessage(message);

            }
        }.start();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created, so
     * handleMessage runs on the main looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 5:
                    // Message.getData creates an empty Bundle when none was set, so the gesture
                    // preference is restored whenever message 5 arrives.
                    Bundle bundle = msg.getData();
                    if (bundle != null)
                    {
                        PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", true);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 截取图片
     */
    public void cropPhoto(Uri uri)
    {

        // Sets the gesture preference to false again, because the cropper is another activity this
        // screen leaves for.
        PreferenceUtil.putBool("www.weiwei.GESTURE_STATE", false);
        // Requests a square crop (aspect 1:1) scaled to 150×150. With return-data set, the bitmap
        // comes back in the result extras, where the CUT_PIC branch reads it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CUT_PIC);
    }

    @SuppressLint("InlinedApi")
    private void initPopupWindow()
    {
        // Inflates and wires the popup only once. All four clickable views route to this
        // activity's onClick, and the window is sized to the whole display so its background
        // covers the screen.
        if (mPopupWindow == null)
        {
            mpicView = LayoutInflater.from(PersonalSettingActivity.this).inflate(
                    R.layout.dlg_bottom_pic_select, null);
            mpicView.findViewById(R.id.tv_dlg_bottom_pic_select_mobile_get_pic)
                    .setOnClickListener(this);
            mpicView.findViewById(R.id.tv_dlg_bottom_pic_select_mobile_take_photo)
                    .setOnClickListener(this);
            mpicView.findViewById(R.id.tv_dlg_bottom_pic_select_mobile_cancel)
                    .setOnClickListener(this);
            mpicView.findViewById(R.id.ll_pop_bottom_pic_select_max)
                    .setOnClickListener(this);

            WindowManager manager = getWindowManager();
            Display display = manager.getDefaultDisplay();
            mPopupWindow = new PopupWindow(mpicView, display.getWidth(),
                    display.getHeight());
        }

        // 设置背景
        ColorDrawable cd = new ColorDrawable(0xB0000000); // 前两位为透明度
        // The leading byte 0xB0 is the alpha, 176 of 255, which makes the background about 69%
        // opaque black behind the picker.
        mPopupWindow.setBackgroundDrawable(cd);

        // Outside touches and focus let taps outside the content or the back key dismiss the
        // popup. It is shown anchored to the bottom of the root layout.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // 在底部显示
        mPopupWindow.showAtLocation(mLinearSettingMax, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Clears the image loader's disk and memory caches every time the screen starts, so later
        // image loads cannot reuse cached copies.
        ImageLoaderManager.getImageLoader().clearDiscCache();
        ImageLoaderManager.getImageLoader().clearMemoryCache();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // Passes any uncaught exception from any thread to App's handler, as registered in
        // setupView.
        App.handOnUncaughtException(thread, ex);
    }
}
