/*
 * Shows either the public or the unpublished works, chosen once from the Intent's "type", and lets
 * the user add pictures. initView picks the fragment through setTabSelection. That method hides
 * any existing fragment, then adds or shows the selected one inside R.id.fragment, reusing
 * instances found by tag. The add icon opens a bottom sheet whose camera and album entries both
 * start UploadImageToLibraryActivity with request code 1234. A reply with result code 200 makes
 * each created fragment reload through onRefresh1.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.ui.fragment.OpenInageFragment;
import com.braletec.ui.fragment.UndisclosedImageFragment;
import com.braletec.widget.CustomBottomSheet;

public class All_Picture_Activity extends BaseActivity {
    private Toolbar mToolbar;
    private  TextView  mTextView_center;
    /**
     * Defaults to false, so the first toggle on R.id.open_geren_ll takes the unpublished branch
     * and sets the flag to true.
     */
    boolean OpenFlag;
    LinearLayout ll_all_picture_sticky;
    private ImageView imageView_right;
    private CustomBottomSheet mCustomBottomSheet;//底部弹窗
    TextView mPhotograph;
    TextView Tv_Open;
    TextView Tv_Undisclosed;
    TextView Tv_picture_map;
    TextView  mPicture;
    TextView  mCancel;
    private FragmentManager fragmentManager;//用于对Fragment进行管理
    private final int HOME_FRAG=0;
    private final int LIBRARY_FRAG=1;

    /*当前显示的界面*/
    private  String FRAG="0";
    LinearLayout OPen_geren_ll;
    private  OpenInageFragment  openInageFragment;
    private UndisclosedImageFragment  undisclosedImageFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_picture_layout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar=(Toolbar)findViewById(R.id.toolbar) ;
        imageView_right=(ImageView) findViewById(R.id.imageView_right) ;
        imageView_right.setOnClickListener(this);
        mTextView_center=(TextView) findViewById(R.id.textview_center) ;
        ll_all_picture_sticky=(LinearLayout) findViewById(R.id.ll_all_picture_sticky) ;
        fragmentManager = getFragmentManager();
        // The bottom sheet is built once here and reused. Its child views are looked up through
        // the sheet, not through the activity layout.
        mCustomBottomSheet = new CustomBottomSheet(this);
        mPhotograph=(TextView)mCustomBottomSheet.findViewById( R.id.tv_photograph);
        mPicture=(TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        mCancel=(TextView)mCustomBottomSheet.findViewById(R.id.tv_cancel);
        Tv_picture_map=(TextView) mCustomBottomSheet.findViewById(R.id.tv_picture_map);
        // Hiding the map entry leaves only camera, album and cancel in the sheet.
        Tv_picture_map.setVisibility(View.GONE);
        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        mToolbar=(Toolbar) findViewById(R.id.toolbar) ;
        Tv_Open=(TextView)findViewById( R.id. tv_open);
        Tv_Undisclosed=(TextView)findViewById( R.id.undisclosed);
        OPen_geren_ll=(LinearLayout) findViewById(R.id.open_geren_ll);
        // Only the exact string "VISIBLE" selects index 1 (public); null or any other value
        // selects index 0 (unpublished). In both cases the toggle row and the sticky bar are
        // hidden.
        String type = getIntent().getStringExtra("type");
        if ("VISIBLE".equals(type)){
            setTabSelection(1);
            OPen_geren_ll.setVisibility(View.GONE);
            ll_all_picture_sticky.setVisibility(View.GONE);
        }else{
            setTabSelection(0);
            OPen_geren_ll.setVisibility(View.GONE);
            ll_all_picture_sticky.setVisibility(View.GONE);
        }
        // initToolbar reads the same extra to set the title, so the title always matches the
        // fragment chosen above.
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
    }
    public void initToolbar() {
        String type = getIntent().getStringExtra("type");
        if ("VISIBLE".equals(type)){
            mTextView_center.setText("公开作品");
        }else{
            mTextView_center.setText("未公开作品");
        }
        imageView_right.setImageResource(R.mipmap.icon_add);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);//设置返回图标
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));//设置标题颜色
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {//点击返回监听
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.open_geren_ll:
                // Switches between the two fragments and swaps which button has the highlighted
                // style. When the flag is true it shows index 1 (public), when false index 0
                // (unpublished), and it flips the flag each time.
                if (OpenFlag==true){
                    /*公开*/
                    Tv_Open.setBackgroundResource(R.drawable.jigou_shape);
                    Tv_Open.setTextColor(Color.rgb(255,102,0));
                    Tv_Undisclosed.setBackgroundResource(R.drawable.geren_selected_shape);
                    Tv_Undisclosed.setTextColor(Color.rgb(255,255,255));
                    OpenFlag=!OpenFlag;
                    setTabSelection(1);
                }else{
                    /*未公开*/
                    Tv_Open.setBackgroundResource(R.drawable.jigou_selected_shape);
                    Tv_Open.setTextColor(Color.rgb(255,255,255));
                    Tv_Undisclosed.setBackgroundResource(R.drawable.geren_shape);
                    Tv_Undisclosed.setTextColor(Color.rgb(255,102,0));
                    OpenFlag=!OpenFlag;
                    setTabSelection(0);
                }
                break;
            case R.id.tv_photograph:
                mCustomBottomSheet.cancel();
                // The camera and album entries differ only in TYPE_SHAITU. Both use request code
                // 1234 so that onActivityResult can refresh the lists after either one.
                Intent intent1 = new Intent(this,UploadImageToLibraryActivity.class);
                intent1.putExtra("TYPE_types","ImageManage");
                intent1.putExtra("TypeImageid",  "0");
                intent1.putExtra("TypeName","全部");
                intent1.putExtra("TYPE_SHAITU", "相机");
                startActivityForResult(intent1,1234);
                break;
            case R.id.tv_picture:
                mCustomBottomSheet.cancel();
                Intent intent = new Intent(this,UploadImageToLibraryActivity.class);
                intent.putExtra("TYPE_types","ImageManage");
                intent.putExtra("TypeImageid", "0");
                intent.putExtra("TypeName", "全部");
                intent.putExtra("TYPE_SHAITU", "相册");
                startActivityForResult(intent,1234);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;
            case R.id.imageView_right:
                mCustomBottomSheet.show();
                break;
        }
    }
    /**
     * 根据传入的index参数来设置选中的tab
     * @param index 0表示未公开，1表示公开
     */
    private void setTabSelection(int index) {
        // Fragments are looked up by tag before new ones are created. After the system restores
        // the activity, the old fragments already exist in the manager, and adding fresh ones
        // would stack copies in the same container.
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        if (undisclosedImageFragment==null){
            undisclosedImageFragment=(UndisclosedImageFragment)fragmentManager.findFragmentByTag("undisclosed");
        }
        if (openInageFragment==null){
            openInageFragment=(OpenInageFragment)fragmentManager.findFragmentByTag("open");
        }
        //先隐藏所有的Fragment，以免出现重叠
        hideFragments(transaction);
        switch (index) {
            case 0:
                FRAG="0";
                // The first time an index is selected, its fragment is added with its tag; later
                // selections only show it, so it keeps its state. For example, 0 then 1 then 0
                // means: add undisclosed; hide it and add open; hide open and show undisclosed.
                if (undisclosedImageFragment==null){
                    undisclosedImageFragment=new UndisclosedImageFragment();
                    transaction.add(R.id.fragment,undisclosedImageFragment,"undisclosed");
                }else{
                    transaction.show(undisclosedImageFragment);
                }
                break;
            case 1:
                FRAG="1";
                if (openInageFragment==null){
                    openInageFragment=new OpenInageFragment();
                    transaction.add(R.id.fragment,openInageFragment,"open");
                }else{
                    transaction.show(openInageFragment);
                }
                break;
        }
        // A single commit per call applies the hide and the add or show together.
        transaction.commit();//提交事务
    }

    /**
     * 隐藏所有已创建的Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that have already been created, or found by tag, can be hidden; null ones
        // are skipped.
        if (undisclosedImageFragment!=null){
            transaction.hide(undisclosedImageFragment);
        }
        if (openInageFragment!=null){
            transaction.hide(openInageFragment);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is compared literally, so a caller returning Activity.RESULT_OK (-1) triggers no
        // refresh. Every fragment that exists is refreshed, not only the one currently visible.
        if (requestCode==1234&&resultCode==200){
            if (undisclosedImageFragment!=null){
                undisclosedImageFragment.onRefresh1();
            }
            if (openInageFragment!=null){
                openInageFragment.onRefresh1();
            }
        }
    }
}
