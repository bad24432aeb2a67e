/*
 * Keeps app data in one private SQLite file with five tables. Categories, StickerCategories,
 * ABCCategories and DPStatus share the same five columns, and DownloadMaster holds only Ids.
 * createDatabase creates any missing tables and must run before the readers: a query on a missing
 * table throws, the exception is caught, and the caller gets 0, false, null or an empty list.
 * Almost every method opens the file into the shared static handle, runs its statements, and
 * closes the handle in finally, so no connection stays open between calls. Rows from Categories
 * and DPStatus become PhotoFrameBeans with a random display rating, and sticker and ABC rows
 * become StickerCategoryBean.
 */
package com.mimeren.bestloveframes.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mimeren.bestloveframes.bean.PhotoFrameBeans;
import com.mimeren.bestloveframes.bean.StickerCategoryBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

public class DatabaseAdapter {

    public String TAG = DatabaseAdapter.class.getSimpleName();
    /**
     * Static, so every instance shares it. Each opening method reassigns it and closes it in
     * finally, so it holds an open handle only while one of those calls runs.
     */
    static SQLiteDatabase myDatabase;
    public static String DATABASE_NAME = "Shayari.db";

    /**
     * Static but set by the constructor, so building any instance replaces the context that all
     * instances use to open the file.
     */
    private static Context context;

    public DatabaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * The readers depend on this column order through getString(index): Id=0, CategoryName=1,
     * DirName=2, LockFlag=3, DownloadFlag=4. Reordering columns here changes what every bean
     * receives.
     */
    private static final String CREATE_Categories = "CREATE TABLE IF NOT EXISTS Categories(" +
            "Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "CategoryName Text, " +
            "DirName Text, " +
            "LockFlag Text, " +
            "DownloadFlag Text" +
            ");";

    /**
     * There is no key or uniqueness constraint, so the same Id can be stored more than once.
     * isDownloading only asks whether at least one matching row exists.
     */
    private static final String CREATE_DownloadMaster = "CREATE TABLE IF NOT EXISTS DownloadMaster(" +
            "Id INTEGER" +
            ");";

    /**
     * Same column layout as Categories. The sticker readers take columns 0 to 3 and ignore
     * DownloadFlag.
     */
    private static final String CREATE_StickerCategories = "CREATE TABLE IF NOT EXISTS StickerCategories(" +
            "Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "CategoryName Text, " +
            "DirName Text, " +
            "LockFlag Text, " +
            "DownloadFlag Text" +
            ");";

    private static final String CREATE_ABCCategories = "CREATE TABLE IF NOT EXISTS ABCCategories(" +
            "Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "CategoryName Text, " +
            "DirName Text, " +
            "LockFlag Text, " +
            "DownloadFlag Text" +
            ");";

    /**
     * Same column layout as Categories. getAllOurStoreThemeData builds PhotoFrameBeans from it
     * with the same column indexes.
     */
    private static final String CREATE_DPStatus = "CREATE TABLE IF NOT EXISTS DPStatus(" +
            "Id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "CategoryName Text, " +
            "DirName Text, " +
            "LockFlag Text, " +
            "DownloadFlag Text" +
            ");";

