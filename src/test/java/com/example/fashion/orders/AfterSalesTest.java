/*
 * Drives the after-sales screens through Robolectric against the stub server, mostly starting from
 * the badges on goods in the order list. A test opens a list tab, taps a badge on one good, picks
 * up the started activity with follow, then fills or reads it. Results are checked through the
 * request the server recorded, read with back(...), or through the texts the after-sales detail
 * shows. The list field is set by goodOfOrder and read again after a form finishes, so goodOfOrder
 * must run before rows are rechecked.
 */
package com.example.fashion.orders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.fashion.R;
import com.example.fashion.ui.order.GoodsReceivingActivity;
import com.example.fashion.ui.order.OrderBackDetailActivity;
import com.example.fashion.ui.order.TuiHuoActivity;
import com.example.fashion.ui.order.TuiKuanActivity;
import com.example.fashion.ui.order.WriteBackOrderShipActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Refund and return requests, the shipping number of a return sent back, and the after-sales
 * detail, reached from the order list's badges as a user reaches them, against the stub server.
 */
public class AfterSalesTest extends OrderScreensTestBase {
    /**
     * Numbers of seeded orders in the to-ship, to-receive and refused-refund states; tests find
     * their rows in the list by these numbers.
     */
    private static final String TO_SHIP = "2026112510000002", TO_RECEIVE = "2026111810000003",
            REFUSED = "2026102010000006";

    /**
     * Kept so a test can look rows up again once the list reloads after a form closes.
     */
    private ListView list;

    /**
     * Opens the list on the given tab, waits until that order is listed, and returns the view of
     * the good at index inside the order's row, so 0 is the order's first good.
     */
    private View goodOfOrder(String type, String orderNumber, int index) {
        GoodsReceivingActivity orders = open(GoodsReceivingActivity.class, "type", type);
        list = orders.findViewById(R.id.listview_wait_pay);
        waitFor(() -> orderNumbers(list).contains(orderNumber));
        return good(row(list, orderNumber), index);
    }

    /**
     * The remark may be empty, which the validation test uses to reach the second prompt.
     */
    private static void fill(Activity form, int reason, String remark) {
        ((RadioButton) form.findViewById(reason)).setChecked(true);
        ((EditText) form.findViewById(R.id.edit_text_reson)).setText(remark);
    }

