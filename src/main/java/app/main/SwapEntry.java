package app.main;

import java.io.Serializable;

/**
 * Serializable so that a selected entry can be passed as an intent extra.
 */
public final class SwapEntry implements Serializable {
    public String date;
    public String name;
    public String path;
    public long size;
}
