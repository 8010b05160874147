/*
 * Bottom-anchored share panel that takes a ShareContentBean from the launching intent and passes
 * its title, text, image and link to UMengShareUtil for the platform whose row was tapped.
 * onCreate sizes the window to full width and content height at the bottom, reads the bean, and
 * only after that wires the four platform rows and the cancel text to onClick. The activity
 * finishes itself in onPause, so it closes whenever it leaves the foreground.
 */
package com.example.fashion.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.utils.AbAppUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.example.fashion.R;
import com.example.fashion.ui.mine.bean.ShareContentBean;
import com.um.share.UMengShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Key under which the caller puts a Serializable ShareContentBean in the intent extras.
     */
    public static final String BUNDLE_EXTRA_SHARE_CONTENT = "bundle_extra_share_content";
    private LinearLayout layout_share_wx;
    private LinearLayout layout_share_wx_circle;
    private LinearLayout layout_share_qq;
    private LinearLayout layout_share_sina;
    private TextView share_cancle;
    private Activity mActivity;
    public static String imgurl = "http://pic.58pic.com/58pic/14/27/45/71r58PICmDM_1024.jpg";
    public static String shareurl = "http://www.baidu.com";
    private ShareContentBean shareContentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share1);
        mActivity=this;
        // -1 and -2 are the ViewGroup.LayoutParams values MATCH_PARENT and WRAP_CONTENT: full
        // width, height of the content.
        getWindow().setLayout(-1,-2);
        getWindow().setGravity(Gravity.BOTTOM);
        Intent intent=getIntent();
        shareContentBean= (ShareContentBean) intent.getExtras().getSerializable(BUNDLE_EXTRA_SHARE_CONTENT);
        // With no bean a toast is shown and onCreate returns before any listener is set, so none
        // of the rows respond to taps.
        if (shareContentBean!=null){
        }else {
            AbToastUtil.showToast(mActivity,"分享失败");
            return;
        }

        layout_share_wx = (LinearLayout) findViewById(R.id.layout_share_wx);
        layout_share_wx_circle = (LinearLayout) findViewById(R.id.layout_share_wx_circle);
        layout_share_qq = (LinearLayout) findViewById(R.id.layout_share_qq);
        layout_share_sina = (LinearLayout) findViewById(R.id.layout_share_sina);
        share_cancle = (TextView) findViewById(R.id.share_cancle);
        layout_share_wx.setOnClickListener(this);
        layout_share_wx_circle.setOnClickListener(this);
        layout_share_qq.setOnClickListener(this);
        layout_share_sina.setOnClickListener(this);
        share_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before handling any tap.
        AbAppUtil.closeSoftInput(mActivity);
        // WEIXIN is only the starting value; each platform case sets its own type, and the cancel
        // case finishes without sharing.
        SHARE_MEDIA type=SHARE_MEDIA.WEIXIN;
        switch (v.getId()) {
            case R.id.layout_share_wx:
                type=SHARE_MEDIA.WEIXIN;
                shareContent(type);
                break;
            case R.id.layout_share_wx_circle:
                type=SHARE_MEDIA.WEIXIN_CIRCLE;
                shareContent(type);
                break;
            case R.id.layout_share_qq:
                type=SHARE_MEDIA.QQ;
                shareContent(type);
                break;
            case R.id.layout_share_sina:
                type=SHARE_MEDIA.SINA;
                shareContent(type);
                break;
            case R.id.share_cancle:
                finish();
                break;
        }
    }

    private void shareContent(SHARE_MEDIA type) {
        // share_img is appended to a fixed host prefix, so it must be a path relative to that
        // host; title, text and link are passed as given.
        UMengShareUtil.getInstance().share(mActivity, shareContentBean.share_title, shareContentBean.share_content, "http://media-bucket.example/" + shareContentBean.share_img, shareContentBean.share_url, type);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause closes the panel whenever it loses the foreground, so coming back
        // does not show it again.
        finish();
    }
}
