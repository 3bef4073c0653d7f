/*
 * Runnable that hands one stored result code and payload to its owner's callback when the executor
 * runs it.
 */
package app.asset;

import java.io.Serializable;

public final class CallbackTask implements Runnable {
    public final AssetExtractor owner;
    public final int code;
    public final Serializable payload;

    public CallbackTask(AssetExtractor o, int i, Serializable s) {
        owner = o;
        code = i;
        payload = s;
    }

    @Override
    public final void run() {
        owner.callback.onResult(code, payload);
    }
}
