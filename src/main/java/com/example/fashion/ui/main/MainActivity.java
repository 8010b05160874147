/*
 * Hosts four bottom tabs, each an ImageView that changes both its icon and the fragment shown in
 * one container. A click goes through onClick, which calls setSelectView to redraw the icons and
 * then switchFragment to show the matching fragment. The cart tab switches only while the user is
 * logged in. Fragments are built on first use and cached in mFragments, then only shown and
 * hidden, so each keeps its state between tab switches. A chat connection listener is registered
 * in exInitView and removed in onDestroy.
 */
package com.example.fashion.ui.main;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.BusHelper;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.core.KLApplication;
import com.example.fashion.easeui.ui.ChatActivity;
import com.example.fashion.event.OnRefreshEventShopCar;
import com.example.fashion.main.RedPeopleMainFragment;
import com.example.fashion.ui.first.FirstFragment2;
import com.example.fashion.ui.mine.MyFragment;
import com.example.fashion.ui.shopping.ShoppingCarFragment;
import com.hyphenate.chat.ChatClient;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends ExBaseActivity implements ExNetIble, ExReceiverIble, View.OnClickListener {
    /**
     * Tab numbers used by both setSelectView and switchFragment. switchFragment also appends them
     * to TAG to form cache keys, so they must stay distinct.
     */
    private static final int FRAGMENT_TYPE_1 = 1;
    private static final int FRAGMENT_TYPE_2 = 2;
    private static final int FRAGMENT_TYPE_3 = 3;
    private static final int FRAGMENT_TYPE_4 = 4;

    private FragmentManager mFragmentManager;

    /**
     * The fragment now visible in frame_content. It is null until the first switch, which is why
     * switchFragment adds without hiding the first time.
     */
    private Fragment mCurFragment;
    /**
     * Cache of created tab fragments, keyed by TAG plus the tab number and created lazily by
     * switchFragment.
     */
    private Map<String, Fragment> mFragments;

    @ViewInject(R.id.iv_first)
    private ImageView iv_first;
    @ViewInject(R.id.iv_redprople)
    private ImageView iv_redprople;
    @ViewInject(R.id.iv_shopcar)
    private ImageView iv_shopcar;
    @ViewInject(R.id.iv_my)
    private ImageView iv_my;



    @Override
    protected int exInitLayout() {
        return R.layout.activity_main1;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        // Screen width and height are read once here and stored in KLApplication.
        WindowManager wm = this.getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        KLApplication.setmWidthScreenAndHight(width, height);
        iv_first.setOnClickListener(this);
        iv_redprople.setOnClickListener(this);
        iv_shopcar.setOnClickListener(this);
        iv_my.setOnClickListener(this);
        // The listener is kept in a field so onDestroy can remove the same instance from
        // ChatClient. The field's null initializer runs at construction, before this point, so it
        // does not undo this assignment.
        connectionListener = new MyConnectionListener();
        ChatClient.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    protected void exInitAfter() {
        // Starts on the first tab, with its icon and fragment both set for tab 1.
        setSelectView(FRAGMENT_TYPE_1);
        switchFragment(FRAGMENT_TYPE_1);
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_first:
                setSelectView(FRAGMENT_TYPE_1);
                switchFragment(FRAGMENT_TYPE_1);
                break;
            case R.id.iv_redprople:
                setSelectView(FRAGMENT_TYPE_2);
                switchFragment(FRAGMENT_TYPE_2);
                break;
            case R.id.iv_shopcar:
                // The cart tab switches only for a logged-in user. Otherwise the login prompt is
                // shown and the current tab and icons stay unchanged.
                if (KLApplication.isLogin()){
                    setSelectView(FRAGMENT_TYPE_3);
                    switchFragment(FRAGMENT_TYPE_3);
                    // After the cart fragment is shown, an OnRefreshEventShopCar is posted on the
                    // bus each time this tab is picked, including when it was already current.
                    BusHelper.post(new OnRefreshEventShopCar());
                }else{
                    KLApplication.showNoLogin(mActivity);
                }
                break;
            case R.id.iv_my:
                setSelectView(FRAGMENT_TYPE_4);
                switchFragment(FRAGMENT_TYPE_4);

                break;

        }
    }


    @Override
    public Map<String, String> onStart(int what) {
        // No network request is started here, so these callbacks return null and ignore results.
        return null;
    }
    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }
    @Override
    public void onSuccess(int what, String content, boolean isEmpty) {

    }

    @Override
    public void onSuccess(int what, InputStream is, HashMap<String, String> headers, boolean isEmpty) {

    }

    @Override
    public void onError(int what, int statusCode, String content) {

    }

    /**
     * Resets all four icons to their unselected images, then gives only the tab matching type its
     * selected image. A type outside 1 to 4 leaves every icon unselected.
     */
    private void setSelectView(int type){
        iv_first.setImageResource(R.mipmap.tabbar_shouye_weixuan);
        iv_redprople.setImageResource(R.mipmap.tabbar_hongrendian_weixuan);
        iv_shopcar.setImageResource(R.mipmap.tabbar_gouwuche_weixuan);
        iv_my.setImageResource(R.mipmap.tabbar_wode_weixuan);
        if (type == FRAGMENT_TYPE_1){
            iv_first.setImageResource(R.mipmap.tabbar_shouye);
        }
        if (type == FRAGMENT_TYPE_2){
            iv_redprople.setImageResource(R.mipmap.tabbar_hongrendian);
        }
        if (type == FRAGMENT_TYPE_3){
            iv_shopcar.setImageResource(R.mipmap.tabbar_gouwuche);
        }
        if (type == FRAGMENT_TYPE_4){
            iv_my.setImageResource(R.mipmap.tabbar_wode);
        }
    }
    private void switchFragment(int position){
        Fragment fragment = null;
        // The map and the manager are created on the first call rather than at field setup.
        if (mFragments == null) {
            mFragments = new HashMap<>();
        }
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // The key is the inherited TAG followed by the position. For tab 3 that is TAG plus 3, so
        // repeated clicks on the cart tab reuse one ShoppingCarFragment.
        if (mFragments.containsKey(TAG + position)) {
            fragment = mFragments.get(TAG + position);
        }

        // A missing fragment is created for the tab and cached. A position outside 1 to 4 leaves
        // fragment null, and null is stored, so nothing is switched.
        if (fragment == null) {
            switch (position) {
                case FRAGMENT_TYPE_1:
                    fragment = new FirstFragment2();
                    break;
                case FRAGMENT_TYPE_2:
                    fragment = new RedPeopleMainFragment();
                    break;
                case FRAGMENT_TYPE_3:
                    fragment = new ShoppingCarFragment();
                    break;
                case FRAGMENT_TYPE_4:
                    fragment = new MyFragment();
                    break;
            }
            mFragments.put(TAG + position, fragment);
        }

        // Clicking the tab already shown does nothing, since the cached instance equals
        // mCurFragment.
        if (fragment != null && mCurFragment != fragment) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // An already added fragment is only shown while the previous one is hidden, so its
            // views and state are kept rather than rebuilt.
            if (fragment.isAdded()) {
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // state has been saved, though that change is then not kept in the saved state.
                transaction.show(fragment).hide(mCurFragment).commitAllowingStateLoss();
            } else {
                // On the very first switch there is nothing to hide, so the fragment is only added
                // to frame_content.
                if (mCurFragment == null) {
                    transaction.add(R.id.frame_content, fragment).commitAllowingStateLoss();
                } else {
                    transaction.add(R.id.frame_content, fragment).hide(mCurFragment).commitAllowingStateLoss();
                }
            }
            // mCurFragment is updated only when a transaction was made, so the next switch hides
            // the right fragment.
            mCurFragment = fragment;
        }
    }
    @Override
    protected void onDestroy() {
        // Removes the listener added in exInitView so ChatClient no longer holds this activity
        // after it is destroyed.
        if (connectionListener != null) {
            ChatClient.getInstance().removeConnectionListener(connectionListener);
        }
        super.onDestroy();
    }

    private MyConnectionListener connectionListener = null;
    /**
     * 实现ConnectionListener接口
     */
    public  class MyConnectionListener implements  ChatClient.ConnectionListener{
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            // On these disconnect codes, close the chat screen and log out
            if(error == 204 || error == 206 || error == 202
                    || error == 207) {
                // The work is posted with runOnUiThread so that finish() on the chat activity runs
                // on the main thread, whatever thread delivers this callback.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // ChatActivity.instance is a static reference to an open chat screen. The
                        // null check skips finishing when none is open.
                        if (ChatActivity.instance != null) {
                            ChatActivity.instance.finish();
                        }
                        // Logs out of the chat client with false and no callback, so the logout's
                        // outcome is not observed here.
                        ChatClient.getInstance().logout(false,null);
                    }

                });
            }
        }
    }
}
