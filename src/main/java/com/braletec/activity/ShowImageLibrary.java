/*
 * Multi-select picker over the device's images. initData reads every image file path from the
 * media store, newest first, and the grid shows each one with a checkbox. Ticked paths collect in
 * checked, and together with the images LocalImageHelper already holds they are capped at nine. On
 * done the ticked paths are appended to LocalImageHelper's checked items and its result flag is
 * set; then either the upload screen opens or the caller gets RESULT_OK. LocalImageHelper is the
 * state this screen shares with whatever reads the selection.
 */
package com.braletec.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.utils.Contacts;
import com.braletec.utils.LocalImageHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 相册选图: 列出手机里的图片，勾选（连同已选的最多 9 张）后点“完成”，选中的图片放进
 * LocalImageHelper。从图片管理进来（带 image_upload）时接着打开上传页，否则把结果交回调用的界面。
 */
public class ShowImageLibrary extends BaseActivity {
	/**
	 * The cap counts all chosen images, including those LocalImageHelper already holds.
	 */
	private static final int MAX_COUNT = 9;
	private final List<String> paths = new ArrayList<String>();
	/**
	 * Paths ticked during this visit. Grid cells are recycled, so they read their checkbox state
	 * from here, not from the view.
	 */
	private final List<String> checked = new ArrayList<String>();
	private TextView tv_selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image_library);
		initView();
		initData();
		setStatuBar(2);
	}

	@Override
	public void initView() {
		super.initView();
		setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
		actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
		actionbar_center_text.setText("相册");
		actionbar_right_text.setText("完成");
		actionbar_left_img.setOnClickListener(this);
		actionbar_right_text.setOnClickListener(this);
		tv_selected = (TextView) findViewById(R.id.selected_num);
	}

	@Override
	public void initData() {
		super.initData();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Rows whose DATA column is null are skipped, so every entry in paths is a real
				// string.
				if (cursor.getString(0) != null) {
					paths.add(cursor.getString(0));
				}
			}
			cursor.close();
		}
		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new PictureAdapter());
		// The empty notice shows only when no image was found.
		findViewById(R.id.empty_text).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
		showCount();
	}

	private void showCount() {
		tv_selected.setText("已选 " + checked.size() + " 张");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.actionbar_left_img:
			finish();
			break;
		case R.id.actionbar_right_text:
			done();
			break;
		}
	}

	private void done() {
		// With nothing ticked, a toast appears and the screen stays open.
		if (checked.isEmpty()) {
			showshortToast("请先选择图片");
			return;
		}
		LocalImageHelper helper = LocalImageHelper.getInstance();
		// Each path serves as both the original and the thumbnail. Items are appended after any
		// the helper already holds, so earlier selections are kept.
		for (String path : checked) {
			LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
			file.setOriginalUri(path);
			file.setThumbnailUri(path);
			helper.getCheckedItems().add(file);
		}
		helper.setResultOk(true);
		String from = getIntent().getStringExtra(Contacts.UPLOAD_IMAGE);
		// The upload extra decides the route, and its value and TYPE_ID are passed on to the
		// upload screen. Either way the result is set and this screen closes.
		if (from != null) {
			Intent intent = new Intent(this, UploadImageToLibraryActivity.class);
			intent.putExtra(Contacts.UPLOAD_IMAGE, from);
			intent.putExtra(Contacts.TYPE_ID, getIntent().getStringExtra(Contacts.TYPE_ID));
			startActivity(intent);
		}
		setResult(RESULT_OK);
		finish();
	}

	private class PictureAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_show_image_library, parent, false);
			}
			final String path = paths.get(position);
			x.image().bind((ImageView) convertView.findViewById(R.id.image), path);
			final CheckBox box = (CheckBox) convertView.findViewById(R.id.checkbox);
			// A recycled cell's box still shows the previous path's state, so it is reset from
			// checked for this path.
			box.setOnCheckedChangeListener(null);
			box.setChecked(checked.contains(path));
			box.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// By the time onClick runs the box has already toggled, so isChecked gives the
					// new state. Unticking removes the path; ticking adds it unless the cap is
					// reached.
					if (!box.isChecked()) {
						checked.remove(path);
					} else if (checked.size() + LocalImageHelper.getInstance().getCheckedItems().size() >= MAX_COUNT) {
						box.setChecked(false);
						showshortToast("最多选择9张图片");
					} else {
						checked.add(path);
					}
					showCount();
				}
			});
			return convertView;
		}
	}
}
