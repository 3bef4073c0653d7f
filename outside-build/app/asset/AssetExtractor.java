/*
 * Keeps what one asset job needs: the executor, callback, asset name and target file. When built,
 * it picks one of the VersionSignatures arrays from the SDK level. openAssetStream opens the named
 * asset through a file descriptor and turns a compressed-asset failure into a callback. postResult
 * wraps a code and payload in a CallbackTask, so the callback's onResult runs on the executor's
 * thread rather than the caller's.
 */
package app.asset;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetExtractor {
    public final Executor executor;
    public final AssetCallback callback;
    public final String assetName;
    public final File targetFile;
    /**
     * Chosen once in the constructor from the SDK level, and null below API 24; for example, API
     * 29 falls in the 28 to 30 band and gets API_28.
     */
    public final byte[] signature;
    public byte[] cachedBytes;
    public AssetEntry[] entries;
    public boolean copied = false;

    public AssetExtractor(AssetManager manager, Executor executor,
                          AssetCallback callback, String assetName, File targetFile) {
        this.executor = executor;
        this.callback = callback;
        this.assetName = assetName;
        this.targetFile = targetFile;

        if (Build.VERSION.SDK_INT >= 24) {
            int api = Build.VERSION.SDK_INT;
            if (api >= 31) {
                signature = VersionSignatures.API_31;
            } else if (api == 30 || api == 29 || api == 28) {
                signature = VersionSignatures.API_28;
            } else if (api == 27) {
                signature = VersionSignatures.API_27;
            } else if (api == 26) {
                signature = VersionSignatures.API_26;
            } else if (api == 25 || api == 24) {
                signature = VersionSignatures.API_24;
            } else {
                signature = null;
            }
        } else {
            signature = null;
        }
    }

    public final FileInputStream openAssetStream(
            AssetManager manager, String assetName) throws IOException {
        try {
            AssetFileDescriptor fd = manager.openFd(assetName);
            return fd.createInputStream();
        } catch (FileNotFoundException e) {
            String msg = e.getMessage();
            // A message containing "compressed" triggers onCompressedAsset. Any other not-found
            // case just returns null with no callback, and other IOExceptions reach the caller.
            if (msg != null && msg.contains("compressed")) {
                callback.onCompressedAsset();
            }
            return null;
        }
    }

    /**
     * Returns at once; the callback runs whenever the executor schedules the task.
     */
    public final void postResult(int code, Serializable payload) {
        CallbackTask task = new CallbackTask(this, code, payload);
        executor.execute(task);
    }
}
