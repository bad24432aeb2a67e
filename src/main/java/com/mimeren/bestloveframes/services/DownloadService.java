/*
 * Downloads one JSON settings document when the service is created, copies seven of its arrays
 * into rows of the app's SQLite database, then stops itself. The Volley success listener keeps
 * every array in a field and starts the first DecodeAppSettingData task. Each task's onPostExecute
 * starts the next one in a fixed order: Categories, StickerCategories, ABCCategories,
 * MagicEffects, DP, Status, Wallpaper. Because of this chaining, only one task uses the shared
 * myDatabase field at a time. A task rewrites a group's rows only when the stored row count
 * differs from the downloaded item count. A failed download, an unreadable response, or the end of
 * the chain calls stopSelf.
 */
package com.mimeren.bestloveframes.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.ConnectionDetector;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Works as a started service only: onBind returns null, and the download starts from onCreate, so
 * each fresh creation of the service runs one full sync.
 */
public class DownloadService extends Service {

    AppPrefs objPref;
    /**
     * Used only for its count and delete helpers, which receive the task's own open myDatabase
     * handle rather than opening their own.
     */
    DatabaseAdapter objDb;
    public String CurveMastersuccess = "1";

    /**
     * Reopened at the start of every task and closed in its finally block, so a handle never lives
     * longer than one task.
     */
    SQLiteDatabase myDatabase;

    ConnectionDetector cd;

    private static final String TAG_REQUEST = "MY_TAG";
    /**
     * Created in onCreate before the request is built, because getAppSettingData adds its request
     * to this queue.
     */
    private RequestQueue mVolleyQueue;
    JsonObjectRequest jsonObjRequest;
    JSONObject responseAppData;
    /**
     * Filled together in the response listener and read later by onPostExecute as the chain moves
     * on, so they must stay set until the Wallpaper task has started.
     */
    JSONArray jsonAppData, jsonArrayStickerCategories, jsonArrayABCCategories;
    JSONArray jsonMagicEffects, jsonDP, jsonStatus, jsonWallpaper;

    AsyncTask<Void, Void, Void> mRegisterTask;
    String AppDataSuccess, TodayTrandingSuccess;

