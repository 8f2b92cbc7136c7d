package com.galvovex.product.util.multiplechoicealbun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;

import java.util.ArrayList;

/**
 * Shows one chosen picture ("path", or "videoPath" when that is missing) full size. "删除" returns
 * RESULT_OK with the given "position" and "mediaType"; "返回" just closes.
 */
public class ImageDelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_del);
        Intent intent = getIntent();
        // This is -1 when missing, and the title then starts at 0.
        final int position = intent.getIntExtra("position", -1);
        final String mediaType = intent.getStringExtra("mediaType");
        String path = intent.getStringExtra("path");
        if (path == null) {
            path = intent.getStringExtra("videoPath");
        }
        if (path != null) {
            // Glide takes both local paths and http URLs as strings.
            Glide.with(this).load(path).into((ImageView) findViewById(R.id.image_del_image));
        }
        // The title counts the real pictures only, leaving out the add tile.
        ArrayList<String> imageList = intent.getStringArrayListExtra("imagelist");
        if (imageList != null) {
            int count = 0;
            for (String item : imageList) {
                if (!item.contains("camera_default")) {
                    count++;
                }
            }
            ((TextView) findViewById(R.id.image_del_title)).setText((position + 1) + "/" + count);
        }

        findViewById(R.id.image_del_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back sets no result, so the caller gets RESULT_CANCELED.
                finish();
            }
        });
        findViewById(R.id.image_del_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // position and mediaType go back as received. This screen deletes nothing itself.
                data.putExtra("position", position);
                data.putExtra("mediaType", mediaType);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
