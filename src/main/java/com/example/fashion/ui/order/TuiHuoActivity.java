/*
 * Collects a return request for one order: a reason chosen from four radio buttons, a non-empty
 * remark, and optional proof photos. These are posted as JSON, and on success
 * OrderBackDetailActivity opens for the same order. Photos pass through a chain of activity
 * results: a gallery pick or a camera capture, then a 1:1 crop written to a temporary file, then a
 * multipart upload. The upload reply is routed through the handler to exMessage. The shared
 * tuiKuanBean gathers every field the request sends; exInitBundle and exInitAfter fill orderId,
 * type, picUrls and uid before the submit listener can send it.
 */
package com.example.fashion.ui.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiverIble;
import com.torsano.lib.core.utils.AbLogUtil;
import com.torsano.lib.core.utils.AbToastUtil;
import com.torsano.lib.core.utils.BusHelper;
import com.torsano.lib.core.utils.Ex;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.example.fashion.R;
import com.example.fashion.base.ExBaseActivity;
import com.example.fashion.base.Result;
import com.example.fashion.core.KLApplication;
import com.example.fashion.core.MgrNet;
import com.example.fashion.ui.order.bean.TuiKuanBean;
import com.example.fashion.ui.order.event.EventDeleteOrder;
import com.example.fashion.util.UploadUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

