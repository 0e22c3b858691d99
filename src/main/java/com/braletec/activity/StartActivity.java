/*
 * Runs a launch screen that first fades in a start image, then either shows up to five promoted
 * pictures in a ViewPager or goes straight to MainActivity. When the animation ends, a network
 * check decides the path, and with a connection a picture request is sent whose reply is handled
 * by onSuccess or onError. A Timer thread raises currentItem every five seconds and posts it to a
 * main-thread Handler, which turns the page or, after the fifth page, opens the main screen. The
 * page listener, the touch listener and the timer all share currentItem, so a swipe moves where
 * the automatic paging continues from. A tap on a page that holds server data opens a detail
 * screen chosen by that item's show type and closes this one.
 */
package com.braletec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.HomeViewpagerAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.HomeTopLoveImg;
import com.braletec.bean.HomeTopLoveImgSort;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.Contacts;
import com.braletec.utils.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class StartActivity extends BaseActivity
{

    private Button mSkipBtn;
    private ViewPager mViewPager;

    /**
     * Filled only by isOnceStart from shared preferences.
     */
    private boolean isOnce;

    /**
     * Records the page that was showing before the latest page change.
     */
    private int oldItem;
    private HomeViewpagerAdapter mAdapter;
    /**
     * The page views backing the adapter. The list starts empty and gains five views once the
     * picture reply is handled.
     */
    private List<View> images;

    private ImageView dot0, dot1, dot2, dot3, dot4;
    private TextView mAdTitle;
    private ImageView[] dotImages;
    /**
     * Server items in the same order as the first pages. The field stays null until onSuccess, and
     * the touch handler guards against that.
     */
    private List<HomeTopLoveImg> mList;
    /**
     * Built once before initData and applied to every network picture bound in
     * generateEveryDayGoodPics.
     */
    public ImageOptions options;
    public LayoutInflater mInflater;
    ImageView start_image;

    /**
     * Started in initData and cancelled in onDestroy so no more ticks arrive after the screen is
     * gone.
     */
    Timer timer;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initView must run before initData, since initData sets listeners on mSkipBtn and
        // mViewPager.
        initImageOptions();
        initView();
        initData();
    }

    public void initImageOptions()
    {
        // Uses center crop, RGB_565 at two bytes per pixel instead of four, and no memory cache.
        // The same drawable is shown while loading and on failure.
        options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setUseMemCache(false)
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .build();
    }

    public void initView()
    {
        mAdTitle = (TextView) findViewById(R.id.ad_title);
        mSkipBtn = (Button) findViewById(R.id.skipBtn);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Runs after mViewPager is assigned, because the reflection swaps the scroller on that
        // instance.
        initViewPagerScroll();
        start_image = (ImageView) findViewById(R.id.start_img);
    }

    public void initData()
    {
        images = new ArrayList<View>();
        mSkipBtn.setOnClickListener(this);
        initViewPager();
        showStartImage();

        timer = new Timer();
        // The first tick comes five seconds after start and then every five seconds. Counting
        // starts here, while the start image is still animating, not when the pager appears.
        timer.schedule(task, 5000, 5000);
    }

    @Override
    protected void onResume()
    {
        // Reports the page lifecycle to JPush alongside the normal lifecycle.
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        JPushInterface.onPause(this);
        super.onPause();
    }

    private void skipMain()
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the launch screen from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }


    /**
     * viewpager部分
     */
    public void initViewPager()
    {

        // The adapter wraps the same images list, so views added later appear only after
        // notifyDataSetChanged.
        mAdapter = new HomeViewpagerAdapter(images);
        mViewPager.setAdapter(mAdapter);
        if (mList != null)
        {
            mAdapter.setOnItemClickLitener(new OnItemClickLitener()
            {
                @Override
                public void onItemClick(View view, int position)
                {

                }
            });
        }
        mViewPager.setCurrentItem(currentItem);
        mViewPager.setOnPageChangeListener(new MyPageChangListener());
        mViewPager.setOnTouchListener(new View.OnTouchListener()
        {

            // x0,y0 hold the press point; x1,y1 hold the latest point, starting equal so a press
            // with no move counts as zero distance.
            float x0, y0, x1, y1;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        x1 = x0 = event.getX();
                        y1 = y0 = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 移动距离很小时视为点击；默认图片没有对应数据
                        if (Math.abs(x1 - x0) < 30 && Math.abs(y1 - y0) < 30
                                && mList != null && currentItem < mList.size())
                        {
                            switch (mList.get(currentItem).getPhShowType())
                            {
                                // Codes 01, 02, 03 and 05 all open JiaoYiDetailActivity with the
                                // item's phId and a type label. Each one marks isStartAct and
                                // finishes this screen.
                                case "01":
                                    Intent intent_show = new Intent(BraletecApp.context(), JiaoYiDetailActivity.class); //展示
                                    Bundle bundle_show = new Bundle(); //展示
                                    bundle_show.putString(Contacts.JIAOYI_TYPE, "展示");
                                    bundle_show.putString("phId", mList.get(currentItem).getPhId());
                                    bundle_show.putBoolean("isStartAct", true);
                                    intent_show.putExtra("bundle", bundle_show);
                                    startActivity(intent_show);
                                    finish();
                                    break;
                                case "02":
                                    Intent intent_pingjia = new Intent(BraletecApp.context(), JiaoYiDetailActivity.class); //平价
                                    Bundle bundle_pingjia = new Bundle(); //平价
                                    bundle_pingjia.putString(Contacts.JIAOYI_TYPE, "平价");
                                    bundle_pingjia.putString("phId", mList.get(currentItem).getPhId());
                                    bundle_pingjia.putBoolean("isStartAct", true);
                                    intent_pingjia.putExtra("bundle", bundle_pingjia);
                                    startActivity(intent_pingjia);
                                    finish();
                                    break;
                                case "03":
                                    Intent intent_tejia = new Intent(BraletecApp.context(), JiaoYiDetailActivity.class); //特价
                                    Bundle bundle_tejia = new Bundle(); //特价
                                    bundle_tejia.putString(Contacts.JIAOYI_TYPE, "特价");
                                    bundle_tejia.putString("phId", mList.get(currentItem).getPhId());
                                    bundle_tejia.putBoolean("isStartAct", true);
                                    intent_tejia.putExtra("bundle", bundle_tejia);
                                    startActivity(intent_tejia);
                                    finish();
                                    break;
                                // Bidding items open a different screen keyed by both phId and
                                // pskpId.
                                case "04":
                                    Intent myIntent_jingjia = new Intent(StartActivity.this, JingJiaDetailActivity.class); //竞价
                                    Bundle bundle_jingjia = new Bundle();
                                    bundle_jingjia.putString("imageId", mList.get(currentItem).getPhId());
                                    bundle_jingjia.putString("jingJiaTypeId", "竞价");
                                    bundle_jingjia.putString("pskpid", mList.get(currentItem).getPskpId());
                                    bundle_jingjia.putBoolean("isStartAct", true);
                                    myIntent_jingjia.putExtra("bundle", bundle_jingjia);
                                    startActivity(myIntent_jingjia);
                                    finish();
                                    break;
                                case "05":
                                    Intent intent_wubu = new Intent(BraletecApp.context(), JiaoYiDetailActivity.class); //无偿
                                    Bundle bundle_wubu = new Bundle(); //无偿
                                    bundle_wubu.putString(Contacts.JIAOYI_TYPE, "无偿");
                                    bundle_wubu.putString("phId", mList.get(currentItem).getPhId());
                                    bundle_wubu.putBoolean("isStartAct", true);
                                    intent_wubu.putExtra("bundle", bundle_wubu);
                                    startActivity(intent_wubu);
                                    finish();
                                    break;
                                // An unrecognised code still opens the detail screen by phId, only
                                // without a type label.
                                default:
                                    Intent intent_other = new Intent(BraletecApp.context(), JiaoYiDetailActivity.class); //未知类型
                                    Bundle bundle_other = new Bundle();
                                    bundle_other.putString("phId", mList.get(currentItem).getPhId());
                                    bundle_other.putBoolean("isStartAct", true);
                                    intent_other.putExtra("bundle", bundle_other);
                                    startActivity(intent_other);
                                    finish();
                                    break;
                            }


                        }

                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping keeps working
                // after the tap check.
                return false;
            }
        });
    }


    /**
     * Reacts only to page selection; scroll progress is ignored.
     */
    class MyPageChangListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int state)
        {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            // Keeps the shared index in step with swipes, so the next timer tick moves on from the
            // page the user chose.
            oldItem = currentItem;
            currentItem = position;
            // Titles are looked up by page index, so Contacts.ViewPagerTitle needs an entry for
            // each of the five pages.
            mAdTitle.setText(Contacts.ViewPagerTitle[position]);
        }

    }

    private void changDot(int position)
    {
        // Lights the dot at the given position and resets the others; it expects five entries in
        // dotImages.
        for (int i = 0; i < 5; i++)
        {
            if (i == position)
            {
                dotImages[i].setImageResource(R.drawable.shouye_yuandian_i_android);
            } else
            {
                dotImages[i].setImageResource(R.drawable.shouye_yuandian_android);
            }
        }
    }

    /**
     * viewpager部分结束
     */

    private void showStartImage()
    {

        // Hides the pager, title and skip button until the start image's animation ends.
        mViewPager.setVisibility(View.GONE);
        mAdTitle.setVisibility(View.GONE);
        start_image.setVisibility(View.VISIBLE);
        Animation alpha_start = AnimationUtils.loadAnimation(this, R.anim.alpha);       //加载动画资源文件
        // The listener's onAnimationEnd decides what follows the splash image.
        alpha_start.setAnimationListener(new MyAnimationListener());
        start_image.setAnimation(alpha_start);
        mViewPager.setVisibility(View.GONE);
        mSkipBtn.setVisibility(View.GONE);


    }


    /**
     * 动画监听
     */
    class MyAnimationListener implements Animation.AnimationListener
    {

        @Override
        public void onAnimationEnd(Animation animation)                //动画结束响应
        {
            start_image.setVisibility(View.GONE);

            // Without a network the pictures cannot load, so the screen goes straight to the main
            // screen.
            if (BraletecApp.checkNetworkAvailable())
            {
                mViewPager.setVisibility(View.VISIBLE);
                mSkipBtn.setVisibility(View.VISIBLE);
                mAdTitle.setVisibility(View.VISIBLE);
                // This activity is passed as the receiver, so the reply comes back through its
                // onSuccess or onError.
                xUtilsParams.HomeOneMPicsReq(StartActivity.this, 0, 5);
            } else
            {
                skipMain();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation)            //动画重复响应
        {

        }

        @Override
        public void onAnimationStart(Animation animation)                //动画开始响应
        {

        }

    }


    /**
     * 利用反射替换viewpager的滚动器
     */
    private void initViewPagerScroll()
    {
        // Reflection puts a ViewPagerScroller into ViewPager's private mScroller so that page
        // changes use it. If the field is missing or cannot be set, the exceptions are swallowed
        // and the default scroller stays.
        try
        {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(mViewPager.getContext());
            mScroller.set(mViewPager, scroller);
        } catch (NoSuchFieldException e)
        {
        } catch (IllegalArgumentException e)
        {
        } catch (IllegalAccessException e)
        {
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.skipBtn:
                skipMain();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    private boolean isOnceStart()
    {
        // The flag defaults to true when no value is stored. It is cleared at once, so only the
        // first call across launches returns true.
        isOnce = getSharedPreference(Contacts.PREF_NAME).getBoolean(Contacts.PREF_KEY, true);

        if (isOnce)
        {
            setSharedPreference(Contacts.PREF_NAME, Contacts.PREF_KEY, false);
            return true;
        } else
        {
            return false;
        }
    }


    /**
     * 定时切换vp
     */

    private int currentItem = 0;
    /**
     * Runs on the Timer's own thread, so it only bumps the counter and posts it; all view changes
     * happen in the handler.
     */
    TimerTask task = new TimerTask()
    {
        @Override
        public void run()
        {
            currentItem++;
            Message message = handler.obtainMessage();
            // arg1 carries the index as it was when posted, so the handler does not read the field
            // later.
            message.arg1 = currentItem;
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so messages are handled on the
     * main thread.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    int currentItem = msg.arg1;
                    // Indices 0 to 4 are the five pages. Ticks at 5, 10, 15 and 20 seconds show
                    // pages 1 to 4, and the tick at 25 seconds gives 5, which ends the launch
                    // screen.
                    if (currentItem <= 4)
                    {
                        mViewPager.setCurrentItem(currentItem);
                    } else
                    {
                        skipMain();
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };


    @Override
    protected void onDestroy()
    {
        logi("showlog", "结束了activity");
        mViewPager.removeAllViews();
        // Stops further ticks from the Timer thread once the screen is being destroyed.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * 加载网络图片，不足5张时补充默认图片
     */

    @Override
    public void onSuccess(String result)
    {
        Gson g = new Gson();
        try
        {
            // Any parse problem, including missing data, falls into the catch below, which shows a
            // toast and moves on to the main screen.
            HomeTopLoveImgSort group = g.fromJson(result, HomeTopLoveImgSort.class);
            List<HomeTopLoveImg> pics = group.getData();
            // Copies the items so the touch handler can map a page index to its item.
            mList = new ArrayList<>();
            mList.addAll(group.getData());
            logi("braletec", pics.size() + "");
            if (pics.size() > 0)
            {
                logi("braletec", "生成网络图片");
                // With 3 pictures, 3 network pages are added and then 2 placeholders, giving the 5
                // pages the timer and the titles expect.
                int len = pics.size();
                //动态添加图片
                generateEveryDayGoodPics(pics, len);
                //不足5张则补充默认图片
                if (len < 5)
                {
                    generateDefaultImage(5 - len);
                }
            } else
            {
                logi("braletec", "生成默认图片");
                //没有图片则加载默认的5张
                generateDefaultImage(5);
            }
            // Makes the adapter pick up the views just added to images.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e)
        {
            showshortToast("解析异常");
            skipMain();

        }
    }

    @Override
    public void onError(Throwable throwable, boolean b)
    {
        super.onError(throwable, b);
        showshortToast("无法连接到服务器");
        // A failed request is not retried; the launch screen gives way to the main screen.
        skipMain();
        logi("无法连接到服务器" + throwable.getMessage() + throwable.toString());
    }

    /**
     * Adds blank full-size ImageViews with no picture, used to pad the pager to five pages.
     */
    public void generateDefaultImage(int length)
    {
        for (int i = 0; i < length; i++)
        {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setAdjustViewBounds(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(lp);

            images.add(iv);
        }
    }

    /**
     * 生成网络图片
     */
    public void generateEveryDayGoodPics(List<HomeTopLoveImg> pics, int length)
    {
        for (int i = 0; i < length; i++)
        {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setAdjustViewBounds(true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(lp);

            HomeTopLoveImg imageGroupInfo = pics.get(i);

            // The full address is the host followed by the thumbnail path, joined as they are.
            String url = imageGroupInfo.getPhHostAddress() + imageGroupInfo.getPhThumbnailUrl();
            // Loads the picture into the view in the background with the shared options.
            x.image().bind(iv, url, options);

            images.add(iv);
        }
    }


}
