/*
 * Tests the address screens against the shop server's store for user 1, who starts with two
 * addresses. Before each test the list screen is built and awaited until a known address shows.
 * Helpers fill the form, turn the region wheels in a popup and confirm or dismiss them, and save
 * through the header's right button. The tests cover the listed default, adding a default address
 * chosen on the wheels, the refusals from the form and from the server, and editing and deleting
 * through the manage screen. The list screen built before each test must refresh alongside.
 */
package com.example.fashion.orders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.fashion.R;
import com.example.fashion.ui.mine.AddReceiveShopAddressActivity;
import com.example.fashion.ui.mine.MyDizhiGuanliActivity;
import com.example.fashion.ui.mine.MyShouHuoDiZhiActivity;
import com.example.fashion.weight.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's addresses on the shop server: the list, the add form with its region wheels and its
 * checks, a duplicate, and managing (edit in place, delete).
 */
public class AddressTest extends ShoppingTestBase {
    /**
     * Kept for the whole test so later steps can check that this screen, not a new one, shows the
     * changes made elsewhere.
     */
    private MyShouHuoDiZhiActivity list;

    @Before
    public void openTheList() {
        loginAs(1);
        list = Robolectric.buildActivity(MyShouHuoDiZhiActivity.class).setup().get();
        // Addresses load asynchronously, so waiting for a known one gives each test a filled list.
        waitFor(() -> showing(root(list), "北京市 市辖区 东城区 东长安街1号") != null);
    }

