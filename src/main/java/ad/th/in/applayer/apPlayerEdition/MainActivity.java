/*
 * Lists video files found on the device's storage roots in a grid and lets the user play, inspect,
 * share, rename or delete them. A scan task walks the storage roots on a background thread,
 * collects files with video extensions into scanList and sorts them by modified time; its
 * onPostExecute then makes that list the grid's fileList, and the adapter's getCount stores the
 * size in fileCount. One second after each scan, a delayed step shows or hides the empty-state
 * frame and, unless favoriteBusy says one already started, starts a chain of FavoriteLoadTask
 * passes that append each listed path to the url of the Favorite_TABLE row with ImageID 2. A long
 * press stores the chosen file's path, size and metadata in fields that the action panel's buttons
 * read later. Rename, delete and the sort menu empty the stored url, rearm the chain flags and
 * rescan in the order kept by sortMode.
 */
package ad.th.in.applayer.apPlayerEdition;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.a.a.e_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.h;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.regex.Pattern;

/**
 * Keeps the screen's shared state in fields: scan results, the long-pressed file's details,
 * handlers for delayed steps and the flags that drive the playlist chain. The nested tasks and
 * listeners read and write these fields directly instead of passing values, so the order in which
 * they run decides what each one sees.
 */
public class MainActivity extends android.support.v7.app.c {
    /**
     * videoWidth, videoHeight and the two text fields below describe the long-pressed file: the
     * long-click listener fills the size, type and bitrate values, DurationTask fills
     * durationText, and only the info dialog reads them.
     */
    String videoWidth;
    String videoHeight;
    String durationText;
    String bitrateText;
    private FirebaseAnalytics analytics;
    PrefsHelper prefsHelper;
    /**
     * Read from PrefsHelper in onCreate; when false the ad frame is hidden in onCreate and again
     * after every scan that finds files.
     */
    Boolean adsEnabled = false;
    private String interstitialAdUnit = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    private com.facebook.ads.i interstitialAd;
    private FrameLayout noVideoFrame, adFrame;
    /**
     * Parent folder of the long-pressed file; the rename dialog builds the new path inside it.
     */
    private String fileDirectory;
    /**
     * Written only by FileAdapter.getCount, so it holds the list size the grid last asked for, not
     * the size of a scan still running. The post-scan check and the playlist chain both read it.
     */
    int fileCount;
    private String filePath;
    private String fileName;
    private String fileSize, creationDate;
    /**
     * Splits a storage path on "/" so both storage lookups can test its last piece; compiled once
     * and shared by the two static methods.
     */
    private static final Pattern slashPattern = Pattern.compile("/");
    /**
     * Position in fileList of the next path the playlist chain appends; rename, delete and the
     * sort menu set it back to 0 before rescanning.
     */
    int playIndex;
    /**
     * The connection and cursor belong to FavoriteLoadTask, which opens both again on each pass
     * and closes them before the pass returns.
     */
    SQLiteDatabase database;
    Cursor cursor;
    FileAdapter fileAdapter;
    SwipeRefreshLayout swipeRefresh;
    /**
     * A single builder kept for the activity and reused by both the info and the rename listeners.
     */
    android.support.v7.app.b.a dialogBuilder;
    /**
     * Replaced on every FavoriteLoadTask pass; the other writes to Favorite_TABLE reuse whichever
     * instance that task last created.
     */
    PlayerDatabase dbHelper;
    GridView gridView;
    private ProgressBar progressBar;
    private FrameLayout bottomPanel;
    private Button infoButton, shareButton, renameButton, deleteButton;
    LayoutInflater inflater;
    private h tracker;

    /**
     * The grid's data. Scans never edit it in place: each finished scan replaces the whole
     * reference with its own sorted list.
     */
    ArrayList<File> fileList;
    /** The list a scan fills off the main thread; the grid reads fileList only. */
    ArrayList<File> scanList;
    private String mimeType;
    String filterType;

    /**
     * clickHandler re-enables the grid two seconds after a long press, refreshHandler runs the
     * post-scan update one second after a list is swapped in, and playHandler spaces the playlist
     * chain's passes 10 ms apart.
     */
    Handler clickHandler = new Handler();
    Handler secondaryHandler = new Handler();
    int maxItems = 100;
    Handler refreshHandler = new Handler();
    Handler playHandler = new Handler();
    private int selectedPosition;
    private String fileTitle;
    private String urlSegment;
    /**
     * Set true by the interstitial listener's one-argument a callback and back to false once the
     * grid click has used it.
     */
    private Boolean interstitialReady;
    /**
     * 1 means the last finished scan sorted newest first, 0 oldest first. Each scan task writes it
     * only in onPostExecute; loadFiles, rename, delete and the sort menu read it to choose which
     * task to run.
     */
    private int sortMode;
    private FavoriteStore localStore;
    private AdView adView;
    private String bannerAdUnit = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    Timer timer = new Timer();
    Handler uiHandler = new Handler();
    /**
     * favoriteBusy stops a second playlist chain from starting until rename, delete or the sort
     * menu clears it; favoriteResetPending tells the next chain's first pass to empty the stored
     * url before it appends anything.
     */
    private Boolean favoriteBusy, favoriteResetPending;
    /**
     * Copies of the first eight columns of the Favorite_TABLE row with ImageID 2, refreshed on
     * every pass that finds the row; of these only favoritePlaylist feeds back into the writes.
     */
    private String favoriteId, favoritePlaylist, favoriteStart, favoriteVolume, favoriteBrightness, favoriteContinuous, favoriteDuration, favoriteDate;
    private TableLayout adTable;

