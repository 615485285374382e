/*
 * Lets an Activity get an image from the camera or a gallery app and optionally crop it, using
 * request codes 1 (crop), 2 (camera) and 3 (gallery). startPick launches the camera or picker, and
 * the Activity must pass its results to handleResult. For camera and gallery images, handleResult
 * registers mediaReceiver and asks the media scanner to index the file; for a crop, it returns the
 * cropped file. MediaActionReceiver and ScanMediaThread report progress to handler as numbered
 * messages. cropImage looks the file up in MediaStore, starts the crop, then unregisters the
 * receiver. The constructor's context is cast to Activity, so it must be one.
 */
package com.easemob.chatuidemo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ImagePickerCancelListener;
import unnamed.ImagePickerChoiceListener;
import unnamed.ImagePickerHandler;

/**
 * Pick up image from camera or gallery
 * 
 */
public final class ImagePicker {

  /**
   * The camera's output target, or the file resolved from a gallery pick; cropImage and
   * ScanMediaThread look it up in MediaStore by its name.
   */
  public File imageFile;
  public String imageName;

  private Context context;

  /**
   * Crop shape chosen by the last startPick call and read later by cropImage.
   */
  private boolean square = true;

  private MediaActionReceiver mediaReceiver;

  /**
   * Read once from DemoApplication.imageCacheDir when this class is initialised; camera photos and
   * crop outputs are written here.
   */
  private static final File imageDir = DemoApplication.imageCacheDir;

  public File cropFile;
  public Uri cropUri;
  public ProgressDialog progressDialog = null;

  /**
   * Receives messages 1 to 3 from MediaActionReceiver, 4 when ScanMediaThread finds the image, and
   * 5 when it gives up.
   */
  public Handler handler = new ImagePickerHandler(this);


  /**
   * IMG_ plus date and time to the second plus .jpg, so names are unique only per second and two
   * calls within one second reuse a file.
   */
  private static String createImageName() {
    long dataTaken = System.currentTimeMillis();
    SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
    return format.format(new Date(dataTaken)) + ".jpg";
  }

