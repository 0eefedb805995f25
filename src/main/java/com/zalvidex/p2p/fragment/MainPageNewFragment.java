/*
 * Builds and runs the app's home tab. The first onCreateView inflates the layout, injects the
 * annotated views, wires the click listeners and sends an "init" request. A successful reply fills
 * the trial card and the first promoted product, and saves the raw reply to the local database,
 * from which the ad carousel is built. A Handler and Runnable pair advances the carousel every
 * 5000 ms: the loop is posted when the carousel is built and in onStart, and removed in onStop and
 * while a finger drags the pager. A floating button can be dragged, and a short tap opens the draw
 * screen. actModel and initModel are set only by a successful reply, and the click handlers skip
 * their work while either is null.
 */
package com.zalvidex.p2p.fragment;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.ArticlesActivity;
import com.zalvidex.p2p.ArticlesActivity2;
import com.zalvidex.p2p.AutoBidActivity;
import com.zalvidex.p2p.LoginActivity;
import com.zalvidex.p2p.MoreSetingActivity;
import com.zalvidex.p2p.ProjectDetailPlanActivity;
import com.zalvidex.p2p.ProjectDetailWebviewActivity;
import com.zalvidex.p2p.R;
import com.zalvidex.p2p.activity.ChouJiangActivity;
import com.zalvidex.p2p.activity.GiftBagActivity;
import com.zalvidex.p2p.activity.MywebActivity;
import com.zalvidex.p2p.activity.TiYanBiaoActivity;
import com.zalvidex.p2p.adapter.SlideShowAdapter;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.customview.AbSlidingPlayView;
import com.zalvidex.p2p.dao.InitActDBModelDao;
import com.zalvidex.p2p.model.DealsActItemModel;
import com.zalvidex.p2p.model.HelpBorrowItemModel;
import com.zalvidex.p2p.model.InitActAdv_ListModel;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.InitActModel;
import com.zalvidex.p2p.model.act.SimpleHelpBorrowActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.UIHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sunday.busevent.SDBaseEvent;
import com.sunday.ioc.SDIoc;
import com.sunday.ioc.annotation.ViewInject;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;
import com.ta.util.netstate.TANetWorkUtil;
import com.umeng.socialize.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 主页
 */
public class MainPageNewFragment extends BaseFragment implements View.OnClickListener, Thread.UncaughtExceptionHandler {
	/**
	 * Used as the log tag in uncaughtException.
	 */
	public static final String TAG = "MainPageNewFragment";
	public static final String PREFERENCES_NAME = "userinfo";

	/**
	 * Bounds that the last ACTION_MOVE computed for the dragged view, in its parent's coordinates.
	 */
	private int dragBottom;
	private int dragLeft;
	private int dragRight;
	private int dragTop;
	private Button btn;

	LocalUserModel user;
	/**
	 * Set on ACTION_UP: true when the finger moved at most 5 px on both axes since ACTION_DOWN, so
	 * the gesture counts as a tap.
	 */
	private boolean clickormove = true;

	/**
	 * Set in onCreateView from the display metrics; screenHeight is the display height minus 50
	 * px.
	 */
	int screenWidth;
	int screenHeight;
	/** 整个根布局 */
	private View view;
	@ViewInject(id = R.id.frag_main_page_new_sd_title)
	private RelativeLayout mSdTitle = null;
	/** 下拉刷新布局 */
	@ViewInject(id = R.id.frag_main_page_new_ptrsv_all)
	private PullToRefreshScrollView mPtrsvAll = null;
	/** 资讯 */
	@ViewInject(id = R.id.news)
	private RelativeLayout news = null;
	/** 我要充值 */
	@ViewInject(id = R.id.main_recharge_mow)
	private RelativeLayout recharge = null;
	/** 分享好友 */
	@ViewInject(id = R.id.main_share_friends)
	private RelativeLayout share = null;
	/** 约标 */
	@ViewInject(id = R.id.main_yuebiao)
	private RelativeLayout yuebiao = null;
	/**
	 * Card for the first promoted product. It is shown when no user is logged in, or when the
	 * reply's is_invest is 0.
	 */
	@ViewInject(id = R.id.rrr_zhao)
	private RelativeLayout rrr_zhao;
	/** 点击注册 */
	@ViewInject(id = R.id.main_regest1)
	private TextView regest;
	/** 点击登录 */
	@ViewInject(id = R.id.main_login1)
	private TextView login;
	/**
	 * Holds the floating button btn and, after any drag, the addButton that replaces it.
	 */
	@ViewInject(id = R.id.fl_main_page)
	private FrameLayout mFrameLayout;
	/**
	 * Shows the term of the first promoted item as "期限N天".
	 */
	@ViewInject(id = R.id.textView15)
	private TextView tv_tian;
	/**
	 * Shows the app rate of the first promoted item.
	 */
	@ViewInject(id = R.id.textView10)
	private TextView tv_shyouyi;
	/**
	 * Opens the first promoted item; see the R.id.button1 case in onClick.
	 */
	@ViewInject(id = R.id.button1)
	private Button gou;

