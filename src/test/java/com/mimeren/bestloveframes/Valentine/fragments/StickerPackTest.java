package com.mimeren.bestloveframes.Valentine.fragments;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPackTest {
    private final File stickers = new File(Environment.getExternalStorageDirectory(), CommonUtilities.StickerSDCardPath);
    private final List<String> requested = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private FragmentActivity activity;
    private XProFinalImageFragment fragment;

    @Before
    public void setUp() throws IOException {
        CommonUtilities.FinalBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        XProFinalImageFragment.Counter = 0;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new DatabaseAdapter(activity).createDatabase();
        SQLiteDatabase db = activity.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, 0, null);
        for (String sticker : new String[]{"1.txt", "2.txt"}) {
            db.execSQL("INSERT INTO StickerCategories(CategoryName, DirName, LockFlag, DownloadFlag) VALUES (?,?,?,?)",
                    new Object[]{"Hearts", sticker, "false", "false"});
        }
        db.close();
        // The pack as the server serves it: 256/*.txt (Base64 images) and pr/1.png, fetched by the
        // app through its HTTP proxy setting from a small server on this machine.
        ByteArrayOutputStream packZip = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(packZip)) {
            for (String entry : new String[]{"256/1.txt", "256/2.txt"}) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(Base64.encode(png(Color.RED), Base64.DEFAULT));
            }
            zip.putNextEntry(new ZipEntry("pr/1.png"));
            zip.write(png(Color.BLUE));
        }
        final byte[] pack = packZip.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requested.add(exchange.getRequestURI().toString());
                boolean found = exchange.getRequestURI().getPath().equals("/data/admin/AppsData/Stickers/Hearts/256.zip");
                exchange.sendResponseHeaders(found ? 200 : 404, found ? pack.length : -1);
                if (found) {
                    exchange.getResponseBody().write(pack);
                }
                exchange.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        fragment = new XProFinalImageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void downloadedPackIsUnzippedUnderTheStickerFolderAndItsStickersOffered() {
        click(fragment.getView(), R.id.LL_Sticker);
        click(fragment.getView(), R.id.LL_Supplier);
        assertEquals(View.VISIBLE, XProFinalImageFragment.DownloadFragment.getVisibility());

        RecyclerView categories = XProStickerSupplierFragment.background_category_recycler;
        assertEquals(1, categories.getAdapter().getItemCount());
        click(categories.findViewHolderForAdapterPosition(0).itemView, R.id.country_photo);
        assertEquals(View.VISIBLE, XProStickerSupplierFragment.BackGroundFragment.getVisibility());
        assertEquals("Hearts", StickersDownloadFragment.txtCategoryName.getText().toString());
        assertEquals(2, StickersDownloadFragment.Sticker_Detail_Recycler_View.getAdapter().getItemCount());

        StickersDownloadFragment.btnDownload.performClick();
        for (int i = 0; i < 100 && !StickersDownloadFragment.btnDownload.getText().toString().equals("Completed"); i++) {
            settle();
        }
        assertEquals("Completed", StickersDownloadFragment.btnDownload.getText().toString());
        assertTrue(new File(stickers, "Hearts/256/1.txt").isFile());
        assertTrue(new File(stickers, "Hearts/256/2.txt").isFile());
        assertTrue(new File(stickers, "Hearts/pr/1.png").isFile());
        assertFalse(new File(stickers, "temp/256.zip").exists());
        assertTrue(requested.contains("http://content.example/data/admin/AppsData/Stickers/Hearts/256.zip"));

        // Back in the editor (what the host's back key does from the supplier) the pack is a
        // sticker category, and opening it offers its stickers.
        XProFinalImageFragment.flyOut(XProFinalImageFragment.DownloadFragment, XProFinalImageFragment.MainContainerArea);
        XProFinalImageFragment.StickerCategoryData();
        settle();
        RecyclerView packs = XProFinalImageFragment.Sticker_Category_recycler_view;
        assertEquals(1, packs.getAdapter().getItemCount());
        click(packs.findViewHolderForAdapterPosition(0).itemView, R.id.imgCategoryPreview);
        assertEquals(2, XProFinalImageFragment.Sticker_recycler_view.getAdapter().getItemCount());
    }

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    private void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
