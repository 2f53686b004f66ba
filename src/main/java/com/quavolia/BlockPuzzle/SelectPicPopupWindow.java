/*
 * Runs the photo flow as a chain of activity results. A button starts the camera or the gallery,
 * and either answer goes to the system crop action with a 1:1 aspect. The cropped bitmap is then
 * written as a PNG to mPhotoMePath before the window closes. mPhotoMePath is static and must be
 * set before this activity starts, because both the camera file and the saved PNG are derived from
 * it.
 */
package com.quavolia.BlockPuzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Lets the player take a photo or pick one, crops it square and saves it at mPhotoMePath. */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {
    public static String mPhotoMePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pic);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * This is the camera's output file. After the camera returns, the crop step reads this same
     * URI back, so both calls must build it identically.
     */
    private Uri cameraPhoto() {
        return Uri.fromFile(new File(mPhotoMePath + ".jpg"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_take_photo) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhoto());
            startActivityForResult(intent, BlockPuzzleAndroid.PHOTOHRAPH);
        } else if (v.getId() == R.id.btn_pick_photo) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, BlockPuzzleAndroid.IMAGE_UNSPECIFIED);
            startActivityForResult(intent, BlockPuzzleAndroid.PHOTOZOOM);
        } else {
            finish();
        }
    }

    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, BlockPuzzleAndroid.IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With return-data set, the crop answer carries the bitmap in the "data" extra, which
        // onActivityResult reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, BlockPuzzleAndroid.PHOTORESOULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code equal to BlockPuzzleAndroid.NONE closes the window before any request code
        // is looked at, so backing out at any step writes nothing.
        if (resultCode == BlockPuzzleAndroid.NONE) {
            finish();
        } else if (requestCode == BlockPuzzleAndroid.PHOTOHRAPH) {
            startPhotoZoom(cameraPhoto());
        } else if (requestCode == BlockPuzzleAndroid.PHOTOZOOM) {
            startPhotoZoom(data.getData());
        } else if (requestCode == BlockPuzzleAndroid.PHOTORESOULT) {
            Bitmap photo = data.getParcelableExtra("data");
            // This overwrites any file already at mPhotoMePath. A write failure is only logged,
            // and the window still closes.
            try (FileOutputStream out = new FileOutputStream(mPhotoMePath)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.e("SelectPicPopupWindow", e.toString());
            }
            finish();
        }
    }
}
