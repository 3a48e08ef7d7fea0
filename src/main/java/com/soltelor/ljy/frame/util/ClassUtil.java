/*
 * Returns true when clazz or one of its superclasses directly declares interfaceClass; interfaces
 * inherited only through other interfaces are not checked, and a null argument gives false.
 */
package com.soltelor.ljy.frame.util;

public class ClassUtil {

    public static boolean isImplement(Class clazz, Class interfaceClass) {
        if (clazz == null || interfaceClass == null) {
            return false;
        }
        Class target = clazz;
        while (target != null) {
            Class[] interfaces = target.getInterfaces();
            for (Class inteface : interfaces) {
                if (inteface == interfaceClass) {
                    return true;
                }
            }
            target = target.getSuperclass();
        }
        return false;
    }

}
