/*
 * Receives a scanned QR code string through the "result" intent extra and either forwards it to a
 * detail screen or shows it as text. onCreate builds the views, then isAppImage parses the string,
 * then initData writes the raw result into the TextView. When the string has the expected prefix
 * and carries phid, showType and pskpid query parameters, showType chooses the target activity.
 * The parsed ids travel in a Bundle under the "bundle" extra, and this screen then finishes.
 */
package com.braletec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;

/**
 * 给二维码页面写的页面
 */
public class QRCodeScanResult extends BaseActivity {

    /**
     * Shows the raw scanned text; filled by initData and by the fallback branch of isAppImage.
     */
    private TextView scan_result;
    private String scanResult;
    /**
     * Parsed from the scanned text in isAppImage; pskpid is forwarded only when showType is "04".
     */
    private String phid, showType, pskpid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan_result);
        initView();
        // Must run after initView, since its fallback branch writes into scan_result, and before
        // initData, which displays the scanResult read here from the intent.
        isAppImage();//是否是属于本畅的图片
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        scan_result = (TextView) findViewById(R.id.scan_result);
    }


    @Override
    public void initData() {
        super.initData();
        scan_result.setText("扫描结果：" + scanResult);
        TLog.log("扫描结果：" + scanResult);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
        }
    }

    /**
     * 是否是本畅的二维码展示
     */
    private void isAppImage() {
        scanResult = getIntent().getStringExtra("result");
        // Only strings with this prefix are parsed; any other text keeps scanResult as it is, for
        // initData to display.
        if (scanResult.startsWith("http://www.qrshare.example")) {
            if (scanResult.contains("?phid=") && scanResult.contains("&showType=") && scanResult.contains("&pskpid=")) {//只有含有这三个图片参数，就可以跳转到本畅的反应图片上去
                Bundle bundle = new Bundle();
                // The three substrings rely on the parameters appearing in the order phid,
                // showType, pskpid. For "...?phid=12&showType=04&pskpid=9", phid runs from just
                // after "phid=" up to "&showType=", giving "12". showType gives "04", and pskpid
                // takes everything after "&pskpid=", giving "9".
                phid = scanResult.substring(scanResult.indexOf("phid=") + 5, scanResult.indexOf("&showType="));
                showType = scanResult.substring(scanResult.indexOf("showType=") + 9, scanResult.indexOf("&pskpid="));
                pskpid = scanResult.substring(scanResult.indexOf("&pskpid=") + 8);
                TLog.log("scanResult=|" + scanResult + "\nphid =|" + phid + "\nshwoType =|" + showType + "\npskpid=|" + pskpid);

                // Types 01, 02, 03 and 05 open JiaoYiDetailActivity with a type label and the id
                // under "phId". Type 04 opens JingJiaDetailActivity with "imageId" and "pskpid".
                // Type 07 and any other value open ShaituDetailActivity with only "phId". Every
                // branch finishes this screen, so back navigation skips it.
                switch (showType) {
                    case "01"://属于展示
                        Intent intent = new Intent(QRCodeScanResult.this, JiaoYiDetailActivity.class);
                        bundle.putString(Contacts.JIAOYI_TYPE, "展示");
                        bundle.putString("phId", phid);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        finish();
                        break;
                    case "02": //属于平价
                        intent = new Intent(QRCodeScanResult.this, JiaoYiDetailActivity.class);
                        bundle.putString(Contacts.JIAOYI_TYPE, "平价");
                        bundle.putString("phId", phid);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        finish();
                        break;
                    case "03"://属于特价
                        intent = new Intent(QRCodeScanResult.this, JiaoYiDetailActivity.class);
                        bundle.putString(Contacts.JIAOYI_TYPE, "特价");
                        bundle.putString("phId", phid);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        finish();
                        break;
                    case "04"://属于竞价
                        // Uses a fresh Bundle with different keys, because this target reads the
                        // id as "imageId" and also receives pskpid.
                        Intent intent1 = new Intent(QRCodeScanResult.this, JingJiaDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(Contacts.JIAOYI_TYPE, "竞价");
                        bundle1.putString("imageId", phid);
                        bundle1.putString("pskpid", pskpid);
                        intent1.putExtra("bundle", bundle1);
                        startActivity(intent1);
                        finish();
                        break;
                    case "05"://属于无偿
                        intent = new Intent(QRCodeScanResult.this, JiaoYiDetailActivity.class);
                        bundle.putString(Contacts.JIAOYI_TYPE, "无偿");
                        bundle.putString("phId", phid);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        finish();
                        break;
                    case "07"://属于圈子
                        intent = new Intent(QRCodeScanResult.this, ShaituDetailActivity.class);
                        bundle.putString("phId", phid);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        finish();
                        break;
                    // Any unrecognised showType falls back to the same screen as "07".
                    default:
                        intent = new Intent(QRCodeScanResult.this, ShaituDetailActivity.class);
                        bundle.putString("phId", phid);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        finish();
                        break;
                }
            } else {//不含有这几个参数
                // Parameters are missing, so the raw text is shown; initData later sets the same
                // text again.
                scan_result.setText("扫描结果：" + scanResult);
            }
        }
    }

    /**
     * 设置标题栏数据
     */
    private void initActionbarData() {
        // Sets the back icon and the title; the visibility flags leave two of the five action bar
        // elements shown, and the left image closes the screen through onClick.
        setActionbarContent(R.drawable.login_fanhui_android, R.string.sao);
        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
        actionbar_left_img.setOnClickListener(this);
    }

}
