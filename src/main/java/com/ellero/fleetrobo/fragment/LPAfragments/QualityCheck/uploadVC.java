/*
 * Runs a final quality check screen. On open it loads a check's material rows, comments and saved
 * image URLs from a service, using the "RegNo" and "securitycheckid" arguments. The upload button
 * leads through selectImage, camera or gallery, and onActivityResult to UploadFileToServer. Each
 * upload posts one JPEG and, on success, appends the returned image name and URL to two shared
 * lists and rebuilds the horizontal image strip. The submit button runs submitservice, which sends
 * the comment text and up to five stored image names, then pops the back stack when the server
 * reports success.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.QualityCheck;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.HorizontalAdapter;
import com.ellero.fleetrobo.common.HorizontalListView;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.common.Utility;
import com.ellero.fleetrobo.common.imageModel;
import com.ellero.fleetrobo.common.uploadAdapter;
import com.ellero.fleetrobo.common.uploadDatamodel;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment state is held in plain fields, and the AsyncTask subclasses are inner classes, so
 * background and UI code read and write these fields directly.
 */
public class uploadVC extends Fragment {
    /**
     * Passed to CameraUtils.optimizeBitmap when a camera capture is decoded in onActivityResult.
     */
    public static final int BITMAP_SAMPLE_SIZE = 8;
    public static final String GALLERY_DIRECTORY_NAME = "FleetRobo";
    public static final String IMAGE_EXTENSION = "jpg";
    /**
     * Passed to CameraUtils.getOutputMediaFile to ask for an image file as the camera's output
     * target.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static final String VIDEO_EXTENSION = "mp4";
    ListView listView;
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1034;
    /**
     * Request code for the gallery chooser; onActivityResult uses it to tell a picked image from a
     * camera capture.
     */
    private static final int SELECT_IMAGE = 200;
    Button btn_submit, btn_upload;
    private RequestQueue rQueue;
    UserDetailsPojo userDetailsPojo;
    /**
     * Request code for the camera intent, matched in onActivityResult to handle a finished
     * capture.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    /**
     * Set in cameramethod before the camera starts and read back in onActivityResult. Being
     * static, it is shared by every instance of this fragment class, and it keeps its old value if
     * no output file could be created.
     */
    private static String imageStoragePath;
    private ArrayList<HashMap<String, String>> arraylist;
    File photoFile;
    Context context;
    TextView registrationlbl, commentsvalue;
    ImageView img_logo;
    TextView tv_title;
    LinearLayout ll_rootlayout;
    JSONArray listarray,imagelistarray;
    /**
     * Raw text of the latest upload response, written on the upload task's background thread and
     * replaced by each upload.
     */
    String resultFinal;
    private String getImageUrl = "";
    private final int GALLERY = 1;
    /**
     * Server-side image names from successful uploads, kept in upload order. The upload button
     * stops at exactly five, and submitservice sends at most the first five as Image1 to Image5.
     */
    ArrayList<String> imagepatharray = new ArrayList<>();
    /**
     * Image URLs from the same upload responses, in the same order as imagepatharray; used to
     * rebuild the horizontal strip.
     */
    ArrayList<String> imagepathurlarray = new ArrayList<>();
    /**
     * Both come from the fragment arguments. If there are no arguments, securitycheckid stays null
     * and is still sent on submit.
     */
    String selectedRegNo, securitycheckid;
    private static final int Image_Capture_Code = 1;
    View rowView = null;
    ArrayList<uploadDatamodel> dataModels;
    /**
     * Material rows from the load response, kept to build the uploadDatamodel list.
     */
    JSONArray meteriallistarray;
    private uploadAdapter uploadAdapter;
    String userId;
    private RunTimePermission runTimePermission;


    public final String APP_TAG = "MyCustomApp";
    public String photoFileName = "photo.jpg";
    private Uri fileUri = null;


