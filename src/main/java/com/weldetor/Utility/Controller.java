package com.weldetor.Utility;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The older version's application class: the one Volley request queue its screens and services
 * add their requests to (by tag, so a newer request can cancel an older one), and the app-wide
 * flags they read and set. The app's Application, MobileCrm, is a Controller.
 */
public class Controller extends Application {
    public static final String TAG = Controller.class.getSimpleName();
    private static Controller mInstance;
    private RequestQueue mRequestQueue;
    /** Whether a call is being handled; reset at every start of HomePageActivity. */
    private boolean checkcallruning = false;
    /** Whether the IVR call popup is showing. */
    private boolean isdialogshow = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized Controller getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public void setcheckcallruning(boolean running) {
        checkcallruning = running;
    }

    public boolean getcheckcallruning() {
        return checkcallruning;
    }

    public void setisdialogshow(boolean showing) {
        isdialogshow = showing;
    }

    public boolean getisdialogshow() {
        return isdialogshow;
    }
}
