package com.ellero.fleetrobo.fragment.LPAfragments.QualityCheck;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for camera captures: where a new photo or video goes, the content Uri the camera app
 * writes it through, adding it to the gallery, and reading it back scaled down.
 */
public class CameraUtils {

    /**
     * A new, not yet existing file in the shared storage's pictures folder, under
     * uploadVC.GALLERY_DIRECTORY_NAME,
     * named after the current time; null when the folder can't be made or the type is unknown.
     */
    public static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), uploadVC.GALLERY_DIRECTORY_NAME);
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.e(uploadVC.GALLERY_DIRECTORY_NAME, "Oops! Failed create " + mediaStorageDir.getPath() + " directory");
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        if (type == uploadVC.MEDIA_TYPE_IMAGE) {
            return new File(mediaStorageDir, "IMG_" + timeStamp + "." + uploadVC.IMAGE_EXTENSION);
        } else if (type == uploadVC.MEDIA_TYPE_VIDEO) {
            return new File(mediaStorageDir, "VID_" + timeStamp + "." + uploadVC.VIDEO_EXTENSION);
        }
        return null;
    }

    /**
     * A content Uri for the file, served by the app's file provider, so the camera app may write
     * to it.
     */
    public static Uri getOutputMediaFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * Makes the media scanner pick up the file at this path, so it shows in the gallery.
     */
    public static void refreshGallery(Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    /**
     * Decodes the image at the path, keeping one pixel in sampleSize along each side.
     */
    public static Bitmap optimizeBitmap(int sampleSize, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