    /**
     * Searches the whole window's decor view rather than one row.
     */
    private static String shownText(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void refundNeedsAReasonAndARemark() {
        TuiKuanActivity refund = open(TuiKuanActivity.class, "orderId", "201", "status", "1");
        // The first tap has nothing chosen and the second has a reason but an empty remark, and
        // each gets its own prompt. The form must stay open, and back(201) must stay null because
        // nothing was submitted.
        tap(refund.findViewById(R.id.tv_queren_tuikuan));
        assertTrue(ShadowToast.showedToast("请选择退款原因"));
        fill(refund, R.id.radio1_tuikuan, "");
        tap(refund.findViewById(R.id.tv_queren_tuikuan));
        assertTrue(ShadowToast.showedToast("请输入退款理由"));
        assertFalse(refund.isFinishing());
        assertNull(back(201));
    }

    @Test
    public void refundIsRecordedAndAfterSalesDetailShowsIt() {
        tap(goodOfOrder("1", TO_SHIP, 0).findViewById(R.id.iv_shen_qing_tuikuan));
        TuiKuanActivity refund = follow(TuiKuanActivity.class);
        fill(refund, R.id.radio2_tuikuan, "尺码拍错了");
        // The counter shows the remark length over its limit: the remark typed is five characters,
        // hence "5/200".
        assertEquals("5/200", shownText(refund, R.id.tv_num_for_show));
        tap(refund.findViewById(R.id.tv_queren_tuikuan));
        // Submitting is asynchronous, and the form finishes only after the server answers, so the
        // recorded remark is read after that.
        waitFor(refund::isFinishing);
        assertEquals("尺码拍错了", back(201).get("remark").getAsString());

        // The reloaded list must show the under-review badge on the same good; the row is fetched
        // anew on each poll because reloading rebinds the rows.
        waitFor(() -> shown(good(row(list, TO_SHIP), 0), R.id.iv__tuikuan_shenhe_ing));
        tap(good(row(list, TO_SHIP), 0).findViewById(R.id.iv__tuikuan_shenhe_ing));
        OrderBackDetailActivity detail = follow(OrderBackDetailActivity.class);
        // The detail loads from the server, so the test waits for the order number before reading
        // the other fields.
        waitFor(() -> !shownText(detail, R.id.tv_order_num_tuohuo_detail).isEmpty());
        assertEquals(TO_SHIP, shownText(detail, R.id.tv_order_num_tuohuo_detail));
        assertEquals("退款", shownText(detail, R.id.tv_shouhou_type_tuohuo_detail));
        assertEquals("退款审核中", shownText(detail, R.id.tv_shouhou_zhuangtai_tuohuo_detail));
        assertEquals("白色衬衫", shownText(detail, R.id.tv_good_name_back_detail));
        assertEquals("99", shownText(detail, R.id.tv_back_money_num_back_detail));
    }

    @Test
    public void returnWithAPhotoIsRecordedAndOpensAfterSalesDetail() throws Exception {
        tap(goodOfOrder("2", TO_RECEIVE, 0).findViewById(R.id.iv_shen_qing_tui_huo));
        TuiHuoActivity form = follow(TuiHuoActivity.class);
        ShadowActivity screen = shadowOf(form);
        ImageView photo = form.findViewById(R.id.iv_tuihuo_camera_sahngchuanziliao);
        // The placeholder drawable is kept to detect when the chosen photo replaces it.
        Drawable camera = photo.getDrawable();

        // Tapping the photo opens a popup whose gallery entry starts an ACTION_PICK activity for
        // result.
        tap(photo);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.rl_mygender_xaingce));
        Intent gallery = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Real PNG bytes are written so the upload can later be compared byte for byte; the pick
        // result hands back the file's Uri as data.
        byte[] image = png();
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), image);
        screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // After the pick the form asks for a crop, with EXTRA_OUTPUT naming the target file. No
        // cropper runs here, so the test writes the image there itself and then returns RESULT_OK
        // with no data.
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), image);
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> photo.getDrawable() != camera);

        fill(form, R.id.radio1_tuikuan, "外套有破洞");
        tap(form.findViewById(R.id.tv_queren_tuikuan));
        waitFor(form::isFinishing);
        // The request must carry tk_type 2, and its reason is the first radio button's text, not
        // the typed remark.
        JsonObject request = back(301);
        assertEquals(2, request.get("tk_type").getAsInt());
        assertEquals("商品破损了", request.get("reason").getAsString());
        // picUrls is served by the stub server, and reading it back must give exactly the picked
        // PNG bytes.
        try (InputStream stored = new URL(request.get("picUrls").getAsString()).openStream()) {
            assertArrayEquals(image, stored.readAllBytes());
        }

        OrderBackDetailActivity detail = follow(OrderBackDetailActivity.class);
        waitFor(() -> !shownText(detail, R.id.tv_order_num_tuohuo_detail).isEmpty());
        assertEquals("退货退款", shownText(detail, R.id.tv_shouhou_type_tuohuo_detail));
        assertEquals("退货审核中", shownText(detail, R.id.tv_shouhou_zhuangtai_tuohuo_detail));
        assertEquals("风衣外套", shownText(detail, R.id.tv_good_name_back_detail));
    }

    @Test
    public void shippingNumberNeedsBothFieldsAndIsStored() {
        tap(goodOfOrder("2", TO_RECEIVE, 1).findViewById(R.id.iv_qing_tuihuo));
        WriteBackOrderShipActivity ship = follow(WriteBackOrderShipActivity.class);
        EditText carrier = ship.findViewById(R.id.edit_tianxie_wuliu_name);
        EditText number = ship.findViewById(R.id.edit_tianxie_danhao);

        // Validation goes in order: with both fields empty only the carrier prompt shows, and with
        // the carrier alone the number prompt shows.
        tap(ship.findViewById(R.id.iv_confirm_wuliuxinxi));
        assertTrue(ShadowToast.showedToast("请输入物流名称"));
        carrier.setText("顺丰速运");
        tap(ship.findViewById(R.id.iv_confirm_wuliuxinxi));
        assertTrue(ShadowToast.showedToast("请输入物流单号"));
        assertFalse(ship.isFinishing());

        // With both fields set, request 302 stores carrier and number and sets back_status to 7.
        number.setText("SF9988776655");
        tap(ship.findViewById(R.id.iv_confirm_wuliuxinxi));
        waitFor(ship::isFinishing);
        assertEquals("顺丰速运", back(302).get("shipName").getAsString());
        assertEquals("SF9988776655", back(302).get("shipSn").getAsString());
        assertEquals(7, back(302).get("back_status").getAsInt());
    }

    @Test
    public void afterSalesDetailShowsStatusAmountReasonsAndTheSellersReply() {
        // The refused badge opens the detail, which must show the amount, both reasons, the
        // seller's reply and the time as the server holds them.
        tap(goodOfOrder("10", REFUSED, 0).findViewById(R.id.iv_refuse));
        OrderBackDetailActivity detail = follow(OrderBackDetailActivity.class);
        waitFor(() -> !shownText(detail, R.id.tv_order_num_tuohuo_detail).isEmpty());
        assertEquals(REFUSED, shownText(detail, R.id.tv_order_num_tuohuo_detail));
        assertEquals("退款", shownText(detail, R.id.tv_shouhou_type_tuohuo_detail));
        assertEquals("退款被拒绝", shownText(detail, R.id.tv_shouhou_zhuangtai_tuohuo_detail));
        assertEquals("179", shownText(detail, R.id.tv_back_money_num_back_detail));
        assertEquals("不想买了", shownText(detail, R.id.tv_tui_kuan_reason_back_detail));
        assertEquals("商品已打包发出", shownText(detail, R.id.tv_maijia_reason_back_detail));
        assertEquals("您好，商品已经发出，收到后可申请退货", shownText(detail, R.id.tv_solder_huifu_detail));
        assertEquals("2026-10-21 10:00:00", shownText(detail, R.id.tv_back_time_back_detail));
    }

    /** A small real PNG, as a gallery would hold. */
    private static byte[] png() throws Exception {
        // No pixel is set, so the 4x4 image is all black, but ImageIO still encodes it as a valid
        // PNG.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", bytes);
        return bytes.toByteArray();
    }
}
