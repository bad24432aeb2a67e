/*
 * Shows a splash screen with a spinner, then either goes straight to the home screen or first
 * seeds the local SQLite tables from a downloaded app-settings JSON. onCreate prepares
 * preferences, a Volley queue and the database, and starts a background key task. It then checks
 * the network. Offline, or when the PIP table already has rows, callHome opens SplashActivity1
 * after half a second; the second of those paths also starts DownloadService. On a first online
 * run it posts the package name to a server, runs a second key task and then fetches the settings
 * JSON. The arrays from that JSON are stored in fields and inserted by a chain of
 * DecodeAppSettingData tasks, each starting the next, until the last one calls callHome.
 */
package com.mimeren.bestloveframes.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mimeren.bestloveframes.DHKeyAgreement;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.BASEKey;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.Utils.ConnectionDetector;
import com.mimeren.bestloveframes.Utils.PIPName;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.services.DownloadService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {
    ConnectionDetector cd;
    /**
     * Both Volley requests get this tag, so they can be picked out as a group in mVolleyQueue.
     */
    private static final String TAG_REQUEST = "MY_TAG";
    AppPrefs objPref;
    private RequestQueue mVolleyQueue;
    JsonObjectRequest jsonObjRequest;
    /**
     * Set by getDataSetDown and read by its getBody override. It stays null if building the JSON
     * fails, and then no body is sent.
     */
    String requestBody;
    /**
     * Opened at the start of each DecodeAppSettingData run and closed in its finally block. The
     * runs are chained through onPostExecute, so only one of them uses this field at a time.
     */
    SQLiteDatabase myDatabase;
    DatabaseAdapter objDb;
    public static String name = "";
    /**
     * The response and the arrays below are filled by the settings response handler before the
     * insert chain starts. Each onPostExecute then reads the array that the next step needs.
     */
    JSONObject responseAppData;
    JSONArray jsonAppData;
    JSONArray jsonArrayStickerCategories;
    JSONArray jsonArrayABCCategories;
    JSONArray jsonWallpaper;
    JSONArray jsonStatus;
    JSONArray jsonDP;
    JSONArray jsonMagicEffects;
    /**
     * Filled only by getData, from the PipMaster array.
     */
    JSONArray jsonWithBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // All sizes below are fractions of the screen width in pixels.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        ProgressBar pbTransformActivity = findViewById(R.id.Progress_status_text);
        // The spinner is a square 8% of the width; on a 1080 px wide screen, 1080*8/100 gives 86
        // px after integer division.
        RelativeLayout.LayoutParams paramsP = new RelativeLayout.LayoutParams(
                (screenWidth * 8) / 100,
                (screenWidth * 8) / 100);
        paramsP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The top margin is 110% of the width, which is 1188 px on a 1080 px wide screen.
        paramsP.topMargin = (screenWidth * 110) / 100;
        pbTransformActivity.setLayoutParams(paramsP);

        objPref = new AppPrefs(Splash.this);
        // Copied from preferences now, and read again after the first-run key task finishes.
        CommonUtilities.SDCardPath = objPref.getSaveDirURL();
        cd = new ConnectionDetector(this);

        mVolleyQueue = Volley.newRequestQueue(Splash.this);

        objDb = new DatabaseAdapter(Splash.this);
        // The database must exist before getData2 counts PIP rows.
        objDb.createDatabase();
        // Runs in the background and is not awaited; the network branch below goes ahead at once.
        new BASE_AGREEMENT_CIPHER().execute();
        // If the network check or getData2 throws, the trace is printed and callHome is not
        // scheduled from here.
        try {
            if (cd.isConnectingToInternet()) {
                getData2();
                Log.e("Service", "Started from splash");
            } else {
                callHome();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData2() {
        // An empty PIP table means first run: fetch and store the app settings before going home
        if (objDb.getPIPMasterSize() == 0) {
            // The POST is fire-and-forget: its response listener does nothing, and the settings
            // fetch does not wait for it.
            getDataSetDown();
            // The flag is stored as the string "false", not as a boolean.
            objPref.setIsFirstTimeLoading("false");
            // The settings fetch starts in this task's onPostExecute, so it runs only after both
            // key generators have returned.
            new DHKEY_AGREEMENT_CIPHER().execute();

        } else {
            Log.e("Service", "Started from splash");
            // DownloadService is started only when data already exists; the first-run path does
            // not start it here.
            startService(new Intent(Splash.this, DownloadService.class));
            callHome();
        }
    }

    /**
     * Calls the BASEKey generator off the main thread with the application context. Any exception
     * is printed and the task returns null, so nothing depends on its result.
     */
    public class BASE_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {
        protected String doInBackground(Void... none) {
            try {
                BASEKey.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(
                        "oauthentication_base64_hash64",
                        "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Calls two generators one after the other, each in its own try, so a failure in the first
     * does not skip the second. Its onPostExecute then starts the settings download on the main
     * thread.
     */
    public class DHKEY_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {
        protected String doInBackground(Void... none) {
            try {
                DHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(
                        "oauthentication_base64_hash64",
                        "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The class is fully qualified because the imported DHKeyAgreement is a different
                // class with the same simple name.
                com.mimeren.bestloveframes.Utils.DHKeyAgreement.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(
                        "oauthentication_base64_hash64",
                        "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            CommonUtilities.SDCardPath = objPref.getSaveDirURL();
            Log.e("Save ", CommonUtilities.SDCardPath);
            // The settings fetch starts only from here, so it always follows both generator calls.
            getAppSettingData();
        }
    }

    /**
     * Reached from the offline path, the existing-data path, a failed settings fetch and the end
     * of the insert chain. Each of these runs on the main thread.
     */
    public void callHome() {

        // A Handler built with no arguments uses the looper of the calling thread, which on every
        // path above is the main thread. The 500 ms delay keeps the splash visible briefly.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Replaces the shared list with an empty one before the next screen opens.
                CommonUtilities.arrayList = new ArrayList<>();
                Intent i = new Intent(
                        Splash.this,
                        SplashActivity1.class);
                startActivity(i);
                // Finishing the splash means Back from SplashActivity1 does not return here.
                finish();
                // The transition animation is set right after startActivity and finish so that it
                // applies to this switch.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);

    }

    /**
     * Posts a JSON object holding the key "aId" with the app's package name as its value. The
     * reply is not used.
     */
    private void getDataSetDown() {
        try {
            JSONObject post_dict = new JSONObject();
            post_dict.put("aId", getApplicationContext().getPackageName());
            requestBody = post_dict.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri.Builder builder;
        builder = Uri.parse("http://apps-admin.example/appAdmin/index.php/api/setdownload").buildUpon();

        // No JSON object is passed to the constructor; the body comes from the getBody override
        // below instead.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST,
                builder.toString(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // For a server error that has a response, the body is decoded with the charset
                // from its headers and parsed as JSON. Only a decode or parse failure leaves a
                // trace; the parsed object is not used.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(
                                networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers));
                        JSONObject obj = new JSONObject(res);
                        Log.e("", "");
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not a JSONObject
                        e2.printStackTrace();
                    }
                }
                // None of these branches acts, so a failed POST changes nothing in the first-run
                // flow.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        }) {

            @Override
            public byte[] getBody() {
                try {
                    // Sends no body when requestBody is null.
                    return (requestBody == null ? null : requestBody.getBytes("utf-8"));
                } catch (Exception uee) {
                    VolleyLog.wtf(
                            "Unsupported Encoding while trying to get the bytes of %s using %s",
                            requestBody, "utf-8");

                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as UTF-8 JSON, matching the bytes from getBody.
                return "application/json; charset=utf-8";
            }
        };

        // Volley's DefaultRetryPolicy adds timeout times multiplier to the timeout on each retry.
        // So the first try waits 30 s, the single retry waits 30000 + 30000*1.0 = 60000 ms, and
        // the worst case is about 90 s.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Fetches the settings JSON whose seven arrays feed the insert chain.
     */
    private void getAppSettingData() {
        Uri.Builder builder;
        // The two preference values are joined as they are, so no separator is added between the
        // download URL and the file name.
        builder = Uri.parse(objPref.getDownloadURL() + objPref.getFileName()).buildUpon();

        jsonObjRequest = new JsonObjectRequest(Request.Method.GET,
                builder.toString(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // All seven arrays are read before any insert starts. If a key is
                            // missing, getJSONArray throws, the catch only prints it, and no task
                            // is started.
                            responseAppData = response;
                            jsonAppData = responseAppData
                                    .getJSONArray("Categories");
                            jsonArrayStickerCategories = responseAppData.getJSONArray("StickerCategories");
                            jsonArrayABCCategories = responseAppData.getJSONArray("ABCCategories");
                            jsonMagicEffects = responseAppData.getJSONArray("MagicEffects");
                            jsonDP = responseAppData.getJSONArray("DP");
                            jsonStatus = responseAppData.getJSONArray("Status");
                            jsonWallpaper = responseAppData.getJSONArray("Wallpaper");

                            // The chain order is Categories, StickerCategories, ABCCategories,
                            // MagicEffects, DP, Status, Wallpaper, and then callHome.
                            new DecodeAppSettingData(jsonAppData, "Categories")
                                    .execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                // Whatever failed, the app goes on to the home screen, as it does offline.
                callHome();
            }
        });

        // Uses the same 30 s, one-retry policy as the POST.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Parses the PIPName.XProPipName string as a JSON object and passes its "PipMaster" array to
     * DecodeLatestData. A parse failure is only printed.
     */
    private void getData() {
        try {
            String respString = PIPName.XProPipName;
            JSONObject jobj =
                    new JSONObject(respString);

            jsonWithBanner = jobj.getJSONArray("PipMaster");
            new DecodeLatestData(jsonWithBanner, "PipMaster")
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each entry's PipName to CommonUtilities.ArrayListPipName on a background thread. The
     * type argument is stored but not read.
     */
    public class DecodeLatestData extends
            AsyncTask<Object, Integer, String> {
        JSONArray jsonArr, jsonArraySticker, jsonArrayABC;
        String type;

        public DecodeLatestData(JSONArray jsonArrayTemp,
                                String type) {
            this.jsonArr = jsonArrayTemp;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... arg0) {
            try {
                JSONObject jo;
                for (int i = 0; i < jsonArr.length(); i++) {
                    jo = jsonArr.getJSONObject(i);
                    CommonUtilities.ArrayListPipName.add(jo.getString("PipName"));
                }
                // With an empty array the loop does nothing, and index -1 here throws; the catch
                // below prints it.
                Log.e("PipName ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("PipId"));
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    System.gc();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * One task per content type. It opens the database, inserts one row per item inside a
     * transaction, commits, closes the database, and then starts the task for the next type. Every
     * row gets DownloadFlag "false"; only LockFlag varies.
     */
    public class DecodeAppSettingData extends
            AsyncTask<Object, Integer, String> {
        JSONArray jsonArr, jsonArraySticker, jsonArrayABC, jsonArrayTheme;
        String type;

        public DecodeAppSettingData(JSONArray jsonArrayTemp,
                                    String type) {
            this.jsonArr = jsonArrayTemp;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... arg0) {
            try {
                JSONObject jo;
                // The database is opened by name on each run; the finally block below closes it.
                myDatabase = openOrCreateDatabase(
                        DatabaseAdapter.DATABASE_NAME,
                        SQLiteDatabase.OPEN_READWRITE, null);
                // In the single-list types the first six entries are stored unlocked (LockFlag "0")
                if (type.equalsIgnoreCase("Categories")) {
                    // Each category holds a Theme array, and each theme becomes one row named
                    // after the category. The lock index j restarts for every category, so a
                    // category with 8 themes gives 6 rows with "0" and 2 rows with "1".
                    String sql = "INSERT INTO Categories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jo = jsonArr.getJSONObject(i);
                            // The bindings are cleared once per category, but each inner row binds
                            // all four values again, so no value carries over from the previous
                            // row.
                            statement.clearBindings();
                            jsonArrayTheme = jo.getJSONArray("Theme");
                            for (int j = 0; j < jsonArrayTheme.length(); j++) {
                                JSONObject theme = jsonArrayTheme.getJSONObject(j);
                                if (j > 5) {
                                    statement.bindString(1, jo.getString("Categories").toString());
                                    statement.bindString(2, theme.getString("DirName").toString());
                                    statement.bindString(3, "1");
                                    statement.bindString(4, "false");
                                    statement.execute();
                                } else {
                                    Log.e("J", j + "");
                                    statement.bindString(1, jo.getString("Categories").toString());
                                    statement.bindString(2, theme.getString("DirName").toString());
                                    statement.bindString(3, "0");
                                    statement.bindString(4, "false");
                                    statement.execute();
                                }

                            }
                        }
                        // Logs the last category name. On an empty array this throws, and the
                        // catch only prints it; the commit further down still runs.
                        Log.e("Categories ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Categories").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("MagicEffects")) {
                    // Magic effects go into the same Categories table under the fixed name
                    // "MagicEffects". The lock index runs over the whole list: with 10 effects,
                    // indices 0 to 5 get "0" and 6 to 9 get "1".
                    String sql = "INSERT INTO Categories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jo = jsonArr.getJSONObject(i);
                            statement.clearBindings();

                            if (i > 5) {
                                statement.bindString(1, "MagicEffects");
                                statement.bindString(2, jo.getString("MagicEffects").toString());
                                statement.bindString(3, "1");
                                statement.bindString(4, "false");
                                statement.execute();
                            } else {
                                Log.e("J", i + "");
                                statement.bindString(1, "MagicEffects");
                                statement.bindString(2, jo.getString("MagicEffects").toString());
                                statement.bindString(3, "0");
                                statement.bindString(4, "false");
                                statement.execute();
                            }
                        }
                        Log.e("MagicEffects ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("MagicEffects").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("DP")) {
                    // DP items go into the DPStatus table with CategoryName "DP". The DirName
                    // comes from each element's "DP" key.
                    String sql = "INSERT INTO DPStatus(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jo = jsonArr.getJSONObject(i);
                            statement.clearBindings();

                            if (i > 5) {
                                statement.bindString(1, "DP");
                                statement.bindString(2, jo.getString("DP").toString());
                                statement.bindString(3, "1");
                                statement.bindString(4, "false");
                                statement.execute();
                            } else {
                                Log.e("J", i + "");
                                statement.bindString(1, "DP");
                                statement.bindString(2, jo.getString("DP").toString());
                                statement.bindString(3, "0");
                                statement.bindString(4, "false");
                                statement.execute();
                            }
                        }
                        Log.e("DP ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("DP").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("Status")) {
                    // Status items share the DPStatus table and differ from other rows only by
                    // CategoryName "Status".
                    String sql = "INSERT INTO DPStatus(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jo = jsonArr.getJSONObject(i);
                            statement.clearBindings();

                            if (i > 5) {
                                statement.bindString(1, "Status");
                                statement.bindString(2, jo.getString("Status").toString());
                                statement.bindString(3, "1");
                                statement.bindString(4, "false");
                                statement.execute();
                            } else {
                                Log.e("J", i + "");
                                statement.bindString(1, "Status");
                                statement.bindString(2, jo.getString("Status").toString());
                                statement.bindString(3, "0");
                                statement.bindString(4, "false");
                                statement.execute();
                            }
                        }
                        Log.e("Status ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Status").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("Wallpaper")) {
                    // Wallpapers share the DPStatus table too, under CategoryName "Wallpaper".
                    String sql = "INSERT INTO DPStatus(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jo = jsonArr.getJSONObject(i);
                            statement.clearBindings();

                            if (i > 5) {
                                statement.bindString(1, "Wallpaper");
                                statement.bindString(2, jo.getString("Wallpaper").toString());
                                statement.bindString(3, "1");
                                statement.bindString(4, "false");
                                statement.execute();
                            } else {
                                Log.e("J", i + "");
                                statement.bindString(1, "Wallpaper");
                                statement.bindString(2, jo.getString("Wallpaper").toString());
                                statement.bindString(3, "0");
                                statement.bindString(4, "false");
                                statement.execute();
                            }
                        }
                        Log.e("Wallpaper ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Wallpaper").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("StickerCategories")) {
                    // Each sticker category gives one row per item in its Sticker array. Unlike
                    // the other types, every row gets LockFlag "1" whatever its position.
                    String sql = "INSERT INTO StickerCategories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jo = jsonArr.getJSONObject(i);
                            statement.clearBindings();
                            jsonArrayTheme = jo.getJSONArray("Sticker");
                            for (int j = 0; j < jsonArrayTheme.length(); j++) {
                                JSONObject sticker = jsonArrayTheme.getJSONObject(j);
                                statement.bindString(1, jo.getString("StickerCategories").toString());
                                statement.bindString(2, sticker.getString("DirName").toString());
                                statement.bindString(3, "1");
                                statement.bindString(4, "false");
                                statement.execute();

                            }
                        }
                        Log.e("StickerCategories ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("StickerCategories").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("ABCCategories")) {
                    // Each ABC category gives one row per item in its ABC array, and every row is
                    // stored with LockFlag "1".
                    String sql = "INSERT INTO ABCCategories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            jo = jsonArr.getJSONObject(i);
                            statement.clearBindings();
                            jsonArrayTheme = jo.getJSONArray("ABC");
                            for (int j = 0; j < jsonArrayTheme.length(); j++) {
                                JSONObject letter = jsonArrayTheme.getJSONObject(j);
                                statement.bindString(1, jo.getString("ABCCategories").toString());
                                statement.bindString(2, letter.getString("DirName").toString());
                                statement.bindString(3, "1");
                                statement.bindString(4, "false");
                                statement.execute();

                            }
                        }
                        Log.e("ABCCategories ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("ABCCategories").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Commits whatever the branch inserted. The inner catches swallow item errors, so
                // if the fourth element lacks its key, the first three rows are still committed.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } finally {
                // The finally block logs "Success" and closes the database whether or not the
                // inserts failed.
                Log.e("Insert ", "Success");
                myDatabase.close();
            }
            return null;
        }

        /**
         * Runs on the main thread after the database is closed. Starting the next type only here
         * means no two inserts ever overlap.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (type.equalsIgnoreCase("Categories")) {
                new DecodeAppSettingData(jsonArrayStickerCategories, "StickerCategories").execute();
            } else if (type.equalsIgnoreCase("StickerCategories")) {
                new DecodeAppSettingData(jsonArrayABCCategories, "ABCCategories").execute();
            } else if (type.equalsIgnoreCase("ABCCategories")) {
                new DecodeAppSettingData(jsonMagicEffects, "MagicEffects").execute();
            } else if (type.equalsIgnoreCase("MagicEffects")) {
                new DecodeAppSettingData(jsonDP, "DP").execute();
            } else if (type.equalsIgnoreCase("DP")) {
                new DecodeAppSettingData(jsonStatus, "Status").execute();
            } else if (type.equalsIgnoreCase("Status")) {
                new DecodeAppSettingData(jsonWallpaper, "Wallpaper").execute();
            } else if (type.equalsIgnoreCase("Wallpaper")) {
                // Wallpaper is the last step of the chain, so the app now opens the home screen.
                callHome();
            } else {
                // A type outside the chain also ends at the home screen.
                callHome();
            }
        }
    }


}
