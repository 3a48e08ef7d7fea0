/*
 * Declares application lifecycle callbacks: create, terminate, low memory, and memory trim with a
 * level.
 */
package cn.ixnenia.basebusinesslib.base;

public interface ApplicationDelegate {
    void onCreate();
    void onTerminate();
    void onLowMemory();
    void onTrimMemory(int level);
}
