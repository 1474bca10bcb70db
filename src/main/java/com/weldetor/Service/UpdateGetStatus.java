/*
 * Sends the Updatevaluesr extra, with the user id and device token read from AsSqlLite, to the
 * UpdateCrmFormGetStatus endpoint as a form POST. The request is made only when that extra is
 * longer than three characters. There is no connectivity check, and the response body is read to
 * its end but neither stored nor broadcast. Failures are logged under TAG and otherwise ignored.
 */
package com.weldetor.Service;

import android.app.IntentService;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Utility.CommonMethods;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

public class UpdateGetStatus extends IntentService {
	CommonMethods objcm = new CommonMethods();
	private static final String TAG = "DownloadService";
	int fcount = 0;

	public UpdateGetStatus() {
		super(UpdateGetStatus.class.getName());
	}

	ConnectivityManager cm;
	NetworkInfo activeNetwork;

	@Override
	protected void onHandleIntent(Intent intent) {
		AsSqlLite objsql = new AsSqlLite(getApplicationContext());

		// These database reads happen outside the try block, so an exception here is not caught.
		String Userid = objsql.GetuserId();

		String Tokenkey = objsql.getdeviceId();

		try {

			String Updatevaluesr = intent.getStringExtra("Updatevaluesr");

			// getStringExtra gives null when the extra is absent, and the resulting exception is
			// caught below; a value of three characters or fewer sends nothing.
			if (Updatevaluesr.length() > 3) {

				URL urlToRequest = new URL(CommonMethods.BaseUrl + "UpdateCrmFormGetStatus");

				String data = "UserId=" + URLEncoder.encode(Userid, "UTF-8");
				data += "&Tokenkey=" + URLEncoder.encode(Tokenkey, "UTF-8");

				data += "&Updatevaluesr=" + URLEncoder.encode(Updatevaluesr, "UTF-8");


			Log.d("CheckUpdateParam", "CheckUpdateParam: " + Updatevaluesr);

				HttpsURLConnection conn;
				conn = (HttpsURLConnection) urlToRequest.openConnection();
				conn.setDoOutput(true);

				 conn.setRequestMethod("POST");
				// Byte length of the URL-encoded body, which is ASCII, so it equals the character
				// count that the writer sends.
				conn.setFixedLengthStreamingMode(data.getBytes().length);

				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				PrintWriter out = new PrintWriter(conn.getOutputStream());

				out.print(data);
				out.close();

				BufferedInputStream objbufferedinputstream = new BufferedInputStream(conn.getInputStream());
				BufferedReader objbf = new BufferedReader(new InputStreamReader(objbufferedinputstream));
				String line;
				int HttpResult = ((HttpURLConnection) conn).getResponseCode();

				if (HttpResult == HttpURLConnection.HTTP_OK) {
					StringBuilder builder = new StringBuilder();

					// The body is drained, but the text collected in builder is not used
					// afterwards.
					while ((line = objbf.readLine()) != null) {
						builder.append(line);
					}
				}

			}
		} catch (Exception ex) {
			Log.e(TAG, "UpdateCrmFormGetStatus request failed", ex);
		} finally {

		}

		
	}

}