  /**
   * 
   * @param useCamera true: take a photo; false: pick one from the gallery
   * @param cropImg true: crop to a square; false: crop to 2:3
   */
  public final void startPick(boolean useCamera, boolean cropImg) {
    square = cropImg;
    if (useCamera) {
      try {
        // The photo file in imageDir is passed as EXTRA_OUTPUT, so the camera writes the full
        // image there; imageFile must be set before launch because handleResult reads it for code
        // 2.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
          imageDir.mkdirs();
          imageName = createImageName();
          imageFile = new File(imageDir, imageName);
          Uri outputFileUri = Uri.fromFile(imageFile);
          Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          it.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
          ((Activity) context).startActivityForResult(it, 2);
        } else {
          Toast.makeText(context, "没有SD卡", Toast.LENGTH_LONG).show();
        }
      } catch (ActivityNotFoundException e) {
        Toast.makeText(context, "jdoe", Toast.LENGTH_LONG).show();
      }
    } else {
      // External storage must be mounted for a gallery pick as well; the chosen image comes back
      // as a uri under request code 3.
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) context).startActivityForResult(intent, 3);
      } else {
        Toast.makeText(context, "没有SD卡", Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * load progress dialog
   * 
   * @param context
   * @return Dialog
   */
  public static ProgressDialog createLoadingDialog(Context context) {
    ProgressDialog loadingDialog = new ProgressDialog(context);
    loadingDialog.setMessage(context.getResources().getText(R.string.loading));
    loadingDialog.setIndeterminate(true);
    loadingDialog.setCancelable(true);
    return loadingDialog;
  }

  public static void cropImage(ImagePicker picker, Context context) {
    try {
      Uri results = null;

      // The image is matched by display name among external MediaStore images; with several
      // matches the last row is used, and its first column is read as the id for the content uri.
      Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      Cursor cursor = context.getContentResolver().query(baseUri,
          null,
          "_display_name=?",
          new String[] {picker.imageFile.getName()}, null);
      if (cursor != null && cursor.getCount() > 0) {
        cursor.moveToLast();
        long id = cursor.getLong(0);
        cursor.close();
        results = ContentUris.withAppendedId(baseUri, id);

        boolean isSquare = picker.square;
        if (!imageDir.exists()) {
          imageDir.mkdirs();
        }
        // The crop output gets a new name, so the source file is kept; cropFile is what
        // handleResult returns for code 1.
        picker.imageName = createImageName();
        picker.cropFile = new File(imageDir, picker.imageName);
        picker.cropUri = Uri.fromFile(picker.cropFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(results, "image/*");

        intent.putExtra("crop", "true");
        // Square crops are 1:1 at 100 by 100 pixels; otherwise 2:3 at 600 by 900.
        if (isSquare) {
          intent.putExtra("aspectX", 1);
          intent.putExtra("aspectY", 1);

          intent.putExtra("outputX", 100);
          intent.putExtra("outputY", 100);
        } else {
          intent.putExtra("aspectX", 2);
          intent.putExtra("aspectY", 3);
          intent.putExtra("outputX", 600);
          intent.putExtra("outputY", 900);
        }
        intent.putExtra("scale", true);
        intent.putExtra("output", picker.cropUri);
        // With return-data false, the cropped image is written to cropUri rather than returned in
        // the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        ((Activity) context).startActivityForResult(intent, 1);
      }

      // These steps run even when no row matched and no crop started; any exception, such as
      // unregistering a receiver that is not registered, ends the method silently.
      if (picker.progressDialog != null && picker.progressDialog.isShowing()) {
        picker.progressDialog.dismiss();
      }
      context.unregisterReceiver(picker.mediaReceiver);
    } catch (Exception e) {
    }
  }


  public final File handleResult(int requestCode, int resultCode, Intent data) {
    File result = null;
    // Non-OK results and other codes return null; of codes 1 to 3, only code 1 returns a file,
    // while 2 and 3 start a scan.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1:
          result = cropFile;
          DemoApplication.imageNames.add(cropFile.getName());
          break;
        case 2:
          try {
            Uri imageUri = Uri.fromFile(imageFile);
            try{
              // The receiver is registered before the scan broadcast so it can see the scanner
              // start and finish; a RuntimeException from registering is ignored, and the
              // broadcast is still sent.
              IntentFilter iFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
              iFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
              iFilter.addDataScheme("file");
              iFilter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
              context.registerReceiver(mediaReceiver, iFilter);
            }
            catch(RuntimeException e){
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
          } catch (Exception e) {
            Toast.makeText(context, "获取图片异常，请重新尝试。", Toast.LENGTH_LONG).show();
          }
          break;
        case 3:
          boolean fileNotExist = false;
          Uri uri = data.getData();
          Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
          // The pick becomes a real file path only when the provider returns a row with a DATA
          // column; otherwise the user is warned and the uri's own path is used.
          if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
            // The file path and the name are read by column name.
            imageName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            imageFile = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
          } else {
            Toast.makeText(context, "该文件不存在!", Toast.LENGTH_LONG).show();
            fileNotExist = true;
          }
          if (cursor != null) {
            cursor.close();
          }

          if (fileNotExist) {
            // fall back to the path of the returned uri
            imageFile = new File(uri.getEncodedPath());
            imageName = uri.getEncodedPath().substring(uri.getEncodedPath().lastIndexOf("/"));
          }
          // Only an existing file is scanned, with the same registration and broadcast as a camera
          // photo.
          if (imageFile.exists()) {
            Uri imageUri = Uri.fromFile(imageFile);
            try{
              IntentFilter iFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
              iFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
              iFilter.addDataScheme("file");
              iFilter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
              context.registerReceiver(mediaReceiver, iFilter);
            }
            catch(RuntimeException e){
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
          } else {
            Toast.makeText(context, "该文件不存在!", Toast.LENGTH_LONG).show();
          }
          break;
      }
    }
    return result;
  }

  /**
   * Turns the three media scanner actions into handler messages 1, 2 and 3.
   */
  public class MediaActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)) {
        handler.sendEmptyMessage(1);
      }
      if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
        handler.sendEmptyMessage(2);
      }
      if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(action)) {
        handler.sendEmptyMessage(3);
      }
    }

  }

  /**
   * 通过判断数据库中是否存在该图片，以决定是否能够调用Crop功能。
   */
  public final class ScanMediaThread extends Thread {

    private int maxAttempts = 5;
    private int intervalMs = 50;
    private Context context = null;

    /**
     * Replaces the field defaults with 40 attempts 300 ms apart, about 12 seconds of polling.
     */
    public ScanMediaThread(Context context) {
      super();
      long currentTimeMillis = System.currentTimeMillis();
      maxAttempts = 40;
      intervalMs = 300;
      this.context = context;
      this.setName(String.valueOf(currentTimeMillis) + "_ScanMediaThread");
    }

    @Override
    public final void run() {
      int i = 0;
      Cursor cursor = null;
      if (context == null)
        return;
      try {
        Uri u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = context.getContentResolver();

        // Each attempt sleeps first, then queries by imageFile's name; a match sends 4 and breaks,
        // while running out leaves i at maxAttempts and sends 5.
        for (i = 0; i < maxAttempts; i++) {
          Thread.sleep(intervalMs);
          cursor =
              cr
                  .query(u, null, "_display_name=?", new String[] {imageFile.getName()}, null);
          if (cursor != null && cursor.getCount() > 0) {
            handler.sendEmptyMessage(4);
            break;
          }
        }
        if (i == maxAttempts) {
          handler.sendEmptyMessage(5);
        }

        cursor.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Offers camera or gallery; the choice listener is given isCrop, and the cancel listener is
   * given this picker.
   */
  public final void showChooser(boolean isCrop) {
    final String[] items = {"拍照", "从相册选择"};
    new AlertDialog.Builder(context)
        .setTitle("选择图片")
        .setItems(items, new ImagePickerChoiceListener(this, isCrop))
        .setNegativeButton("取消", new ImagePickerCancelListener(this)).show();
  }

  /**
   * Static accessors expose the private receiver and context to helpers outside this class.
   */
  public static MediaActionReceiver getMediaReceiver(ImagePicker picker) {
    return picker.mediaReceiver;
  }

  public static Context getContext(ImagePicker picker) {
    return picker.context;
  }

  public ImagePicker(Context context) {
    super();
    this.context = context;
    this.mediaReceiver = new MediaActionReceiver();
  }

}
