/*
 * Lets the user fill three image slots from the camera or the gallery and returns the three file
 * paths to the caller. Paths passed in the "shenfenzhengid" extra are only drawn into the first
 * three slots at start; they do not set file1 to file3. Tapping a slot stores its number in num
 * and opens the bottom sheet. The chosen source is started for a result, and onActivityResult
 * resolves a file path, stores it in the field for slot num and shows the image. The confirm
 * button returns the paths only after all three fields are set.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.utils.ImageUtils;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.CustomBottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IdentityActivity extends BaseActivity {
    /**
     * Passed to setResult as the result code when the three paths are returned.
     */
    public static final int EDIT_REQUEST_CODE_PHONE = 3;
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private ImageView ID1;
    private ImageView ID2;
    private ImageView ID3;
    /**
     * Paths for slots 1 to 3. Each stays null until an image is picked or captured for that slot,
     * and confirm checks all three for null.
     */
    String file1;
    String file2;
    String file3;
    /**
     * Slot (1, 2 or 3) that the next image goes to. It is set when a slot is tapped and read in
     * onActivityResult. While it is 0, a returned image fills no slot.
     */
    private int num = 0;
    /**
     * Both lists are cleared and rebuilt on every successful confirm, so repeated confirms never
     * pile up old paths.
     */
    List<String> idPhotoPaths = new ArrayList<>();
    List<String> returnedPhotoPaths = new ArrayList<>();
    /**
     * File for the path last picked or captured; the gallery and camera branches both overwrite
     * it.
     */
    private File file;
    private CustomBottomSheet mCustomBottomSheet;
    TextView mPhotograph, mCancel, mPicture, Mv_picture_map;
    /**
     * Replaced in onCreate by the incoming extra, which is null when the caller sends none.
     */
    private List<String> FileString = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity);
        // Read before initView because initView draws these images into the slots.
        FileString = getIntent().getStringArrayListExtra("shenfenzhengid");
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mCustomBottomSheet = new CustomBottomSheet(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        ID1 = (ImageView) findViewById(R.id.ID1);
        ID2 = (ImageView) findViewById(R.id.ID2);
        ID3 = (ImageView) findViewById(R.id.ID3);
        ID3.setOnClickListener(this);
        ID2.setOnClickListener(this);
        ID1.setOnClickListener(this);
        mPhotograph = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        mPicture = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        mCancel = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);
        Mv_picture_map = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture_map);
        Mv_picture_map.setVisibility(View.GONE);
        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        mTextView.setOnClickListener(this);
        initToolbar();

        if (FileString == null) {
            TLog.log("onSuccess:   IdentityActivity FileString:  null");
        } else {

            // Index i feeds slot i + 1; entries after the third are logged but not shown. An
            // unreadable path decodes to null, which leaves that slot without an image.
            for (int i = 0; i < FileString.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(FileString.get(i));
                TLog.log("onSuccess:   IdentityActivity FileString:  " + FileString.get(i));
                if (i == 0) {
                    ID1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ID1.setImageBitmap(bitmap);
                }
                if (i == 1) {
                    ID2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ID2.setImageBitmap(bitmap);
                }
                if (i == 2) {

                    ID3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ID3.setImageBitmap(bitmap);
                }


            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_photograph:
                //拍照
                mCustomBottomSheet.dismiss();
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // LocalImageHelper keeps this path, and the camera branch of onActivityResult
                // reads it back with getCameraImgPath.
                String cameraPath = LocalImageHelper.getInstance().setCameraImgPath();
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                // Request code 1 routes the result to the camera branch, and 0 routes it to the
                // gallery branch.
                startActivityForResult(intent1, 1);
                break;
            case R.id.tv_picture:
                //图库
                mCustomBottomSheet.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;
            case R.id.ID1:
                mCustomBottomSheet.show();
                num = 1;
                break;
            case R.id.ID2:
                mCustomBottomSheet.show();
                num = 2;
                break;
            case R.id.ID3:
                mCustomBottomSheet.show();
                num = 3;
                break;
            case R.id.textview_right:
                // Confirm needs all three slots filled in this session; otherwise it only shows a
                // toast.
                if (file1 == null || file2 == null || file3 == null) {
                    Toast.makeText(this, "请上传身份证", Toast.LENGTH_LONG).show();
                } else {
                    idPhotoPaths.clear();
                    returnedPhotoPaths.clear();
                    idPhotoPaths.add(file1);
                    idPhotoPaths.add(file2);
                    idPhotoPaths.add(file3);
                    // The copy of the three paths, in slot order, is attached to this activity's
                    // own launch intent under "FieDapperest" and sent back.
                    returnedPhotoPaths.addAll(idPhotoPaths);
                    Intent intents = getIntent();
                    intents.putStringArrayListExtra("FieDapperest", (ArrayList<String>) returnedPhotoPaths);
                    setResult(EDIT_REQUEST_CODE_PHONE, intents);
                    finish();
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initToolbar() {
        mTextView_center.setText("上传身份证");
        mTextView.setText("确定");
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Decodes the file at a power-of-two sample size no larger than the target view needs. A
     * bounds-only pass reads the size, then sample doubles while both halved dimensions still
     * cover the view. For a 4000x3000 file and a 500x400 view, sample becomes 2, then 4, then
     * stops because 3000/8 = 375 is below 400, giving 1000x750. If the view has no size yet,
     * sample stays 1 and the full image is decoded.
     */
    private static Bitmap decodeSampled(String path, View target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (target.getWidth() > 0 && target.getHeight() > 0
                && options.outWidth / (sample * 2) >= target.getWidth()
                && options.outHeight / (sample * 2) >= target.getHeight()) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch judges success by its own data: a non-null intent for the gallery and an
        // existing file for the camera.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    Uri selectedImage = data.getData();
                    // Asks MediaStore for the file-system path column of the picked content Uri.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // 查询我们需要的数据
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // An empty cursor or a missing column (index -1) leaves picturePath null.
                        // The branch then shows a toast and changes no slot.
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                    if (picturePath == null) {
                        Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    file = new File(picturePath);
                    // The gallery image is decoded at full size, without decodeSampled.
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    if (num == 1) {
                        file1 = picturePath;
                        ID1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ID1.setImageBitmap(bitmap);

                    }
                    if (num == 2) {
                        file2 = picturePath;
                        ID2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ID2.setImageBitmap(bitmap);

                    }
                    if (num == 3) {
                        file3 = picturePath;
                        ID3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ID3.setImageBitmap(bitmap);

                    }
                }
                break;
            case 1:
                final String cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
                if (StringUtils.isEmpty(cameraPath)) {
                    Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                file = new File(cameraPath);
                // A missing file at the saved camera path ends in the same failure toast as an
                // empty path.
                if (file.exists()) {
                    Uri localUri = Uri.fromFile(file);
                    LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                    localFile.setThumbnailUri(cameraPath);
                    localFile.setOriginalUri(cameraPath);
                    localFile.setOrientation(ImageUtils.getBitmapDegree(cameraPath));
                    // Replaces the helper's shared checked items with this one capture and marks
                    // the result as OK for other readers of LocalImageHelper.
                    LocalImageHelper.getInstance().getCheckedItems().clear();
                    LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                    LocalImageHelper.getInstance().setResultOk(true);
                    // The slot is filled 1000 ms later. num is read when the Runnable runs, not
                    // when the result arrived, so tapping another slot within that second changes
                    // which slot gets the photo.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            // The view used for sizing follows num, and any value other than 1 or
                            // 2 sizes against ID3.
                            Bitmap bitmap = decodeSampled(cameraPath, num == 1 ? ID1 : num == 2 ? ID2 : ID3);
                            if (num == 1) {
                                file1 = cameraPath;
                                ID1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ID1.setImageBitmap(bitmap);

                            }
                            if (num == 2) {
                                file2 = cameraPath;
                                ID2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ID2.setImageBitmap(bitmap);

                            }
                            if (num == 3) {
                                file3 = cameraPath;
                                ID3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ID3.setImageBitmap(bitmap);

                            }
                        }
                    }, 1000);
                } else {
                    Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