//** 申请退货
public class TuiHuoActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    /**
     * 点击显示数字的文本
     */
    @ViewInject(R.id.tv_num_for_show)
    private TextView tv_num_for_show;

    /**
     * 退款原因编写的文本
     */
    @ViewInject(R.id.edit_text_reson)
    private EditText edit_text_reson;

    @ViewInject(R.id.radio1_tuikuan)
    private RadioButton radio1_tuikuan;
    @ViewInject(R.id.radio2_tuikuan)
    private RadioButton radio2_tuikuan;
    @ViewInject(R.id.radio3_tuikuan)
    private RadioButton radio3_tuikuan;
    @ViewInject(R.id.radio4_tuikuan)
    private RadioButton radio4_tuikuan;

    private String reason;
    private String remark;
    private String orderId;
    private String jsonStr;
    private int type;
    @ViewInject(R.id.radiogroup_reson)
    private RadioGroup radiogroup_reson;

    //退货凭证
    @ViewInject(R.id.iv_tuihuo_camera_sahngchuanziliao)
    private ImageView iv_tuihuo_camera_sahngchuanziliao;

    //确认退货
    @ViewInject(R.id.tv_queren_tuikuan)
    private TextView tv_queren_tuikuan;


    private LayoutInflater m_inflater;
    private PopupWindow mHeadImgPopWindow;
    // set param in onActivityResult
    public static final int RESULT_ACTIVITY_SELECT_PIC_PHOTO = 2;
    public static final int RESULT_ACTIVITY_SELECT_TAKE_PHOTO = 3;
    public static final int RESULT_ACTIVITY_CROP_PHOTO = 4;

    /**
     * Crop output size in pixels, 240 by 240, which matches the 1:1 aspect ratio asked of the crop
     * activity.
     */
    private int mWidth = 240;
    private int mHeight = 240;

    private String mPicUrl = KLApplication.getAdminUser().headUrl;

    /**
     * Source image for the crop step. After initPhotoPick it is the FILE_PATH file the camera
     * writes to; a gallery pick replaces it with the picked content Uri.
     */
    private Uri mTakePicUri = null;
    /**
     * Where the crop activity writes its result; it points at FILE_PATH_TEMP, the file that is
     * later uploaded.
     */
    private Uri mTakePicUri_tmp = null;

    /**
     * Absolute paths under the external DCIM folder, set by initPhotoPick. They stay empty until a
     * photo flow starts, and the crop result uses that to refuse an upload with no prepared file.
     */
    private String FILE_PATH = "";
    private String FILE_PATH_TEMP = "";

    private String imagePath = "";
    private static final int WHAT_CHANGE_NICK_NICK_FOR_RESULT = 1;

    //退单的属性（TuiKuanBean）
    private TuiKuanBean tuiKuanBean = new TuiKuanBean();
    private String uid;

    private static final int WHAT_DO_TUIHUO = 1;
    /**
     * Message code for upload replies, matched in exMessage; it is kept apart from request code 1,
     * which the submit call uses.
     */
    private static final int WHAT_MESSAGE_UPLOAD_RESULT = 1001;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_tui_huo;
    }

    @Override
    protected void exInitBundle() {
        // Passes this activity as both callback interfaces it implements, so the request started
        // in onClick comes back to onStart and onSuccess here.
        this.initIble(this, this);
        Bundle bundle = getIntent().getExtras();
        // The extras are expected to carry orderId; it goes into the request body and is also kept
        // for the detail screen opened on success.
        this.orderId = bundle.getString("orderId");

        tuiKuanBean.orderId = bundle.getString("orderId");

        AbLogUtil.e("backGood=======orderId===============", bundle.getString("orderId"));
        AbLogUtil.e("backGood=======orderId===============", bundle.getString("status"));
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("申请退货");
        iv_myprofile_back.setOnClickListener(this);
        m_inflater = LayoutInflater.from(this);
    }

    @Override
    protected void exInitAfter() {
        tv_queren_tuikuan.setOnClickListener(this);
        iv_tuihuo_camera_sahngchuanziliao.setOnClickListener(this);
        edit_text_reson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200; for example, 37 typed characters display
                // as 37/200.
                tv_num_for_show.setText(s.length() + "/200");
            }
        });
        // Values sent with every return request from this screen: type 2, an empty picture list
        // that later uploads extend, and the current member id as text.
        tuiKuanBean.type = 2;
        tuiKuanBean.picUrls = "";
        tuiKuanBean.uid = KLApplication.getAdminUser().memberId + "";
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {
        switch (what) {
            //上传回调: the uploaded photo's address joins picUrls
            case WHAT_MESSAGE_UPLOAD_RESULT:
                // The upload listener stored the server reply in the bundle under the upload key
                // and put that key in obj, so the key is read first to find the reply.
                Result<?> net = Ex.T().getString2Cls(message.getData().getString(message.obj.toString()), Result.class);
                if (net == null) {
                    AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
                } else if (net.code != 0) {
                    AbToastUtil.showToast(mActivity, net.msg);
                } else {
                    // Joins addresses with commas. With uploads returning a and then b, picUrls
                    // becomes a,b, while the image view shows only the latest upload.
                    tuiKuanBean.picUrls += (tuiKuanBean.picUrls.isEmpty() ? "" : ",") + net.data;
                    Glide.with(mActivity).load(net.data.toString()).into(iv_tuihuo_camera_sahngchuanziliao);
                }
                break;
        }
    }


    /*-------------------------------------- 网络请求 --------------------------------------*/


    @Override
    public Map<String, String> onStart(int what) {
        // Builds the parameters at send time, so the JSON holds the reason and remark that onClick
        // set just before starting the request. Any what other than 1 yields null.
        switch (what) {
            case 1:
                jsonStr = new Gson().toJson(tuiKuanBean);
                AbLogUtil.e("退款理由jsonStr", jsonStr.toString());
                return MgrNet.getShopNet().doTuikuan(mActivity, jsonStr);
        }
        return null;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // Three outcomes follow: an unparsable reply, a non-zero code with the server message, or
        // code 0. Each shows its own toast.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null) {
            if (net.code == 0) {
                switch (what) {
                    case 1:
                        AbToastUtil.showToast(mActivity, "申请成功,请等待审核");
                        // Announces the successful request on the bus, then replaces this screen
                        // with the detail view for the same orderId.
                        BusHelper.post(new EventDeleteOrder());

                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId + "");

                        Ex.Activity(mActivity).start(OrderBackDetailActivity.class, bundle);
                        finish();

                        break;
                }
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：status:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashChche) {

    }

    @Override
    public void onError(int what, int e, String message) {
        // Network errors only show the message; the bean keeps its fields, so a second tap on
        // submit resends them.
        AbToastUtil.showToast(mActivity, message);
    }

    @Override
    public void onReceiver(Intent intent) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the photo source popup; each completed photo flow adds one address to picUrls.
            case R.id.iv_tuihuo_camera_sahngchuanziliao:    //商品退货凭证 点击事件
                initCamerapopupwindow();

                break;

            // The first checked button wins. The reason sent is a fixed label per button, not text
            // read from the view, and with none checked submission stops.
            case R.id.tv_queren_tuikuan:
                //提交退货申请

                if (radio1_tuikuan.isChecked()) {
                    tuiKuanBean.reason = "商品破损了";
                } else if (radio2_tuikuan.isChecked()) {
                    tuiKuanBean.reason = "发错商品了";
                } else if (radio3_tuikuan.isChecked()) {
                    tuiKuanBean.reason = "不想买了";
                } else if (radio4_tuikuan.isChecked()) {
                    tuiKuanBean.reason = "其他";
                } else {
                    AbToastUtil.showToast(mActivity, "请选择退款原因");
                    return;
                }
                // The remark is trimmed first, so input made only of whitespace counts as empty
                // and blocks submission.
                if (edit_text_reson.getText().toString().trim().isEmpty()) {
                    AbToastUtil.showToast(mActivity, "请输入退款理由");
                    return;
                } else {
                    // Once both checks pass, request 1 is started as a POST, and onStart turns the
                    // bean into JSON.
                    tuiKuanBean.remark = edit_text_reson.getText().toString().trim();
                }

                //网络请求
                startTask("http://203.0.113.1/home/backGood", 1, NET_METHOD_POST);
                break;

            case R.id.iv_myprofile_back:
                finish();
                break;
        }
    }


    //弹出照相 第一个弹出框
    private void initCamerapopupwindow() {
        // Both views are inflated anew on each tap; the second is used only as the anchor for
        // placing the popup at the bottom.
        View mPopViewHead = m_inflater.inflate(R.layout.myprofilegender_touoxiang_img, null);
        View mBackHeadGroundView = m_inflater.inflate(R.layout.myprofilebackground, null);
        mHeadImgPopWindow = new PopupWindow(mPopViewHead, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Outside-touchable and focusable, so a tap outside the popup closes it.
        mHeadImgPopWindow.setOutsideTouchable(true);
        mHeadImgPopWindow.setFocusable(true);
        mHeadImgPopWindow.showAtLocation(mBackHeadGroundView, Gravity.BOTTOM, 0, 0);

        TextView tv_head_cancle = (TextView) mPopViewHead.findViewById(R.id.tv_head_cancle);
        TextView tv_head_confirm = (TextView) mPopViewHead.findViewById(R.id.tv_head_confirm);
        RelativeLayout rl_mygender_xaingji = (RelativeLayout) mPopViewHead.findViewById(R.id.rl_mygender_xaingji);
        RelativeLayout rl_mygender_xaingce = (RelativeLayout) mPopViewHead.findViewById(R.id.rl_mygender_xaingce);

        // The camera and gallery rows start their flows and dismiss the popup; confirm and cancel
        // only dismiss it.
        rl_mygender_xaingji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startTakePhoto();
                mHeadImgPopWindow.dismiss();
            }
        });

        rl_mygender_xaingce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startPicPhoto();
                mHeadImgPopWindow.dismiss();

            }
        });

        tv_head_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mHeadImgPopWindow.dismiss();
            }
        });
        tv_head_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mHeadImgPopWindow.dismiss();

            }
        });

    }

    /**
     * Get the result of startActivityForResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step at any stage ends the chain without a message.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case RESULT_ACTIVITY_SELECT_PIC_PHOTO:
                if (data == null) {
                    AbToastUtil.showToast(mActivity, R.string.content_tip_select_pic_error);
                    return;
                }

                // A gallery result replaces the file Uri from initPhotoPick with the picked
                // content Uri. There is no break, so it falls through into the crop step below.
                mTakePicUri = data.getData();
                if (mTakePicUri == null) {
                    AbToastUtil.showToast(mActivity, R.string.content_tip_select_pic_error);
                    return;
                }
            // For a camera result, mTakePicUri is still the FILE_PATH Uri the camera wrote to.
            // Both paths are passed to the media scanner before the crop starts.
            case RESULT_ACTIVITY_SELECT_TAKE_PHOTO:
                if (mTakePicUri != null) {
                    MediaScannerConnection.scanFile(mActivity, new String[]{FILE_PATH, FILE_PATH_TEMP}, null, null);
                    Intent intent = new Intent();
                    intent.setAction("com.android.camera.action.CROP"); //裁剪图片
                    intent.setDataAndType(this.mTakePicUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);// 输出是X方向的比例
                    intent.putExtra("aspectY", 1);// 输出是Y方向的比例
                    intent.putExtra("outputX", mWidth);
                    intent.putExtra("outputY", mHeight);
                    // With return-data false and EXTRA_OUTPUT set, the crop writes a JPEG to
                    // mTakePicUri_tmp instead of returning a bitmap in the intent.
                    intent.putExtra("return-data", false);
                    intent.putExtra("scale", true);// 黑边
                    intent.putExtra("noFaceDetection", true);// 头像识别
                    // 将剪切的图片保存到目标Uri中
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, this.mTakePicUri_tmp);

                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                    startActivityForResult(intent, RESULT_ACTIVITY_CROP_PHOTO);

                }
                break;
            case RESULT_ACTIVITY_CROP_PHOTO:
                // The cropped image is read from FILE_PATH_TEMP. The check covers only whether
                // initPhotoPick has set the path.
                if (!TextUtils.isEmpty(this.FILE_PATH_TEMP)) {
                    doUploadImage(this.FILE_PATH_TEMP);
                } else {
                    AbToastUtil.showToast(mActivity, R.string.content_tip_select_pic_format_error);
                    return;
                }
                break;
        }
    }


    /**
     * Init parameters in photo pick
     */
    private void initPhotoPick() {
        // Fixed names under DCIM, so every pick reuses the same two files; deleting them first
        // means each flow starts without a leftover image.
        this.FILE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + "output_image.jpg";
        this.FILE_PATH_TEMP = Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM" + File.separator + "output_image_temp.jpg";

        File file = new File(this.FILE_PATH);
        File file_temp = new File(this.FILE_PATH_TEMP);
        if (file.exists()) {
            file.delete();
        }
        if (file_temp.exists()) {
            file_temp.delete();
        }
        this.mTakePicUri = Uri.fromFile(file);
        this.mTakePicUri_tmp = Uri.fromFile(file_temp);

    }

    /**
     * Prepares the files, then asks for any image from external media; the picked Uri arrives in
     * onActivityResult.
     */
    private void startPicPhoto() {
        this.initPhotoPick();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(intent, RESULT_ACTIVITY_SELECT_PIC_PHOTO);
    }

    private void startTakePhoto() {
        this.initPhotoPick();
        // The capture writes to FILE_PATH on external storage, so the camera starts only when that
        // storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);// "android.media.action.IMAGE_CAPTURE"
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.mTakePicUri);
            this.startActivityForResult(intent, RESULT_ACTIVITY_SELECT_TAKE_PHOTO);
        } else {
            AbToastUtil.showToast(mActivity, R.string.content_tip_sdcard_not);
            return;
        }
    }


    /**
     * UpLoad Image
     */
    private void doUploadImage(String picPath) {
        String url = "http://203.0.113.1/home/upImg";
        // Upload parameters come from the account net helper; the file is sent as the form field
        // urlfile.
        Map<String, String> params = MgrNet.getAccountNet().uploadimg(mContext);
        UploadUtil.getInstance().setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {

            @Override
            public void onUploadProcess(String key, int uploadSize) {
                AbLogUtil.e(TAG, "=uploadSize{" + uploadSize + "}");
            }

            @Override
            public void onUploadDone(String key, int responseCode, String message) {
                AbLogUtil.e(TAG, "=mesaage{" + message + "}");
                // The reply is stored under the upload key and sent through mHandler with
                // WHAT_MESSAGE_UPLOAD_RESULT, which is the case exMessage handles.
                Bundle bundle = new Bundle();
                bundle.putString(key, message);
                Message msg = mHandler.obtainMessage();
                msg.what = WHAT_MESSAGE_UPLOAD_RESULT;
                msg.obj = key;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            @Override
            public void initUpload(int fileSize) {
                AbLogUtil.e(TAG, "=fileSize{" + fileSize + "}");
            }
        });
        UploadUtil.getInstance().uploadFile(new File(picPath), "urlfile", url, params);
    }



}
