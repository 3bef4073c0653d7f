/*
 * Joins second onto first with Java string concatenation and returns the result.
 */
package text;

public class StringHelper {

    public static String concat(String first, String second) {
        return first + second;
    }
}
