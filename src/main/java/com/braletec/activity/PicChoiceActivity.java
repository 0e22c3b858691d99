/*
 * Lets the caller pick one image from the device's media store. All images are read newest first,
 * their display names are listed, and the tapped image's content Uri is returned as the result
 * data with RESULT_OK. Leaving with back keeps the platform's default RESULT_CANCELED and no data.
 */
package com.braletec.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braletec.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选一张图片: 列出媒体库里的图片, 点一项后把它的 Uri 作为结果 (data) 返回。
 */
public class PicChoiceActivity extends BaseActivity {

    /**
     * Parallel to names: row i shows names.get(i) and returns uris.get(i).
     */
    private final List<Uri> uris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        // Column 0 is _ID and column 1 is DISPLAY_NAME; getLong(0) and getString(1) rely on that
        // order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves both lists empty, so the list shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                names.add(cursor.getString(1));
            }
            cursor.close();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().setData(uris.get(position)));
                finish();
            }
        });
        setContentView(listView);
    }
}
