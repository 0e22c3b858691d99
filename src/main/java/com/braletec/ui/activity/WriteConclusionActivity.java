/*
 * Lets the user build an ordered list of text boxes and images, reorder it by long-press drag,
 * delete entries and submit it as one joined string. The add-text bar appends an EditText at once,
 * while the add-image bar opens a bottom sheet offering camera or gallery. The chosen picture is
 * previewed in a pending ImageView and uploaded, and the ImageView joins the list only when the
 * upload response supplies an id, which is stored as its tag. viewList is the state shared by all
 * of this: the adapter renders it, the drag callback reorders it, delete buttons remove from it by
 * position tag, and submit() reads each entry's tag. Submission goes through xUtilsParams with the
 * intent's "aid" extra, and a successful reply closes the activity.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ImageResultBean;
import com.braletec.callback.DefaultItemTouchHelpCallback;
import com.braletec.utils.ImageUtils;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.XianXiaAdapter;
import com.braletec.ui.fragment.MyApplyActionFragment3;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.BottomOptimize;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.scalerecycleview.OnRecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WriteConclusionActivity extends BaseActivity {
    RecyclerView addImageOrTextRecyclerView;
    LinearLayout addTextLL;
    LinearLayout addImageLL;
    /**
     * Ordered content model in which every entry is either an EditText (text item) or an ImageView
     * (uploaded image); code in this class follows each change to it with an adapter notify call.
     */
    List<View> viewList;
    private CustomBottomSheet mCustomBottomSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_conclusion);
        // initView must run first because initData attaches the adapter and touch helper to the
        // RecyclerView that initView looks up.
        initView();
        initData();
    }

    TextView cameraTextView;
    TextView photoTextView;
    TextView cancelTextView;
    /**
     * The image currently being added: it is created on the add-image tap, filled in by
     * onActivityResult, given its server id by homeCallback and only then appended, so one pending
     * image is tracked at a time.
     */
    ImageView currentImageView;
    /**
     * Last picked or captured image file; the delayed camera runnable reads this field when it
     * fires rather than capturing a local copy.
     */
    File file;

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbar();
        addImageOrTextRecyclerView = (RecyclerView) findViewById(R.id.add_iamge_or_text_recyclerview);
        addTextLL = (LinearLayout) findViewById(R.id.addText_ll);
        addTextLL.setOnClickListener(this);
        addImageLL = (LinearLayout) findViewById(R.id.addImage_ll);
        addImageLL.setOnClickListener(this);
        // The three option views are looked up on the bottom sheet rather than the activity
        // layout, and all of their clicks are handled by this activity's onClick.
        mCustomBottomSheet = new CustomBottomSheet(this);
        cameraTextView = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        cameraTextView.setOnClickListener(this);
        photoTextView =(TextView)mCustomBottomSheet.findViewById(R.id.tv_picture);
        photoTextView.setOnClickListener(this);
        cancelTextView =(TextView)mCustomBottomSheet.findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(this);
    }

    private Toolbar mToolbar;
    TextView toolbarRightTextView;
    TextView toolbarCenterTextView;

    public void initToolbar() {
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WriteConclusionActivity.this.finish();
            }
        });
        toolbarRightTextView = (TextView) findViewById(R.id.textview_right);
        toolbarCenterTextView = (TextView) findViewById(R.id.textview_center);
        // Sets the fixed centre title and the right-hand action label; a click on the right label
        // reaches onClick as textview_right and starts submit().
        toolbarCenterTextView.setText("\u6d3b\u52a8\u603b\u7ed3");
        toolbarRightTextView.setText("\u5b8c\u6210");
        toolbarRightTextView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Keeps any list that already exists instead of replacing it if initData runs again.
        if (viewList == null) {
            viewList = new ArrayList<>();
        }
        xianXiaAdapter = new XianXiaAdapter(this);
        xianXiaAdapter.setList(viewList);
        // Item clicks and delete-button clicks from the adapter come back to this activity's
        // onClick, which casts the delete view's tag to Integer, so the adapter must tag those
        // views with their row position.
        xianXiaAdapter.setOnClickListener(this);
        xianXiaAdapter.setShanChuOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        addImageOrTextRecyclerView.setLayoutManager(linearLayoutManager);
        addImageOrTextRecyclerView.setAdapter(xianXiaAdapter);
        // Plain taps do nothing; only a long press has an effect, starting a drag through the
        // touch helper created below.
        addImageOrTextRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(addImageOrTextRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Long-press drag is disabled in the callback, so drag is started here
                mItemTouchHelper.startDrag(vh);
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Gives a 70 ms vibration as feedback that the drag has begun.
                vibrator.vibrate(70);
            }
        });
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            // Drag only, in all directions for grids and vertically for lists; no swipe
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Bubbles the item through adjacent swaps so every item in between shifts by one;
                // moving 0 to 2 on [A,B,C] does swap(0,1) then swap(1,2) and gives [B,C,A],
                // matching what notifyItemMoved(0,2) shows, whereas one swap(0,2) would give
                // [C,B,A].
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(viewList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(viewList, i, i - 1);
                    }
                }
                xianXiaAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Highlight and shrink the dragged item, hiding its content
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                    // A default scale of 0.5 is applied first and then overridden by type: image
                    // rows shrink to 0.2 with their image layout hidden, text rows stay at 0.5
                    // with their edit layout hidden.
                    viewHolder.itemView.setScaleY(0.5f);

                    if (viewHolder instanceof XianXiaAdapter.MyViewHolderOne) {
                        XianXiaAdapter.MyViewHolderOne myViewHolderOne = (XianXiaAdapter.MyViewHolderOne) viewHolder;
                        myViewHolderOne.ll_img.setVisibility(View.GONE);
                        viewHolder.itemView.setScaleY(0.2f);

                    } else if (viewHolder instanceof XianXiaAdapter.MyViewHolderTwo) {
                        XianXiaAdapter.MyViewHolderTwo myViewHolderTwo = (XianXiaAdapter.MyViewHolderTwo) viewHolder;
                        myViewHolderTwo.ll_edit.setVisibility(View.GONE);
                        viewHolder.itemView.setScaleY(0.5f);
                    }

                }
                // The superclass handling runs after the custom styling, for every action state
                // including idle.
                super.onSelectedChanged(viewHolder, actionState);
            }

            /**
             * Restores the item's appearance after dragging ends.
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Undoes exactly what onSelectedChanged changed: full scale, a transparent
                // background (0) and the hidden content layout made visible again.
                viewHolder.itemView.setScaleY(1f);
                viewHolder.itemView.setBackgroundColor(0);
                if (viewHolder instanceof XianXiaAdapter.MyViewHolderOne) {
                    XianXiaAdapter.MyViewHolderOne myViewHolderOne = (XianXiaAdapter.MyViewHolderOne) viewHolder;
                    myViewHolderOne.ll_img.setVisibility(View.VISIBLE);
                } else if (viewHolder instanceof XianXiaAdapter.MyViewHolderTwo) {
                    XianXiaAdapter.MyViewHolderTwo myViewHolderTwo = (XianXiaAdapter.MyViewHolderTwo) viewHolder;
                    myViewHolderTwo.ll_edit.setVisibility(View.VISIBLE);
                }
                // Rebind all rows once the drag ends so the delete buttons' position tags match viewList.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        xianXiaAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mItemTouchHelper.attachToRecyclerView(addImageOrTextRecyclerView);

    }


    private ItemTouchHelper mItemTouchHelper;
    XianXiaAdapter xianXiaAdapter;
    /**
     * On success shows a toast, sets the static MyApplyActionFragment3.currentDianZanCount to 2
     * and closes the activity; on error it only logs, so the screen stays open with its content
     * intact.
     */
    org.xutils.common.Callback.CacheCallback<String> submitConclusionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: \u63d0\u4ea4\u603b\u7ed3:  " + result);
            Toast.makeText(WriteConclusionActivity.this, "\u63d0\u4ea4\u603b\u7ed3\u6210\u529f", Toast.LENGTH_SHORT).show();
            MyApplyActionFragment3.currentDianZanCount=2;
            finish();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: \u63d0\u4ea4\u603b\u7ed3:  " + ex.toString());
        }
    };
    /**
     * Upload reply handler: the JSON is parsed with Gson into ImageResultBean, and the id of the
     * first result entry becomes the pending ImageView's plain tag, which submit() later writes
     * out.
     */
    org.xutils.common.Callback.CacheCallback<String>  homeCallback= new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: \u4e0a\u4f20\u56fe\u7247:  " + result);