    /**
     * IF NOT EXISTS makes repeat calls harmless, because tables that already exist keep their rows
     * and schema. Call this before any reader.
     */
    public void createDatabase() {

        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");
            myDatabase.execSQL(CREATE_Categories);
            myDatabase.execSQL(CREATE_DownloadMaster);
            myDatabase.execSQL(CREATE_StickerCategories);
            myDatabase.execSQL(CREATE_ABCCategories);
            myDatabase.execSQL(CREATE_DPStatus);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Counts by loading every Categories row into a cursor and reading getCount. An empty table
     * gives 0, and so does a failure.
     */
    public int getPIPMasterSize() {
        int Count = 0;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery("SELECT * FROM Categories", null);
            Count = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return Count;
    }

    /**
     * TableName is concatenated unquoted into the SQL text, so it must be a plain table name. The
     * count comes from the cursor, as in getPIPMasterSize.
     */
    public int getNoOfRecord(String TableName) {
        String countQuery = "SELECT * FROM " + TableName;
        int Count = 0;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(countQuery, null);
            Count = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return Count;
    }

    /**
     * Works on the caller's handle, which must already be open; this method neither opens nor
     * closes it. CName is bound, so only exact matches are deleted.
     */
    public void DeleteAllRecordByCategory(String TableName, String CName, SQLiteDatabase myDatabase) {
        String query = "DELETE FROM '" + TableName + "' WHERE CategoryName = ?";
        try {
            myDatabase.execSQL(query, new Object[]{CName});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the caller's open handle and leaves it open. The count is the number of rows whose
     * CategoryName equals CName exactly, and 0 if none match or the query fails.
     */
    public int getNoOfRecordByCategory(String TableName, String CName, SQLiteDatabase myDatabase) {
        String countQuery = "SELECT * FROM '" + TableName + "' WHERE CategoryName = ?";
        int Count = 0;
        try {
            Cursor c = myDatabase.rawQuery(countQuery, new String[]{CName});
            Count = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Count;
    }

    /**
     * Sets DownloadFlag on the Categories row with this Id. SQLite applies the column's integer
     * affinity to the bound text, so "7" matches Id 7. An unknown Id changes nothing and raises no
     * error.
     */
    public void updateDwonloadStatus(String flag, String ID) {
        try {
            String query = "UPDATE Categories SET DownloadFlag = ? WHERE Id=?";
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            myDatabase.execSQL(query, new Object[]{flag, ID});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Returns true when DownloadMaster holds at least one row with this Id. It returns false when
     * there is none, or when the query fails.
     */
    public boolean isDownloading(String ID) {
        int size = 0;
        String query = "Select Id from DownloadMaster WHERE Id = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(query, new String[]{ID});
            size = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return size > 0;
    }

    /**
     * Returns every DownloadMaster Id as a string, in the order the query yields them, duplicates
     * included.
     */
    public Collection<? extends String> getAllPipId() {
        ArrayList<String> pipMasterList = new ArrayList<>();
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery("Select Id from DownloadMaster", null);
            while (c.moveToNext()) {
                pipMasterList.add(c.getString(0));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return pipMasterList;
    }

    /**
     * Empties DownloadMaster only. The category tables keep their rows.
     */
    public void deleteAllRecord() {
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            myDatabase.execSQL("DELETE from DownloadMaster");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Removes every DownloadMaster row with this Id, including duplicates.
     */
    public void deleteAllRecordByPipID(String PIPID) {
        try {
            String query = "DELETE from DownloadMaster WHERE Id = ?";
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            myDatabase.execSQL(query, new Object[]{PIPID});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Builds one bean per Categories row with this exact name. Each bean gets columns in the order
     * Id, CategoryName, DirName, DownloadFlag, LockFlag, followed by a fresh rating string.
     */
    public Collection<? extends PhotoFrameBeans> getAllcategorydata(String catName) {

        ArrayList<PhotoFrameBeans> DataList = new ArrayList<>();

        String query = "SELECT * FROM Categories where CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(query, new String[]{catName});
            while (c.moveToNext()) {

                String Rating = "";
                try {
                    Random random = new Random();
                    // nextFloat is in [0, 1), so the sum is in [3.5, 4.5). "#.#" keeps at most one
                    // decimal: 0.37 gives 3.87, which formats as "3.9". Rounding can produce
                    // "4.5", and a whole value prints without a decimal, as in "4".
                    float randomRating = random.nextFloat() + (float) 1.5 + (float) 2;
                    DecimalFormat df = new DecimalFormat("#.#");
                    // The rating is random on every call, so the same row shows a different value
                    // each time it is read.
                    Rating = "" + df.format(randomRating);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DataList.add(new PhotoFrameBeans(c.getString(0), c.getString(1), c.getString(2), c.getString(4), c.getString(3), Rating));

            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return DataList;
    }

    /**
     * Same bean construction as getAllcategorydata, but over every Categories row with no filter.
     */
    public Collection<? extends PhotoFrameBeans> getTopCollectionData() {

        ArrayList<PhotoFrameBeans> DataList = new ArrayList<>();

        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery("SELECT * FROM Categories", null);
            while (c.moveToNext()) {

                String Rating = "";
                try {
                    Random random = new Random();
                    float randomRating = random.nextFloat() + (float) 1.5 + (float) 2;
                    DecimalFormat df = new DecimalFormat("#.#");
                    Rating = "" + df.format(randomRating);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DataList.add(new PhotoFrameBeans(c.getString(0), c.getString(1), c.getString(2), c.getString(4), c.getString(3), Rating));

            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return DataList;
    }

    /**
     * Builds one parent bean per distinct category, each holding the list of all rows in that
     * category. Both cursors run on the same open handle before the finally closes it.
     */
    public Collection<? extends PhotoFrameBeans> getAllRecordByCategory() {
        ArrayList<PhotoFrameBeans> DataList = new ArrayList<>();
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            // GROUP BY yields one row per distinct CategoryName. SQLite fills the other columns of
            // that row from one row of the group, and that row becomes the parent bean's Id,
            // DirName and flags.
            Cursor c = myDatabase.rawQuery("SELECT * FROM Categories group by CategoryName", null);
            while (c.moveToNext()) {
                // The name is passed as a parameter, so a quote in it is just a character.
                String query = "SELECT * FROM Categories where CategoryName = ?";
                Cursor c1 = myDatabase.rawQuery(query, new String[]{c.getString(1)});
                ArrayList<PhotoFrameBeans> pipThumbList = new ArrayList<>();
                while (c1.moveToNext()) {

                    String Rating = "";
                    try {
                        Random random = new Random();
                        float randomRating = random.nextFloat() + (float) 1.5 + (float) 2;
                        DecimalFormat df = new DecimalFormat("#.#");
                        Rating = "" + df.format(randomRating);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Each child keeps its own lock flag.
                    pipThumbList.add(new PhotoFrameBeans(c1.getString(0), c1.getString(1), c1.getString(2), c1.getString(4), c1.getString(3), Rating));
                }
                // The inner cursor is closed on each pass, so only the outer cursor stays open
                // across categories.
                c1.close();
                // The parent is built with the child list in place of a rating string.
                DataList.add(new PhotoFrameBeans(c.getString(0), c.getString(1), c.getString(2), c.getString(4), c.getString(3), pipThumbList));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return DataList;
    }

    /**
     * Id is the primary key, so the loop sees at most one row. The method returns null when no row
     * matches or the query fails.
     */
    public PhotoFrameBeans getPipImage(String id) {
        PhotoFrameBeans frameBean = null;
        String query = "SELECT * FROM Categories where Id = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(query, new String[]{id});
            while (c.moveToNext()) {
                String Rating = "";
                try {
                    Random random = new Random();
                    float randomRating = random.nextFloat() + (float) 1.5 + (float) 2;
                    DecimalFormat df = new DecimalFormat("#.#");
                    Rating = "" + df.format(randomRating);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                frameBean = new PhotoFrameBeans(c.getString(0), c.getString(1), c.getString(2), c.getString(4), c.getString(3), Rating);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return frameBean;
    }

    /**
     * Produces the same list as getAllcategorydata for the given name, with a fresh random rating
     * for each row.
     */
    public Collection<? extends PhotoFrameBeans> getAllRecordByCategory1(String CategoryName) {
        ArrayList<PhotoFrameBeans> DataList = new ArrayList<>();
        String query = "SELECT * FROM Categories where CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c1 = myDatabase.rawQuery(query, new String[]{CategoryName});
            while (c1.moveToNext()) {

                String Rating = "";
                try {
                    Random random = new Random();
                    float randomRating = random.nextFloat() + (float) 1.5 + (float) 2;
                    DecimalFormat df = new DecimalFormat("#.#");
                    Rating = "" + df.format(randomRating);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DataList.add(new PhotoFrameBeans(c1.getString(0), c1.getString(1), c1.getString(2), c1.getString(4), c1.getString(3), Rating));
            }
            c1.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return DataList;
    }

    /**
     * Sets LockFlag to '0' on up to three Categories rows. SQLite treats ID and Id as the same
     * column. Repeated or unknown ids are harmless, and getAllcategorydata and the other readers
     * show the change on their next call.
     */
    public void updateToDatabase(String id1, String id2, String id3) {
        try {
            String query = "UPDATE Categories SET LockFlag='0' WHERE ID=? OR ID=? OR ID=?";
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            myDatabase.execSQL(query, new Object[]{id1, id2, id3});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Single-row form of updateToDatabase: sets LockFlag to '0' on the row with this Id.
     */
    public void updateToDatabase1(String id) {
        try {
            String query = "UPDATE Categories SET LockFlag='0' WHERE ID=?";
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            myDatabase.execSQL(query, new Object[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Returns one bean per distinct sticker category. Its columns come from one row of that group,
     * and DownloadFlag is never passed.
     */
    public Collection<? extends StickerCategoryBean> getAllStickerCategory() {
        ArrayList<StickerCategoryBean> DataList = new ArrayList<>();
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery("SELECT * FROM StickerCategories group by CategoryName", null);
            while (c.moveToNext()) {
                DataList.add(new StickerCategoryBean(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return DataList;
    }

    /**
     * Returns every StickerCategories row with this exact name, built from columns 0 to 3.
     */
    public Collection<? extends StickerCategoryBean> getStickersByCategory(String categoryName) {
        ArrayList<StickerCategoryBean> DataList = new ArrayList<>();
        String query = "SELECT * FROM StickerCategories where CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(query, new String[]{categoryName});
            while (c.moveToNext()) {
                DataList.add(new StickerCategoryBean(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return DataList;
    }

    /**
     * Same as getStickersByCategory, but it reads ABCCategories.
     */
    public Collection<? extends StickerCategoryBean> getABCByCategory(String abcName) {
        ArrayList<StickerCategoryBean> DataList = new ArrayList<>();
        String query = "SELECT * FROM ABCCategories where CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(query, new String[]{abcName});
            while (c.moveToNext()) {
                DataList.add(new StickerCategoryBean(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return DataList;
    }

    /**
     * ABC counterpart of getAllStickerCategory: one bean per distinct CategoryName.
     */
    public Collection<? extends StickerCategoryBean> getAllABCCategory() {
        ArrayList<StickerCategoryBean> DataList = new ArrayList<>();
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery("SELECT * FROM ABCCategories group by CategoryName", null);
            while (c.moveToNext()) {
                DataList.add(new StickerCategoryBean(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return DataList;
    }

    /**
     * Returns each distinct DPStatus category name once, as a plain string.
     */
    public Collection<? extends String> getAllMagicCategory() {
        ArrayList<String> DataList = new ArrayList<>();
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery("SELECT CategoryName FROM DPStatus GROUP BY CategoryName", null);
            while (c.moveToNext()) {
                DataList.add(c.getString(0));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return DataList;
    }

    /**
     * Reads DPStatus rows for one category and builds them exactly as getAllcategorydata does,
     * with the same column order and random rating.
     */
    public Collection<? extends PhotoFrameBeans> getAllOurStoreThemeData(String catName) {

        ArrayList<PhotoFrameBeans> DataList = new ArrayList<>();
        String query = "SELECT * FROM DPStatus where CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor c = myDatabase.rawQuery(query, new String[]{catName});
            while (c.moveToNext()) {
                String Rating = "";
                try {
                    Random random = new Random();
                    float randomRating = random.nextFloat() + (float) 1.5 + (float) 2;
                    DecimalFormat df = new DecimalFormat("#.#");
                    Rating = "" + df.format(randomRating);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                DataList.add(new PhotoFrameBeans(c.getString(0), c.getString(1), c.getString(2), c.getString(4), c.getString(3), Rating));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return DataList;
    }
}
