/*
 * Shows one image passed in by Uri and lets the user either delete it or go back. onCreate reads
 * the imgIndex and uri extras, then initBodyView wires both buttons and loads the bitmap through
 * BitmapUtil. With no uri, no button is wired and no image is shown.
 */
package com.alibaba.sdk.android.msf.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alibaba.sdk.android.msf.common.util.BitmapUtil;
import com.alibaba.sdk.android.util.ResourceUtils;

public class MImgActivity extends BaseActivity {

    private Uri uri;
    /**
     * Index passed in by the caller and handed back on delete; it stays -1 when the extra is
     * absent.
     */
    private int imgIndex = -1;

    private void initBodyView() {
        if (uri != null) {
            findViewById(ResourceUtils.getRId("msf_id_img_delete")).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Returns RESULT_OK with the same imgIndex, so the caller can tell which image
                    // the delete applies to, then closes with no transition animation.
                    Intent intent = new Intent(MImgActivity.this, VerifyBySdkActivity.class);
                    intent.putExtra("imgIndex", imgIndex);
                    MImgActivity.this.setResult(RESULT_OK, intent);
                    MImgActivity.this.finish();
                    MImgActivity.this.overridePendingTransition(-1, -1);
                }
            });

            findViewById(ResourceUtils.getRId("msf_id_img_back")).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    back();
                }
            });

            ImageView imageShow = (ImageView) findViewById(ResourceUtils.getRId("msf_img_show"));
            imageShow.setImageBitmap(BitmapUtil.getBitmapFromUrl(this, uri));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getRLayout("msf_activity_mmimg"));
        Intent intent = getIntent();

        if (intent != null) {
            this.imgIndex = intent.getIntExtra("imgIndex", -1);
            this.uri = intent.getParcelableExtra("uri");
        }
        initProgressDialog();
        initBodyView();
    }
}
