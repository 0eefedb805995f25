/*
 * Holds request helpers that several screens share: login, refreshing the saved user's balance,
 * sending SMS codes, and fetching a logged-in user's item lists. Each helper builds a parameter
 * map keyed by act and sends it through InterfaceServer with an SDAsyncHttpResponseHandler, which
 * parses the reply off the main thread and acts on it in onSuccessInMainThread. Login ends by
 * storing a LocalUserModel in App. The refresh and list requests read that user's name and
 * password back, so they do nothing before a login succeeds.
 */
package com.zalvidex.p2p.common;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.zalvidex.p2p.BaseActivity;
import com.zalvidex.p2p.application.App;
import com.zalvidex.p2p.customview.SDSendValidateButton;
import com.zalvidex.p2p.gesture.GestureEditActivity;
import com.zalvidex.p2p.model.LocalUserModel;
import com.zalvidex.p2p.model.RequestModel;
import com.zalvidex.p2p.model.act.BaseActModel;
import com.zalvidex.p2p.model.act.LoginActModel;
import com.zalvidex.p2p.model.act.Uc_CenterActModel;
import com.zalvidex.p2p.server.InterfaceServer;
import com.zalvidex.p2p.utils.PreferenceUtil;
import com.zalvidex.p2p.utils.SDInterfaceUtil;
import com.zalvidex.p2p.utils.SDToast;
import com.zalvidex.p2p.utils.SDUIUtil;
import com.zalvidex.p2p.utils.SDValidateUtil;
import com.zalvidex.p2p.utils.SDViewUtil;
import com.sunday.busevent.SDBaseEvent;
import com.ta.sunday.http.impl.SDAsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 多个界面共用的接口请求: 登录, 刷新本地用户, 发送短信验证码, 登录用户的列表
 */
public class CommonInterface {

	/**
	 * Called on the main thread after dealLoginSuccess has stored the user. It is not called when
	 * the login continues in GestureEditActivity or when the response is not a success.
	 */
	public interface LoginListener {
		/** 登录成功, 本地用户已保存 */
		void onLoginSuccess(LocalUserModel user);
	}

	public interface ItemListListener {
		/** 列表数据已替换为接口返回的数据 */
		void onItemListUpdated();
	}