    /**
     * Each run is one pass of a self-repeating chain. doInBackground reloads the ImageID 2 row
     * into the favorite fields, and onPostExecute appends the path at playIndex to that row's url
     * and queues the next pass. Starting from an empty favoritePlaylist, the first write stores
     * ",/x/a.mp4" and the next appends ",/x/b.mp4" to whatever favoritePlaylist was reloaded as.
     * The chain ends once playIndex has gone past fileCount.
     */
    private class FavoriteLoadTask extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
        }

        protected String doInBackground(String... arg0) {
            try {
                // Runs on the background thread; a new helper and a new connection are made on
                // every pass.
                dbHelper = new PlayerDatabase(MainActivity.this);
                database = dbHelper.getWritableDatabase();
                // Selects every column of the row whose ImageID is 2. The eight reads below need
                // the table to have at least eight columns.
                cursor = database.query("Favorite_TABLE", new String[]{"*"}, "ImageID=?", new String[]{String.valueOf(2)}, null, null, null, null);
                String[] retVal = null;
                if (cursor != null && cursor.moveToFirst()) {
                    retVal = new String[cursor.getColumnCount()];
                    retVal[0] = cursor.getString(0);
                    retVal[1] = cursor.getString(1);
                    retVal[2] = cursor.getString(2);
                    retVal[3] = cursor.getString(3);
                    retVal[4] = cursor.getString(4);
                    retVal[5] = cursor.getString(5);
                    retVal[6] = cursor.getString(6);
                    retVal[7] = cursor.getString(7);
                }
                // If no row has ImageID 2, retVal is still null and these assignments throw. The
                // catch logs and closes, and the favorite fields keep their earlier values.
                favoriteId = retVal[0];
                favoriteStart = retVal[1];
                favoritePlaylist = retVal[2];
                favoriteVolume = retVal[3];
                favoriteBrightness = retVal[4];
                favoriteContinuous = retVal[5];
                favoriteDuration = retVal[6];
                favoriteDate = retVal[7];
                cursor.close();
                database.close();
            } catch (Exception e) {
                Log.e("GetJSON", "Favorite Null ");
                if (cursor != null) cursor.close();
                if (database != null) database.close();
            }

            return null;
        }

        /**
         * Runs on the main thread. With a reset pending, the stored url is emptied and
         * favoritePlaylist cleared first, so this pass appends to an empty value instead of
         * whatever the row held before the rescan.
         */
        protected void onPostExecute(String arg0) {
            if (favoriteResetPending) {
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put("url", "");
                    db.update("Favorite_TABLE", cv, "ImageID = ?", new String[]{String.valueOf(2)});
                    db.close();
                    Log.e("Update Table", "Update Table 2 true");
                } catch (Exception e) {
                    Log.e("Setting Table", "Update Table ERROR ====> " + e.toString());
                }
                favoritePlaylist = "";
                favoriteResetPending = false;
            }
            // Append the next file path to the stored playlist, one file per pass
            if (playIndex <= fileCount) {
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    // The comma goes before each path, so the stored value starts with one: an
                    // empty playlist plus "/x/a.mp4" becomes ",/x/a.mp4". A failed write is only
                    // logged.
                    cv.put("url", favoritePlaylist + "," + fileList.get(playIndex).getPath());
                    db.update("Favorite_TABLE", cv, "ImageID = ?", new String[]{String.valueOf(2)});
                    db.close();
                } catch (Exception e) {
                    Log.e("Setting Update", "Update Table ERROR ====> " + e.toString());
                }
                // The next pass is queued whether or not the write worked. playIndex grows only
                // inside this runnable, after the new task is started; that task's onPostExecute
                // is delivered later on the main thread, so it already sees the larger index.
                playHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        new FavoriteLoadTask().execute();
                        Log.e("GetJSON", "" + playIndex);
                        Log.e("GetJSON", "" + favoritePlaylist);
                        playIndex++;
                    }
                }, 10);
            } else {
                try {
                    // Drops any queued pass. favoriteBusy stays true, so no new chain starts until
                    // rename, delete or the sort menu clears it.
                    playHandler.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                    Log.e("handler", "handler FLAG_FULLSCREEN ERROR " + e.toString());
                }
            }
        }

        protected void onProgressUpdate(Integer... values) {
            // Do nothing
        }
    }

    /**
     * Scans storage for videos and shows them newest first. doInBackground fills scanList on a
     * background thread and keeps a reference in scanned; onPostExecute, on the main thread, makes
     * that list the grid's data and records sortMode 1.
     */
    private class ScanDescTask extends AsyncTask<String, Integer, String> {
        /**
         * Carries the result from doInBackground to onPostExecute, since the task itself returns
         * null.
         */
        private ArrayList<File> scanned;

        protected void onPreExecute() {
        }

        protected String doInBackground(String... arg0) {
            // A fresh list for each scan, so files removed or renamed since the last one drop out
            // of the result.
            scanList = new ArrayList<>();
            // Fallback roots first. On M and later any root containing "emulated" is skipped, so
            // only other roots such as "/storage/sdcard1" are walked there; on every version a
            // root containing "Android" is skipped.
            for (String accessDir : getStorageDirsFallback()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!accessDir.contains("emulated") && accessDir.indexOf("Android") < 0) {
                        File dir = new File(accessDir);
                        scanDirectory(dir);
                    }
                } else if (accessDir.indexOf("Android") < 0) {
                    File dir = new File(accessDir);
                    scanDirectory(dir);
                }
            }

            // Runs after the fallback roots. A root returned by both lists is scanned twice, but
            // scanDirectory's contains check keeps each file in scanList once.
            String[] allStorageDirs = getStorageDirs(getApplicationContext());

            for (String accessDir : allStorageDirs) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!accessDir.contains("emulated") && accessDir.indexOf("Android") < 0) {
                        File dir = new File(accessDir);
                        scanDirectory(dir);
                    }
                } else {
                    if (accessDir.indexOf("Android") < 0) {
                        File dir = new File(accessDir);
                        scanDirectory(dir);
                    }
                }
            }

            // Sort by modified date - descending order
            Collections.sort(scanList, new Comparator() {
                // Returns 1 when file1 is older, so older files sort later: with lastModified 100
                // and 200, the file at 200 comes first. Equal times keep their scan order, since
                // Collections.sort is stable.
                public int compareFiles(File file1, File file2) {
                    if (file1.lastModified() < file2.lastModified()) {
                        return 1;
                    } else if (file1.lastModified() > file2.lastModified()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }

                @Override
                public int compare(Object obj1, Object obj2) {
                    return compareFiles((File) obj1, (File) obj2);
                }
            });

            scanned = scanList;
            return null;
        }

        protected void onPostExecute(String result) {
            // Swapping the reference is what the grid sees; notifyDataSetChanged makes it query
            // the adapter again, and that getCount call updates fileCount.
            fileList = scanned;
            sortMode = 1;
            fileAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);

            // Runs one second later and reads fileCount as getCount last stored it. Zero hides the
            // ad frame and shows the empty-state frame; otherwise the empty frame is hidden, and
            // the ad frame too when ads are off.
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fileCount == 0) {
                        adFrame.setVisibility(View.GONE);
                        noVideoFrame.setVisibility(View.VISIBLE);
                    } else {
                        if (!adsEnabled) {
                            adFrame.setVisibility(View.GONE);
                        }
                        noVideoFrame.setVisibility(View.GONE);
                    }
                    // favoriteBusy is set even when starting the task threw, so a failed start is
                    // not retried here.
                    if (!favoriteBusy) {
                        try {
                            new FavoriteLoadTask().execute();
                        } catch (Exception e) {
                            e.toString();
                        }
                        favoriteBusy = true;
                    }
                    Log.w("MainActivity", "fileCount = " + fileCount);
                }
            }, 1000);
        }

        protected void onProgressUpdate(Integer... values) {
            // Do nothing
        }
    }

    /**
     * Mirror of ScanDescTask: the same roots, filters and shared scanList, with the comparison
     * reversed so the oldest file comes first, and sortMode set to 0 when it finishes.
     */
    private class ScanAscTask extends AsyncTask<String, Integer, String> {
        private ArrayList<File> scanned;

        protected void onPreExecute() {
        }

        protected String doInBackground(String... arg0) {
            scanList = new ArrayList<>();

            for (String accessDir : getStorageDirsFallback()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!accessDir.contains("emulated") && accessDir.indexOf("Android") < 0) {
                        File dir = new File(accessDir);
                        scanDirectory(dir);
                    }
                } else {
                    if (accessDir.indexOf("Android") < 0) {
                        File dir = new File(accessDir);
                        scanDirectory(dir);
                    }
                }
            }

            // FOR SDCARD [PUBLIC && PRIVATE FOLDER USE WHILE RUNTIME]
            String[] allStorageDirs = getStorageDirs(getApplicationContext());

            for (String accessDir : allStorageDirs) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!accessDir.contains("emulated") && accessDir.indexOf("Android") < 0) {
                        File dir = new File(accessDir);
                        scanDirectory(dir);
                    }
                } else {
                    if (accessDir.indexOf("Android") < 0) {
                        File dir = new File(accessDir);
                        scanDirectory(dir);
                    }
                }
            }

            // Sort by modified date ascending order - oldest modified on top
            Collections.sort(scanList, new Comparator() {

                // Returns 1 when file1 is newer: with lastModified 100 and 200, the file at 100
                // sorts first.
                public int compareFiles(File file1, File file2) {
                    if (file1.lastModified() > file2.lastModified()) {
                        return 1;
                    } else if (file1.lastModified() < file2.lastModified()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }

                @Override
                public int compare(Object obj1, Object obj2) {
                    return compareFiles((File) obj1, (File) obj2);
                }
            });
            scanned = scanList;
            return null;
        }

        protected void onPostExecute(String result) {
            // Update UI after scanning complete
            fileList = scanned;
            sortMode = 0;
            fileAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);

            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fileCount == 0) {
                        adFrame.setVisibility(View.GONE);
                        noVideoFrame.setVisibility(View.VISIBLE);
                    } else {
                        if (!adsEnabled) {
                            adFrame.setVisibility(View.GONE);
                        }
                        noVideoFrame.setVisibility(View.GONE);
                    }
                    if (!favoriteBusy) {
                        try {
                            new FavoriteLoadTask().execute();
                        } catch (Exception e) {
                            e.toString();
                        }
                        favoriteBusy = true;
                    }
                    Log.w("MainActivity", "fileCount = " + fileCount);
                }
            }, 1000);

        }

        protected void onProgressUpdate(Integer... values) {
            // Do nothing
        }
    }

    /**
     * Builds the set of storage root paths to scan from the environment and, on M and later, from
     * the app's external files directories. The HashSet removes duplicate paths, so the array has
     * each path once but in no fixed order.
     */
    public static String[] getStorageDirs(Context context) {
        Set<String> dirsSet = new HashSet<>();
        String retStr = "";
        String aux = "";
        int i = 0;

        // Any of these may be unset; getenv then returns null, which TextUtils.isEmpty treats as
        // empty.
        String externalStorage = System.getenv("EXTERNAL_STORAGE");
        String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        String emulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");

        if (TextUtils.isEmpty(emulatedStorageTarget)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                File[] files = context.getExternalFilesDirs(null);
                for (File file : files) {
                    // Entries are null for storage that is not currently available
                    if (file == null) {
                        continue;
                    }
                    String applicationSpecificAbsolutePath = file.getAbsolutePath();
                    // An entry such as "/storage/emulated/0/Android/data/<package>/files" is cut
                    // just before "Android/data", leaving "/storage/emulated/0/"; each available
                    // storage volume adds its own root this way.
                    String rootPath = applicationSpecificAbsolutePath.substring(0, applicationSpecificAbsolutePath.indexOf("Android/data"));
                    dirsSet.add(rootPath);
                }
            } else {
                // Before M, EXTERNAL_STORAGE is used when set; otherwise every candidate from
                // getDefaultSdCardPaths is added, and those that don't exist end the walk early
                // because listFiles returns null for them.
                if (TextUtils.isEmpty(externalStorage)) {
                    dirsSet.addAll(Arrays.asList(getDefaultSdCardPaths()));
                } else {
                    dirsSet.add(externalStorage);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                aux = "";
            } else {
                // The last piece of the primary storage path picks the user folder. For
                // "/storage/emulated/0" the piece "0" parses as a number, i becomes 1 and
                // "<target>/0" is added; for a path ending in "sdcard" the parse fails, i stays 0
                // and the bare target is added.
                retStr = Environment.getExternalStorageDirectory().getAbsolutePath();
                String[] splitStr = slashPattern.split(retStr);
                aux = splitStr[splitStr.length - 1];
                try {
                    Integer.valueOf(aux);
                    i = 1;
                } catch (NumberFormatException e) {

                }
                if (i == 0) {
                    aux = "";
                }
            }

            if (TextUtils.isEmpty(aux)) {
                dirsSet.add(emulatedStorageTarget);
            } else {
                dirsSet.add(emulatedStorageTarget + File.separator + aux);
            }
        }

        if (!TextUtils.isEmpty(secondaryStorage)) {
            // SECONDARY_STORAGE may list several roots joined by File.pathSeparator:
            // "/storage/sdcard1:/storage/usb" adds both.
            Collections.addAll(dirsSet, secondaryStorage.split(File.pathSeparator));
        }

        return dirsSet.toArray(new String[dirsSet.size()]);
    }

    /**
     * Starts a scan in the order of the last finished one: ascending when sortMode is 0,
     * descending for any other value. Called from onCreate, the permission result and
     * pull-to-refresh.
     */
    public void loadFiles() {
        if (sortMode == 0) {
            new ScanAscTask().execute();
        } else {
            new ScanDescTask().execute();
        }
    }

    /**
     * Same lookup as getStorageDirs without the context-based step: with no emulated target it
     * uses EXTERNAL_STORAGE, or "/storage/sdcard0" when that is unset. Both scan tasks walk these
     * roots before the getStorageDirs roots.
     */
    public static String[] getStorageDirsFallback() {
        Set<String> dirsSet = new HashSet<>();
        String retStr = "";
        String aux = "";
        int i = 0;

        String externalStorage = System.getenv("EXTERNAL_STORAGE");
        String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        String emulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");

        if (TextUtils.isEmpty(emulatedStorageTarget)) {
            if (TextUtils.isEmpty(externalStorage)) {
                dirsSet.add("/storage/sdcard0");
            } else {
                dirsSet.add(externalStorage);
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                aux = "";
            } else {
                retStr = Environment.getExternalStorageDirectory().getAbsolutePath();
                String[] splitStr = slashPattern.split(retStr);
                aux = splitStr[splitStr.length - 1];
                try {
                    Integer.valueOf(aux);
                    i = 1;
                } catch (NumberFormatException e) {

                }
                if (i == 0) {
                    aux = "";
                }
            }

            if (TextUtils.isEmpty(aux)) {
                dirsSet.add(emulatedStorageTarget);
            } else {
                dirsSet.add(emulatedStorageTarget + File.separator + aux);
            }
        }

        if (!TextUtils.isEmpty(secondaryStorage)) {
            Collections.addAll(dirsSet, secondaryStorage.split(File.pathSeparator));
        }

        return dirsSet.toArray(new String[dirsSet.size()]);
    }

    /**
     * Recursively adds video files under root to scanList. A directory whose path ends in one of
     * the excluded names is skipped with everything below it.
     */
    public void scanDirectory(File root) {
        Log.w("getfile", "dir: " + root.getAbsolutePath());
        // listFiles runs before the exclusion test but its result is only used for paths that
        // pass; a missing or unreadable directory gives null and ends this branch of the walk.
        File[] list = root.listFiles();
        // The test is on the end of the full path, so "/x/Screenshots" is skipped but
        // "/x/Screenshots2" is walked; it applies to the root passed in as well as to every folder
        // below it.
        if (!root.getAbsolutePath().endsWith("Android") && !root.getAbsolutePath().endsWith("chartboost") && !root.getAbsolutePath().endsWith(".android") && !root.getAbsolutePath().endsWith(".facebook_cache") && !root.getAbsolutePath().endsWith("Facebook Messenger") && !root.getAbsolutePath().endsWith("Screenshots") && !root.getAbsolutePath().endsWith("UnityAdsVideoCache") && !root.getAbsolutePath().endsWith("com.facebook.orca")) {

            if (list == null)
                return;

            int len = list.length;

            if (len == 0)
                return;

            for (int i = 0; i < len; i++) {

                if (list[i].isDirectory()) {
                    // Recurses into each subdirectory as it is met, depth first and with no depth
                    // limit, before looking at later entries of the same folder.
                    scanDirectory(list[i]);
                } else {
                    try {

                        // With filter "CAMERA" only paths containing "Camera" anywhere pass, and
                        // with "DOWNLOAD" only those containing "Download"; the tests are
                        // case-sensitive and "ALL" passes both.
                        if (filterType.equals("CAMERA") && list[i].getAbsolutePath().indexOf("Camera") < 0)
                            continue;

                    if (filterType.equals("DOWNLOAD") && list[i].getAbsolutePath().indexOf("Download") < 0)
                        continue;

                    // Keep files with a known video extension
                    if ((list[i].getName().endsWith(".mp4") || list[i].getName().endsWith(".MP4") || list[i].getName().endsWith(".mov") || list[i].getName().endsWith(".MOV")
                            || list[i].getName().endsWith(".avi") || list[i].getName().endsWith(".AVI") || list[i].getName().endsWith(".3gp") || list[i].getName().endsWith(".3GP")
                            || list[i].getName().endsWith(".MPEG") || list[i].getName().endsWith(".MPEG-1") || list[i].getName().endsWith(".MPEG-2") || list[i].getName().endsWith(".DAT")
                            || list[i].getName().endsWith(".VOB") || list[i].getName().endsWith(".XviD")) && !scanList.contains(list[i])) {
                            // The suffix test is case-sensitive, so "a.mp4" and "a.MP4" match but
                            // "a.Mp4" does not. contains compares File paths, so a file reached
                            // again through an overlapping root is added only once.
                            scanList.add(list[i]);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
    	// Back first closes the action panel when it is up, and only with the panel hidden does it
    	// leave the activity. The cleanup below runs on both branches, so closing the panel also
    	// drops pending post-scan work and empties the stored url.
    	if (bottomPanel.isShown()) {
            hideActionPanel();
        } else {
            super.onBackPressed();
            finish();
        }
        try {
        	// Removes every pending post on refreshHandler, including a queued post-scan update.
        	refreshHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Log.e("handler", "handler FLAG_FULLSCREEN ERROR " + e.toString());
        }
        try {
        	SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("url", "");
            db.update("Favorite_TABLE", cv, "ImageID = ?", new String[]{String.valueOf(2)});
            db.close();
            Log.e("Update Table", "Update Table 2 true");
        } catch (Exception e) {
            Log.e("Setting duration", "Update duration ERROR ====> " + e.toString());
        }
    }

    /**
     * Order matters here: flags and the ad listener are set up, a first scan may start, views and
     * listeners are wired, and the adapter is attached last. An early scan still finds everything
     * in place because its onPostExecute is delivered on the main thread, which can't happen until
     * onCreate returns and fileAdapter, progressBar and the frames are assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        localStore = new FavoriteStore(this);
        // No chain has started yet, and the first one will empty the stored url before appending.
        favoriteBusy = false;
        favoriteResetPending = true;
        interstitialReady = false;
        interstitialAd = new com.facebook.ads.i(this, "YOUR_FACEBOOK_PLACEMENT_ID");

        // Of these callbacks only the one-argument a changes state, by setting interstitialReady;
        // the others just call super.
        interstitialAd.a(new com.facebook.ads.a_2() {
            @Override
            public void a(com.facebook.ads.b ad) {
                super.a(ad);
                interstitialReady = true;
            }

            @Override
            public void a(com.facebook.ads.b ad, com.facebook.ads.d error) {
                super.a(ad, error);
            }

            @Override
            public void b(com.facebook.ads.b ad) {
                super.b(ad);
            }

            @Override
            public void c(com.facebook.ads.b ad) {
                super.c(ad);
            }

            @Override
            public void d(com.facebook.ads.b ad) {
                super.d(ad);
            }

            @Override
            public void e(com.facebook.ads.b ad) {
                super.e(ad);
            }
        });

        interstitialAd.a();
        prefsHelper = new PrefsHelper(getApplicationContext());
        adsEnabled = prefsHelper.isAdsEnabled();
        selectedPosition = 0;
        // The default order is newest first, so the first scans run ScanDescTask.
        sortMode = 1;

        // ============================================== FireBaseAnalytics ======================================================= \\
        tracker = ((UILApplication) getApplication()).getTracker();
        analytics = FirebaseAnalytics.getInstance(MainActivity.this);
        analytics.setUserProperty("login_activity", "Login");

        // The runtime permission is only checked from M on; without it the scan waits for
        // onRequestPermissionsResult. When it is already held, this call and the one at the end of
        // onCreate each start a scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasStoragePermission()) {
                loadFiles();
            } else {
                requestStoragePermission();
            }
        } else {
            loadFiles();
        }

        dialogBuilder = new android.support.v7.app.b.a(this);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        progressBar = findViewById(R.id.progressBar);

        // Empty until a scan finishes, so the adapter attached below starts with no rows.
        fileList = new ArrayList<>();
        // Read by scanDirectory for every file it checks.
        filterType = "ALL";

        bottomPanel = findViewById(R.id.linear_bottom);
        bottomPanel.setVisibility(View.GONE);
        bottomPanel.setBackgroundColor(getResources().getColor(R.color.primary));
        infoButton = findViewById(R.id.button_i);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows what the last long press stored. durationText is written by DurationTask
                // on a background thread, so the dialog shows whatever that task had written by
                // the time it opens.
                final View dialogView = inflater.inflate(R.layout.activity_dialog_info, (ViewGroup) findViewById(R.id.layout_popup));
                final TextView textTitle = dialogView.findViewById(R.id.textname);
                final TextView textPath = dialogView.findViewById(R.id.location);
                final TextView textSize = dialogView.findViewById(R.id.size);
                final TextView textType = dialogView.findViewById(R.id.type);
                final TextView textCreated = dialogView.findViewById(R.id.date);
                final TextView textQuality = dialogView.findViewById(R.id.quality);
                final TextView textDuration = dialogView.findViewById(R.id.duration);
                final TextView textBitrate = dialogView.findViewById(R.id.bitrate);
                final LinearLayout linesize = dialogView.findViewById(R.id.linesize);
                final LinearLayout linetype = dialogView.findViewById(R.id.linetype);
                final LinearLayout linedate = dialogView.findViewById(R.id.linedate);
                final LinearLayout linequality = dialogView.findViewById(R.id.linequality);
                final LinearLayout lineduration = dialogView.findViewById(R.id.linetextduration);
                final LinearLayout linebitrate = dialogView.findViewById(R.id.linetextbitrate);
                // Below KITKAT_WATCH only the name and path rows are filled; the metadata rows are
                // hidden.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                    linesize.setVisibility(View.GONE);
                    linetype.setVisibility(View.GONE);
                    linedate.setVisibility(View.GONE);
                    linequality.setVisibility(View.GONE);
                    lineduration.setVisibility(View.GONE);
                    linebitrate.setVisibility(View.GONE);
                } else {
                    textBitrate.setText(bitrateText);
                    textQuality.setText(videoWidth + "x" + videoHeight);
                    textDuration.setText(durationText);
                    textSize.setText(fileSize);
                    textType.setText(mimeType);
                    try {
                        // String.valueOf turns a null date into "null", which fails to parse and
                        // shows "-". A date beginning with eight digits in yyyyMMdd form parses
                        // from those digits and is shown in the device's medium date style.
                        String date = String.valueOf(creationDate);
                        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
                        Date dateObj = simpleDate.parse(date);
                        DateFormat d = DateFormat.getDateInstance(DateFormat.MEDIUM);
                        String convertedDate = d.format(dateObj);
                        textCreated.setText(convertedDate);
                    } catch (ParseException e) {
                        textCreated.setText("-");
                        Log.e("DateFormat", "DateFormat Error :: " + e.toString());
                    }
                }
                textPath.setText(filePath);
                textTitle.setText(fileName);

                dialogBuilder.a(getString(R.string.description));
                dialogBuilder.b(dialogView);
                dialogBuilder.a(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogBuilder.b();
                dialogBuilder.c();
            }
        });

        shareButton = findViewById(R.id.button_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                Uri videoUri = Uri.parse("file://" + filePath);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });

        renameButton = findViewById(R.id.button_renameedit);
        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final View dialogView = inflater.inflate(R.layout.activity_rename, (ViewGroup) findViewById(R.id.layout_popup));
                final EditText editText = dialogView.findViewById(R.id.editText);

                // The edit box is prefilled with the text before the first dot: for
                // "/x/my.clip.mp4" it shows "my".
                String filename = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                final String[] split = filename.split("\\.");
                editText.setText(split[0]);
                dialogBuilder.a(getString(R.string.renamefile));
                dialogBuilder.b(dialogView);
                dialogBuilder.a(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty name is refused with a notice, and the panel closes when that
                        // notice goes away.
                        if (editText.getText().toString().length() < 1) {
                            android.support.v7.app.b.a adb = new android.support.v7.app.b.a(MainActivity.this);
                            adb.a(true);
                            adb.b(getString(R.string.renametext));
                            adb.a(getString(R.string.ok), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                            adb.a(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    hideActionPanel();
                                }
                            });
                            adb.c();
                        } else {

                            // The new name is built in the folder saved at long press, as the
                            // edited text plus "." plus the last dot-separated piece of the old
                            // name. "my.clip.mp4" renamed to "movie" becomes "movie.mp4".
                            String renamefile = fileDirectory + "/" + editText.getText().toString() + "." + split[split.length - 1];
                            Log.w("Renamefile", "renamefile :: " + renamefile);
                            // renameTo reports failure by returning false rather than throwing,
                            // which leads to the second branch.
                            boolean isRenamed = new File(filePath).renameTo(new File(renamefile));
                            if (isRenamed) {
                                // On success the playlist chain is rearmed from index 0, the
                                // stored url is emptied, and the list is rescanned in the current
                                // order so the new name shows up.
                                favoriteBusy = false;
                                favoriteResetPending = true;
                                playIndex = 0;
                                try {
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    ContentValues cv = new ContentValues();
                                    cv.put("url", "");
                                    db.update("Favorite_TABLE", cv, "ImageID = ?", new String[]{String.valueOf(2)});
                                    db.close();
                                    Log.e("Update Table", "Update Table 2 true");
                                } catch (Exception e) {
                                    Log.e("Setting Table", "Update Table ERROR ====> " + e.toString());
                                }
                                Log.w("File Rename boolean", "renamefile " + (isRenamed));
                                if (sortMode == 0) {
                                    new ScanAscTask().execute();
                                } else {
                                    new ScanDescTask().execute();
                                }
                                bottomPanel.setVisibility(View.GONE);
                            } else {
                                android.support.v7.app.b.a adb = new android.support.v7.app.b.a(MainActivity.this);
                                adb.b(getString(R.string.security));
                                adb.a(getString(R.string.yes), new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        // When the file system refuses the change, the user can
                                        // open the document picker; its result comes back to
                                        // onActivityResult with request code 0.
                                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                        intent.setType("video/*");
                                        startActivityForResult(intent, 0);
                                    }
                                });
                                adb.b(getString(R.string.no), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        hideActionPanel();
                                    }
                                });
                                adb.c();
                            }
                        }
                    }
                });
                dialogBuilder.b(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        hideActionPanel();
                    }
                });
                dialogBuilder.b();
                dialogBuilder.c();
            }
        });

        deleteButton = findViewById(R.id.button_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.support.v7.app.b.a adb = new android.support.v7.app.b.a(MainActivity.this);
                // The prompt names the file by fileTitle, the part of its name before the first
                // dot.
                adb.b(getString(R.string.delete) + "\n\n" + fileTitle);
                adb.a(getString(R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // delete also reports failure by returning false rather than throwing.
                        boolean isDeleted = new File(filePath).delete();
                        if (isDeleted){
                            Log.w("File deleted", "deleted " + (isDeleted) + " " + filePath);
                            // Same reset and rescan as a successful rename, so the deleted file
                            // drops out of the grid and the playlist is rebuilt from the start.
                            favoriteBusy = false;
                            favoriteResetPending = true;
                            playIndex = 0;
                            try {
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                ContentValues cv = new ContentValues();
                                cv.put("url", "");
                                db.update("Favorite_TABLE", cv, "ImageID = ?", new String[]{String.valueOf(2)});
                                db.close();
                                Log.e("Update Table", "Update Table 2 true");
                            } catch (Exception e) {
                                Log.e("Setting Table", "Update Table ERROR ====> " + e.toString());
                            }
                            if (sortMode==0){
                                new ScanAscTask().execute();
                            } else {
                                new ScanDescTask().execute();
                            }
                            bottomPanel.setVisibility(View.GONE);
                        } else {
                            Log.e("File deleted", "deleted Error :: " + (isDeleted));
                            android.support.v7.app.b.a adb = new android.support.v7.app.b.a(MainActivity.this);
                            adb.b(getString(R.string.security));
                            adb.a(getString(R.string.yes), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                    intent.setType("video/*");
                                    startActivityForResult(intent, 0);
                                }
                            });
                            adb.b(getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    hideActionPanel();
                                }
                            });
                            adb.c();
                        }
                    }
                });

                adb.b(getString(R.string.no), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        hideActionPanel();
                    }
                });
                adb.c();
            }
        });

        swipeRefresh = findViewById(R.id.swipeContainer);
        swipeRefresh.setColorSchemeResources(R.color.primary);

        noVideoFrame = findViewById(R.id.frame_novideo);
        noVideoFrame.setVisibility(View.GONE);

        adFrame = findViewById(R.id.frame_tableadmob);
        adTable = findViewById(R.id.tableadmob);

        if (!adsEnabled) {
            adFrame.setVisibility(View.GONE);
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.b() {
            @Override
            public void a() {
                // The pull spinner is stopped at once; loadFiles then starts a scan in the current
                // order.
                swipeRefresh.setRefreshing(false);
                loadFiles();
            }
        });

        gridView = findViewById(R.id.listView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!bottomPanel.isShown()) {
                    // String.valueOf of a File is its path. The title passed on is the text before
                    // the first dot and file_type the text after the last: "my.clip.mp4" gives
                    // "my" and "mp4".
                    String filePath = String.valueOf(fileList.get(position));
                    String[] nameParts = fileList.get(position).getName().split("\\.");
                    Intent intent = new Intent(MainActivity.this, Playactivity.class);
                    intent.putExtra("file_url", filePath);
                    intent.putExtra("title", nameParts[0]);
                    intent.putExtra("file_size", "");
                    String extension = fileList.get(position).getName().substring(fileList.get(position).getName().lastIndexOf(".") + 1, fileList.get(position).getName().length());
                    intent.putExtra("file_type", extension);
                    intent.putExtra("secure_uri", false);
                    intent.putExtra("position", position);
                    intent.putExtra("comefrom", "1");
                    intent.putExtra("filecount", fileCount);
                    startActivity(intent);
                    Log.w("fileList", "fileList " + String.valueOf(fileList.get(position)));
                    // Needs interstitialReady, which is cleared after use, so the next show waits
                    // for the listener callback to set it again.
                    if (interstitialAd.b() && interstitialReady) {
                        interstitialAd.c();
                        interstitialReady = false;
                    }
                }
                // Sits outside the panel check, so a tap while the panel is up still starts the
                // playlist chain if none has started.
                if (!favoriteBusy) {
                    try {
                        new FavoriteLoadTask().execute();
                    } catch (Exception e) {
                        e.toString();
                    }
                    favoriteBusy = true;
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                selectedPosition = position;
                // For the next two seconds the disabled grid delivers no item clicks.
                disableClicksTemporarily();
                bottomPanel.setVisibility(View.VISIBLE);
                String[] nameParts = fileList.get(position).getName().split("\\.");
                fileTitle = nameParts[0];
                filePath = fileList.get(position).getPath();
                Log.w("click long", "URL_TO_SHARE: " + filePath);
                String[] pathParts = filePath.split("/");
                // Third piece of the path split on "/": "/storage/sdcard1/Movies/a.mp4" gives "",
                // "storage", "sdcard1", and so on, so urlSegment is "sdcard1".
                urlSegment = pathParts[2];
                Log.w("click split", "split: " + pathParts[2]);

                // Sizes from 1048576 bytes up show in Mb with two decimals: 3145728 bytes gives
                // "3.00 Mb". Smaller sizes are divided in whole numbers first, so 1536 bytes gives
                // "1.00 kb".
                if (fileList.get(position).length() >= 1048576) {
                    double sizeMb = fileList.get(position).length()/1048576.0;
                    fileSize = String.format("%,.2f", sizeMb) + " Mb";
                }
                else {
                    double sizeKb = (0.0 + fileList.get(position).length()/(1024));
                    fileSize = String.format("%,.2f", sizeKb) + " kb";
                }

                fileName = fileList.get(position).getName();
                fileDirectory = fileList.get(position).getParent();

                // A key that this file lacks shows empty, not the value of the file pressed before.
                creationDate = videoWidth = videoHeight = bitrateText = mimeType = null;
                try{
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(fileList.get(position).getPath());
                    creationDate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
                    Log.w("METADATA_KEY_DATE : ", ""+creationDate);
                    videoWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    videoHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String bitrate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                    mimeType = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    mediaMetadataRetriever.release();
                    // Dividing by 1048576 gives 2 for a stored 2097152. A null or non-numeric
                    // bitrate throws into the catch and leaves bitrateText empty.
                    int bitrateToMb = Integer.parseInt(bitrate) / (1024 * 1024);
                    bitrateText = bitrateToMb + " Mbits/sec";
                } catch (Exception e){
                    e.toString();
                }
                // The duration is read by its own task, whose only output is durationText.
                new DurationTask().execute(fileList.get(position).getPath());
                return false;
            }
        });
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the grid closes an open panel; returning false still lets the grid
                // handle the same event.
                if (bottomPanel.isShown()) {
                    hideActionPanel();
                }
                return false;
            }
        });

        fileAdapter = new FileAdapter();
        gridView.setAdapter(fileAdapter);
        loadFiles();
    }

    /**
     * Also re-enables the grid, in case the panel closes within the two seconds
     * disableClicksTemporarily keeps it off.
     */
    private void hideActionPanel() {
        gridView.setEnabled(true);
        bottomPanel.setVisibility(View.GONE);
        selectedPosition = 0;
    }

    /**
     * A later call does not cancel an earlier pending re-enable, so two long presses within two
     * seconds turn the grid back on at the first one's deadline.
     */
    private void disableClicksTemporarily() {
        gridView.setEnabled(false);
        clickHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                gridView.setEnabled(true);

            }
        }, 2000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymenu, menu);
    	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.mylist:

                // Flips the order: a newest-first list is rescanned oldest first and the other way
                // round. sortMode changes only when that scan finishes, so a second tap before
                // then starts the same order again. Both branches first rearm the playlist chain
                // and empty the stored url.
                if (sortMode == 1) {
                    favoriteBusy = false;
                    favoriteResetPending = true;
                    playIndex = 0;
                    try {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues cv = new ContentValues();
                        cv.put("url", "");
                        db.update("Favorite_TABLE", cv, "ImageID = ?", new String[]{String.valueOf(2)});
                        db.close();
                        Log.e("Update Table", "Update Table 2 true");
                    } catch (Exception e) {
                        Log.e("Setting Table", "Update Table ERROR ====> " + e.toString());
                    }
                    new ScanAscTask().execute();
                } else {
                    favoriteBusy = false;
                    favoriteResetPending = true;
                    playIndex = 0;
                    try {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues cv = new ContentValues();
                        cv.put("url", "");
                        db.update("Favorite_TABLE", cv, "ImageID = ?", new String[]{String.valueOf(2)});
                        db.close();
                        Log.e("Update Table", "Update Table 2 true");
                    } catch (Exception e) {
                        Log.e("Setting Table", "Update Table ERROR ====> " + e.toString());
                    }
                    new ScanDescTask().execute();
                }

                break;
            case R.id.setting:

                Intent i = new Intent(MainActivity.this, Setting.class);
                startActivity(i);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds fileList to the grid. getItem returns null and getItemId returns 0; the click
     * listeners index fileList by position instead.
     */
    private class FileAdapter extends BaseAdapter {
        private File f;
        private ViewHolder holder;
        private boolean loaded = false;

        public FileAdapter() {
        }

        /**
         * Besides answering the grid, this stores the size in fileCount, the only place that field
         * is written.
         */
        public int getCount() {
            fileCount = fileList.size();
            return fileList.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled: a newly inflated row gets a ViewHolder stored as its tag, a reused
         * row reads it back, and the row's texts, thumbnail and badges are then set again for the
         * file at this position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_file_item, null);
                holder = new ViewHolder();
                holder.thumbnail = convertView.findViewById(R.id.imageView);
                holder.nameText = convertView.findViewById(R.id.textName);
                holder.typeText = convertView.findViewById(R.id.textType);
                holder.sizeText = convertView.findViewById(R.id.textSize);
                holder.durationLabel = convertView.findViewById(R.id.textduration);
                holder.durationLayout = convertView.findViewById(R.id.linear_duration);
                holder.dateText = convertView.findViewById(R.id.textView_date);
                holder.divider = convertView.findViewById(R.id.View01);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Display display = getWindowManager().getDefaultDisplay();
            holder.durationLayout.setBackgroundColor(getResources().getColor(R.color.titletextcolor));
            // About half transparent: 120 of the 255 alpha steps.
            holder.durationLayout.getBackground().setAlpha(120);
            // Thumbnail size comes from the display height with integer math in a 25:15 ratio. In
            // portrait a 1920-pixel height gives 320×192; in landscape the divisor is 70, so a
            // 1080-pixel height gives 385×231.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                holder.thumbnail.getLayoutParams().width = (display.getHeight()*25/150);
                holder.thumbnail.getLayoutParams().height =(display.getHeight()*15/150);
            } else {
                holder.thumbnail.getLayoutParams().width = (display.getHeight()*25/70);
                holder.thumbnail.getLayoutParams().height =(display.getHeight()*15/70);
            }

            try {
                f = fileList.get(position);

                String fileSize;

                if (f.length() >= 1048576) {
                    double sizeMb = f.length()/1048576.0;
                    fileSize = String.format("%,.2f", sizeMb) + " Mb";
                }
                else {
                    double sizeKb = (0.0 + f.length()/(1024));
                    fileSize = String.format("%,.2f", sizeKb) + " kb";
                }

                String[] nameParts = f.getName().split("\\.");
                holder.nameText.setText(nameParts[0]);
                // Names longer than 80 characters before the first dot get the smaller text size.
                if (nameParts[0].length() > 80) {
                    holder.nameText.setTextSize(12);
                } else {
                    holder.nameText.setTextSize(14);
                }
                holder.sizeText.setVisibility(View.GONE);
                holder.typeText.setVisibility(View.GONE);

            } catch (Exception e){
                e.printStackTrace();
            }

            try {
                e_2.b(MainActivity.this.getApplicationContext()).a(f.getPath()).a(R.drawable.bg).a(holder.thumbnail);
            } catch (Exception e){
                e.printStackTrace();
            }

            // Above KITKAT each row reads date and duration from the file's metadata in separate
            // try blocks, so one failing leaves the other shown; at KITKAT and below both stay
            // blank and the divider is hidden.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (f == null) {
                    Log.e("f.getPath", "f.getPath Error :: null");
                } else {
                    try {
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(f.getPath());
                        String date = String.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE));
                        mediaMetadataRetriever.release();
                        // The metadata date reads like "20230115T101010.000Z"; its leading digits are parsed.
                        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
                        Date dateObj = simpleDate.parse(date);
                        DateFormat d = DateFormat.getDateInstance(DateFormat.MEDIUM);
                        String convertedDate = d.format(dateObj);
                        holder.dateText.setText(convertedDate);
                    } catch (Exception e) {
                        // A missing date, or a file the retriever can't read, leaves it blank.
                        holder.dateText.setText("");
                        Log.e("DateFormat", "DateFormat Error :: " + e.toString());
                    }
                    try {
                        long durationSeconds;
                        long hours;
                        long secondsAfterHours;
                        long remMinute;
                        long remSecs;
                        String dur, strHour, strMin, strSec, strDurSecs;
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(f.getPath());
                        durationSeconds = (Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)))/1000; // slash 1000 for hide millisecond
                        mediaMetadataRetriever.release();
                        // 3725000 ms gives 3725 s: 1 hour, 125 s left, 2 minutes and 5 seconds,
                        // shown as "1:02:05". Under an hour the hour part is left out, so 65 s
                        // shows "01:05"; minutes are padded to two digits either way.
                        hours   = (durationSeconds / 3600);
                        secondsAfterHours = (durationSeconds - (hours * 3600));
                        remMinute = secondsAfterHours / 60;
                        remSecs = (durationSeconds - ( (hours * 3600) + (remMinute * 60) ));
                        strHour = String.valueOf(hours);
                        strHour =  (hours >= 1) ? (strHour + ":") : "";
                        strMin = String.valueOf(remMinute);
                        strMin =  (remMinute < 10) ? "0" + (strMin + ":") : (strMin + ":");
                        strDurSecs = String.valueOf(remSecs);
                        strSec =  (remSecs < 10) ? "0" + strDurSecs : strDurSecs;
                        dur = strHour + strMin + strSec;
                        holder.durationLabel.setText(dur);
                        holder.durationLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e){
                        e.printStackTrace();
                        // A missing or unparsable duration hides the badge rather than showing one
                        // from a recycled row.
                        holder.durationLayout.setVisibility(View.GONE);
                    }
                }
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.dateText.setText("");
                holder.durationLayout.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * The child views of one row, kept in the row's tag so the lookups run once per inflated
         * row.
         */
        private class ViewHolder {
            public ImageView thumbnail;
            public TextView nameText;
            public TextView typeText;
            public TextView sizeText;
            public TextView durationLabel;
            public TextView dateText;
            public LinearLayout durationLayout;
            public View divider;
        }
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only logs the document returned for request code 0.
		if(resultCode == RESULT_OK){
			if(requestCode == 0){
				Log.w("GET_RESULT", "File = " + data.getDataString());
			}
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        // The ad view call is wrapped so that any exception is printed and resume carries on.
        try {
            adView.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshAdsOnResume();
    }

    public void refreshAdsOnResume() {
    }

    /**
     * Formats a file's duration into durationText the same way as the grid rows. On any failure it
     * falls back to "00:00".
     */
    private class DurationTask extends AsyncTask<String, Integer, String> {

        protected void onPreExecute() {
        }

        /**
         * Works on path[0] only. A missing or non-numeric duration falls to the catch and gives
         * "00:05"'s counterpart "00:00"; a 5000 ms file gives "00:05". onPostExecute does nothing,
         * so durationText is the task's only result.
         */
        protected String doInBackground(String... path) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                retriever.setDataSource(path[0]);

                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                retriever.release();
                duration = duration / 1000; // to convert millisecond to second

                long hours, minutes, seconds;

                hours = duration / 3600;
                duration = duration - (hours * 3600);
                minutes = duration / 60;
                duration = duration - (minutes * 60);
                seconds = duration;
                String strHour= String.valueOf(hours);
                strHour =  (hours >= 1) ? (strHour + ":") : "";
                String strMin= String.valueOf(minutes);
                strMin =  (minutes < 10) ? "0" + (strMin + ":") : (strMin + ":");
                String strDurSecs = String.valueOf(seconds);
                String strSec =  (seconds < 10) ? "0" + strDurSecs : strDurSecs;
                durationText = strHour + strMin + strSec;

            } catch (Exception e) {
                e.printStackTrace();
                durationText = "00:00";
            }
            return null;
        }

        protected void onProgressUpdate(Integer... values) {

        }

        protected void onPostExecute(String result) {


        }

    }

    // ================================================= PERMISSION CHECKING ========================================================
    private boolean hasStoragePermission() {
        // True only when the returned status equals PERMISSION_GRANTED.
        int result = android.support.v4.b.a_2.a(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both branches make the same request; code 1 is the value onRequestPermissionsResult matches.
     */
    private void requestStoragePermission() {
        if (android.support.v4.a.a.a(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            android.support.v4.a.a.a(MainActivity.this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
        } else {
            android.support.v4.a.a.a(MainActivity.this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults, as when the request is interrupted, counts as denied. On
                // denial nothing is scanned here and the grid stays as it was.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                    loadFiles();
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                return;
            }
            default:
                break;
        }
    }

    /**
     * Fixed candidate mount points, used before M when EXTERNAL_STORAGE is unset; getStorageDirs
     * adds them all, and any absent on the device give a null listFiles and are passed over.
     */
    private static String[] getDefaultSdCardPaths() {
        String[] paths = new String[]{"/storage/sdcard0", "/storage/sdcard1", "/storage/extsdcard",
                "/storage/sdcard0/external_sdcard", "/mnt/extsdcard", "/mnt/sdcard/external_sd",
                "/mnt/external_sd", "/mnt/media_rw/sdcard1", "/removable/microsd", "/mnt/emmc",
                "/storage/external_SD", "/storage/ext_sd", "/storage/removable/sdcard1",
                "/data/sdext", "/data/sdext2", "/data/sdext3", "/data/sdext4",
                "/sdcard1", "/sdcard2", "/storage/microsd", "/storage/emulated/0/"};

        return paths;
    }

}
