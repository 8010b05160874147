/*
 * Abstract base for dialog fragments that fixes the setup order, sends HTTP requests and hands
 * each result back on the main thread. onCreate registers with the bus, keeps the host activity
 * and applies the subclass's dialog style. onCreateView inflates and initializes the layout once,
 * then registers a broadcast receiver for the actions from exInitReceiver. startTask gets request
 * parameters from the ExNetIble passed to initIble and sends the request. Its callback posts a
 * Message tagged with the act code to mHandler, which calls onSuccess or onError. Subclasses must
 * call initIble before startTask runs, because startTask calls mNetIble.onStart directly.
 */
package com.example.fashion.base;

import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbAppUtil;
import com.torsano.lib.core.utils.BusHelper;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.ViewUtils;
import com.example.fashion.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.ParamHelper;

public abstract class ExBaseDialogFragment extends DialogFragment {

	protected abstract void exInitDialogStyle();

	/**
	 * Layout resource inflated on the first onCreateView only.
	 */
	protected abstract int exInitLayout();

	protected abstract void exInitBundle();

	protected abstract void exInitView(View view);

	protected abstract void exInitAfter();

	/**
	 * Receives handler messages whose what is above 1000; codes of 1000 or less are read as
	 * request results, so custom codes must be above 1000.
	 */
	protected abstract void exMessage(int what, Message msg);

	/**
	 * Returning null skips both receiver registration and unregistration.
	 */
	protected abstract String[] exInitReceiver();

	protected abstract String getPageName();

