/*
 * Form for adding or editing a delivery address: when a MyShouHuoDiZhiBean arrives in the intent,
 * the fields are prefilled and its addressId goes into the request, otherwise the id argument is
 * null. Province, city and district are picked in a bottom popup with three linked WheelViews, fed
 * from a list parsed out of an asset XML file in exInitAfter. Scrolling the wheels writes straight
 * into the province, city and country fields. A local snapshot restores those fields on dismiss
 * unless the confirm button first copied the new values into it. Saving validates the form,
 * onStart builds the parameter map for WHAT_DO_FIX_ADD_ADDRESS, and onSuccess posts an
 * EnventAddAddress event and closes the screen when the reply allows it.
 */
package com.example.fashion.ui.mine;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.example.fashion.ui.mine.bean.MyShouHuoDiZhiBean;
import com.example.fashion.ui.mine.bean.citybean.CityModel;
import com.example.fashion.ui.mine.bean.citybean.ProvinceModel;
import com.example.fashion.ui.mine.bean.citybean.XmlParserHandler;
import com.example.fashion.ui.mine.bean.citybean.ZoneModel;
import com.example.fashion.ui.mine.eventbus.EnventAddAddress;
import com.example.fashion.util.KLExtUtil;
import com.example.fashion.weight.wheelview.OnWheelChangedListener;
import com.example.fashion.weight.wheelview.WheelView;
import com.example.fashion.weight.wheelview.adapter.ListWheelCityAdapter;
import com.example.fashion.weight.wheelview.adapter.ListWheelProvinceAdapter;
import com.example.fashion.weight.wheelview.adapter.ListWheelZoneAdapter;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class AddReceiveShopAddressActivity extends ExBaseActivity implements View.OnClickListener, ExNetIble, ExReceiverIble {
    /**
     * Request id shared by startTask, onStart and onSuccess to mark the add or edit address call.
     */
    private static final int WHAT_DO_FIX_ADD_ADDRESS = 1;

    @ViewInject(R.id.rela_location_add_dizhi)
    private RelativeLayout rela_location_add_dizhi;
    @ViewInject(R.id.iv_sheweimorenfuhao)
    private ImageView iv_sheweimorenfuhao;
    @ViewInject(R.id.tv_sheweimorentxt)
    private TextView tv_sheweimorentxt;
    @ViewInject(R.id.iv_myprofile_back)
    private ImageView iv_myprofile_back;
    @ViewInject(R.id.tv_right_include_wode_header_layout)
    private TextView tv_right_include_wode_header_layout;
    @ViewInject(R.id.tv_myprofile_text_content)
    private TextView tv_myprofile_text_content;
    @ViewInject(R.id.tv_tv_my_chose_address)
    private TextView tv_tv_my_chose_address;
    @ViewInject(R.id.et_addreceiveshoppeoplename)
    private EditText et_addreceiveshoppeoplename;
    @ViewInject(R.id.et_addreceiveshoppeoplephone)
    private EditText et_addreceiveshoppeoplephone;
    @ViewInject(R.id.et_xiangxireceiveshopaddress)
    private EditText et_xiangxireceiveshopaddress;
    //是否默认收货地址
    private int isDefaul = 0;//0是非默认  1是默认
    //收货人名字
    private String name;

    //收货人手机号码
    private String phone;
    //收货人地址
    private String country;
    /**
     * Read from the detail EditText, trimmed, only when save is pressed.
     */
    private String street;
    /**
     * province, city and country hold the committed region, but while the popup is open the wheel
     * listener overwrites them; the snapshot in doPopuWinShow puts them back on dismiss.
     */
    private String province;
    private String city;
    //编辑的地址，添加时为空
    private MyShouHuoDiZhiBean bean;


    @Override
    protected int exInitLayout() {
        return R.layout.activity_add_receive_shop_address;
    }

    @Override
    protected void exInitBundle() {
        // Passes this activity as both the network callback and the receiver callback.
        initIble(this, this);
        // Edit mode sends the address as a Serializable named bean inside a Bundle extra also
        // named bean; without that Bundle, bean stays null and the form starts empty.
        Bundle bundle = getIntent().getBundleExtra("bean");
        if (bundle != null) {
            bean = (MyShouHuoDiZhiBean) bundle.getSerializable("bean");
        }
    }

    @Override
    protected void exInitView() {
        tv_myprofile_text_content.setText("添加收货地址");
        tv_right_include_wode_header_layout.setText("保存");
        tv_right_include_wode_header_layout.setEnabled(true);
        iv_myprofile_back.setOnClickListener(this);
        tv_right_include_wode_header_layout.setOnClickListener(this);
        rela_location_add_dizhi.setOnClickListener(this);
        iv_sheweimorenfuhao.setOnClickListener(this);
        tv_sheweimorentxt.setOnClickListener(this);
        // Edit mode copies the region into the fields as well as the screen, so saving without
        // reopening the picker still sends the stored province, city and country.
        if (bean != null) {
            et_addreceiveshoppeoplename.setText(bean.uname);
            et_addreceiveshoppeoplephone.setText(bean.phone);
            et_xiangxireceiveshopaddress.setText(bean.street);
            province = bean.province;
            city = bean.city;
            country = bean.country;
            tv_tv_my_chose_address.setText(province + city + country);
            isDefaul = bean.isDefault;
            iv_sheweimorenfuhao.setImageResource(isDefaul == 1 ? R.mipmap.guanli_morendizhi : R.mipmap.querendingdan_kuaidiweixuan);
        }

    }

    /**
     * Anchor view the region popup is shown against, at the bottom of the screen.
     */
    @ViewInject(R.id.linear_add_location)
    private LinearLayout mParentLinearl;
    /**
     * Popup controls, looked up again each time doPopuWinShow inflates a new popup layout.
     */
    private TextView tv_confirm_pop_choose_local;
    private TextView tv_cancel_pop_choose_local;
    private RelativeLayout rela_null_chose_loacl;

    @Override
    protected void exInitAfter() {
        // Fills provinceList from the asset XML; doPopuWinShow and the wheels read it, so it must
        // be loaded before the picker opens.
        initProvinceDatas();
    }

    @Override
    protected String[] exInitReceiver() {
        // Empty array: this screen lists no broadcast actions to listen for.
        return new String[0];
    }

    @Override
    protected void exMessage(int what, Message message) {

    }

    @Override
    public Map<String, String> onStart(int what) {
        // Stays null for any request id other than WHAT_DO_FIX_ADD_ADDRESS.
        HashMap<String, String> map = null;
        switch (what) {
            case WHAT_DO_FIX_ADD_ADDRESS: {
                // Uses the name, phone, street and isDefaul that onClick read and validated before
                // startTask; the addressId string is passed only when editing, and null when
                // adding.
                map = MgrNet.getActionNet().doAddAddress(mActivity, KLApplication.getAdminUser().memberId, phone, name, bean == null ? null : bean.addressId + "", province, city, country, street, isDefaul);

            }
            break;
        }
        return map;
    }

    @Override
    public Map<String, Object> onStartNetParam(int what) {
        return null;
    }

    @Override
    public void onSuccess(int what, String result, boolean hashCache) {
        AbLogUtil.e(TAG, " ====> result:{" + result + "}/what:{" + what + "}");
        if (TextUtils.isEmpty(result)) {
            AbToastUtil.showToast(mActivity, "请求结果为空");
        }

        // The reply is parsed into a raw Result; a failed parse or code 2 stops here, and for code
        // 2 the server's msg is also shown as a toast.
        Result<?> net = Ex.T().getString2Cls(result, Result.class);
        if (null == net || net.code == 2) {
            if (null == net) {
                AbLogUtil.e(TAG, " ====> 操作失败：net == null");
            } else {
                AbLogUtil.e(TAG, " ====> 操作失败：code:{" + net.code + "}/message:{" + net.msg + "}");
                AbToastUtil.showToast(mActivity, net.msg);
            }
            return;
        }
        switch (what) {
            // Code 0 shows a success toast, then posts EnventAddAddress and finishes. Code 3 shows
            // the duplicate toast, and its break skips the post, so the screen stays open. Any
            // other code except 2, for example 1, posts and finishes with no toast.
            case WHAT_DO_FIX_ADD_ADDRESS: {
                if (net.code == 0) {
                    AbToastUtil.showToast(mActivity, "操作成功");
                } else if (net.code == 3) {
                    //已经存在过了
                    AbToastUtil.showToast(mActivity, "添加地址重复");
                    break;
                }
                BusHelper.post(new EnventAddAddress());
                finish();
            }
            break;
        }
    }

    @Override
    public void onSuccess(int what, InputStream result, HashMap<String, String> cookies, boolean hashCache) {

    }

    @Override
    public void onError(int what, int e, String message) {
        // Shows the error message as given; the form stays filled so the user can save again.
        AbToastUtil.showToast(mActivity, message);
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        // One handler for every clickable view on the form, chosen by view id.
        switch (v.getId()) {
            case R.id.rela_location_add_dizhi:
                AbToastUtil.showToast(mActivity, "选择地区");
                doPopuWinShow();
                break;
            case R.id.iv_sheweimorenfuhao:
            case R.id.tv_sheweimorentxt:
                // Toggles between 0 and 1, then the icon is redrawn to match the new value.
                if (isDefaul == 0) {
                    isDefaul = 1;
                } else {
                    isDefaul = 0;
                }
                iv_sheweimorenfuhao.setImageResource(isDefaul == 1 ? R.mipmap.guanli_morendizhi : R.mipmap.querendingdan_kuaidiweixuan);
                break;
            case R.id.iv_myprofile_back:
                finish();
                break;
            case R.id.tv_right_include_wode_header_layout:
                //保存，提交新地址
                AbToastUtil.showToast(mActivity, "保存操作");
                // Values are kept in fields, not locals, because onStart reads them later to build
                // the request.
                name = et_addreceiveshoppeoplename.getText().toString().trim();
                phone = et_addreceiveshoppeoplephone.getText().toString().trim();
                street = et_xiangxireceiveshopaddress.getText().toString().trim();
                // Checks run in the order phone, name, region, street and stop at the first
                // failure, so only one toast shows. The phone must be non-empty and pass
                // KLExtUtil's mobile-number check.
                if (TextUtils.isEmpty("" + phone) ||
                        !KLExtUtil.getInstance().isMobileNumber("" + phone)) {
                    AbToastUtil.showToast(mActivity, "请输入正确的手机号!");
                    return;
                } else if (TextUtils.isEmpty(name)) {
                    AbToastUtil.showToast(mActivity, "请输入姓名");
                    return;
                } else if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)
                        || TextUtils.isEmpty(country)) {
                    AbToastUtil.showToast(mActivity, "请输入正确的地址");
                    return;
                } else if (TextUtils.isEmpty(street)) {
                    AbToastUtil.showToast(mActivity, "请输入详细地址");
                    return;
                } else {
                    // Reached only when every check passes; starts the POST tagged
                    // WHAT_DO_FIX_ADD_ADDRESS.
                    startTask("http://203.0.113.1/home/doAddress", WHAT_DO_FIX_ADD_ADDRESS, NET_METHOD_POST);
                    break;
                }
        }
    }

    /**
     * Recreated on each open and set to null by each click that dismisses it.
     */
    private PopupWindow popupWindow;
    private View popView;
    /**
     * Province, city and district wheels of the current popup, replaced each time it is inflated.
     */
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewZone;
    private String myAddressWheelTv;
    /**
     * Indexes of the selected province and city that the listener uses to walk provinceList; reset
     * to 0 each time the popup opens.
     */
    private int mPValue;
    private int mCValue;


    /**
     * Builds and shows the region picker, dims the window behind it and wires its buttons, wheels
     * and dismiss handling.
     */
    private void doPopuWinShow() {
        // Final array so the anonymous listeners can read and write it. Example: committed region
        // A/B/C, the user scrolls to province D, then cancels, and onDismiss puts A/B/C back;
        // after confirm, the fields keep D's names instead.
        final String[] shown = {province, city, country};//表单上的地区，只有确定才改变
        // Fixed starting values, so confirming without scrolling any wheel commits exactly these
        // three names.
        province = "北京市";
        city = "市辖区";
        country = "东城区";
        mPValue = 0;
        mCValue = 0;

        popView = LayoutInflater.from(mActivity).
                inflate(R.layout.popu_layout_chose_local, null);
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);//宽度铺满，高度自适应
        // Dims the activity window to alpha 0.3 while the popup is up; onDismiss restores alpha 1
        // and clears FLAG_DIM_BEHIND.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.3f;//黑背景的透明度
        final Window window = mActivity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        // Outside touches may close the popup; every dismissal, by click or otherwise, runs the
        // onDismiss listener set below.
        popupWindow.setOutsideTouchable(true);//外部可以点击
        popupWindow.setFocusable(true);//焦点显示
        popupWindow.showAtLocation(mParentLinearl, Gravity.BOTTOM, 0, 0);//父控件显示的位置
        //初始化滑动控件试图，给滑动控件赋值
        mViewProvince = (WheelView) popView.findViewById(R.id.wheel_province_add_dizhi);
        mViewCity = (WheelView) popView.findViewById(R.id.wheel_city_add_dizhi);
        mViewZone = (WheelView) popView.findViewById(R.id.wheel_country_add_dizhi);
        tv_cancel_pop_choose_local = (TextView) popView.findViewById(R.id.tv_cancel_pop_choose_local);
        tv_confirm_pop_choose_local = (TextView) popView.findViewById(R.id.tv_confirm_pop_choose_local);
        rela_null_chose_loacl = (RelativeLayout) popView.findViewById(R.id.rela_null_chose_loacl);


        // The blank area and the cancel button only dismiss, so the snapshot still holds the old
        // region and onDismiss restores it.
        rela_null_chose_loacl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        //取消点击按钮
        tv_cancel_pop_choose_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        //确定按钮点击操作
        tv_confirm_pop_choose_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current fields are copied into the snapshot before dismiss, because
                // onDismiss copies the snapshot back and would otherwise undo the choice.
                tv_tv_my_chose_address.setText(province + city + country);//选择的地址
                shown[0] = province;
                shown[1] = city;
                shown[2] = country;
                //确定，得到地址
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        // One shared listener serves all three wheels and tells them apart by reference.
        mViewProvince.addChangingListener(mWheelChangedListener);
        mViewCity.addChangingListener(mWheelChangedListener);
        mViewZone.addChangingListener(mWheelChangedListener);

        //柱转盘初始化
        initAddressData();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores the snapshot, which holds either the region from before the popup
                // opened or the one just confirmed.
                province = shown[0];
                city = shown[1];
                country = shown[2];
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);

            }
        });
    }

    /**
     * Gives the province wheel the whole provinceList, shows five rows on each wheel, and leaves
     * the city and district adapters to updateCities.
     */
    private void initAddressData() {
        mViewProvince.setViewAdapter(new ListWheelProvinceAdapter(mContext, provinceList));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(5);
        mViewCity.setVisibleItems(5);
        mViewZone.setVisibleItems(5);
        updateCities();//更新市    对应选中的省，显示出来
    }


    /**
     * Takes the province wheel's current index, records that province's name, rebuilds the city
     * wheel from its cities at row 0, then cascades to the district wheel.
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = provinceList.get(pCurrent).getName();
        mViewCity.setViewAdapter(new ListWheelCityAdapter(mContext, provinceList.get(pCurrent).getCityList()));
        mViewCity.setCurrentItem(0);
        updateAreas(provinceList.get(pCurrent).getCityList());
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas(List<CityModel> list) {
        // The index is whatever the city wheel currently reports.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = list.get(pCurrent).getName();
        // A city with districts gives the first district's name and code; a city with none gives
        // an empty district name and the city's own code, so mChoseAddressCode is set in both
        // cases.
        if (list.get(pCurrent).getDistrictList().size() != 0) {
            mCurrentZoneName = list.get(pCurrent).getDistrictList().get(0).getName();
            mCurrentAddressCode = list.get(pCurrent).getDistrictList().get(0).getCode();
            mChoseAddressCode = mCurrentAddressCode;

        } else {
            mCurrentZoneName = "";
            mCurrentAddressCode = list.get(pCurrent).getCode();
            mChoseAddressCode = mCurrentAddressCode;

        }
        // The district wheel is rebuilt from this city's district list, which may be empty, and
        // moved to its first row.
        mViewZone.setViewAdapter(new ListWheelZoneAdapter(mContext, list.get(pCurrent).getDistrictList()));
        mViewZone.setCurrentItem(0);
    }


    /**
     * 滚轮改变监听器
     */
    private OnWheelChangedListener mWheelChangedListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Province change: store the index, take the province name, rebuild the city and
            // district wheels, then copy the names updateCities and updateAreas left in
            // mCurrentCityName and mCurrentZoneName.
            if (wheel == mViewProvince) {
                mPValue = newValue;
                //更新市
                province = provinceList.get(newValue).getName();
                updateCities();
                city = mCurrentCityName;
                country = mCurrentZoneName;
            } else if (wheel == mViewCity) {
                // City change: the city is found under the stored province index mPValue, the
                // district wheel is rebuilt, and its first district name becomes country.
                mCValue = newValue;
                //更新区
                city = provinceList.get(mPValue).getCityList().get(mCValue).getName();
                updateAreas(provinceList.get(mPValue).getCityList());
                country = mCurrentZoneName;
                AbToastUtil.showToast(mActivity, (mCurrentProviceName + mCurrentCityName + mCurrentZoneName + mChoseAddressCode));
            } else if (wheel == mViewZone) {
                //显示区域的地址
                country = provinceList.get(mPValue).getCityList().get(mCValue).getDistrictList().get(newValue).getName();
                mCurrentAddressCode = provinceList.get(mPValue).getCityList().get(mCValue).getDistrictList().get(newValue).getCode();
                mChoseAddressCode = mCurrentAddressCode;
                myAddressWheelTv = mCurrentProviceName + mCurrentCityName + mCurrentZoneName + mChoseAddressCode.trim().toString();
                AbToastUtil.showToast(mActivity, (mCurrentProviceName + mCurrentCityName + mCurrentZoneName + mChoseAddressCode));
            }

        }
    };


    /**
     * Filled by initProvinceDatas; each province carries its city list, and each city its district
     * list.
     */
    List<ProvinceModel> provinceList;
    /**
     * Names and code of the wheel selection as tracked by updateCities, updateAreas and the
     * district branch; they appear in toasts, while onStart sends province, city and country
     * instead.
     */
    protected String mCurrentProviceName = "";
    protected String mCurrentCityName = "";
    protected String mCurrentZoneName = "";
    protected String mCurrentAddressCode = "";
    protected String mChoseAddressCode = "";

    /**
     * 解析省市区的XML数据
     */
    protected void initProvinceDatas() {
        // Parses province_data.xml from assets with a SAX parser and XmlParserHandler, then seeds
        // the current names and code from the first province, city and district.
        AssetManager asset = mContext.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            provinceList = handler.getDataList();
            // 初始化默认选中的省、市、区
            if (provinceList != null && !provinceList.isEmpty()) {
                // Seeding runs only when the list is non-null and non-empty, and the city step
                // only when the first province has cities.
                mCurrentProviceName = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    List<ZoneModel> districtList = cityList.get(0).getDistrictList();
                    mCurrentZoneName = districtList.get(0).getName();
                    mCurrentAddressCode = districtList.get(0).getCode();
                    mChoseAddressCode = mCurrentAddressCode;
                }
            }
        } catch (Throwable e) {
            // Any Throwable from opening, parsing or seeding is printed and swallowed, so the
            // screen still starts; fields keep whatever was set before the failure.
            e.printStackTrace();
        }
    }
}
