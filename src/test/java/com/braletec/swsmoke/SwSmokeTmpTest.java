package com.braletec.swsmoke;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.braletec.R;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.LineProgressView;
import com.braletec.utils.UIutil.WordWrapView;
import com.braletec.utils.screen.*;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.*;
import com.braletec.widget.dialog.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class SwSmokeTmpTest {

    @Test
    public void all() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        EmptyLayout e = new EmptyLayout(a, null);
        final int[] clicks = {0};
        e.setOnLayoutClickListener(v -> clicks[0]++);
        e.setErrorType(1); assertEquals(View.VISIBLE, e.getVisibility()); assertTrue(e.isLoadError());
        e.performClick(); assertEquals(1, clicks[0]);
        e.setErrorType(2); e.performClick(); assertEquals(1, clicks[0]);
        e.setErrorType(5); e.performClick(); assertEquals(2, clicks[0]);
        e.setErrorType(4); assertEquals(View.GONE, e.getVisibility());

        FilterView fv = new FilterView(a, null);
        List<FilterEntity> sorts = new ArrayList<>(Arrays.asList(new FilterEntity("全部", "0"), new FilterEntity("风光", "7")));
        List<FilterTwoEntity> cat = new ArrayList<>(Arrays.asList(new FilterTwoEntity("无偿", sorts), new FilterTwoEntity("平价", sorts)));
        FilterData d = new FilterData(); d.setCategory(cat); d.setFilters(sorts);
        fv.setFilterData(a, d);
        final String[] got = {null};
        fv.setOnItemCategoryClickListener((l, r) -> got[0] = l.getType() + r.getValue());
        fv.setOnFilterClickListener(p -> fv.show(p));
        a.setContentView(fv);
        fv.findViewById(R.id.ll_category).performClick();
        RecyclerView right = fv.findViewById(R.id.lv_right);
        RecyclerView left = fv.findViewById(R.id.lv_left);
        right.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        right.layout(0, 0, 600, 1000);
        left.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        left.layout(0, 0, 300, 1000);
        assertEquals(2, right.getAdapter().getItemCount());
        left.getChildAt(1).findViewById(R.id.tv_title).performClick();
        right.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        right.layout(0, 0, 600, 1000);
        right.getChildAt(1).performClick();
        assertEquals("平价7", got[0]);

        CustomBottomSheet s = new CustomBottomSheet(a);
        assertNotNull(s.findViewById(R.id.tv_picture_map));
        s.show(); BottomOptimize.initiaLization(s); s.dismiss();
        CustomBottomSheetPay pay = new CustomBottomSheetPay(a);
        pay.show(); BottomOptimize.initiaLization(pay);
        assertEquals(2, pay.mCustomPayWayAdapter.getItemCount());
        pay.dismiss();

        SelfDialog sd = new SelfDialog(a); sd.setTitle("提示"); sd.setMessage("m");
        final boolean[] yes = {false};
        sd.setYesOnclickListener("确定", () -> yes[0] = true); sd.setNoOnclickListener("取消", () -> {});
        sd.show(); sd.findViewById(R.id.sw_alert_right).performClick(); assertTrue(yes[0]); sd.dismiss();
        UIAlertView1 u = new UIAlertView1(a, " ", "确认删除吗?", "取消", "确定"); u.show(); u.dismiss();
        ReportDialog rd = new ReportDialog(a); assertNotNull(rd.findViewById(R.id.surplus_words)); rd.show(); rd.dismiss();
        CodeDialog cd = new CodeDialog(a); cd.setBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)); cd.show(); cd.dismiss();
        AdvertisementDialog ad = new AdvertisementDialog(a, R.layout.dialog_advertisement); ad.show(); assertNotNull(ad.findViewById(R.id.img)); ad.dismiss();
        MDDialog md = new MDDialog.Builder(a).setContentView(R.layout.content_dialog)
                .setContentViewOperator(v -> ((EditText) v.findViewById(R.id.edit0)).setText("x"))
                .setTitle("t").setPositiveButtonMultiListener((c, v) -> got[0] = ((EditText) v.findViewById(R.id.edit0)).getText().toString())
                .setWidthMaxDp(600).setShowButtons(true).create();
        md.show(); md.dismiss();
        Umeng um = new Umeng(a).initShare("t", "x", " ", "http://u", R.mipmap.braletec_icon);
        um.show(); um.findViewById(R.id.sw_share_wechat).performClick(); assertFalse(um.isShowing());
        new Umeng2(a).initShare("t", "x", "", "http://v", "http://img").show();

        TextView st = new TextView(a), en = new TextView(a);
        new com.braletec.widget.dialog.DatePickerDialog(a, st, en, "2030-01-01 10:00").showDatePickerDialog();
        android.app.DatePickerDialog dd = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        dd.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.TimePickerDialog);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", st.getText().toString());
        assertEquals("结束时间不能早于报名截止时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        TextView one = new TextView(a);
        new com.braletec.widget.dialog.DatePickerDialog(a, one).showDatePickerDialog();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(one.getText().toString(), one.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertTrue(com.braletec.widget.dialog.DatePickerDialog.TimeMaxMin("2020-01-02 10:00", "2020-01-01 10:00"));
        assertFalse(com.braletec.widget.dialog.DatePickerDialog.TimeMaxMin("2020-01-01 10:00", "2020-01-01 10:00:00"));

        LGNineGrideView g = new LGNineGrideView(a, null);
        g.setUrls(new ArrayList<>(Arrays.asList("http://a", "http://b", "http://c", "http://d")));
        g.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(4, g.getChildCount());
        assertTrue(g.getMeasuredHeight() > 0);
        LGNineGrideViewTuku tk = new LGNineGrideViewTuku(a, null);
        tk.setUrls(new ArrayList<>(Arrays.asList("1","2","3","4","5")));
        assertEquals(3, tk.getChildCount());

        WordWrapView w = new WordWrapView(a, null);
        for (int i = 0; i < 10; i++) { RadioButton rb = new RadioButton(a); rb.setText("分类分类" + i); w.addView(rb); }
        w.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        w.layout(0, 0, 200, w.getMeasuredHeight());
        StringBuilder sb = new StringBuilder(); for (int i = 0; i < 10; i++) sb.append(w.getChildAt(i).getMeasuredWidth()).append("@").append(w.getChildAt(i).getLeft()).append(",").append(w.getChildAt(i).getTop()).append(" "); assertTrue(sb.toString() + " h=" + w.getMeasuredHeight(), w.getChildAt(9).getTop() > 0);

        MyTabLayout tabs = new MyTabLayout(a, null);
        tabs.addTab(tabs.newTab().setText("a")); tabs.addTab(tabs.newTab().setText("b"));
        tabs.setIndicatorLength(60f);
        a.setContentView(tabs);
        shadowOf(Looper.getMainLooper()).idle();
        Tablyout.setIndicator(tabs, 10, 10);
        tabs.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 600, 100);
        tabs.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)));

        LineProgressView lp = new LineProgressView(a, null); lp.setMaxProgress(100); lp.setFirstProgress(40); lp.setRadius(2, 2);
        lp.measure(100, 10); lp.layout(0, 0, 100, 10); lp.draw(new Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888)));
        CircleImageView civ = new CircleImageView(a, null); civ.layout(0, 0, 50, 50); civ.draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
        SendValidateButton sv = new SendValidateButton(a, null); sv.startTickWork(); assertFalse(sv.isEnabled());

        assertEquals("刚刚", TimeRR.showDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        assertEquals("5分钟前", TimeRR.showDate(new Date(System.currentTimeMillis() - 5 * 60000 - 1000), "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2001-02-03", TimeRR.showDate1(new Date(101, 1, 3), "yyyy-MM-dd HH:mm:ss"));
        assertNotNull(DialogHelper.getWaitDialog(a, "等"));
    }
}
