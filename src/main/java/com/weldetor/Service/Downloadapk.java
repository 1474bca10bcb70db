/*
 * When a network is available, downloads the application package from a fixed address into 'Mobile
 * CRM Plus/MobileCRM.apk' on external storage. After every buffer written it broadcasts the
 * percent done with action UpdateRec and result type Apk. Any failure ends the download silently,
 * with no final broadcast.
 */
package com.weldetor.Service;

import com.weldetor.ApiClient.ServerUrl;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Downloadapk extends IntentService {

    ConnectivityManager cm;
    NetworkInfo activeNetwork;

    public Downloadapk() {
        super(Downloadapk.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {

            cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);


            activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (isConnected) {

                URL url = new URL(ServerUrl.of("http://downloads.example/MobileCRM.apk"));
                URLConnection connection = url.openConnection();
                connection.connect();
                // The length comes from this first connection, while the bytes are read through a
                // second connection opened by openStream.
                int fileLength = connection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                File fil = new File(Environment.getExternalStorageDirectory(), "/Mobile CRM Plus");
                // The folder is created first because FileOutputStream does not create missing
                // parent directories.
                if (!fil.exists()) {
                    fil.mkdirs();
                }

                File fl = new File(Environment.getExternalStorageDirectory() + "/Mobile CRM Plus/MobileCRM.apk");
                FileOutputStream output = new FileOutputStream(fl.toString());

                // Each read takes up to 1 KB, so one progress broadcast goes out per read.
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    Intent intresult = new Intent();

                    // total is a long, so total * 100 does not overflow int; 512 KB read out of a
                    // 2048 KB file gives 25.
                    int progress = (int) ((total * 100) / fileLength);

                    intresult.putExtra("Resultsts", progress + "");
                    intresult.putExtra("ResultType", "Apk");
                    intresult.setAction("UpdateRec");
                    sendBroadcast(intresult);
                }
                output.flush();
                output.close();
                input.close();
            }


        } catch (Exception ex) {

        }


    }


}
