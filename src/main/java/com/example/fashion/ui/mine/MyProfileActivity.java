/*
 * Lets a logged-in user view and edit their profile: avatar, nickname, gender and birthday, with
 * each change saved to the server at once. Each edit path (nickname screen result, gender popup
 * confirm, date picker, avatar upload) updates one field and then starts the same edit-user POST
 * task. onStart builds that request from the current field values, so every save sends the whole
 * profile. The avatar path runs in order: pick or shoot a photo, crop it to a file, upload it,
 * have the upload callback post to the handler, then exMessage stores the returned URL and starts
 * the edit task. On a code-0 reply, onSuccess copies the fields into the shared user bean, saves
 * it, broadcasts a refresh event and closes the screen.
 */
package com.example.fashion.ui.mine;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.example.fashion.entry.UserInfoBean;
import com.example.fashion.entry.UserRefreshEvent;
import com.example.fashion.util.UploadUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click handler, network callback and receiver callback; initIble in exInitBundle
 * registers it for the network and receiver roles.
 */
public class MyProfileActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.iv_myprofileheadimg)
    private RoundedImageView iv_myprofileheadimg;
    @ViewInject(R.id.tv_ziliao_name)
    private TextView tv_ziliao_name;
    @ViewInject(R.id.tv_ziliao_sex)
    private TextView tv_ziliao_sex;
    @ViewInject(R.id.tv_ziliao_phone)
    private TextView tv_ziliao_phone;
    @ViewInject(R.id.tv_myprofilebirthday)
    private TextView tv_myprofilebirthday;
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.rl_ziliao_head_img)
    private RelativeLayout rl_ziliao_head_img;
    @ViewInject(R.id.rl_ziliao_sex)
    private RelativeLayout rl_ziliao_sex;
    @ViewInject(R.id.rl_ziliao_phone)
    private RelativeLayout rl_ziliao_phone;
    @ViewInject(R.id.rl_ziliao_birthday)
    private RelativeLayout rl_ziliao_birthday;
    @ViewInject(R.id.rl_ziliao_nick_name)
    private RelativeLayout rl_ziliao_nick_name;
    /**
     * Task id for the edit-user POST, checked in onStart and onSuccess. It shares the value 1 with
     * the nickname request code below, but the two are used on separate channels (network tasks
     * and activity results), so they do not collide.
     */
    public static final int WHAT_EDIT_USER_INFO = 1;
    private static final int WHAT_CHANGE_NICK_NICK_FOR_RESULT = 1;
    /**
     * Crop output size in pixels, passed as outputX and outputY, so the avatar is cropped to 240
     * by 240.
     */
    private int mWidth = 240;
    private int mHeight = 240;
    /**
     * The pending profile values below are copied from the admin user when the activity is built;
     * each edit path overwrites one of them before onStart sends them all.
     */
    private String mPicUrl = KLApplication.getAdminUser().headUrl;
    /**
     * Camera output and crop output paths, empty until initPhotoPick fills them; the crop result
     * is uploaded only if FILE_PATH_TEMP is non-empty.
     */
    private String FILE_PATH = "";
    private String FILE_PATH_TEMP = "";
    private String imagePath = "";
    private PopupWindow mHeadImgPopWindow, mGenderPopWindow;
    private UserInfoBean mUserInfoBean = KLApplication.getAdminUser();
    private int sex = KLApplication.getAdminUser().sex;
    /**
     * Gender chosen in the popup but not yet confirmed; it is copied into sex only when the
     * confirm button is tapped.
     */
    private int mPendingSex;
    /**
     * Set in exInitView and used by both popups, so they can only be opened after the view is set
     * up.
     */
    private LayoutInflater m_inflater;
    private String mNickName = KLApplication.getAdminUser().nickName;
    private String mBirthday = KLApplication.getAdminUser().brithday;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_my_profile;
    }

    @Override
    protected void exInitBundle() {
        initIble(this, this);
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText(R.string.string_my_ziliao);
        // Header values are filled only for a logged-in user; the click listeners are attached
        // either way.
        if (KLApplication.isLogin()) {
            Glide.with(mActivity).load(mUserInfoBean.headUrl).into(iv_myprofileheadimg);
            tv_ziliao_name.setText(mUserInfoBean.nickName);
            // Gender codes: 1 is male, 2 is female, and any other value shows the "keep private"
            // text.
            if (mUserInfoBean.sex == 1) {
                tv_ziliao_sex.setText("男");
            } else if (mUserInfoBean.sex == 2) {
                tv_ziliao_sex.setText("女");
            } else {
                tv_ziliao_sex.setText("保密");
            }
            tv_ziliao_phone.setText(mUserInfoBean.mobile);
            tv_myprofilebirthday.setText(mUserInfoBean.brithday);
        }
        m_inflater = LayoutInflater.from(this);
        iv_myprofile_back.setOnClickListener(this);
        rl_ziliao_sex.setOnClickListener(this);
        rl_ziliao_birthday.setOnClickListener(this);
        rl_ziliao_head_img.setOnClickListener(this);
        rl_ziliao_nick_name.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ziliao_head_img:
                initCamerapopupwindow();
                break;
            case R.id.rl_ziliao_nick_name:
                // The current nickname is passed inside a nested bundle under "nickBundle"; the
                // result comes back in onActivityResult as the "changeName" extra.
                Intent intent = new Intent(mActivity, ChangNickNameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("nick", mUserInfoBean.nickName);
                intent.putExtra("nickBundle", bundle);
                startActivityForResult(intent, WHAT_CHANGE_NICK_NICK_FOR_RESULT);
                break;
            case R.id.rl_ziliao_sex:
                initSexPopupwindow();
                break;
            case R.id.rl_ziliao_birthday:
                // The dialog always opens on a fixed date rather than the saved birthday; month 1
                // is zero-based, so it shows February 2, 2000.
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1; no zero padding is added, so
                        // January 5, 2024 becomes "2024-1-5".
                        mBirthday = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
                        tv_myprofilebirthday.setText(mBirthday);
                        startTask("http://203.0.113.1/home/editUser", WHAT_EDIT_USER_INFO, NET_METHOD_POST);
                    }
                }, 2000, 1, 2).show();
                break;
            case R.id.iv_myprofile_back:
                finish();
                break;
            // The gender popup's confirm button uses this activity as its listener, so its click
            // arrives here and not in the popup code.
            case R.id.tv_genderconfirm:
                sex = mPendingSex;
                // Only codes 1 and 2 change the label; if the pending value is anything else, the
                // old text stays but the value is still sent.
                switch (sex) {
                    case 1:
                        tv_ziliao_sex.setText(R.string.man);
                        break;
                    case 2:
                        tv_ziliao_sex.setText(R.string.women);
                        break;
                }
                mGenderPopWindow.dismiss();
                startTask("http://203.0.113.1/home/editUser", WHAT_EDIT_USER_INFO, NET_METHOD_POST);
                break;
        }
    }

    @Override
    protected void exMessage(int what, Message message) {
        switch (what) {
            //上传回调
            case WHAT_MESSAGE_UPLOAD_RESULT:
                // The upload key travels in msg.obj and also names the bundle entry that holds the
                // server reply, so both are needed to read it.
                String key = message.obj.toString();
                String result = message.getData().getString(key);
                Result<?> net = null;
                try {
                    // A parse failure or a non-zero code shows the raw reply as a toast and stops,
                    // so the avatar URL is not changed.
                    net = Ex.T().getString2Cls(result, Result.class);
                } catch (Exception e) {
                    AbLogUtil.e(TAG, "操作失败：message:{" + result + "}" + e.getMessage());
                    AbToastUtil.showToast(mActivity, result);
                    return;
                }
                if (net == null || net.code != 0) {
                    AbToastUtil.showToast(mActivity, result);
                    return;
                }
                // The reply's data field is taken as the new avatar URL and written straight into
                // the admin user, then the edit task (id 1, the same as WHAT_EDIT_USER_INFO) sends
                // it with the other profile fields.
                mPicUrl = net.data.toString();
                KLApplication.getAdminUser().headUrl = mPicUrl;
                startTask("http://203.0.113.1/home/editUser", 1, NET_METHOD_POST);
                Glide.with(mActivity).
                        load(mPicUrl).
                        dontAnimate() .placeholder( R.mipmap.song ).
                        error( R.mipmap.song ).
                        into(iv_myprofileheadimg);
                break;
        }
    }

    @Override
    protected String[] exInitReceiver() {
        return new String[0];
    }

    @Override
    public void onReceiver(Intent intent) {
    }

    @Override
    public Map<String, String> onStart(int what) {
        // Returns null for any task id other than WHAT_EDIT_USER_INFO.
        Map<String, String> params = null;
        switch (what) {
            case WHAT_EDIT_USER_INFO:
                // Sends the whole current profile: member id, mPicUrl, mNickName, sex and
                // mBirthday, whichever single field was just edited.
                params = MgrNet.getAccountNet().
                        editUserInfo(mActivity, KLApplication.getAdminUser().memberId, mPicUrl, mNickName, sex, mBirthday);
                break;
        }
        return params;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        // The reply is parsed into Result; code 0 means success, null means an empty or unreadable
        // reply, and any other code shows the server message.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (net != null && net.code == 0) {
            switch (what) {
                case WHAT_EDIT_USER_INFO:
                    // headUrl is not copied here because exMessage already wrote it into the admin
                    // user before the task started.
                    mUserInfoBean.nickName = mNickName;
                    mUserInfoBean.sex = sex;
                    mUserInfoBean.brithday = mBirthday;
                    KLApplication.saveUserInfoToDB();
                    AbToastUtil.showToast(mActivity, net.msg);
                    BusHelper.post(new UserRefreshEvent());
                    break;
            }
            // Any successful reply, whatever the task id, closes the screen, so one edit ends the
            // session on this page.
            finish();
        } else if (net == null) {
            AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            AbToastUtil.showToast(mActivity, R.string.content_tip_request_empty);
        } else {
            AbLogUtil.e(TAG, " ====> 操作失败：status:{" + net.code + "}/message:{" + net.msg + "}");
            AbToastUtil.showToast(mActivity, net.msg);
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {
    }

    @Override
    public void onError(int what, int e, String message) {
        Result<?> net;
        try {
            // The error text is first tried as a Result so the server's msg can be shown; if
            // parsing throws, the raw text is shown instead. The screen closes in both cases.
            net = Ex.T().getString2Cls(message, Result.class);
            AbToastUtil.showToast(mActivity, net.msg);
        } catch (Exception e1) {
            AbToastUtil.showToast(mActivity, message);
        }
        finish();
    }

    //头像
    private void initCamerapopupwindow() {
        View mPopViewHead = m_inflater.inflate(R.layout.myprofilegender_touoxiang_img, null);
        //   绑定到主界面上的view
        View mBackHeadGroundView = m_inflater.inflate(R.layout.myprofilebackground, null);
        mHeadImgPopWindow = new PopupWindow(mPopViewHead, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap outside or the back key dismiss the popup.
        mHeadImgPopWindow.setOutsideTouchable(true);
        mHeadImgPopWindow.setFocusable(true);
        mHeadImgPopWindow.showAtLocation(mBackHeadGroundView, Gravity.BOTTOM, 0, 0);
        TextView tv_head_cancle = (TextView) mPopViewHead.findViewById(R.id.tv_head_cancle);
        TextView tv_head_confirm = (TextView) mPopViewHead.findViewById(R.id.tv_head_confirm);
        final RelativeLayout rl_mygender_xaingji = (RelativeLayout) mPopViewHead.findViewById(R.id.rl_mygender_xaingji);
        RelativeLayout rl_mygender_xaingce = (RelativeLayout) mPopViewHead.findViewById(R.id.rl_mygender_xaingce);
        // Camera and album rows start their intents first and then dismiss; the confirm and cancel
        // buttons only dismiss.
        rl_mygender_xaingji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTakePhoto();
                mHeadImgPopWindow.dismiss();
            }
        });
        rl_mygender_xaingce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPicPhoto();
                mHeadImgPopWindow.dismiss();
            }
        });
        tv_head_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeadImgPopWindow.dismiss();
            }
        });
        tv_head_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeadImgPopWindow.dismiss();
            }
        });
    }

    //性别
    private void initSexPopupwindow() {
        View mPopView = m_inflater.inflate(R.layout.myprofilegender_sex, null);
        //   绑定到主界面上的view
        View mBackGroundView = m_inflater.inflate(R.layout.myprofilebackground, null);
        TextView mTv_genderconfirm = (TextView) mPopView.findViewById(R.id.tv_genderconfirm);
        ImageView iv_mygendergirl = (ImageView) mPopView.findViewById(R.id.iv_mygendergirl);
        ImageView iv_mygenderboy = (ImageView) mPopView.findViewById(R.id.iv_mygenderboy);
        TextView tv_gendercancle = (TextView) mPopView.findViewById(R.id.tv_gendercancle);
        // Confirm is sent to this activity's onClick, which reads mPendingSex, updates the label
        // and starts the save.
        mTv_genderconfirm.setOnClickListener(this);
        // Starts from the saved gender, so confirming without tapping an icon keeps the current
        // value.
        mPendingSex = sex;
        mGenderPopWindow = new PopupWindow(mPopView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mGenderPopWindow.setOutsideTouchable(true);
        mGenderPopWindow.setFocusable(true);
        mGenderPopWindow.showAtLocation(mBackGroundView, Gravity.BOTTOM, 0, 0);
        // The icons only record a choice; nothing is saved until confirm.
        iv_mygenderboy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPendingSex = 1;
            }
        });
        iv_mygendergirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPendingSex = 2;
            }
        });
        tv_gendercancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGenderPopWindow.dismiss();
            }
        });
    }

    public static final int RESULT_ACTIVITY_SELECT_TAKE_PHOTO = 3;
    public static final int RESULT_ACTIVITY_SELECT_PIC_PHOTO = 2;
    public static final int RESULT_ACTIVITY_CROP_PHOTO = 4;

    /**
     * 结果信息
     */
    private Uri mTakePicUri, mTakePicUri_tmp;

    /**
     * Every branch needs RESULT_OK; a cancelled picker, camera or crop does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {// 判断是否开启相册、相机、裁剪返回信息
            switch (requestCode) {
                case WHAT_CHANGE_NICK_NICK_FOR_RESULT:
                    // Reads the "changeName" extra from the nickname screen, shows it, and saves
                    // the profile at once.
                    mNickName = data.getExtras().getString("changeName");
                    tv_ziliao_name.setText(mNickName);
                    startTask("http://203.0.113.1/home/editUser", WHAT_EDIT_USER_INFO, NET_METHOD_POST);
                    break;
                // On an album pick, mTakePicUri is replaced by the chosen image's URI, then
                // control falls through into the camera branch on purpose so both sources share
                // the crop step.
                case RESULT_ACTIVITY_SELECT_PIC_PHOTO:
                    if (data == null) {
                        AbToastUtil.showToast(mActivity, R.string.content_tip_select_pic_error);
                        return;
                    }
                    mTakePicUri = data.getData();
                    if (mTakePicUri == null) {
                        AbToastUtil.showToast(mActivity, R.string.content_tip_select_pic_error);
                        return;
                    }
                case RESULT_ACTIVITY_SELECT_TAKE_PHOTO:
                    // After a camera shot, mTakePicUri is the file from initPhotoPick; after a
                    // pick, it is the gallery URI.
                    if (mTakePicUri != null) {
                        // Both paths are scanned so the media store sees the new photo and the
                        // crop target file.
                        MediaScannerConnection.scanFile(mActivity, new String[]{FILE_PATH, FILE_PATH_TEMP}, null, null);
                        Intent intent = new Intent();
                        intent.setAction("com.android.camera.action.CROP");
                        intent.setDataAndType(mTakePicUri, "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);// X方向上的比例
                        intent.putExtra("aspectY", 1);// Y方向上的比例
                        intent.putExtra("outputX", mWidth);// 裁剪区的宽
                        intent.putExtra("outputY", mHeight);// 裁剪区的高
                        intent.putExtra("return-data", false);// 是否返回数据
                        intent.putExtra("scale", true);
                        intent.putExtra("noFaceDetection", true);// 去除面部检测
                        // The crop writes its output to the temp file and not back into the
                        // source, and return-data is false, so the result is read from
                        // FILE_PATH_TEMP afterwards.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePicUri_tmp);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        startActivityForResult(intent, RESULT_ACTIVITY_CROP_PHOTO);// 启动跳转
                    }
                    break;
                case RESULT_ACTIVITY_CROP_PHOTO:
                    // FILE_PATH_TEMP is non-empty only after initPhotoPick has run in this
                    // activity instance.
                    if (!TextUtils.isEmpty(FILE_PATH_TEMP)) {
                        doUploadImage(FILE_PATH_TEMP);
                    } else {
                        AbToastUtil.showToast(mActivity, R.string.content_tip_select_pic_format_error);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Run before each camera or album request. It deletes any old files at both paths so an
     * earlier photo or crop is not reused, and it resets both URIs.
     */
    private void initPhotoPick() {
        FILE_PATH = Environment.getExternalStorageDirectory().getPath() +
                File.separator + "DCIM" + File.separator + "output_image.jpg";
        FILE_PATH_TEMP = Environment.getExternalStorageDirectory().getPath() +
                File.separator + "DCIM" + File.separator + "output_image_temp.jpg";
        File file = new File(FILE_PATH);
        File file_temp = new File(FILE_PATH_TEMP);
        if (file.exists()) {
            file.delete();
        }
        if (file_temp.exists()) {
            file_temp.delete();
        }
        mTakePicUri = Uri.fromFile(file);
        mTakePicUri_tmp = Uri.fromFile(file_temp);
    }

    // 相册
    private void startPicPhoto() {
        // Album requests still call initPhotoPick because the crop step needs mTakePicUri_tmp and
        // FILE_PATH_TEMP to be set.
        initPhotoPick();
        Intent intent = new Intent();
        intent.setType("image/*");// 指定类型，只筛选出你要的类型，这里是图片
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_ACTIVITY_SELECT_PIC_PHOTO);
    }

    // 相机
    private void startTakePhoto() {
        initPhotoPick();
        // The camera intent is started only when external storage is mounted, because the photo is
        // written to a file there through EXTRA_OUTPUT.
        if ((Environment.MEDIA_MOUNTED).equals(Environment.getExternalStorageState())) {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePicUri);
            startActivityForResult(intent, RESULT_ACTIVITY_SELECT_TAKE_PHOTO);
        } else {
            AbToastUtil.showToast(mActivity, R.string.content_tip_sdcard_not);
        }
    }


    /**
     * 上传图片的功能
     */
    private void doUploadImage(String picPath) {
        String url = "http://203.0.113.1/home/upImg";
        // Form fields come from the account network helper; the file is sent under the part name
        // "urlfile".
        Map<String, String> params = MgrNet.getAccountNet().uploadimg(mContext);
        // The listener is set before uploadFile is called so the done callback reaches this
        // activity.
        UploadUtil.getInstance().setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            /**
             * 上传响应
             * @param responseCode
             * @param message
             */
            @Override
            public void onUploadDone(String key, int responseCode, String message) {
                // The reply is not parsed here; it is wrapped in a message keyed by the upload key
                // and sent through mHandler, so the parsing and UI work happen in exMessage.
                AbLogUtil.e(TAG, "=mesaage{" + message + "}");
                Bundle bundle = new Bundle();
                bundle.putString(key, message);
                Message msg = mHandler.obtainMessage();
                msg.what = WHAT_MESSAGE_UPLOAD_RESULT;
                msg.obj = key;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            /**
             * 上传中
             * @param uploadSize
             */
            @Override
            public void onUploadProcess(String key, int uploadSize) {
                AbLogUtil.e(TAG, "=uploadSize{" + uploadSize + "}");
            }

            /**
             * 上传之前
             * @param fileSize
             */
            @Override
            public void initUpload(int fileSize) {
                AbLogUtil.e(TAG, "=fileSize{" + fileSize + "}");
            }
        });
        UploadUtil.getInstance().uploadFile(new File(picPath), "urlfile", url, params);
    }

    /**
     * Handler message id for the upload result; it must differ from the other ids exMessage may
     * receive.
     */
    private static final int WHAT_MESSAGE_UPLOAD_RESULT = 1001;
}
