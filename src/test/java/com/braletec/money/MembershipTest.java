/*
 * Covers the membership and space screens reached from the library tab's "+" and from the side
 * menu. The screens covered are the card application with its package and ID photos, the free
 * space claim, membership purchases that become goods orders, and the VIP card choice. Screens
 * that return a result are built by hand, and their result is passed back with receiveResult. The
 * camera is simulated by writing a JPEG at the path the app asked for while the ID screen is
 * stopped. Outcomes are read from toasts, started intents, the backend store and the signed-in
 * user.
 */
package com.braletec.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.braletec.AppTestBase;
import com.braletec.R;
import com.braletec.activity.ApplyVIPActivity;
import com.braletec.activity.ApplyWOSheCard;
import com.braletec.activity.CreateLibraryActivity;
import com.braletec.bean.LoginInfoDate;
import com.braletec.ui.activity.Applyspace1Activity;
import com.braletec.ui.activity.ApplyspaceActivity;
import com.braletec.ui.activity.CreateImageHomeActivity;
import com.braletec.ui.activity.Order_detailsActivity1;
import com.braletec.ui.activity.AelectxinTaocanActivity;
import com.braletec.ui.activity.ApplyspaceLaoActivity;
import com.braletec.ui.activity.AuditprogressActivity;
import com.braletec.ui.activity.IdentityActivity;
import com.braletec.utils.LocalImageHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Membership: a card application (package, ID photos, number) sent and listed in the audit progress. */
public class MembershipTest extends AppTestBase {