	protected Context mContext;
	/**
	 * Dispatches custom messages (what > 1000) to exMessage and network results to the net callback
	 */
	protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int act = msg.what;
			// For example, what 1001 goes to exMessage, while an act code of 5 is handled as a
			// finished request.
			if (act > 1000) {
				exMessage(act, msg);
			} else {
				String result = msg.getData().getString("result");
				boolean isShow = msg.getData().getBoolean("isShow");
				int resultCode = msg.arg2;
				// The progress dialog is closed whether the request succeeded or failed.
				if (isShow) {
					Ex.Dialog(mContext).dismissProgressDialog();
				}
				// Results that arrive after onDestroy has cleared mActivity are dropped.
				if (mActivity != null && mContext != null) {
					// Zero means success; sendMessage supplies 1 for an empty url, 600 for no
					// network, or the error number from the HTTP library.
					if (resultCode == 0) {
						boolean cache = msg.getData().getBoolean("cache");
						// The success callback in startTask always stores false here.
						if (cache) {
							mNetIble.onSuccess(act, result, cache);
							mNetIble.onSuccess(act, null, null, cache);
						} else {
							// startTask's callback sets neither cookies nor msg.obj, so both are
							// null for its messages.
							HashMap<String, String> cookies = (HashMap<String, String>) msg.getData().getSerializable("cookies");
							InputStream inStream = (InputStream) msg.obj;
							// Both onSuccess overloads are called, so a listener can use either
							// the text form or the stream form.
							mNetIble.onSuccess(act, result, cache);
							mNetIble.onSuccess(act, inStream, cookies, cache);
						}
					} else {
						mNetIble.onError(act, resultCode, result);
					}
				}
			}
		}
	};
	private View rootView;
	protected FragmentActivity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusHelper.register(this);
		// The host activity must be a FragmentActivity or this cast throws ClassCastException.
		mActivity = (FragmentActivity) getActivity();
		mContext = getActivity();
		exInitDialogStyle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater,container,savedInstanceState);
		// rootView is kept across view recreation, so injection and the three init hooks run once
		// per instance.
		if (rootView == null) {
			rootView = inflater.inflate(exInitLayout(), null);
			ViewUtils.inject(this, rootView);
			exInitBundle();
			exInitView(rootView);
			exInitAfter();
		}
		// This runs on every onCreateView call, not only the first; it is undone only in
		// onDestroy.
		regiesterReceiver();
		// A cached view may still be attached to its old container, and returning it there would
		// fail when the new container adds it.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusHelper.unregister(this);
		unregiesterReceiver();
		// Clears pending result messages so no callback runs after destruction.
		mHandler.removeCallbacksAndMessages(null);
		mActivity = null;
	}

	private ExNetIble mNetIble;
	private ExReceiverIble mReceiverIble;

	protected void initIble(ExNetIble nIble, ExReceiverIble rIble) {
		this.mNetIble = nIble;
		this.mReceiverIble = rIble;
	}

	/**
	 * NET_METHOD_POST_OBJECT and any other unmatched value take the final branch of startTask.
	 */
	public final static int NET_METHOD_GET = 102;
	public final static int NET_METHOD_POST = 103;
	public final static int NET_METHOD_POST_OBJECT = 104;
	public final static int NET_METHOD_PUT = 105;
	public final static int NET_METHOD_DELETE = 106;

	public static final int LOADING_DIALOG_SHOW = 100;
	public static final int LOADING_DIALOG_DISS = 101;

	protected void startTask(String url, int act, int method) {
		// These overloads always show the loading dialog, unless the request uses the cache.
		startTask(url, act, true, method, false);
	}

	protected void startTask(String url, int act, int method, boolean isCache) {
		startTask(url, act, true, method, isCache);
	}

	protected void startTask(String url, final int act, final boolean isShow, int method, boolean isCache) {
		// An empty url is reported through the handler with code 1, so it reaches onError like any
		// other failure.
		if (Ex.String().isEmpty(url)) {
			sendMessage(act, 1, Ex.Android(mContext).string(R.string.ex_str_param_not_empty), isShow);
			return;
		}
		if (!AbAppUtil.isNetworkAvailable(mContext)) {
			if (!AbAppUtil.isNetworkAvailable(mContext)) {
				sendMessage(act, 600, Ex.Android(mContext).string(R.string.ex_str_net_no), isShow);
				return;
			}
		}
		// Cached requests and requests with isShow false skip the loading dialog.
		if (isShow && !isCache && this.mActivity != null) {
			Ex.Dialog(mActivity).showProgressDialog("", Ex.Android(mContext).string(R.string.ex_str_loading));
		}
		// The listener supplies the parameter map for this act code.
		Map<String, String> params = mNetIble.onStart(act);
		HttpParams httpParams = ParamHelper.getParams(params);
		HttpCallBack httpCallBack = new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Message msg = mHandler.obtainMessage();
				Bundle data = new Bundle();
				msg.what = act;
				msg.arg2 = 0;
				data.putString("result", t);
				data.putBoolean("cache", false);
				data.putBoolean("isShow", isShow);
				msg.setData(data);
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				sendMessage(act, errorNo, strMsg, isShow);
			}
		};
		if (method == NET_METHOD_GET) {
			Core.getKJHttp().get(url, httpParams, isCache, httpCallBack);
		} else if (method == NET_METHOD_POST) {
			Core.getKJHttp().post(url, httpParams, isCache, httpCallBack);
		} else if (method == NET_METHOD_PUT) {
			Core.getKJHttp().put(url, httpParams, isCache, httpCallBack);
		} else if (method == NET_METHOD_DELETE) {
			Core.getKJHttp().delete(url, httpParams, isCache, httpCallBack);
		} else {
			// The final branch posts with no parameters and with caching off, whatever isCache
			// was.
			Core.getKJHttp().post(url, null, false, httpCallBack);
		}

	}

	/**
	 * 传送消息
	 */
	private void sendMessage(int act, int resultCode, String result, boolean isShow) {
		// No "cache" key is stored, so the handler reads cache as false.
		Message msg = mHandler.obtainMessage();
		msg.what = act;
		msg.arg2 = resultCode;
		Bundle data = new Bundle();
		data.putString("result", result);
		data.putBoolean("isShow", isShow);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts arriving after onDestroy are ignored.
			if (mActivity != null) {
				mReceiverIble.onReceiver(intent);
			}
		}
	};

	/**
	 * 注册广播
	 */
	private void regiesterReceiver() {
		try {
			IntentFilter intentFilter = new IntentFilter();
			String[] action = exInitReceiver();
			if (action != null) {
				for (int i = 0; i < action.length; i++) {
					intentFilter.addAction(action[i]);
				}
				// Registered on mContext, which onCreate sets to the host activity.
				mContext.registerReceiver(mReceiver, intentFilter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消注册广播
	 */
	private void unregiesterReceiver() {
		try {
			String[] action = exInitReceiver();
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered; the catch absorbs it.
			if (mReceiver != null && action != null) {
				mContext.unregisterReceiver(mReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 简单显示Toast
	 */
	protected void showToast(String toast) {
		// 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this.mContext, toast, 0).show();
	}
}