	/** 首页服务器返回数据模型 */
	private InitActModel mInitActModel = null;
	/**
	 * Ad entries read from the cached init reply; index i matches mPicUrlList and mPicViewsList
	 * index i.
	 */
	private List<InitActAdv_ListModel> mListActAdvModel = null;
	private List<DealsActItemModel> mListDealsModel = null;
	/** 体验标Model */
	private HelpBorrowItemModel helpBorrowItemModelTiYan;
	/** --------------------数据模块------------------- */
	/** 滚动广告布局 */
	private FrameLayout mFrameLayoutViewPager;
	/** 图片布局 */
	private ViewPager mViewPager;
	/** 图片纯色背景 */
	private ImageView mivDefaultPic;
	/** 用来保存显示的每一张图片 */
	private List<ImageView> mPicViewsList = new ArrayList<ImageView>();
	/** 用来保存每一张图片的url */
	private List<String> mPicUrlList = new ArrayList<String>();
	/** 显示图片圆圈的布局 */
	private LinearLayout linearDots;
	/** 用来保存每一个原点 */
	private List<ImageView> mDotsList = new ArrayList<ImageView>();
	/** ViewPager对应的adapter */
	private SlideShowAdapter picAdapter;
	/** 招财帮 */
	private TextView mTvZhaoCaiBang;
	/** 最低起投 */
	private TextView mTvZuiDiQiTou;
	/** 点击加入体验表 */
	private Button mBtnTiYanBiaoJiaRu;
	/**
	 * Shown while a request runs, unless the pull-to-refresh spinner is already visible.
	 */
	private ProgressBar mProgressBar;
	/** 体验标标题 */
	private TextView mTvTiYanName;
	/** 体验标预期年化 */
	private TextView mTvTiYanYuQiNianHua;
	/** 体验标期限 */
	private TextView mtvTiYanQiXian;
	/** 体验标最低起投 */
	private TextView mTvTiYanZuidDi;

	/**
	 * AUTO is the message code handled by mHandler; delay is the carousel step in milliseconds.
	 */
	private final int AUTO = 0;
	private final int delay = 5000;

	/** 领取红包店弹框 */
	private PopupWindow mPopupWindow;
	/**
	 * Popup content, inflated once in initPopupWindow and reused afterwards.
	 */
	private View mpicView;
	/** 用来做判断是否弹框 用一次false 默认为ture */
	private boolean event_initPopup = true;
	/**
	 * 判断加载图片是否加载过
	 */
	private int requestPicNum;

	// 消息通
	private NotificationManager nm;
	/**
	 * Built and posted by initnotification.
	 */
	private Notification notification;
	/**
	 * Fixed notification id, so a new post under it replaces the one already shown.
	 */
	public static final int ID = 4444;
	/**
	 * lastX/lastY are the raw screen coordinates of the latest touch event; downX/downY are where
	 * the press began.
	 */
	int lastX, lastY;
	private int downX;
	private int downY;

	/**
	 * Rebuilt at the end of each drag, and shown or hidden together with btn.
	 */
	private Button addButton;
	/**
	 * Set in onCreateView; its widthPixels is used to clamp the dropped button horizontally.
	 */
	DisplayMetrics dm;// 获取屏幕信息

	/**
	 * Drags the floating button and, on release, treats the gesture as either a tap or a drag. It
	 * returns false, so the event is never marked as consumed.
	 */
	class onTouchListener implements View.OnTouchListener {
		@Override
		@SuppressLint("NewApi") public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Records the press point twice: lastX/lastY track each move, and downX/downY keep
				// the start for the tap test.
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				downX = lastX;
				downY = lastY;
				break;
			case MotionEvent.ACTION_MOVE:
				// 移动中动态设置位置
				int dx = (int) event.getRawX() - lastX;
				int dy = (int) event.getRawY() - lastY;

				dragLeft = v.getLeft() + dx;
				dragBottom = v.getBottom() + dy;
				dragRight = v.getRight() + dx;
				dragTop = v.getTop() + dy;

				// The view is moved with layout() alone, and its layout params stay unchanged.
				v.layout(dragLeft, dragTop, dragRight, dragBottom);
				// 将当前的位置信息进行保存
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				// Total travel since the press. Example: down at (200,300) and up at (203,298)
				// give 3 and -2, both within 5, so the gesture is a tap.
				int movedX = (int) (event.getRawX() - downX);
				int movedY = (int) (event.getRawY() - downY);
				if (Math.abs(movedX) <= 5 && Math.abs(movedY) <= 5) {
					clickormove = true;
				} else {
					clickormove = false;
				}