    //Custome Adapter
    private HorizontalAdapter customeAdapter;
    private HorizontalListView horizontalListView;
    /**
     * Rebuilt from scratch each time the strip is refreshed, from either the loaded URLs or the
     * uploaded ones.
     */
    ArrayList<imageModel> imageModelArrayListnew;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_upload_vc, null);
        try {
            context = getActivity();
            // The logo and title views are found from the container's root view, not from this
            // fragment's layout. If any step in this try block fails, the outer catch logs it,
            // skips the rest of the setup and still returns root.
            img_logo = container.getRootView().findViewById(R.id.img_logo);
            tv_title = container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Final Quality Check");
            tv_title.setVisibility(View.VISIBLE);
            ll_rootlayout = root.findViewById(R.id.ll_rootlayout);


            registrationlbl = root.findViewById(R.id.registrationlbl);
            commentsvalue = root.findViewById(R.id.commentsvalue);
            listView = root.findViewById(R.id.listView);
            horizontalListView=root.findViewById(R.id.HorizontalListView);
            btn_submit = root.findViewById(R.id.btn_submit);
            btn_upload = root.findViewById(R.id.btn_upload);
            userDetailsPojo = GlobalVariables.userDetailsPojo;
            // Sent as the "id" header on every image upload.
            userId = GlobalVariables.userDetailsPojo.getUserid();

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the comment field as it stands, including any text filled in by the
                    // load task, with the image names stored so far.
                    new submitservice(securitycheckid, commentsvalue.getText().toString(), true).execute();

                }
            });

            btn_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When exactly five image names are stored, the tap does nothing; otherwise
                    // the photo source dialog opens.
                    if (imagepatharray.size() == 5) {
                        return;
                    } else {
                        selectImage();
                    }
                }
            });

            userDetailsPojo = GlobalVariables.userDetailsPojo;
            Bundle arguments = this.getArguments();
            // With no arguments, the registration label and the initial load are both skipped.
            if (arguments != null) {
                selectedRegNo = arguments.getString("RegNo");
                securitycheckid = arguments.getString("securitycheckid");
                registrationlbl.setText(selectedRegNo);
                new getloadunloadstatus(securitycheckid, true).execute();
            }
            userId = GlobalVariables.userDetailsPojo.getUserid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Shows a three-option dialog and acts on the tapped label by comparing it with the same
     * literals, so edits to items must keep those comparisons in step.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The permission result only gates the gallery branch; the camera is launched
                // whatever it returns.
                boolean result = Utility.checkPermission(context);

                if (items[item].equals("Take Photo")) {
                    cameramethod();

                } else if (items[item].equals("Choose from Library")) {
                    if (result)
                        gallerymethod();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Creates the output file first and keeps its path in imageStoragePath. The file's Uri is then
     * passed as EXTRA_OUTPUT, so the camera writes the full image to that file and
     * onActivityResult reads it from the stored path.
     */
    private void cameramethod() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File file = CameraUtils.getOutputMediaFile(MEDIA_TYPE_IMAGE);
        if (file != null) {
            imageStoragePath = file.getAbsolutePath();
        }
        fileUri = CameraUtils.getOutputMediaFileUri(context, file);
        // start the image capture Intent
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }


    /**
     * Opens a chooser for ACTION_GET_CONTENT with any image type. The picked item comes back under
     * SELECT_IMAGE, with its content Uri in data.getData().
     */
    private void gallerymethod() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_IMAGE);
    }

    /**
     * Routes results by request code. A camera result uses the stored file path, and a gallery
     * result uses the path resolved from the returned Uri; both start UploadFileToServer. A
     * cancelled gallery pick shows nothing. The final branch shows "Canceled" only for other
     * request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    CameraUtils.refreshGallery(context, imageStoragePath);
                    Bitmap thumbnail = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, imageStoragePath);
                    // The longest side is scaled to 500, so a 4000x3000 capture becomes 500x375.
                    Bitmap resizedbitmap = getResizedBitmap(thumbnail, Integer.parseInt("500"));
                    resizedbitmap = rotateImageIfRequired(resizedbitmap, imageStoragePath);
                    String imagepath = imageStoragePath;
                    // The task receives only the file path and decodes and rotates the file again
                    // itself.
                    new UploadFileToServer(imagepath, userId, true).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {

                Toast.makeText(context, "Cancelled", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        // Returns null when the resolver query has no rows, and that null path is
                        // then passed to the upload task.
                        String tempPath = getRealPathFromURI(data.getData());
                        Bitmap bm = null;
                        // An IOException from decoding the Uri is caught below, and no upload
                        // starts.
                        bm = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                        bm = getResizedBitmap(bm, Integer.parseInt("500"));
                        String imagepath = tempPath;
                        new UploadFileToServer(imagepath, userId, true).execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {

            Toast.makeText(context, "Canceled", Toast.LENGTH_SHORT)
                    .show();
        }


    }

    /**
     * Queries the content resolver for the DATA column of the given Uri and reads it from the
     * first row. It returns null when there is no row, and it closes the cursor before returning.
     */
    public String getRealPathFromURI(Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        String path = null;
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
        }
        cursor.close();
        return path;
    }

    /**
     * Rotates with a Matrix and filtering into a new bitmap, then recycles the source, so callers
     * must not use the passed bitmap afterwards. A 400x300 image rotated by 90 comes back as
     * 300x400.
     */
    private static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedImg = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
        source.recycle();
        return rotatedImg;
    }

    /**
     * Reads the EXIF orientation tag from the file and maps "6" to 90, "8" to 270 and "3" to 180
     * degrees. Any other value, including a missing tag, returns img unchanged. When a rotation
     * happens, the input bitmap is recycled. IOException from reading EXIF propagates to the
     * caller.
     */
    private Bitmap rotateImageIfRequired(Bitmap img, String selectedImage) throws IOException {
        ExifInterface ei = new ExifInterface(selectedImage);

        Log.d("TAG", "EXIF value >>" + ei.getAttribute(ExifInterface.TAG_ORIENTATION));

        if ("6".equalsIgnoreCase(ei.getAttribute(ExifInterface.TAG_ORIENTATION))) {
            return rotateImage(img, 90);
        } else if ("8".equalsIgnoreCase(ei.getAttribute(ExifInterface.TAG_ORIENTATION))) {
            return rotateImage(img, 270);
        } else if ("3".equalsIgnoreCase(ei.getAttribute(ExifInterface.TAG_ORIENTATION))) {
            return rotateImage(img, 180);
        } else {
            return img;
        }
    }

    /**
     * Keeps the aspect ratio and sets the longer side to maxSize. For 4000x3000 at 500 the ratio
     * is 1.333, giving 500x375. For 3000x4000 the ratio is 0.75, giving 375x500. A square takes
     * the else branch and becomes 500x500. Images smaller than maxSize are scaled up.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Uploads one image file off the UI thread. It shows the progress dialog first when isLoader
     * is set, and dismisses it in onPostExecute.
     */
    class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        private String filePathval, useridval;
        boolean isLoader;

        public UploadFileToServer(String imagepath, String userId,boolean isLoader) {
            filePathval = imagepath;
            useridval = userId;
            this.isLoader=isLoader;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            resultFinal = null;
            resultFinal = uploadFile();
            // uploadFile returns error text such as the status-code message, and that text is not
            // JSON. It therefore ends in the JSONException branch, which shows "Image upload
            // failed".
            if (resultFinal != null) {
                try {
                    JSONObject object = new JSONObject(resultFinal);
                    Boolean result = object.getBoolean("Result");
                    final String msg = object.getString("Message");

                    if (result) {
                        JSONObject jsonObject= object.getJSONObject("Data");

                        String loasdingimageName = jsonObject.getString("ImageName");

                        // Both lists are appended here on the background thread before the UI
                        // runnable is posted, which keeps names and URLs at matching indexes.
                        imagepatharray.add(loasdingimageName);

                        String LoadingImageUrl = jsonObject.getString("ImageURL");
                        imagepathurlarray.add(LoadingImageUrl);
                        // Toasts and adapter changes must happen on the main thread, so they are
                        // posted through the activity.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                if (imagepatharray.size()>0){
                                    // The strip is rebuilt only from imagepathurlarray, so the new
                                    // adapter leaves out the URLs that getloadunloadstatus loaded.
                                    imageModelArrayListnew=new ArrayList<>();
                                    for (int i=0;i<imagepathurlarray.size();i++){
                                        String url=imagepathurlarray.get(i).toString();
                                        imageModelArrayListnew.add(new imageModel(url));
                                    }
                                    customeAdapter=new HorizontalAdapter(context, imageModelArrayListnew);
                                    horizontalListView.setAdapter(customeAdapter);
                                }

                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, "Image upload failed", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            return null;
        }

        /**
         * Builds an HttpClient with http and https schemes and 10-second connect and read
         * timeouts. It posts the compressed image with "id" and "UploadFor" headers. It returns
         * the response body on HTTP 200, or a status or exception message otherwise.
         */
        private String uploadFile() {

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            final SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
            schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);

            ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
            HttpClient httpclient = new DefaultHttpClient(cm, params);
            HttpPost httppost = new HttpPost(GlobalVariables.COMMON_URL_FTS_SERVICE + "UploadNewImage");

            // The boundary is a dash prefix followed by the current epoch milliseconds, so it
            // differs on each call.
            String boundary = "-------------" + System.currentTimeMillis();

            httppost.setHeader("Content-type", "multipart/form-data; boundary=" + boundary);
            httppost.addHeader("id", useridval);
            httppost.addHeader("UploadFor", "LPAImages");

            String responseString = "";
            HttpResponse response = null;

            try
            {
                // Decodes the file at full resolution. A null result, such as an unreadable or
                // null path, returns an error string before any request is sent.
                Bitmap bitmap = BitmapFactory.decodeFile(filePathval);
                if (bitmap == null) {
                    return "Error occurred! Image could not be read";
                }
                bitmap = rotateImageIfRequired(bitmap, filePathval);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Compressed as JPEG at quality 50 after the EXIF rotation.
                bitmap.compress(Bitmap.CompressFormat.JPEG,50,bos);
                byte[] data = bos.toByteArray();

                // The body is the raw JPEG bytes alone, sent under the multipart content-type
                // header set above.
                httppost.setEntity(new ByteArrayEntity(data));

                response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == HttpStatus.SC_OK)
                {
                    responseString =  EntityUtils.toString(resEntity);
                }
                else
                {
                    responseString =  "Error occurred! Http Status Code: "
                            + statusCode;
                }
            }
            catch (ClientProtocolException ex)
            {
                responseString = ex.toString();
            }
            catch (IOException ex)
            {
                responseString = ex.toString();
            }
            finally
            {
                // Runs whether the request succeeded or threw, releasing the connection manager's
                // connections.
                cm.shutdown();
            }

            return responseString;
        }

        /**
         * Dismisses the dialog even when isLoader was false.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
        }
    }

    /**
     * Posts the final check with its comments and image names. On Result true it shows the message
     * and leaves the screen; on false it only shows the message.
     */
    class submitservice extends AsyncTask<String, String, String> {
        String SecurityCheckId, Comments;
        boolean isLoader;

        public submitservice(String securitycheckid, String comment, boolean isLoader) {
            Comments = comment;
            SecurityCheckId = securitycheckid;
            this.isLoader = isLoader;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String data = "";
            JSONObject object = new JSONObject();
            try {
                object.put("SecurityCheckId", SecurityCheckId);
                object.put("Comments", Comments);
                // Image keys are added in order up to the list size. For example, three stored
                // names give Image1 to Image3. An empty list adds no image keys, and more than
                // five sends only the first five.
                if (imagepatharray.size() == 1) {
                    object.put("Image1", imagepatharray.get(0));
                } else if (imagepatharray.size() == 2) {
                    object.put("Image1", imagepatharray.get(0));
                    object.put("Image2", imagepatharray.get(1));
                } else if (imagepatharray.size() == 3) {
                    object.put("Image1", imagepatharray.get(0));
                    object.put("Image2", imagepatharray.get(1));
                    object.put("Image3", imagepatharray.get(2));
                } else if (imagepatharray.size() == 4) {

                    object.put("Image1", imagepatharray.get(0));
                    object.put("Image2", imagepatharray.get(1));
                    object.put("Image3", imagepatharray.get(2));
                    object.put("Image4", imagepatharray.get(3));
                } else if (imagepatharray.size() >= 5) {

                    object.put("Image1", imagepatharray.get(0));
                    object.put("Image2", imagepatharray.get(1));
                    object.put("Image3", imagepatharray.get(2));
                    object.put("Image4", imagepatharray.get(3));
                    object.put("Image5", imagepatharray.get(4));
                }

                // If a put throws, data stays empty and the post below is still sent with an empty
                // body.
                data = object.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = UrlHit.postData(GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAUpdateFinalQualityCheck, data, "Text", context);
            return jsonString;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            // The network flag is read after the call; when it is false, a snackbar replaces any
            // parsing of the response.
            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        Boolean result = jsonObject.getBoolean("Result");
                        String message = jsonObject.getString("Message");
                        if (result) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            // On success the fragment is popped, returning to the previous screen.
                            getFragmentManager().popBackStack();
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Loads the check's saved data by GET. It fills the material list, the comments field and the
     * image strip, using the same progress dialog handling as the other tasks.
     */
    class getloadunloadstatus extends AsyncTask<String, String, String> {
        String secuityCheckId;

        boolean isLoader;

        public getloadunloadstatus(String secuityCheckId, boolean isLoader) {
            this.secuityCheckId = secuityCheckId;
            this.isLoader = isLoader;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The id is appended to the URL as is, without encoding; an id of 42 yields base plus
            // endpoint plus "secuityCheckId=42".
            String getUrl = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAGetFinalQualityCheckData + "secuityCheckId=" + secuityCheckId;
            String jsonString = UrlHit.getData(context, getUrl);
            return jsonString;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();

            if (GlobalVariables.isNetworkAvail) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        MyProgressBar.getInstance().dismissProgressDialog();
                        Boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            JSONObject object = jsonObject.getJSONObject("Data");
                            // getJSONArray throws if the key is missing or not an array; the catch
                            // then logs it and leaves the views unchanged.
                            meteriallistarray = object.getJSONArray("LPASvcLoadUnloadMaterialDetailMDLList");

                            imagelistarray=object.getJSONArray("ImageURLs");
                            // The comments field is prefilled here, and submit sends it back
                            // unless the user edits it.
                            commentsvalue.setText(object.getString("Comments"));
                            if(meteriallistarray!=null){
                                dataModels = new ArrayList<>();
                                for (int i = 0; i < meteriallistarray.length(); i++) {
                                    JSONObject jsonObject1 = (JSONObject) meteriallistarray.get(i);
                                    // Each row reads four fields by key, and a missing key throws
                                    // into the catch below, leaving the list unset.
                                    dataModels.add(new uploadDatamodel(jsonObject1.getString("materialName"), jsonObject1.getString("quantity"), jsonObject1.getString("actualQty"), jsonObject1.getString("dispatchId")));
                                }
                                uploadAdapter = new uploadAdapter(context, dataModels);
                                listView.setAdapter(uploadAdapter);
                            }else {
                                dataModels = new ArrayList<>();
                                uploadAdapter = new uploadAdapter(context, dataModels);
                                listView.setAdapter(uploadAdapter);

                            }


                            // horizontal list of the received image urls
                            if (imagelistarray.length()>0){
                                imageModelArrayListnew=new ArrayList<>();
                                for (int i=0;i<imagelistarray.length();i++){
                                    String url=imagelistarray.get(i).toString();
                                    imageModelArrayListnew.add(new imageModel(url));
                                }
                                customeAdapter=new HorizontalAdapter(context, imageModelArrayListnew);
                                horizontalListView.setAdapter(customeAdapter);
                            }else {
                                // With no URLs, the new empty HorizontalAdapter is not set on any
                                // view; the material adapter is set on listView again.
                                imageModelArrayListnew=new ArrayList<>();
                                customeAdapter=new HorizontalAdapter(context,imageModelArrayListnew);
                                listView.setAdapter(uploadAdapter);
                            }
                        } else {
                            // When Result is false, the material list is shown empty.
                            dataModels = new ArrayList<>();
                            uploadAdapter = new uploadAdapter(context, dataModels);
                            listView.setAdapter(uploadAdapter);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
            }
        }
    }



}