    private static View root(android.app.Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /**
     * After a delete the test asserts null, so find returns null when no address has that id.
     */
    private static JsonObject address(int id) {
        return server.store.find("addresses", "addressId", id);
    }

    private static void fill(AddReceiveShopAddressActivity form, String name, String phone, String street) {
        ((EditText) form.findViewById(R.id.et_addreceiveshoppeoplename)).setText(name);
        ((EditText) form.findViewById(R.id.et_addreceiveshoppeoplephone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_xiangxireceiveshopaddress)).setText(street);
    }

    /** Opens the region wheels, turns each wheel given to that row, and confirms. */
    private static void chooseRegion(AddReceiveShopAddressActivity form, int... rows) {
        turnRegion(form, R.id.tv_confirm_pop_choose_local, rows);
    }

    /** Opens the region wheels, turns each wheel given to that row, and taps the button given. */
    private static void turnRegion(AddReceiveShopAddressActivity form, int button, int... rows) {
        // Each call opens the popup again and takes the latest one shown, so wheels not named in
        // rows are left where that popup puts them.
        form.findViewById(R.id.rela_location_add_dizhi).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheels = popup.getContentView();
        // Rows are applied in province, city, district order. Passing fewer rows turns only the
        // first wheels, and passing none just opens and closes the popup.
        int[] ids = {R.id.wheel_province_add_dizhi, R.id.wheel_city_add_dizhi, R.id.wheel_country_add_dizhi};
        for (int i = 0; i < rows.length; i++) {
            ((WheelView) wheels.findViewById(ids[i])).setCurrentItem(rows[i]);
        }
        wheels.findViewById(button).performClick();
        // Confirm, cancel and the empty area must each close the popup.
        assertFalse(popup.isShowing());
    }

    private static void save(AddReceiveShopAddressActivity form) {
        form.findViewById(R.id.tv_right_include_wode_header_layout).performClick();
    }

    @Test
    public void theListShowsTheUsersAddresses() {
        View first = showing(root(list), "广东省 广州市 天河区 体育西路100号");
        assertNotNull(first);
        assertTrue(near(root(list), "广东省 广州市 天河区 体育西路100号", R.id.tv_default_item_shouhuodizhi).isShown());
        assertFalse(near(root(list), "北京市 市辖区 东城区 东长安街1号", R.id.tv_default_item_shouhuodizhi).isShown());
    }

    @Test
    public void anAddressChosenOnTheWheelsIsStoredAsDefaultAndListed() {
        list.findViewById(R.id.rela_shouhuo_dizhi_add).performClick();
        AddReceiveShopAddressActivity form = openNext(list, AddReceiveShopAddressActivity.class);
        fill(form, "小美", "13900000009", "中山路8号");
        // Turning only the province to row 1 keeps the first city and district of that province,
        // and the form shows the three names joined without spaces.
        chooseRegion(form, 1);
        assertEquals("河北省石家庄市长安区", text(form.getWindow().getDecorView(), R.id.tv_tv_my_chose_address));
        chooseRegion(form, 0, 0, 2);
        assertEquals("北京市市辖区朝阳区", text(form.getWindow().getDecorView(), R.id.tv_tv_my_chose_address));
        chooseRegion(form, 3, 1, 1);
        assertEquals("广东省深圳市福田区", text(form.getWindow().getDecorView(), R.id.tv_tv_my_chose_address));
        // Cancel after turning the province, and tapping the empty area, both leave the last
        // confirmed region in place.
        turnRegion(form, R.id.tv_cancel_pop_choose_local, 2);
        turnRegion(form, R.id.rela_null_chose_loacl);
        assertEquals("广东省深圳市福田区", text(form.getWindow().getDecorView(), R.id.tv_tv_my_chose_address));
        ImageView isDefault = form.findViewById(R.id.iv_sheweimorenfuhao);
        // The default mark toggles on each tap (on, off, on), so it is on when the form is saved
        // and isDefault is stored as 1.
        isDefault.performClick();
        assertEquals(R.mipmap.guanli_morendizhi, shadowOf(isDefault.getDrawable()).getCreatedFromResId());
        isDefault.performClick();
        assertEquals(R.mipmap.querendingdan_kuaidiweixuan, shadowOf(isDefault.getDrawable()).getCreatedFromResId());
        isDefault.performClick();
        save(form);

        waitFor(form::isFinishing);
        JsonObject added = address(3);
        // The whole stored object is compared as JSON text, so field order and any extra field
        // would fail it. The new id is 3, after the two addresses already stored.
        assertEquals("{\"uname\":\"小美\",\"phone\":\"13900000009\",\"province\":\"广东省\",\"city\":\"深圳市\","
                + "\"country\":\"福田区\",\"street\":\"中山路8号\",\"isDefault\":1,\"addressId\":3,\"uid\":1}", added.toString());
        // Address 1, the one shown as default in the first test, loses its flag once the new
        // default is saved.
        assertEquals(0, address(1).get("isDefault").getAsInt());
        waitFor(() -> showing(root(list), "广东省 深圳市 福田区 中山路8号") != null);
        assertFalse(near(root(list), "广东省 广州市 天河区 体育西路100号", R.id.tv_default_item_shouhuodizhi).isShown());
    }

    @Test
    public void theFormRefusesABadPhoneOrAnEmptyFieldAndTheServerADuplicate() {
        list.findViewById(R.id.rela_shouhuo_dizhi_add).performClick();
        AddReceiveShopAddressActivity form = openNext(list, AddReceiveShopAddressActivity.class);
        // The phone has ten digits, one short, so the phone check refuses the save even though
        // every other field is filled.
        fill(form, "小美", "1380000000", "东长安街1号");
        chooseRegion(form);
        save(form);
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        fill(form, "", "13800000001", "东长安街1号");
        save(form);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        fill(form, "小美", "13800000001", "");
        save(form);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // A fresh form on which no region was chosen is refused with its own message. The first
        // form passed this check because chooseRegion confirmed the wheels unturned.
        AddReceiveShopAddressActivity noRegion = Robolectric.buildActivity(AddReceiveShopAddressActivity.class).setup().get();
        fill(noRegion, "小美", "13800000001", "东长安街1号");
        save(noRegion);
        assertEquals("请输入正确的地址", ShadowToast.getTextOfLatestToast());
        // None of the refusals reached the store, which still holds the two original addresses.
        assertEquals(2, server.store.list("addresses").size());

        // Same region, phone and street as the stored Beijing address, so the form's checks pass
        // and the server refuses it as a duplicate, leaving the form open.
        fill(form, "小美", "13800000001", "东长安街1号");
        save(form);
        waitFor(() -> ShadowToast.showedToast("添加地址重复"));
        assertFalse(form.isFinishing());
        assertEquals(2, server.store.list("addresses").size());
    }

    @Test
    public void manageEditsAnAddressInPlaceAndDeletesOne() {
        list.findViewById(R.id.tv_right_include_wode_header_layout).performClick();
        MyDizhiGuanliActivity manage = openNext(list, MyDizhiGuanliActivity.class);
        // near finds the edit control in the row that shows this address text.
        near(root(manage), "北京市 市辖区 东城区 东长安街1号", R.id.tv_bainji_item_dizhi).performClick();
        AddReceiveShopAddressActivity form = openNext(manage, AddReceiveShopAddressActivity.class);
        assertEquals("13800000001", text(root(form), R.id.et_addreceiveshoppeoplephone));
        assertEquals("北京市市辖区东城区", text(root(form), R.id.tv_tv_my_chose_address));
        ((EditText) form.findViewById(R.id.et_xiangxireceiveshopaddress)).setText("东长安街2号");
        save(form);

        waitFor(form::isFinishing);
        // Still two addresses, so saving from the manage screen updated address 2 in place and
        // left it non-default.
        assertEquals(2, server.store.list("addresses").size());
        assertEquals("东长安街2号", address(2).get("street").getAsString());
        assertEquals(0, address(2).get("isDefault").getAsInt());
        // Both the manage screen and the list screen built before the test must show the edited
        // street.
        waitFor(() -> showing(root(manage), "北京市 市辖区 东城区 东长安街2号") != null
                && showing(root(list), "北京市 市辖区 东城区 东长安街2号") != null);

        // Deleting removes the row from both screens and the record from the store, while the
        // other address stays listed.
        near(root(manage), "北京市 市辖区 东城区 东长安街2号", R.id.tv_delet_item_dizhi).performClick();
        waitFor(() -> showing(root(manage), "北京市 市辖区 东城区 东长安街2号") == null
                && showing(root(list), "北京市 市辖区 东城区 东长安街2号") == null);
        assertNull(address(2));
        assertNotNull(showing(root(list), "广东省 广州市 天河区 体育西路100号"));
    }
}