    public static String email = "";
    public static String name = "";


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        objPref = new AppPrefs(this);
        objDb = new DatabaseAdapter(this);
        mVolleyQueue = Volley.newRequestQueue(this);
        // Called last, because it reads objPref and adds to mVolleyQueue, which are both set just
        // above.
        getAppSettingData();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        // With no binder, bindService cannot attach to this service; callers must start it
        // instead.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        super.onDestroy();
        stopSelf();
    }

    /* Function to get AppDetails Data */
    private void getAppSettingData() {
        String url;
        // The two preference values are joined with no separator, so the download URL value must
        // already end where the file name begins.
        url = objPref.getDownloadURL() + objPref.getFileName();

        // Parsing the URL and writing it back adds no query parameters; the request uses the same
        // address.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Log.e("URl ", url);

        // On success, every one of the seven arrays is read before any database work starts. If
        // any key is missing, getJSONArray throws, the catch below swallows it, no sync task
        // runs at all, and the service stops.
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    responseAppData = response;
                    jsonAppData = responseAppData.getJSONArray("Categories");
                    jsonArrayStickerCategories = responseAppData.getJSONArray("StickerCategories");
                    jsonArrayABCCategories = responseAppData.getJSONArray("ABCCategories");
                    jsonMagicEffects = responseAppData.getJSONArray("MagicEffects");
                    jsonDP = responseAppData.getJSONArray("DP");
                    jsonStatus = responseAppData.getJSONArray("Status");
                    jsonWallpaper = responseAppData.getJSONArray("Wallpaper");
                    new DecodeAppSettingData(jsonAppData, "Categories").execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No branch acts on the error: a failed download starts no sync, and the
                // service stops.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {

                }
                stopSelf();
            }
        });

        // The first attempt waits 30000 ms. With Volley's default of one retry and a backoff
        // multiplier of 1, the retry's timeout grows to 30000 + 30000 × 1 = 60000 ms before the
        // error listener fires.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Setting Tag for Volley Request.
        jsonObjRequest.setTag(TAG_REQUEST);

        // Adding Request to Queue
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * One instance handles one array, and its type string picks both the branch in doInBackground
     * and the next task started in onPostExecute.
     */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {
        String type;
        JSONArray jsonArr;
        JSONArray jsonArraySticker;
        JSONArray jsonArrayABCs;

        /**
         * Holds the nested item array of the group being processed; the Categories,
         * StickerCategories and ABCCategories branches each reassign it for every group.
         */
        JSONArray jsonArrayTheme;

        public DecodeAppSettingData(JSONArray jsonArr, String type) {
            this.jsonArr = jsonArr;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... taskType) {
            try {
                // Opens the same database file that DatabaseAdapter names, in private mode, on
                // this background thread.
                myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
                if (type.equalsIgnoreCase("Categories")) {
                    // Compiled once per task and reused for every row. Each row rebinds all four
                    // parameters before execute, so no values carry over from the previous row.
                    final SQLiteStatement stmt = myDatabase.compileStatement("INSERT INTO Categories(CategoryName, DirName,LockFlag,DownloadFlag) VALUES (?,?,?,?);");
                    // The transaction started here is committed only after the whole if-chain, at
                    // setTransactionSuccessful, so all groups in this task are written in one
                    // commit.
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject json = jsonArr.getJSONObject(i);
                            jsonArrayTheme = json.getJSONArray("Theme");
                            // Only counts are compared. If the table holds 8 rows for a category
                            // and Theme has 8 items, nothing is written; if Theme has 9, the 8
                            // rows are deleted and 9 are inserted.
                            if (objDb.getNoOfRecordByCategory("Categories", json.getString("Categories").toString(), myDatabase) != jsonArrayTheme.length()) {
                                // Deleting first means a changed group is rebuilt from scratch
                                // rather than merged, so stale names never stay alongside new
                                // ones.
                                objDb.DeleteAllRecordByCategory("Categories", json.getString("Categories").toString(), myDatabase);
                                stmt.clearBindings();
                                for (int j = 0; j < jsonArrayTheme.length(); j++) {
                                    JSONObject jsonTheme = jsonArrayTheme.getJSONObject(j);
                                    // Indexes 0 to 5 get LockFlag "0" and index 6 onward gets "1".
                                    // For example, 8 themes give six rows with "0" and two with
                                    // "1". DownloadFlag is always the string "false".
                                    if (j > 5) {
                                        stmt.bindString(1, json.getString("Categories").toString());
                                        stmt.bindString(2, jsonTheme.getString("DirName").toString());
                                        stmt.bindString(3, "1");
                                        stmt.bindString(4, "false");
                                        stmt.execute();
                                    } else {
                                        stmt.bindString(1, json.getString("Categories").toString());
                                        stmt.bindString(2, jsonTheme.getString("DirName").toString());
                                        stmt.bindString(3, "0");
                                        stmt.bindString(4, "false");
                                        stmt.execute();
                                    }
                                }
                            }

                        }
                        // Logs the last group's name. On an empty array, getJSONObject(-1) throws,
                        // and the catch below takes it only after all inserts are done, so no rows
                        // are lost.
                        Log.e("Categories ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Categories").toString());

                    } catch (Exception e2) {
                        // Logs and swallows the exception, so any later groups in the array are
                        // skipped. Control still reaches setTransactionSuccessful, which commits
                        // the rows inserted before the failure.
                        e2.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("MagicEffects")) {
                    // Magic effects go into the Categories table under the fixed CategoryName
                    // "MagicEffects". Each element gives its DirName through its own
                    // "MagicEffects" key.
                    final SQLiteStatement stmt = myDatabase.compileStatement("INSERT INTO Categories(CategoryName, DirName,LockFlag,DownloadFlag) VALUES (?,?,?,?);");
                    myDatabase.beginTransaction();
                    try {
                        // The whole array is treated as one group. A count mismatch deletes every
                        // "MagicEffects" row and reinserts the array in order.
                        if (objDb.getNoOfRecordByCategory("Categories", "MagicEffects", myDatabase) != jsonArr.length()) {
                            objDb.DeleteAllRecordByCategory("Categories", "MagicEffects", myDatabase);
                            for (int j = 0; j < jsonArr.length(); j++) {
                                JSONObject json = jsonArr.getJSONObject(j);
                                stmt.clearBindings();
                                // Uses the same rule as themes: the first six effects get LockFlag
                                // "0" and the rest get "1".
                                if (j > 5) {
                                    stmt.bindString(1, "MagicEffects");
                                    stmt.bindString(2, json.getString("MagicEffects").toString());
                                    stmt.bindString(3, "1");
                                    stmt.bindString(4, "false");
                                    stmt.execute();
                                } else {
                                    stmt.bindString(1, "MagicEffects");
                                    stmt.bindString(2, json.getString("MagicEffects").toString());
                                    stmt.bindString(3, "0");
                                    stmt.bindString(4, "false");
                                    stmt.execute();
                                }
                            }
                        }

                        // On an empty array this throws and is caught below, after the count check
                        // and any inserts have finished.
                        Log.e("MagicEffects ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("MagicEffects").toString());

                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                } else if (type.equalsIgnoreCase("DP")) {
                    // DP, Status and Wallpaper share the DPStatus table and differ only in
                    // CategoryName, so each branch's count and delete, filtered by that name,
                    // leave the other two groups alone.
                    final SQLiteStatement stmt = myDatabase.compileStatement("INSERT INTO DPStatus(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);");
                    myDatabase.beginTransaction();
                    try {
                        // Works like the MagicEffects branch, but in DPStatus, with each element's
                        // value read from its "DP" key.
                        if (objDb.getNoOfRecordByCategory("DPStatus", "DP", myDatabase) != jsonArr.length()) {
                            objDb.DeleteAllRecordByCategory("DPStatus", "DP", myDatabase);
                            for (int j = 0; j < jsonArr.length(); j++) {
                                JSONObject json = jsonArr.getJSONObject(j);
                                stmt.clearBindings();
                                if (j > 5) {
                                    stmt.bindString(1, "DP");
                                    stmt.bindString(2, json.getString("DP").toString());
                                    stmt.bindString(3, "1");
                                    stmt.bindString(4, "false");
                                    stmt.execute();
                                } else {
                                    Log.e("J", "" + j);
                                    stmt.bindString(1, "DP");
                                    stmt.bindString(2, json.getString("DP").toString());
                                    stmt.bindString(3, "0");
                                    stmt.bindString(4, "false");
                                    stmt.execute();
                                }
                            }
                        }

                        Log.e("DP ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("DP").toString());

                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                } else if (type.equalsIgnoreCase("Status")) {
                    // Same flat-array handling as DP, with the group name and element key both
                    // "Status".
                    final SQLiteStatement stmt = myDatabase.compileStatement("INSERT INTO DPStatus(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);");
                    myDatabase.beginTransaction();
                    try {
                        if (objDb.getNoOfRecordByCategory("DPStatus", "Status", myDatabase) != jsonArr.length()) {
                            objDb.DeleteAllRecordByCategory("DPStatus", "Status", myDatabase);
                            for (int j = 0; j < jsonArr.length(); j++) {
                                JSONObject json = jsonArr.getJSONObject(j);
                                stmt.clearBindings();
                                if (j > 5) {
                                    stmt.bindString(1, "Status");
                                    stmt.bindString(2, json.getString("Status").toString());
                                    stmt.bindString(3, "1");
                                    stmt.bindString(4, "false");
                                    stmt.execute();
                                } else {
                                    Log.e("J", "" + j);
                                    stmt.bindString(1, "Status");
                                    stmt.bindString(2, json.getString("Status").toString());
                                    stmt.bindString(3, "0");
                                    stmt.bindString(4, "false");
                                    stmt.execute();
                                }
                            }
                        }

                        Log.e("Status ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Status").toString());

                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                } else if (type.equalsIgnoreCase("Wallpaper")) {
                    // Same flat-array handling as DP, with the group name and element key both
                    // "Wallpaper".
                    final SQLiteStatement stmt = myDatabase.compileStatement("INSERT INTO DPStatus(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?);");
                    myDatabase.beginTransaction();
                    try {
                        if (objDb.getNoOfRecordByCategory("DPStatus", "Wallpaper", myDatabase) != jsonArr.length()) {
                            objDb.DeleteAllRecordByCategory("DPStatus", "Wallpaper", myDatabase);
                            for (int j = 0; j < jsonArr.length(); j++) {
                                JSONObject json = jsonArr.getJSONObject(j);
                                stmt.clearBindings();
                                if (j > 5) {
                                    stmt.bindString(1, "Wallpaper");
                                    stmt.bindString(2, json.getString("Wallpaper").toString());
                                    stmt.bindString(3, "1");
                                    stmt.bindString(4, "false");

                                    stmt.execute();
                                } else {
                                    Log.e("J", "" + j);
                                    stmt.bindString(1, "Wallpaper");
                                    stmt.bindString(2, json.getString("Wallpaper").toString());
                                    stmt.bindString(3, "0");
                                    stmt.bindString(4, "false");
                                    stmt.execute();
                                }
                            }
                        }
                        Log.e("Wallpaper ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("Wallpaper").toString());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("StickerCategories")) {
                    // Works like the Categories branch, but every sticker row gets LockFlag "1";
                    // there are no unlocked first six.
                    final SQLiteStatement stmt = myDatabase.compileStatement("INSERT INTO StickerCategories(CategoryName, DirName,LockFlag,DownloadFlag) VALUES (?,?,?,?);");
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject json = jsonArr.getJSONObject(i);
                            jsonArrayTheme = json.getJSONArray("Sticker");
                            // Group names come from the "StickerCategories" key and items from the
                            // nested "Sticker" array, and each item gives its DirName.
                            if (objDb.getNoOfRecordByCategory("StickerCategories", json.getString("StickerCategories").toString(), myDatabase) != jsonArrayTheme.length()) {
                                objDb.DeleteAllRecordByCategory("StickerCategories", json.getString("StickerCategories").toString(), myDatabase);
                                stmt.clearBindings();
                                for (int j = 0; j < jsonArrayTheme.length(); j++) {
                                    JSONObject jsonTheme = jsonArrayTheme.getJSONObject(j);
                                    stmt.bindString(1, json.getString("StickerCategories").toString());
                                    stmt.bindString(2, jsonTheme.getString("DirName").toString());
                                    stmt.bindString(3, "1");
                                    stmt.bindString(4, "false");
                                    stmt.execute();
                                }
                            }

                        }
                        Log.e("StickerCategories ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("StickerCategories").toString());

                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (type.equalsIgnoreCase("ABCCategories")) {
                    // Works like the sticker branch, reading the nested "ABC" array and the
                    // "ABCCategories" group name, with every row given LockFlag "1".
                    final SQLiteStatement stmt = myDatabase.compileStatement("INSERT INTO ABCCategories(CategoryName, DirName,LockFlag,DownloadFlag) VALUES (?,?,?,?);");
                    myDatabase.beginTransaction();
                    try {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject json = jsonArr.getJSONObject(i);
                            jsonArrayTheme = json.getJSONArray("ABC");
                            if (objDb.getNoOfRecordByCategory("ABCCategories", json.getString("ABCCategories").toString(), myDatabase) != jsonArrayTheme.length()) {
                                objDb.DeleteAllRecordByCategory("ABCCategories", json.getString("ABCCategories").toString(), myDatabase);
                                stmt.clearBindings();
                                for (int j = 0; j < jsonArrayTheme.length(); j++) {
                                    JSONObject jsonTheme = jsonArrayTheme.getJSONObject(j);
                                    stmt.bindString(1, json.getString("ABCCategories").toString());
                                    stmt.bindString(2, jsonTheme.getString("DirName").toString());
                                    stmt.bindString(3, "1");
                                    stmt.bindString(4, "false");
                                    stmt.execute();
                                }
                            }

                        }
                        Log.e("ABCCategories ", " :: " + jsonArr.getJSONObject(jsonArr.length() - 1).getString("ABCCategories").toString());

                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // Shared by every branch: it marks the transaction that branch began, and
                // endTransaction then commits it.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();

            } catch (Exception e) {
                // Catches failures while opening, compiling or committing. The exception is logged
                // and garbage collection is requested; doInBackground still returns normally, so
                // onPostExecute runs and the chain goes on.
                e.printStackTrace();
                System.gc();
            } finally {
                Log.e("Insert ", "Success");
                // Closing here, before onPostExecute starts the next task, means the next task
                // always reopens the file rather than reusing this handle.
                myDatabase.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // For example, after the Categories task finishes, the StickerCategories array from
            // the stored response is passed to a new task, and so on down to Wallpaper.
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
                // Wallpaper is the last step, so the service stops once every array has been
                // processed.
                stopSelf();
            } else {
                // Any other type also ends the service, so an unmatched type cannot leave it
                // running.
                stopSelf();
            }
        }
    }
}