Gson gson=new Gson();
            ImageResultBean obj = gson.fromJson(result, ImageResultBean.class);

            // Concatenating with "" turns the id into a String whatever its type, and the plain
            // tag is separate from the keyed xianxia_tag tag that holds the local file path.
            currentImageView.setTag(obj.getResultData().get(0).getAcyId()+"");

            // The image enters the list only here, so an upload that ends in onError never adds
            // it.
            viewList.add(currentImageView);
            xianXiaAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: \u4e0a\u4f20\u56fe\u7247:  " + ex.toString());
        }
    };
    /**
     * Rebuilt from an empty string on every submit() call.
     */
    String contactString;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Each tap appends a new empty EditText to the end of the list.
            case R.id.addText_ll:
                EditText editText = new EditText(this);
                viewList.add(editText);
                xianXiaAdapter.notifyDataSetChanged();
                break;
            case R.id.addImage_ll:
                // The new ImageView is held as pending and not yet added; it is shown in the list
                // only after its upload succeeds.
                ImageView imageView = new ImageView(this);
                currentImageView = imageView;
                BottomOptimize.initiaLization(mCustomBottomSheet);
                mCustomBottomSheet.show();
                break;
            case R.id.tv_photograph:
                mCustomBottomSheet.dismiss();
                // Request code 1 marks the camera; the output path is registered with
                // LocalImageHelper so onActivityResult can fetch it again through
                // getCameraImgPath.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String imagePath = LocalImageHelper.getInstance().setCameraImgPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_picture:
                mCustomBottomSheet.dismiss();
                // Request code 0 marks a gallery pick from external image storage.
                Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent1, 0);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.dismiss();
                break;
            case R.id.textview_right:
                Log.i("onClick: ", "\u53bb\u63d0\u4ea4");
                submit();
                break;
            case R.id.shanchu_iamgeview:
            case R.id.shanchu_textview:
                // The tag holds the row's position from the last bind, which is why rows are
                // rebound after a drag; the entry at that position is removed and the whole list
                // redrawn.
                viewList.remove(viewList.get((Integer) v.getTag()));
                xianXiaAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code only: 0 for the gallery and 1 for the camera.
        switch (requestCode) {
            case 0:
                // Resolves the returned content URI to a file path through the DATA column,
                // decodes it for the preview, stores the path under xianxia_tag and uploads the
                // file, with the result arriving in homeCallback.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    file = new File(picturePath);
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    currentImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    currentImageView.setImageBitmap(bitmap);
                    try {
                        currentImageView.setTag(R.id.xianxia_tag, picturePath);
                        upLoadImage(file);
                    } catch (Exception e) {
                    }
                }
                break;

            case 1:
                // The photo is also recorded in LocalImageHelper as the single checked item (the
                // list is cleared first), with its orientation read from the file, and the helper
                // is marked as having a result.
                final String cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
                if (!StringUtils.isEmpty(cameraPath)) {
                    file = new File(cameraPath);
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                        localFile.setThumbnailUri(cameraPath);
                        localFile.setOriginalUri(cameraPath);
                        localFile.setOrientation(ImageUtils.getBitmapDegree(cameraPath));
                        LocalImageHelper.getInstance().getCheckedItems().clear();
                        LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                        LocalImageHelper.getInstance().setResultOk(true);
                        // Preview and upload run 1000 ms later on a Handler bound to the main
                        // thread, using the path and the file field as they stand at that moment.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Bitmap bitmap = BitmapFactory.decodeFile(cameraPath);
                                currentImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                currentImageView.setImageBitmap(bitmap);
                                currentImageView.setTag(R.id.xianxia_tag, cameraPath);
                                try {
                                    upLoadImage(file);
                                } catch (Exception e) {
                                }
                            }
                        }, 1000);
                    } else {
                        // Shown both when the file is missing and, below, when no camera path was
                        // stored.
                        Toast.makeText(this, "\u56fe\u7247\u83b7\u53d6\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "\u56fe\u7247\u83b7\u53d6\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Joins the items as "<imageId>:null@" for images and "1:<text>@" for text
    private void submit() {
        // Example: [ImageView tag "12", EditText tag "hi", ImageView without tag] yields
        // "12:null@1:hi@"; images without an id and text items with a null or empty tag are
        // skipped, and every non-ImageView entry is cast to EditText.
        contactString = "";
        for (int i = 0; i < viewList.size(); i++) {
            View myView = viewList.get(i);
            if (myView instanceof ImageView) {
                if (viewList.get(i).getTag() != null) {
                    contactString += viewList.get(i).getTag().toString();
                    contactString += ":null@";
                }
            } else {
                if (((EditText) myView).getTag() != null && ((EditText) myView).getTag().toString().length() > 0) {
                    contactString += "1:";
                    contactString += ((EditText) myView).getTag().toString();
                    contactString += "@";
                }
            }
        }
        // When nothing was collected, including an empty list, a toast is shown instead of
        // sending; otherwise the string goes out with the intent's "aid" extra and the literal
        // "activityConclusions".
        if (contactString.toString().trim().isEmpty() || contactString.toString().trim() == "") {
            ShowToast(this, "\u8bf7\u8f93\u5165\u5185\u5bb9");
        } else {
            subimtConclusion(contactString, getIntent().getStringExtra("aid"), "activityConclusions");
        }
    }

    /**
     * Passes the arguments straight to xUtilsParams, with the reply handled by
     * submitConclusionCallback.
     */
    public void subimtConclusion(String contactString, String aid, String activityConclusions) {
        xUtilsParams.submitConclusion(submitConclusionCallback, contactString, aid, activityConclusions);
    }


    /**
     * Starts the upload whose reply is handled by homeCallback, which tags the pending image and
     * appends it.
     */
    private void upLoadImage( File file){
        xUtilsParams.SetUpImage(homeCallback, file);
    }
    private void initTouch() {
        DefaultItemTouchHelpCallback callback = new DefaultItemTouchHelpCallback(onItemTouchCallbackListener);
        callback.setDragEnable(true);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(addImageOrTextRecyclerView);
    }

    private DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener = new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
        @Override
        public void onSwiped(int adapterPosition) {
            if (viewList != null) {
                viewList.remove(adapterPosition);
                xianXiaAdapter.notifyItemRemoved(adapterPosition);
            }
        }
        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            if (viewList != null) {

                Collections.swap(viewList, srcPosition, targetPosition);

                xianXiaAdapter.notifyItemMoved(srcPosition, targetPosition);
                xianXiaAdapter.notifyDataSetChanged();

                return true;
            }
            return false;
        }


    };
}
