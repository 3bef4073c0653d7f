/*
 * Immutable value object: all three fields are final and set only by the constructor.
 */
package models;

/**
 * One row of the language list: its flag, its name in that language and its code.
 */
public class LanguageItem {

    public final int flagResId;
    public final String name;
    public final String code;

    public LanguageItem(int flagResId, String name, String code) {
        this.flagResId = flagResId;
        this.name = name;
        this.code = code;
    }
}
