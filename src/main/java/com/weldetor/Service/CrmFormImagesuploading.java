/*
 * Uploads pending CRM form photos from the 'Mobile CRM Plus/CRM Form' folder on external storage
 * to the form picture endpoint, one file at a time. onHandleIntent walks a database cursor of form
 * ID and file name pairs and encodes each file, first scaling large JPEG and PNG images through
 * bitmapToByte. It posts the encoded text in numbered slices, and each accepted slice sends a
 * progress broadcast. After the last slice the database row is deleted and a sync broadcast goes
 * out; a rejected slice stops that file and keeps its row for a later run.
 */
package com.weldetor.Service;

import com.weldetor.ApiClient.ServerUrl;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Utility.conbase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;

public class CrmFormImagesuploading extends IntentService {
    private static final String TAG = "DownloadService";
    int fcount = 0;

    public CrmFormImagesuploading() {
        super(CrmFormImagesuploading.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final AsSqlLite objSql = new AsSqlLite(this.getApplicationContext());
        // The user ID is read once here and is sent only with the final slice of each photo.
        String strUserID = objSql.GetuserId();
        Cursor curs = null;
        try {
            // Column 0 of each row is the form ID and column 1 is the photo file name, relative to
            // the CRM Form folder; a null or empty cursor ends the run without any request.
            curs = objSql.getcrmFormUploadData();
            if (curs != null) {
                if (curs.moveToFirst()) {

                    do {
                        String FormID = curs.getString(0);
                        String Photoimgurl = curs.getString(1);
                        String ss = "";
                        long filesize = 0;
                        int parts = 0;
                        // A file listed in the database but missing from disk is passed over, and
                        // its row is left as it is.
                        File fl = new File(Environment.getExternalStorageDirectory(), "/Mobile CRM Plus/CRM Form/" + Photoimgurl);
                        try {
                            if (fl.exists()) {
                                // imgid is the file name up to its first dot, so 'photo12.jpg'
                                // gives 'photo12'.
                                StringTokenizer st = new StringTokenizer(Photoimgurl, ".");
                                String imgid = st.nextToken();

                                ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                // Connectivity is checked again for each file, so losing the
                                // network mid-run makes the remaining files skip their upload.
                                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                                if (isConnected) {
                                    // The whole path is upper-cased before the test, so an
                                    // extension such as '.Jpg' also counts as an image.
                                    if (fl.toString().toUpperCase().endsWith(".JPG") || fl.toString().toUpperCase().endsWith(".JPEG") || fl.toString().toUpperCase().endsWith(".PNG")) {
                                        try {
                                            Bitmap bmm = BitmapFactory.decodeFile(fl.toString());
                                            double desireWidth = 800;
                                            // Only images wider than 800 pixels are re-encoded;
                                            // narrower ones and other file types are encoded
                                            // straight from disk with their original bytes.
                                            if (bmm.getWidth() > desireWidth) {
                                                double iWidth = bmm.getWidth();
                                                double iHeight = bmm.getHeight();
                                                // Height keeps the aspect ratio: a 1600x1200 image
                                                // gives 1200 * (800 / 1600) = 600 and is scaled to
                                                // 800x600, and the int cast drops any fraction.
                                                double newHeight = (iHeight) * (desireWidth / iWidth);
                                                Bitmap bm = Bitmap.createScaledBitmap(bmm, (int) desireWidth, (int) newHeight, true);
                                                // filesize is taken from the re-encoded JPEG, not
                                                // from the file on disk, so the slice count follows
                                                // the smaller upload.
                                                byte[] data = bitmapToByte(bm);
                                                filesize = data.length;
                                                ss = conbase.encodeBytes(data);
                                                try {
                                                    // Both bitmaps are recycled once encoded, which
                                                    // frees their pixel memory before the next file is
                                                    // decoded.
                                                    bmm.recycle();
                                                    bm.recycle();
                                                } catch (Exception e) {
                                                }
                                            } else {
                                                filesize = fl.length();
                                                ss = conbase.encodeFromFile(fl.toString());
                                            }
                                        } catch (Exception e) {
                                            // an unreadable image is sent with the size and data read so far
                                        }
                                    } else {
                                        filesize = fl.length();
                                        ss = conbase.encodeFromFile(fl.toString());
                                    }

                                    // one part for every 4 KB of file size, at least one
                                    long imgsize = filesize / 1024;
                                    // The count uses filesize in bytes, not the encoded length:
                                    // 20480 bytes is 20 KB and 20 / 4 gives 5 slices, while
                                    // anything up to 7 KB gives 1 (5 / 4 truncates to 1).
                                    if (imgsize > 4) {
                                        imgsize = imgsize / 4;
                                    } else {
                                        imgsize = 1;
                                    }
                                    parts = (int) imgsize;

                                    int len = ss.length();
                                    // Each slice is len / parts characters, and the last slice
                                    // also takes the remainder: 1003 characters in 5 parts give
                                    // four slices of 200 and a final slice of 203.
                                    int partlen = len / parts;

                                    for (int i = 0; i < parts; i++) {
                                        String slicedstr = "";
                                        if (i == parts - 1) {
                                            slicedstr = ss.substring(partlen * i, len);
                                        } else {
                                            slicedstr = ss.substring((partlen * i), (partlen * (i + 1)));
                                        }
                                        // A new connection is opened for every slice, and each
                                        // request carries its slice index as N.
                                        URL url = new URL(ServerUrl.of("https://mobile-api.example/MobileApi/CrmFormPicInsert"));
                                        String furl = "imgID=" + URLEncoder.encode(imgid, "UTF-8");
                                        furl += "&N=" + URLEncoder.encode(String.valueOf(i), "UTF-8");
                                        // Only the final slice carries UserID, FormId and ImgUrl,
                                        // so the request that completes the photo is the one
                                        // linked to the form record.
                                        if (i == parts - 1) {

                                            furl += "&UserID=" + URLEncoder.encode(strUserID, "UTF-8");
                                            furl += "&FormId=" + URLEncoder.encode(FormID, "UTF-8");
                                            furl += "&ImgUrl=" + URLEncoder.encode(Photoimgurl, "UTF-8");
                                        }

                                        furl += "&Imgtext=" + URLEncoder.encode(slicedstr, "UTF-8");
                                        HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                                        con.setDoOutput(true);
                                        con.setRequestMethod("POST");
                                        // The body is fully URL-encoded and therefore ASCII, so
                                        // its byte count matches the characters the PrintWriter
                                        // writes, as the fixed-length stream requires.
                                        con.setFixedLengthStreamingMode(furl.getBytes().length);
                                        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                                        PrintWriter out = new PrintWriter(con.getOutputStream());
                                        out.print(furl);
                                        out.close();
                                        // getInputStream throws for error statuses such as 404 or
                                        // 500, which sends control to the per-file catch instead
                                        // of the break in the else branch.
                                        Scanner inStream = new Scanner(con.getInputStream());

                                        if (con.getResponseCode() == 200) {

                                            StringBuilder json = new StringBuilder();
                                            while (inStream.hasNextLine()) {
                                                json.append(inStream.nextLine());
                                            }

                                            // A reply of exactly '0' accepts the slice. Any other
                                            // body stops this photo, and because its row is kept,
                                            // the next run sends it again from slice 0.
                                            if (json.toString().equals("0")) {


                                                Intent intresult = new Intent();
                                                intresult.putExtra("Type", "CRMformUploadPhoto");
                                                intresult.putExtra("ImgURL",Photoimgurl);

                                                // Progress counts finished slices: with 5 parts,
                                                // after slice index 1 it is 2 * 100 / 5 = 40.
                                                int percent = (i + 1) * 100 / parts;
                                                intresult.putExtra("Per", "" + percent);
                                                intresult.setAction("CRMformUploadPhoto");
                                                sendBroadcast(intresult);

                                                if (i == parts - 1) {
                                                    Log.d("checkfinalImg", "checkfinalImg: " + furl);
                                                    // The row is removed only after the final slice is
                                                    // accepted, so a photo interrupted earlier stays
                                                    // queued.
                                                    objSql.DeleteCrmPhotos(Photoimgurl);
                                                    Intent intl = new Intent();
                                                    intl.putExtra("Type", "CRMformUploadPhoto");
                                                    intl.putExtra("Resultsts", "1");
                                                    intl.putExtra("ResultType", "1");
                                                    intl.setAction("SynchCrmform");
                                                    sendBroadcast(intl);
                                                }
                                            } else {
                                                break;
                                            }


                                        } else {
                                            break;
                                        }
                                    }


                                }

                            }
                        } catch (Exception ex) {
                            // this file is skipped, the next one is tried
                        }
                        // The cursor is advanced explicitly here, so a failure in one file that
                        // was caught above still moves on to the next row.
                        if (!curs.moveToNext()) {
                            break;
                        }
                    } while (true);
                }
            }

        } catch (Exception ex) {
            Log.d("An unexpected", ex.getMessage());
        }
    }

    /**
     * Compresses to JPEG at quality 90 whatever the source format, so a resized PNG is uploaded as
     * JPEG data.
     */
    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte data[] = stream.toByteArray();
        return data;
    }

}