    @Test
    public void anApplicationSentIsListedInTheAuditProgress() throws IOException {
        LoginInfoDate me = Money.signIn(backend, "13800138106");
        // application walks from the space screen's second option to ApplyspaceLaoActivity.
        ActivityController<ApplyspaceLaoActivity> screen = application();
        ApplyspaceLaoActivity apply = screen.get();

        // the package is picked on the package screen
        tap(apply.findViewById(R.id.select_packages));
        // Peeking leaves the intent queued so Money.next can still take it, while the intent is
        // kept to hand the result back.
        Intent pick = shadowOf(apply).peekNextStartedActivityForResult().intent;
        AelectxinTaocanActivity packages = Money.next(apply, AelectxinTaocanActivity.class).get();
        ViewGroup list = packages.findViewById(R.id.recyclerView);
        // More than one package must be listed; the last one is chosen.
        waitFor(() -> Money.rows(list, R.id.taoxiangqing).size() > 1);
        List<View> rows = Money.rows(list, R.id.taoxiangqing);
        // The tap goes to the row's inner clickable view.
        tap(rows.get(rows.size() - 1).findViewById(R.id.linear));
        shadowOf(apply).receiveResult(pick, shadowOf(packages).getResultCode(), shadowOf(packages).getResultIntent());
        // The package text and the price "￥158.0" are copied onto the application from the
        // returned result.
        assertEquals("每月158元, 含流量60G", Money.text(apply.getWindow().getDecorView(), R.id.taocaninfo));
        assertEquals("￥158.0", Money.text(apply.getWindow().getDecorView(), R.id.taocanpice));

        // the ID screen: each slot shot with the camera, which writes its picture where the screen asked
        screen.pause().resume();
        tap(apply.findViewById(R.id.ll_shenfenz));
        // The same peek is used so the ID screen's result can be returned to the application
        // later.
        Intent ids = shadowOf(apply).peekNextStartedActivityForResult().intent;
        ActivityController<IdentityActivity> idScreen = Money.next(apply, IdentityActivity.class);
        IdentityActivity identity = idScreen.get();
        com.braletec.activity.Camera.install();
        // Each of the three ID slots goes through the same shoot-and-return cycle.
        for (int slot : new int[]{R.id.ID1, R.id.ID2, R.id.ID3}) {
            tap(identity.findViewById(slot));
            // The photo dialog's shoot option starts the camera intent.
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photograph));
            // The camera intent is consumed here and passed back in receiveResult below.
            Intent camera = shadowOf(identity).getNextStartedActivity();
            idScreen.pause().stop(); // the camera covers the screen, which comes back when it answers
            // The picture is written while the ID screen is stopped, at the path the image helper
            // reports, so it already exists when the result arrives.
            photo(LocalImageHelper.getInstance().getCameraImgPath());
            idScreen.restart();
            // The result carries no data intent, so the screen must rely on the path it chose.
            shadowOf(identity).receiveResult(camera, Activity.RESULT_OK, null);
            idScreen.resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen shows it a second on
        }
        // The right-hand text confirms the ID screen, and its result then marks the application as
        // "已上传".
        tap(identity.findViewById(R.id.textview_right));
        shadowOf(apply).receiveResult(ids, shadowOf(identity).getResultCode(), shadowOf(identity).getResultIntent());
        assertEquals("已上传", Money.text(apply.getWindow().getDecorView(), R.id.user_nickname));

        // The number is set only after the field has been tapped.
        tap(apply.findViewById(R.id.user_haoma)); // typed where the window shows the field
        ((EditText) apply.findViewById(R.id.user_haoma)).setText("18608121000");
        tap(apply.findViewById(R.id.btn_login));
        waitFor(apply::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // Applications are looked up by creatorId, and exactly one must exist.
        List<Map<String, Object>> sent = backend.store.where("applications", "creatorId", me.getPpuId());
        assertEquals(1, sent.size());

        // The audit progress screen is built directly, not reached through navigation.
        AuditprogressActivity progress = Robolectric.buildActivity(AuditprogressActivity.class).setup().get();
        ViewGroup applications = progress.findViewById(R.id.recyclerView);
        waitFor(() -> Money.rows(applications, R.id.telll).size() == 1);
        View row = Money.rows(applications, R.id.telll).get(0);
        assertEquals("18608121000", Money.text(row, R.id.telll));
        assertEquals("每月158元, 含流量60G", Money.text(row, R.id.textView3));
        // The listed price adds "元" after the same "￥158.0" shown on the application.
        assertEquals("￥158.0元", Money.text(row, R.id.price));
    }

    @Test
    public void withoutAPackageOrPhotosNothingIsSent() {
        Money.signIn(backend, "13800138107");
        ApplyspaceLaoActivity apply = application().get();
        // Submitting with no package shows "请输选择套餐" and stores nothing.
        tap(apply.findViewById(R.id.btn_login));
        assertEquals("请输选择套餐", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store.table("applications").size());
        // the ID screen wants all three photos
        tap(apply.findViewById(R.id.ll_shenfenz));
        IdentityActivity ids = Money.next(apply, IdentityActivity.class).get();
        // Confirming with no photos shows "请上传身份证".
        tap(ids.findViewById(R.id.textview_right));
        assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFreeSpaceIsClaimedOnceAndTheCardOptionsLeadToTheApplication() {
        LoginInfoDate me = Money.signIn(backend, "13800138112");
        ActivityController<ApplyspaceActivity> screen = Money.fromLibraryPlus();
        ApplyspaceActivity space = screen.get();
        ViewGroup options = space.findViewById(R.id.recyclerView);
        // The space screen lists five options, and the first is the free space.
        waitFor(() -> Money.rows(options, R.id.shekugaojihuiyuan).size() == 5);
        assertEquals("免费空间", Money.text(Money.rows(options, R.id.name).get(0), R.id.name));

        // a card option opens the application
        tap(Money.rows(options, R.id.shekugaojihuiyuan).get(1).findViewById(R.id.shekugaojihuiyuan));
        Money.next(space, ApplyspaceLaoActivity.class);

        // the free space, after the question
        screen.pause().resume();
        // Money.next already took the application's intent, so the next started screen checked
        // below comes from this claim.
        tap(Money.rows(options, R.id.shekugaojihuiyuan).get(0).findViewById(R.id.shekugaojihuiyuan));
        // The dialog's right button confirms the claim.
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sw_alert_right));
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The claim sets the user's createImageStorage to 1 in the backend.
        assertEquals(1, backend.store.first("users", "ppuId", me.getPpuId()).get("createImageStorage"));
        assertEquals(CreateImageHomeActivity.class.getName(),
                shadowOf(space).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMembershipBoughtBecomesAnOrderToPay() {
        Money.signIn(backend, "13800138110");
        ApplyspaceActivity space = Money.fromLibraryPlus().get();
        ViewGroup options = space.findViewById(R.id.recyclerView);
        waitFor(() -> Money.rows(options, R.id.shekugaojihuiyuan).size() == 5);
        // Index 3 opens the purchase screen, where a tier is then tapped.
        tap(Money.rows(options, R.id.shekugaojihuiyuan).get(3).findViewById(R.id.shekugaojihuiyuan));
        Applyspace1Activity buy = Money.next(space, Applyspace1Activity.class).get();
        tap(buy.findViewById(R.id.gaojihuiyuan));
        // The tapped tier shows "300G" of storage.
        assertEquals("300G", Money.text(buy.getWindow().getDecorView(), R.id.yunpanrongliang));
        tap(buy.findViewById(R.id.btn_login));
        waitFor(() -> "订单已生成".equals(ShadowToast.getTextOfLatestToast()));
        Intent order = shadowOf(buy).getNextStartedActivity();
        assertEquals(Order_detailsActivity1.class.getName(), order.getComponent().getClassName());
        // The order screen's intent carries the amount "80.0" and, below, the order number, which
        // is "WS" followed by the stored goods order's id.
        assertEquals("80.0", order.getStringExtra("number"));
        List<Map<String, Object>> orders = backend.store.table("goodsorders");
        assertEquals(1, orders.size());
        assertEquals("WS" + orders.get(0).get("id"), order.getStringExtra("order"));

        // 支付宝 → 确认支付: the stand-in signs the member order and the billing service answers unpaid
        Order_detailsActivity1 pay = Robolectric.buildActivity(Order_detailsActivity1.class, order).setup().get();
        tap(pay.findViewById(R.id.ll_view_choose));
        ViewGroup ways = ShadowDialog.getLatestDialog().findViewById(R.id.rv_pay_way);
        for (View way : Money.rows(ways, R.id.person_textview)) {
            // The payment method is picked by its label among the dialog's rows.
            if ("支付宝支付".equals(Money.text(way, R.id.person_textview))) tap(way);
        }
        tap(pay.findViewById(R.id.btu_ok1));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order info last given to PayTask must carry the same "WS"-prefixed number as
        // out_trade_no.
        assertTrue(PayTask.lastOrderInfoForTests().contains("out_trade_no=WS" + orders.get(0).get("id")));
        // The failed payment leaves the order's state at "00".
        assertEquals("00", orders.get(0).get("state"));
    }

    @Test
    public void theAdvancedMembershipBoughtAsItOpensOrdersTheAdvancedGoods() {
        Money.signIn(backend, "13800138113");
        ApplyspaceActivity space = Money.fromLibraryPlus().get();
        ViewGroup options = space.findViewById(R.id.recyclerView);
        waitFor(() -> Money.rows(options, R.id.shekugaojihuiyuan).size() == 5);
        // 摄库高级会员 opens the purchase on its own tier: bought without tapping a tier
        tap(Money.rows(options, R.id.shekugaojihuiyuan).get(4).findViewById(R.id.shekugaojihuiyuan));
        Applyspace1Activity buy = Money.next(space, Applyspace1Activity.class).get();
        assertEquals("300G", Money.text(buy.getWindow().getDecorView(), R.id.yunpanrongliang));
        tap(buy.findViewById(R.id.btn_login));
        waitFor(() -> "订单已生成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("80.0", shadowOf(buy).getNextStartedActivity().getStringExtra("number"));
        // goodsId is compared as text, so an Integer or a String value both pass.
        assertEquals("19", String.valueOf(backend.store.table("goodsorders").get(0).get("goodsId")));
    }

    @Test
    public void aVipCardChosenSetsTheUserTypeAndGoesOnToTheLibrary() {
        Money.signIn(backend, "13800138111");
        CreateLibraryActivity create = fromSideMenu("创建图库", CreateLibraryActivity.class).get();
        // Opening CreateLibraryActivity from the side menu itself starts ApplyWOSheCard.
        ApplyWOSheCard cards = Money.next(create, ApplyWOSheCard.class).get();
        tap(cards.findViewById(R.id.rl_vip3));
        ApplyVIPActivity vip = Money.next(cards, ApplyVIPActivity.class).get();
        assertEquals("100元/年(限免）", Money.text(vip.getWindow().getDecorView(), R.id.tv_apply_vip_type));
        // The label field is empty because nothing is stored for it.
        assertEquals("", Money.text(vip.getWindow().getDecorView(), R.id.user_biaoqian)); // no label stored
        tap(vip.findViewById(R.id.btn_confirm_pay));
        // Confirming returns to CreateLibraryActivity.
        Money.next(vip, CreateLibraryActivity.class);
        // The signed-in user's ppuType becomes "3" after the third card is chosen.
        assertEquals("3", com.braletec.account.LoginHelper.current().getPpuType());
    }

    /** The space application (ApplyspaceLaoActivity), from the library tab's "+" and the space screen's card option. */
    private ActivityController<ApplyspaceLaoActivity> application() {
        ApplyspaceActivity space = Money.fromLibraryPlus().get();
        ViewGroup options = space.findViewById(R.id.recyclerView);
        waitFor(() -> Money.rows(options, R.id.shekugaojihuiyuan).size() == 5);
        // Index 1 is the card option, which opens the application.
        tap(Money.rows(options, R.id.shekugaojihuiyuan).get(1).findViewById(R.id.shekugaojihuiyuan));
        return Money.next(space, ApplyspaceLaoActivity.class);
    }

    private static void photo(String path) throws IOException {
        // try-with-resources closes the file even if compressing fails. The parent directory of
        // the path must already exist.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A blank 30×16 bitmap is saved as a JPEG at quality 90.
            android.graphics.Bitmap.createBitmap(30, 16, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