				if (clickormove) {
					// A tap with no logged-in user switches the host tab host to index 3.
					if (App.getApplication().getmLocalUser() == null) {
						FragmentTabHost mTabHost = (FragmentTabHost) getMainActivity().findViewById(android.R.id.tabhost);
						mTabHost.setCurrentTab(3);
					} else {
						// The draw screen opens only when both models are loaded and both
						// idcardpassed and user_bank are non-null; otherwise the tap does nothing.
						// Opening it also finishes the host activity.
						if (actModel != null && initModel != null) {
							Intent intent = new Intent(getActivity(), ChouJiangActivity.class);
							String idcardpassed = initModel.getIdcardpassed();
							String userbank = initModel.getUser_bank();
							String mobile = initModel.getMobile();
							if (userbank != null && idcardpassed != null) {
								intent.putExtra("idcardpassed", idcardpassed);
								intent.putExtra("userbank", userbank);
								intent.putExtra("mobile", mobile);
								intent.putExtra("disturl", initModel.getDisturl());
								intent.putExtra("distmsg", initModel.getDistmsg());
								intent.putExtra("tiyanModel", helpBorrowItemModelTiYan);
								startActivity(intent);
								getActivity().finish();
							}
						}

					}
				} else {
					// A drag ends by removing btn and any earlier addButton, then adding a fresh
					// button with the same drawable and this listener. Each drag end therefore
					// leaves exactly one floating button.
					if (btn != null) {
						mFrameLayout.removeView(btn);

					}
					if (addButton != null) {
						mFrameLayout.removeView(addButton);
					}
					addButton = new Button(getActivity());
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					addButton.setLayoutParams(params);
					addButton.setOnTouchListener(new onTouchListener());
					addButton.setBackgroundResource(R.drawable.shouyechou);
					mFrameLayout.addView(addButton);

					// Measuring with UNSPECIFIED specs gives the button's natural size before
					// layout, and the clamping below needs that size.
					int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					addButton.measure(w, h);
					int adbtWitch = addButton.getMeasuredWidth();
					int adbtHeight = addButton.getMeasuredHeight();
					// 判断手抬起时按钮停留在屏幕的位置
					if (lastX - (dm.widthPixels - adbtWitch) < 0) {
						addButton.setX(lastX);
					} else {
						addButton.setX(dm.widthPixels - adbtWitch);

					}
					// The same clamp runs vertically, against the root view's height instead of
					// the screen height.
					if (lastY - (view.getHeight() - adbtHeight) < 0) {
						addButton.setY(lastY);
					} else {
						addButton.setY(view.getHeight() - adbtHeight);
					}
				}
				break;
			default:
				break;
			}
			return false;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is cached, so only the first call inflates, injects, wires listeners and
		// sends the init request. Later calls reuse the same tree.
		if (view == null) {
			user = App.getApplication().getmLocalUser();
			view = inflater.inflate(R.layout.frag_main_page_new, null);
			event_initPopup = true;
			requestInitInterface();
			setupView();
			addListener();
			requestPicNum = 0;
			// 图片接口请求
			if (!TANetWorkUtil.isNetworkAvailable(App.getApplication())) {
				setHomePageSliderPic();// 无网时直接加载本地图片
			} else {
				if (requestPicNum != 0) {
					setHomePageSliderPic();
				}
			}
		}
		// A view can have only one parent; adding the cached root again while it is still attached
		// would throw IllegalStateException, so it is detached first.
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);

		}

		// 获取屏幕信息
		dm = getResources().getDisplayMetrics();
		// 设置屏幕的分辨率
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels - 50;

		// btn exists here because setupView created it on the first call.
		btn.setOnTouchListener(new onTouchListener());

		return view;
	}

	private void setupView() {
		// Injection must run first, because the @ViewInject fields, mFrameLayout among them, are
		// used below. The next line makes this fragment the default handler for uncaught
		// exceptions on any thread that has none of its own.
		SDIoc.injectView(this, view);
		Thread.setDefaultUncaughtExceptionHandler(this);
		/** --------------------数据模块------------------- */
		/** 图片纯色背景 */
		mivDefaultPic = (ImageView) view.findViewById(R.id.iv_frag_main_page_default_pic);
		/** 滚动广告布局 */
		mFrameLayoutViewPager = (FrameLayout) view.findViewById(R.id.fl_main_page_new);
		/** 图片轮播 */
		mViewPager = (ViewPager) view.findViewById(R.id.homepagerslideshowView);
		/** 显示图片圆圈的布局 */
		linearDots = (LinearLayout) view.findViewById(R.id.linearLayout_homepage_sliderdots);
		/** 招财帮 */
		mTvZhaoCaiBang = (TextView) view.findViewById(R.id.tv_frag_main_page_new_zhaocaibang);
		/** 最低起投 */
		mTvZuiDiQiTou = (TextView) view.findViewById(R.id.tv_frag_main_page_new_zuidi);
		/** 点击加入体验表 */
		mBtnTiYanBiaoJiaRu = (Button) view.findViewById(R.id.btn_frag_main_page_new_tiyanbiao_jiaru);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar_fragment_main_page_new);
		/** 体验标标题 */
		mTvTiYanName = (TextView) view.findViewById(R.id.tv_frag_main_page_new_tiyan_title);
		/** 体验标预期年化 */
		mTvTiYanYuQiNianHua = (TextView) view.findViewById(R.id.tv_frag_main_page_new_tiyan_yuqi);
		/** 体验标期限 */
		mtvTiYanQiXian = (TextView) view.findViewById(R.id.tv_frag_main_page_new_tiyan_qixian);
		/** 体验标最低起投 */
		mTvTiYanZuidDi = (TextView) view.findViewById(R.id.tv_frag_main_page_new_tiyanbiao_zuidi);

		// The floating button starts hidden; the init reply decides its visibility.
		btn = new Button(getActivity());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		btn.setLayoutParams(layoutParams);
		btn.setGravity(Gravity.CENTER_VERTICAL);
		btn.setBackgroundResource(R.drawable.shouyechou);
		mFrameLayout.addView(btn);
		btn.setVisibility(View.GONE);
	}

	/**
	 * Every listed view routes to the single onClick, which switches on the view id.
	 */
	private void addListener() {
		regest.setOnClickListener(this);
		login.setOnClickListener(this);
		news.setOnClickListener(this);
		recharge.setOnClickListener(this);
		share.setOnClickListener(this);
		yuebiao.setOnClickListener(this);
		mBtnTiYanBiaoJiaRu.setOnClickListener(this);

		gou.setOnClickListener(this);

		// A pull-to-refresh repeats the init request and allows the new-user popup again.
		mPtrsvAll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				event_initPopup = true;
				requestInitInterface();
			}
		});

	}

	/**
	 * Builds the init request. Without a local user it sends only act=init; with one it also sends
	 * the stored user name as email and the stored password as pwd.
	 */
	private void requestInitInterface() {
		Map<String, Object> mapData = new HashMap<String, Object>();
		if (App.getApplication().getmLocalUser() == null) {

			mapData.put("act", "init");

		} else {
			mapData.put("act", "init");
			mapData.put("email", App.getApplication().getmLocalUser().getUserName());
			mapData.put("pwd", App.getApplication().getmLocalUser().getUserPassword());
		}

		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public void onStartInMainThread(Object tag) {
				super.onStartInMainThread(tag);
				// Avoids showing two loading indicators during a pull-to-refresh.
				if (!mPtrsvAll.isRefreshing()) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String rawResponse) {
				InitActModel initActModel = null;
				try {
					initActModel = JSON.parseObject(rawResponse, InitActModel.class);
				} catch (Exception e) {
				}
				return initActModel;
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String rawResponse, Object responseObject) {
				// Hides the progress bar before checking the result, so a null result still
				// removes it.
				if (mProgressBar.isShown()) {
					mProgressBar.setVisibility(View.GONE);
				}
				if (responseObject == null) {
					return;
				}
				initModel = (InitActModel) responseObject;
				// The share and promo texts go to preferences before response_code is checked.
				PreferenceUtil.putString("shareContent", initModel.getRefmsg());
				PreferenceUtil.putString("ShowContent", initModel.getPro_msg());
				// The same body is parsed a second time into another model type; is_invest,
				// is_old, the items list and plan_tiy are read from this one.
				actModel = JSON.parseObject(rawResponse, SimpleHelpBorrowActModel.class);

				if (!SDInterfaceUtil.isActModelNull(initModel)) {
					// Only response_code 1 updates the screen; any other code just completes the
					// refresh.
					switch (initModel.getResponse_code()) {
					case 1:
						if (App.getApplication().getmLocalUser() != null) {
							if (initModel.getCount_num().equals("0")) {
							}
						}
						// 如果是新用户 弹框
						if (App.getApplication().getmLocalUser() != null && event_initPopup && actModel.getIs_invest() == 0 && actModel.getIs_plan_trial() == 0 && 1 == actModel.getIs_old()) {
							initPopupWindow();
						}
						String idcardpassed = initModel.getIdcardpassed();
						String userbank = initModel.getUser_bank();
						PreferenceUtil.putString("idcardPassed", idcardpassed);
						PreferenceUtil.putString("userbank", userbank);

						// The raw body must be saved first, because setHomePageSliderPic reads its
						// data from the database and not from this response.
						InitActDBModelDao.saveInitActModel(rawResponse);

						// Only the first successful reply builds the carousel; requestPicNum then
						// stays 1, so later refreshes leave it as it is.
						if (requestPicNum == 0) {
							setHomePageSliderPic();
							requestPicNum = 1;// 改为1 second 不在加载
						}

						// Kept in a field because the trial and draw screens receive it as the
						// "tiyanModel" extra.
						helpBorrowItemModelTiYan = actModel.getPlan_tiy();
						if (helpBorrowItemModelTiYan != null) {
							mTvTiYanName.setText(helpBorrowItemModelTiYan.getTitlename());
							mTvTiYanYuQiNianHua.setText(helpBorrowItemModelTiYan.getProceeds_rate());
							mtvTiYanQiXian.setText("期限" + helpBorrowItemModelTiYan.getClosedate() + "天");
							mTvTiYanZuidDi.setText(helpBorrowItemModelTiYan.getLoan_money_str());
						}
						// Only the first item is shown, and only when the list is non-empty.
						if (actModel.getItem() != null && !actModel.getItem().isEmpty()) {
							tv_shyouyi.setText(actModel.getItem().get(0).getProceeds_rate_app());
							mTvZhaoCaiBang.setText(actModel.getItem().get(0).getTitlename());
							mTvZuiDiQiTou.setText("最低" + actModel.getItem().get(0).getMin_loan_money() + "元起投,限投一次");
							tv_tian.setText("期限" + actModel.getItem().get(0).getClosedate_trial() + "天");
						}

						if (App.getApplication().getmLocalUser() == null) {
							rrr_zhao.setVisibility(View.VISIBLE);
						} else {
							if (actModel == null || initModel == null) {

							} else {
								if (actModel.getIs_invest() == 0) {
									rrr_zhao.setVisibility(View.VISIBLE);
								} else {
									rrr_zhao.setVisibility(View.GONE);
								}
							}

						}

						// For a logged-in user the floating button shows only when dist_true is
						// "1"; with no user it always shows. addButton exists only after a first
						// drag.
						if (App.getApplication().getmLocalUser() != null) {
							if (initModel.getDist_true().equals("1")) {
								btn.setVisibility(View.VISIBLE);
								if (addButton != null) {
									addButton.setVisibility(View.VISIBLE);
								}
							} else {
								btn.setVisibility(View.GONE);
								if (addButton != null) {
									addButton.setVisibility(View.GONE);
								}
							}
						} else {
							btn.setVisibility(View.VISIBLE);
							if (addButton != null) {
								addButton.setVisibility(View.VISIBLE);
							}
						}
						break;
					}
					// The refresh is completed here only when the parsed model passed the null
					// check.
					mPtrsvAll.onRefreshComplete();
				}

			}

			@Override
			public void onFailureInMainThread(Throwable error, String content, Object responseObject) {
				// On failure the spinner and progress bar are cleared, the same as on finish.
				mPtrsvAll.onRefreshComplete();
				if (mProgressBar.isShown()) {
					mProgressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFinishInMainThread(Object responseObject) {
				mPtrsvAll.onRefreshComplete();
				if (mProgressBar.isShown()) {
					mProgressBar.setVisibility(View.GONE);
				}
			}

		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	private void initnotification() {
		// Posts a notification with the default vibration and sound. Tapping it opens
		// ArticlesActivity2. FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent
		// before a new one is made. initModel must be non-null, since count_num fills the text.
		nm = (NotificationManager) getBaseActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		// 初始化通知
		notification = new Notification();
		notification.defaults |= Notification.DEFAULT_VIBRATE;// 震动
		notification.defaults |= Notification.DEFAULT_SOUND;// 铃声

		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "示例理财";
		notification.when = System.currentTimeMillis();

		// 通知UI设置
		Intent in = new Intent(getBaseActivity(), ArticlesActivity2.class);
		PendingIntent pi = PendingIntent.getActivity(getBaseActivity(), 0, in, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(getBaseActivity(), "示例理财", "您有" + initModel.getCount_num() + "条未读消息", pi);

		nm.notify(ID, notification);
	}

	/**
	 * 设置滚动广告
	 */
	@SuppressLint("HandlerLeak")
	private void setHomePageSliderPic() {
		// All lists and dot views are cleared first, so repeated calls never add to the old pages
		// and dots.
		mPicUrlList.clear();
		mDotsList.clear();
		mPicViewsList.clear();
		linearDots.removeAllViews();

		// If the database holds no reply, the lists stay empty and the visibility of the pager and
		// default image is left unchanged.
		mInitActModel = InitActDBModelDao.readInitDB();
		if (mInitActModel != null) {
			mListActAdvModel = mInitActModel.getIndex_list().getAdv_list();
			// A null ad list shows the plain default image instead. A non-null but empty list
			// shows the pager with no pages.
			if (mListActAdvModel == null) {
				mFrameLayoutViewPager.setVisibility(View.GONE);
				mivDefaultPic.setVisibility(View.VISIBLE);
				return;
			} else {
				for (int i = 0; i < mListActAdvModel.size(); i++) {
					mPicUrlList.add(mListActAdvModel.get(i).getImg());
				}
				mFrameLayoutViewPager.setVisibility(View.VISIBLE);
				mivDefaultPic.setVisibility(View.GONE);
			}
			// One picture view and one dot are created per URL, so all three lists share the same
			// indexes.
			initViewPager(mPicUrlList.size());
			picAdapter = new SlideShowAdapter(getActivity(), mPicViewsList, mPicUrlList, mListActAdvModel);
			mViewPager.setAdapter(picAdapter);
			mViewPager.setOnPageChangeListener(new MyViewPagerChangeListener());
			// Dragging the pager cancels the pending auto step, and lifting the finger schedules
			// the next one after the delay.
			mViewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						mHandler.removeCallbacks(runnable);
						break;
					case MotionEvent.ACTION_UP:
						mHandler.postDelayed(runnable, delay);
						break;
					default:
						break;
					}
					return false;
				}
			});
			mHandler.postDelayed(runnable, delay);
		}
	}

	/** 设置ViewPager */
	private void initViewPager(int viewCount) {
		// Adds a picture view and a dot for each index. Only dot 0 starts focused, matching page
		// 0.
		for (int i = 0; i < viewCount; i++) {
			/** 添加每张图片 */
			ImageView ivPic = new ImageView(getActivity());
			LinearLayout.LayoutParams paramsPic = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
			ivPic.setLayoutParams(paramsPic);
			mPicViewsList.add(ivPic);
			/** 添加每个隐藏原点 */
			ImageView ivDot = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Gives each dot a 10 px left margin and a 5 px right margin.
			params.setMargins(10, 0, 5, 0);
			ivDot.setLayoutParams(params);

			linearDots.addView(ivDot);
			mDotsList.add(ivDot);
			if (i == 0) {
				mDotsList.get(i).setImageResource(R.drawable.ic_main_dot2_foused);
			} else {
				mDotsList.get(i).setImageResource(R.drawable.ic_main_dot1_normal);
			}
		}
	}

	/**
	 * viewpager最终接口返回的数据，根据判断跳转到相应的页面 type = 1 是新闻资讯 type = 2 是跳转的链接 open_rul_type = 0 是打开 webwiew 显示html open_rul_type = 1 是
	 * 交给UIHelper.showHTML显示
	 * 
	 * @param data
	 * @param possiotion
	 */
	private void clickListener(String type, String data, String open_rul_type, int possiotion) {
		// type 1 opens the detail web screen by article id. type 2 opens data as a URL: with
		// open_rul_type 0 in the same screen, with 1 via UIHelper.showHTML. Any other number shows
		// an error toast. A non-numeric type or open_rul_type throws NumberFormatException.
		if (Integer.parseInt(type) == 1) {
			Intent intent = new Intent(getActivity(), ProjectDetailWebviewActivity.class);
			intent.putExtra("extra_title", "");
			intent.putExtra("extra_article_id", data);
			getActivity().startActivity(intent);
		} else if (Integer.parseInt(type) == 2) {
			if (Integer.parseInt(open_rul_type) == 0) {
				Intent intent = new Intent(getActivity(), ProjectDetailWebviewActivity.class);
				intent.putExtra("extra_title", "");
				intent.putExtra("extra_url", data);
				getActivity().startActivity(intent);
			}
			if (Integer.parseInt(open_rul_type) == 1) {
				UIHelper.showHTML(getActivity(), data);
			}

		} else
			SDToast.showToast("error:type错误");
	}

	// ===============================handler========================================
	// ===============================轮播框========================================

	/**
	 * 监听viewpager的滑动
	 */
	public class MyViewPagerChangeListener implements ViewPager.OnPageChangeListener {

		public MyViewPagerChangeListener() {
			super();
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int page) {
			// Focuses the dot whose index equals the selected page and resets every other dot.
			for (int i = 0; i < mDotsList.size(); i++) {
				if (page == i) {
					mDotsList.get(i).setImageResource(R.drawable.ic_main_dot2_foused);
				} else {
					mDotsList.get(i).setImageResource(R.drawable.ic_main_dot1_normal);
				}
			}
		}
	}

	/**
	 * Each AUTO message moves to the next page and wraps at the end, then schedules the next step,
	 * so the loop runs until removeCallbacks. Example: with 3 pictures on page 2, 2+1 >= 3, so the
	 * pager goes to page 0.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case AUTO:
				int j = mViewPager.getCurrentItem();// 获取当前位置
				if ((j + 1) >= mPicViewsList.size()) {// 如果滑到最后一张图片了
					// 将当前位置设置为第0页
					mViewPager.setCurrentItem(0);
				} else {
					mViewPager.setCurrentItem(j + 1);// 将当前位置+1，进入下一张图片
				}
				mHandler.postDelayed(runnable, delay);
				break;
			}
		}
	};

	/**
	 * runnable方法
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// The runnable only sends AUTO, so all paging logic stays in the handler.
			Message message = mHandler.obtainMessage();
			message.what = AUTO;
			mHandler.sendMessage(message);
		}
	};

	/** 轮播图的点击监听 */
	private AbSlidingPlayView.AbOnItemClickListener abOnItemClickListenerHead = new AbSlidingPlayView.AbOnItemClickListener() {
		@Override
		public void onClick(int position) {
			// "&dataapp=1" is appended to the entry's data. Example: data "id=7" becomes
			// "id=7&dataapp=1" before it reaches clickListener.
			String type = mListActAdvModel.get(position).getType();
			String data = mListActAdvModel.get(position).getData() + "&dataapp=1";
			String open_rul_type = mListActAdvModel.get(position).getOpen_url_type();
			clickListener(type, data, open_rul_type, position);
		}
	};

	/** 恢复轮播，并按需切换到投资页 */
	@Override
	public void onStart() {
		// The auto-advance restarts only if the carousel has pictures. A flag stored by bus event
		// 9 switches to tab index 1 once and is then cleared.
		if (mPicUrlList.size() != 0) {
			mHandler.postDelayed(runnable, delay);
		}
		if (PreferenceUtil.getBool("homepage_to_touzi", false)) {
			FragmentTabHost mTabHost = (FragmentTabHost) getMainActivity().findViewById(android.R.id.tabhost);
			mTabHost.setCurrentTab(1);
			PreferenceUtil.putBool("homepage_to_touzi", false);
		}
		super.onStart();
	}

	@Override
	public void onShowView() {
		super.onShowView();
	}

	@Override
	public void onHideView() {
		super.onHideView();
	}

	@Override
	public void onStop() {
		// Stops the auto-advance while the fragment is not visible.
		super.onStop();
		mHandler.removeCallbacks(runnable);
		if (mProgressBar.isShown()) {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onEventMainThread(SDBaseEvent event) {
		// Event 5 refreshes without allowing the popup; events 6 and 7 refresh with it allowed;
		// event 9 only stores the flag that onStart acts on.
		switch (event.getEventTagInt()) {
		case 5:
			event_initPopup = false;
			requestInitInterface();
			break;
		case 6:
			event_initPopup = true;
			requestInitInterface();
			break;
		case 7:
			event_initPopup = true;
			requestInitInterface();
			break;
		case 9:
			PreferenceUtil.putBool("homepage_to_touzi", true);
			break;
		default:
			break;
		}
		super.onEventMainThread(event);
	}

	/**
	 * Filled only by a successful init reply; null until then.
	 */
	private SimpleHelpBorrowActModel actModel = null;
	InitActModel initModel;

	@Override
	public void onClick(View v) {
		// One switch serves every registered view and both popup buttons. Many cases send a user
		// who is not logged in to LoginActivity or to tab index 3.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.button1:
			if (App.getApplication().getmLocalUser() == null) {
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 2);
			} else {
				// Opens the first item's plan detail only when the models are loaded, the item
				// list is non-empty and is_invest is 0. If is_invest is not 0, a toast says the
				// product is limited to new users.
				if (actModel == null || initModel == null || actModel.getItem() == null || actModel.getItem().isEmpty()) {
					break;
				} else {
					if (actModel.getIs_invest() == 0) {
						intent = new Intent(getActivity(), ProjectDetailPlanActivity.class);
						intent.putExtra("extra_deals_help_item_model", (Serializable) actModel.getItem().get(0));
						intent.putExtra("zhaocaibang", true);
						intent.putExtra("shareContent", initModel.getRefmsg());

						startActivity(intent);
					} else {
						SDToast.showToast("此产品只限新注册未投资用户购买一次");
					}
				}
			}
			// 资讯
			break;
		case R.id.news:
			// Switches to tab index 1 and stores a preference flag for that tab.
			FragmentTabHost mTabHost = (FragmentTabHost) getMainActivity().findViewById(android.R.id.tabhost);
			mTabHost.setCurrentTab(1);
			PreferenceUtil.putBool("homepage_to_anxinbao", true);
			// 充值有惊喜
			break;
		case R.id.main_recharge_mow:
			if (App.getApplication().getmLocalUser() != null) {
				if (actModel != null) {
					// The gift bag screen gets is_old, and its result code is routed in
					// onActivityResult.
					Intent i = new Intent(getActivity(), GiftBagActivity.class);
					i.putExtra("isOld", actModel.getIs_old());
					startActivityForResult(i, GIFTBAG_REQUEST);
				}
			} else {
				mTabHost = (FragmentTabHost) getMainActivity().findViewById(android.R.id.tabhost);
				mTabHost.setCurrentTab(3);
			}

			break;
		// 分享好友
		case R.id.main_share_friends:
			if (App.getApplication().getmLocalUser() != null) {
				if (initModel != null) {
					Intent in = new Intent(getActivity(), MywebActivity.class);
					in.putExtra("refurl", initModel.getRefurl());
					in.putExtra("shareurl", initModel.getRefurl_app());
					in.putExtra("shareContent", initModel.getRefmsg());
					getActivity().startActivity(in);
				}
			} else {
				mTabHost = (FragmentTabHost) getMainActivity().findViewById(android.R.id.tabhost);
				mTabHost.setCurrentTab(3);
			}
			// 约标操作
			break;
		case R.id.main_yuebiao:
			if (App.getApplication().getmLocalUser() == null) {
				mTabHost = (FragmentTabHost) getMainActivity().findViewById(android.R.id.tabhost);
				mTabHost.setCurrentTab(3);
			} else {
				UIHelper.showNormal(getActivity(), AutoBidActivity.class, false);
			}
			break;
		// 首页注册
		case R.id.main_regest1:
			UIHelper.showNormal(getActivity(), ArticlesActivity.class, false);
			break;
		// 首页登录
		case R.id.main_login1:
			UIHelper.showNormal(getActivity(), MoreSetingActivity.class, false);
			break;
		case R.id.btn_frag_main_page_new_tiyanbiao_jiaru:
			// The trial screen opens for a result only when the models are loaded and both
			// idcardpassed and user_bank are non-null; otherwise the click does nothing.
			if (App.getApplication().getmLocalUser() == null) {
				Intent in = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(in, 2);
			} else {
				if (actModel == null || initModel == null) {

				} else {
					intent = new Intent(getActivity(), TiYanBiaoActivity.class);
					String idcardpassed = initModel.getIdcardpassed();
					String userbank = initModel.getUser_bank();
					if (userbank == null || idcardpassed == null) {

					} else {
						intent.putExtra("idcardpassed", idcardpassed);
						intent.putExtra("userbank", userbank);
						intent.putExtra("tiyanModel", helpBorrowItemModelTiYan);
						intent.putExtra("come", "2");
						startActivityForResult(intent, REQUEST_TIYANBIAO);
					}
				}
			}
			break;
		case R.id.btn_homepage_zhuce_redbag_liji_liyan:
			// The popup's action button closes the popup and then follows the same trial-screen
			// checks, adding the is_invest 0 rule. It starts the screen without waiting for a
			// result.
			mPopupWindow.dismiss();

			if (actModel == null || initModel == null) {

			} else {
				if (actModel.getIs_invest() == 0) {
					intent = new Intent(getActivity(), TiYanBiaoActivity.class);
					String idcardpassed = initModel.getIdcardpassed();
					String userbank = initModel.getUser_bank();
					if (userbank == null || idcardpassed == null) {

					} else {
						intent.putExtra("idcardpassed", idcardpassed);
						intent.putExtra("userbank", userbank);
						intent.putExtra("tiyanModel", helpBorrowItemModelTiYan);
						intent.putExtra("come", "2");
						startActivity(intent);
					}

				} else {
					SDToast.showToast("此产品只限新注册未投资用户购买一次");
				}

			}

			break;
		case R.id.iv_homepage_register_redbag_stop:
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}

	}

	// 设置添加屏幕的背景透明度
	private void initPopupWindow() {
		// The popup is built once at the full display size; later calls only reshow it.
		if (null == mPopupWindow) {
			mpicView = LayoutInflater.from(getActivity()).inflate(R.layout.homepage_register_redbag, null);
			mpicView.findViewById(R.id.iv_homepage_register_redbag_stop).setOnClickListener(this);
			mpicView.findViewById(R.id.btn_homepage_zhuce_redbag_liji_liyan).setOnClickListener(this);
			WindowManager wm = getActivity().getWindowManager();
			Display d = wm.getDefaultDisplay();
			mPopupWindow = new PopupWindow(mpicView, d.getWidth(), d.getHeight());
		}

		// 要为popWindow设置一个背景才有效
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		mPopupWindow.setBackgroundDrawable(cd);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		WindowManager wm = getActivity().getWindowManager();
		// With Gravity.CENTER the offset is measured from the centre. Because the popup width
		// equals the display width, xpos is 0 while the display width is unchanged; for example,
		// 1080/2 - 1080/2 = 0.
		int xpos = wm.getDefaultDisplay().getWidth() / 2 - mPopupWindow.getWidth() / 2;
		mPopupWindow.showAtLocation(yuebiao, Gravity.CENTER, xpos, 0);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Logs the throwable, then passes it to the application's own handler.
		Log.i(TAG, ex.toString());
		App.handOnUncaughtException(thread, ex);
	}

	/**
	 * Request codes that onActivityResult uses to tell which launched screen returned.
	 */
	public static final int GIFTBAG_REQUEST = 2015;
	/** 跳转体验表 */
	public static final int REQUEST_TIYANBIAO = 1234;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gift bag screen can send the user to tab index 3 or tab index 1, depending on its
		// result code.
		if (requestCode == GIFTBAG_REQUEST) {
			FragmentTabHost mTabHost = (FragmentTabHost) getMainActivity().findViewById(android.R.id.tabhost);
			if (resultCode == GiftBagActivity.TO_HOMEPAGE_RESULTCODE) {
				mTabHost.setCurrentTab(3);
			}
			if (resultCode == GiftBagActivity.TO_HOMEPAGE_TOUZI_RESULTCODE) {
				mTabHost.setCurrentTab(1);
			}
		}
		// Returning from the trial screen with RESULT_TOMAIN refreshes the home data and allows
		// the popup again.
		if (REQUEST_TIYANBIAO == requestCode) {
			if (TiYanBiaoActivity.RESULT_TOMAIN == resultCode) {
				event_initPopup = true;
				requestInitInterface();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
