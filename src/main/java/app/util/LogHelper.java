/*
 * The print method discards its tag and message; its body is empty.
 */
package app.util;

public class LogHelper {
    public static void print(String tag,String msg){
    }
}