	/**
	 * 登录请求接口 (个人中心和登录页共用). 开启了手势密码而该用户还没有设置时, 打开GestureEditActivity
	 * (startActivityForResult, 请求码即isLogin), 由它完成登录; 否则保存本地用户后回调listener.
	 * 
	 * @param isLogin 传给GestureEditActivity: 1 登录后结束, 2 登录后结束并返回1, 3 登录后进入首页
	 */
	public static void requestLogin(final BaseActivity activity, final String email, final String pwd,
			final int isLogin, final LoginListener listener) {
		// An empty account or password stops here with a toast; no request is sent and the
		// listener is not called.
		if (TextUtils.isEmpty(email)) {
			SDToast.showToast("帐号不能为空");
		} else if (TextUtils.isEmpty(pwd)) {
			SDToast.showToast("密码不能为空");
		} else {
			Map<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("act", "login");
			mapData.put("email", email);
			mapData.put("pwd", pwd);
			mapData.put("is_ref_login", "2");
			RequestModel model = new RequestModel(mapData);
			SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
				private Dialog nDialog = null;

				@Override
				public void onStartInMainThread(Object result) {
					// The dialog is kept in the handler so onFinishInMainThread dismisses the one
					// it opened; the null check there covers a finish without a start.
					nDialog = activity.mDialogUtil.showLoading("登录中...");
				}

				@Override
				public void onFinishInMainThread(Object result) {
					if (nDialog != null) {
						nDialog.dismiss();
					}
				}

				@Override
				public Object onSuccessInRequestThread(int statusCode,
						Header[] headers, String content) {
					LoginActModel model = null;
					// A parse failure yields null, which isActModelNull treats as no usable
					// response, so nothing more happens.
					try {
						model = JSON.parseObject(content, LoginActModel.class);
					} catch (Exception e) {
					}
					return model;
				}

				@Override
				public void onSuccessInMainThread(int statusCode,
						Header[] headers, String content, Object result) {
					LoginActModel actModel = (LoginActModel) result;
					if (!SDInterfaceUtil.isActModelNull(actModel)) {
						// Only response_code 1 is acted on; every other code falls to default and
						// does nothing here.
						switch (actModel.getResponse_code()) {
						case 1:
							// 登录成功
							PreferenceUtil.putString(
									"www.weiwei.USER_PIC_URL",
									actModel.getUser_avatar());
							// The gesture setting defaults to on, so a device that never stored it
							// takes the gesture path.
							if (!PreferenceUtil.getBool(
									"www.weiwei.GESTURE_STATE", true)) {
								dealLoginSuccess(actModel, pwd, listener);
							} else {
								// The saved gesture is looked up with the user's id as the
								// preference key; null means this user has not set one yet.
								String strGesture = PreferenceUtil.getString(
										actModel.getId(), null);
								if (strGesture == null) {
									Intent intent = new Intent(
											activity,
											GestureEditActivity.class);
									intent.putExtra("isLogin", isLogin);
									intent.putExtra("actModel", actModel);
									intent.putExtra("pwd", pwd);
									// isLogin doubles as the request code, so the caller's
									// onActivityResult can tell the three modes apart. The
									// listener is not called on this path.
									activity.startActivityForResult(intent, isLogin);
								} else {
									dealLoginSuccess(actModel, pwd, listener);
								}
							}
							break;
						default:
							break;
						}
					}
				}
			};
			InterfaceServer.getInstance().requestInterface(model, handler, true);
		}
	}

	/**
	 * Builds the user kept for later requests, including the typed password, which
	 * refreshLocalUser and requestUserItemList send back with each call.
	 */
	private static void dealLoginSuccess(LoginActModel actModel, String pwd, LoginListener listener) {
		// 保存本地用户
		LocalUserModel user = new LocalUserModel();
		user.setId(actModel.getId());
		user.setUserName(actModel.getUser_name());
		user.setUserPassword(pwd);
		user.setUserMoneyFormat(actModel.getUser_money_format());
		user.setUserMoney(actModel.getUser_money());
		App.getApplication().setmLocalUser(user);
		// Posts event type 5 on the EventBus after the user is saved, so subscribers can already
		// read the new user from App.
		EventBus.getDefault().post(new SDBaseEvent(null, 5));
		// listener must be non-null here, since it is called without a check.
		listener.onLoginSuccess(user);
	}

	/**
	 * 重新获取本地用户的余额 (act uc_center 的 money_app)
	 */
	public static void refreshLocalUser() {
		// The user object is captured so the main-thread callback can compare by reference. Either
		// a logout or a different login in the meantime makes that comparison fail.
		final LocalUserModel user = App.getApplication().getmLocalUser();
		if (user == null) {
			return;
		}
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", "uc_center");
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		RequestModel model = new RequestModel(mapData);
		SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode,
					Header[] headers, String content) {
				return JSON.parseObject(content, Uc_CenterActModel.class);
			}

			@Override
			public void onSuccessInMainThread(int statusCode,
					Header[] headers, String content, Object result) {
				Uc_CenterActModel actModel = (Uc_CenterActModel) result;
				// 期间退出了登录则不再保存
				if (actModel != null && actModel.getResponse_code() == 1
						&& App.getApplication().getmLocalUser() == user) {
					// Only the balance changes; saving through setmLocalUser also writes the
					// updated user to preferences.
					user.setUserMoney(actModel.getMoney_app());
					App.getApplication().setmLocalUser(user);
				}
			}
		};
		InterfaceServer.getInstance().requestInterface(model, handler, true);
	}

	/**
	 * 检查手机号, 不对时提示并把焦点给输入框
	 */
	private static boolean validateCellPhoneNumber(BaseActivity activity, EditText etMobile) {
		// An empty field and a number that SDValidateUtil rejects each get their own toast and
		// bring up the input method on the field. Only a passing number returns true.
		String mobile = etMobile.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			SDToast.showToast("手机号不能为空!");
			SDUIUtil.showInputMethod(activity, etMobile, true);
		} else if (!SDValidateUtil.isCellPhoneNumber(mobile)) {
			SDToast.showToast("手机号格式不正确!");
			SDUIUtil.showInputMethod(activity, etMobile, true);
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 检查手机号, 验证码, 密码及再次输入的密码 (注册, 重设密码)
	 */
	public static boolean validateMobileCodePassword(BaseActivity activity, EditText etMobile, EditText etCode,
			EditText etPwd, EditText etPwdConfirm) {
		// Stops at the first failing field with a single toast. For example, an empty code
		// together with mismatched passwords reports only the missing code. The mobile check shows
		// its own toast, hence its early return.
		if (!validateCellPhoneNumber(activity, etMobile)) {
			return false;
		} else if (TextUtils.isEmpty(etCode.getText().toString())) {
			SDToast.showToast("验证码不能为空!");
		} else if (TextUtils.isEmpty(etPwd.getText().toString())) {
			SDToast.showToast("密码不能为空!");
		} else if (!etPwd.getText().toString().equals(etPwdConfirm.getText().toString())) {
			SDToast.showToast("两次密码不一致!");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 发送验证码按钮: 点击时给输入的手机号发送短信验证码, 发出后按钮开始倒计时
	 * 
	 * @param act send_register_code (注册) 或 send_reset_pwd_code (重设密码)
	 */
	public static void initSendValidateButton(final BaseActivity activity, final EditText etMobile,
			final SDSendValidateButton button, final String act) {
		button.setmEnableString("获取验证码");
		button.setmEnableColor(Color.WHITE);
		button.setmDisableColor(Color.WHITE);
		// onTick does nothing here. A click only sends the request; the countdown starts later,
		// and only if the server accepts.
		button.setmListener(new SDSendValidateButton.SDSendValidateButtonListener() {
			@Override
			public void onTick() {
			}

			@Override
			public void onClickSendValidateButton() {
				requestValidateCode(activity, etMobile, button, act);
			}
		});
	}

	private static void requestValidateCode(final BaseActivity activity, EditText etMobile,
			final SDSendValidateButton button, String act) {
		// An invalid number stops here with a toast, so no request is sent and the countdown does
		// not start.
		if (validateCellPhoneNumber(activity, etMobile)) {
			Map<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("act", act);
			// The number is read at send time, so the code goes to whatever the field holds when
			// the button is tapped.
			mapData.put("mobile", etMobile.getText().toString());
			RequestModel model = new RequestModel(mapData);
			SDAsyncHttpResponseHandler handler = new SDAsyncHttpResponseHandler() {
				private Dialog nDialog = null;

				@Override
				public Object onSuccessInRequestThread(int statusCode,
						Header[] headers, String content) {
					BaseActModel model = null;
					// A parse failure yields null, which isActModelNull treats as no usable
					// response.
					try {
						model = JSON.parseObject(content, BaseActModel.class);
					} catch (Exception e) {
					}
					return model;
				}

				@Override
				public void onStartInMainThread(Object result) {
					nDialog = activity.mDialogUtil.showLoading("正在请求验证码...");
				}

				@Override
				public void onFinishInMainThread(Object result) {
					if (nDialog != null) {
						nDialog.dismiss();
					}
				}

				@Override
				public void onSuccessInMainThread(int statusCode,
						Header[] headers, String content, Object result) {
					BaseActModel actModel = (BaseActModel) result;
					if (!SDInterfaceUtil.isActModelNull(actModel)) {
						if (actModel.getResponse_code() == 1) {
							// The countdown starts only on response_code 1; any other code leaves
							// the button as it was.
							button.startTickWork();
						}
					}
				}
			};
			InterfaceServer.getInstance().requestInterface(model, handler, true);
		}
	}

	/**
	 * 请求登录用户的列表接口 (返回 item 数组): 用返回的数据替换列表数据, 刷新列表并切换空数据提示. 未登录时不请求.
	 * 
	 * @param listener 列表数据替换后回调, 可为 null
	 */
	public static <T> void requestUserItemList(final BaseActivity activity, String act, final Class<T> itemClass,
			final List<T> listModel, final BaseAdapter adapter, final View emptyView, final ItemListListener listener) {
		// With no saved user the method returns before any request is made. No callback runs, and
		// the list and empty view keep their state.
		LocalUserModel user = App.getApplication().getmLocalUser();
		if (user == null) {
			return;
		}
		Map<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("act", act);
		mapData.put("email", user.getUserName());
		mapData.put("pwd", user.getUserPassword());
		InterfaceServer.getInstance().requestInterface(new RequestModel(mapData), new SDAsyncHttpResponseHandler() {
			@Override
			public Object onSuccessInRequestThread(int statusCode, Header[] headers, String content) {
				return JSON.parseObject(content, BaseActModel.class);
			}

			@Override
			public void onStartInMainThread(Object result) {
				// Uses the activity's shared loading dialog, unlike login and code sending, which
				// keep their own dialog instance.
				activity.showLoadingDialog("请稍候...");
			}

			@Override
			public void onFinishInMainThread(Object result) {
				activity.hideLoadingDialog();
			}

			@Override
			public void onSuccessInMainThread(int statusCode, Header[] headers, String content, Object result) {
				BaseActModel actModel = (BaseActModel) result;
				if (!SDInterfaceUtil.isActModelNull(actModel) && actModel.getResponse_code() == 1) {
					// The typed items are taken from the raw content by key, because the envelope
					// was parsed as BaseActModel. itemClass sets the element type, for example
					// Uc_BankActItemModel for uc_bank.
					List<T> list = JSON.parseArray(JSON.parseObject(content).getString("item"), itemClass);
					// listModel must be the same list the adapter holds, since that list is the
					// one that receives the new items.
					SDViewUtil.updateAdapterByList(listModel, list, adapter, false);
					// Runs after the update so the empty view matches the new contents.
					SDViewUtil.toggleEmptyMsgByList(listModel, emptyView);
					// Called last so the listener sees the new list, as the bank card screen does
					// when it decides whether to show its add row.
					if (listener != null) {
						listener.onItemListUpdated();
					}
				}
			}
		}, true);
	}
}
