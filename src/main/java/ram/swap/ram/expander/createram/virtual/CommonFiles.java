/*
 * Static helpers for formatting byte counts and running a shell command to collect its output.
 * They also read data-partition and RAM sizes in bytes, deriving used space as total minus free.
 * The rest check connectivity, show a centered short toast, and keep flags and a swap size in
 * SharedPreferences.
 */
package ram.swap.ram.expander.createram.virtual;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

public class CommonFiles {

    /**
     * The unit index is floor(log base 1024 of size). For 1536, log10(1536)/log10(1024) ≈ 1.06
     * gives index 1, and 1536/1024 = 1.5 formats as "1.5 KB". Zero or negative sizes return "0"
     * with no unit.
     */
    public static String convertStorageSizeInString(long size) {
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * All of standard output is read before waiting, so a command with large output cannot stall
     * on a full pipe. I/O errors, including a nonzero exit, and interruption are rethrown wrapped
     * in RuntimeException, so callers must catch that unchecked type.
     */
    public static String cmdCommand(String command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            int read;
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            while ((read = reader.read(buffer)) > 0) {
                output.append(buffer, 0, read);
            }
            reader.close();

            // Waits for the command to finish; a nonzero exit status is a failure.
            if (process.waitFor() != 0) {
                throw new IOException(command + " failed");
            }

            return output.toString();

        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Bytes of the partition holding Environment.getDataDirectory(), as block count times block
     * size.
     */
    public static long getInternalTotalSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        return blockCount * blockSize;
    }

    public static long getInternalAvailableSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Available blocks leave out those reserved for the system, so reserved space is counted as
     * used here.
     */
    public static long getInternalUsed() {
        long total = getInternalTotalSize();
        long available = getInternalAvailableSize();

        return (total - available);
    }

    //total RAM
    public static long getTotalRamSize(Context context) {
        long totalMem = 0;
        try {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memInfo);
            totalMem = memInfo.totalMem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalMem;
    }

    //free RAM
    public static long getFreeRamSize(Context context) {
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memInfo);
        return memInfo.availMem;
    }

    public static long getRAMUsed(Context context) {
        long total = getTotalRamSize(context);
        long free = getFreeRamSize(context);

        return (total - free);
    }


    /**
     * This is a setter: it saves the flag through apply() in the "isPremium_const" file, and
     * getPremium reads it back with false as the default.
     */
    public static void isPremium(Context context, boolean isPremium) {
        SharedPreferences.Editor editor = context.getSharedPreferences("isPremium_const", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isPremium", isPremium);
        editor.apply();
    }

    public static boolean getPremium(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("isPremium_const", Context.MODE_PRIVATE);
        return prefs.getBoolean("isPremium", false);
    }

    //isOnline?
    public static boolean isOnline(Context context) {
        Boolean isOnline = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            isOnline = true;
        }
        return isOnline;
    }

    public static void setFirstTime(Context context, boolean isFirstTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences("FirstTime", Context.MODE_PRIVATE).edit();
        editor.putBoolean("FirstTime", isFirstTime);
        editor.apply();
    }

    /**
     * Defaults to true, so it reads true until setFirstTime stores false.
     */
    public static boolean getFirstTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FirstTime", Context.MODE_PRIVATE);
        return (prefs.getBoolean("FirstTime", true));
    }

    public static void showMessage(Context context, String text) {
        // Prepending "" means a null text is shown as "null".
        Toast toast = Toast.makeText(context, "" + text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns 0 until a size has been stored in the default preferences.
     */
    public static long getSwapSize(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        long setswapsize = sharedPrefs.getLong("SwapSize", 0);
        return setswapsize;
    }

    public static void setSwapSize(Context context, long size) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong("SwapSize", size);
        // commit() writes synchronously and blocks until saved, unlike the apply() used by the
        // other setters.
        editor.commit();
    }

}
