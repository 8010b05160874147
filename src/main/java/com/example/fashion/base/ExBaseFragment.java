/*
 * Abstract base for support-library fragments with the same flow as the dialog base. A layout is
 * inflated and initialized once, a request is sent through KJHttp, and a Message is posted to
 * mHandler, which calls the ExNetIble set by initIble. Unlike the dialog base, it applies no
 * dialog style and keeps the application context in mContext. Its short startTask overloads do not
 * show the loading dialog. The request methods are narrowed to GET and POST, with a parameterless
 * POST fallback that still honors isCache. initIble must be called before startTask, which uses
 * mNetIble without a check.
 */
package com.example.fashion.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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

public abstract class ExBaseFragment extends Fragment {

	public static final String TAG = ExBaseFragment.class.getSimpleName();

	/**
	 * Layout resource inflated on the first onCreateView only.
	 */
	protected abstract int exInitLayout();

	protected abstract void exInitBundle();

	protected abstract void exInitView(View view);

	protected abstract void exInitAfter();

	protected abstract String[] exInitReceiver();

	/**
	 * Only message codes above 1000 reach this hook; lower codes are treated as request results.
	 */
	protected abstract void exMessage(int what, Message msg);

	/**
	 * Dispatches custom messages (what > 1000) to exMessage and network results to the net callback
	 */
	protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int act = msg.what;
			// For example, what 1001 goes to exMessage, while act code 5 is dispatched to
			// mNetIble.
			if (act > 1000) {
				exMessage(act, msg);
			} else {
				String result = msg.getData().getString("result");
				boolean isShow = msg.getData().getBoolean("isShow");
				int resultCode = msg.arg2;
				// Dismissed on both success and failure.
				if (isShow) {
					Ex.Dialog(mContext).dismissProgressDialog();
				}
				// Results that arrive after onDestroy has nulled mActivity are discarded.
				if (mActivity != null && mContext != null) {
					if (resultCode == 0) {
						boolean cache = msg.getData().getBoolean("cache");
						// The success callback below always stores false, so its messages take the
						// else branch.
						if (cache) {
							mNetIble.onSuccess(act, result, cache);
							mNetIble.onSuccess(act, null, null, cache);
						} else {
							// Neither cookies nor msg.obj is set by startTask, so these arrive as
							// null.
							HashMap<String, String> cookies = (HashMap<String, String>) msg.getData().getSerializable("cookies");
							InputStream inStream = (InputStream) msg.obj;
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
	protected Context mContext;
	protected FragmentActivity mActivity;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BusHelper.register(this);
		mActivity = getActivity();
		// The application context is used for toasts, string lookups and network checks; the
		// progress dialog uses mActivity instead.
		mContext = getActivity().getApplicationContext();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater,container,savedInstanceState);
		// Caching rootView keeps the init hooks to one run per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(exInitLayout(), null);
			ViewUtils.inject(this,rootView);
			exInitBundle();
			exInitView(rootView);
			exInitAfter();
		}
		// Detaches the cached view from its previous container so it can be returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusHelper.unregister(this);
		// Drops queued result messages so no callback fires after destruction.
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
	 * NET_METHOD_POST_OBJECT has no branch of its own and takes the final fallback in startTask.
	 */
	public final static int NET_METHOD_GET = 102;
	public final static int NET_METHOD_POST = 103;
	public final static int NET_METHOD_POST_OBJECT = 104;

	protected void startTask(String url, int act, int method) {
		// These overloads pass isShow false, so no loading dialog appears.
		startTask(url, act, false, method, false);
	}

	protected void startTask(String url, int act, int method, boolean isCache) {
		startTask(url, act, false, method, isCache);
	}

	protected void startTask(String url, final int act, final boolean isShow, int method, boolean isCache) {
		// An empty url reaches onError with code 1 through the handler.
		if (Ex.String().isEmpty(url)) {
			sendMessage(act, 1, Ex.Android(mContext).string(R.string.ex_str_param_not_empty), isShow);
			return;
		}
		// Code 600 marks a missing network.
		if (!AbAppUtil.isNetworkAvailable(mContext)) {
			if (!AbAppUtil.isNetworkAvailable(mContext)) {
				sendMessage(act, 600, Ex.Android(mContext).string(R.string.ex_str_net_no), isShow);
				return;
			}
		}
		// The loading dialog is shown only for non-cached requests when isShow is set.
		if (isShow && !isCache && this.mActivity != null) {
			Ex.Dialog(mActivity).showProgressDialog("", Ex.Android(mContext).string(R.string.ex_str_loading));
		}
		// The listener builds the parameter map for this act code.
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
		} else {
			// Unmatched methods post without parameters but keep isCache.
			Core.getKJHttp().post(url, null, isCache, httpCallBack);
		}

	}

	/**
	 * 传送消息
	 */
	private void sendMessage(int act, int resultCode, String result, boolean isShow) {
		// No "cache" key is set, so the handler reads it as false.
		Message msg = mHandler.obtainMessage();
		msg.what = act;
		msg.arg2 = resultCode;
		Bundle data = new Bundle();
		data.putString("result", result);
		data.putBoolean("isShow", isShow);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	/*
	 * 简单显示Toast
	 */
	protected void showToast(String toast) {
		// 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this.mContext, toast, 0).show();
	}
}
