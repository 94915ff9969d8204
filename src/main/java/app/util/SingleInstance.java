/*
 * Lazily creates one shared SingleInstance on the first getInstance call and returns it, logging
 * each call and each creation.
 */
package app.util;

import android.util.Log;

public class SingleInstance {
    public static SingleInstance instance;

    //返回单实例
    public static SingleInstance getInstance() {
        Log.e("是打了","1111");
        // 如果没有对象，就先创建一个
        if (instance == null) {
            instance = new SingleInstance();
            Log.e("是打了","2222");
        }
        // 无论用哪个对外方法获取实例，最后都会返回这个唯一的instance
        return instance;
    }
}
