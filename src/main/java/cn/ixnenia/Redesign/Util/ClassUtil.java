/*
 * Reports whether a class or any of its superclasses directly lists the given interface;
 * interfaces extended by other interfaces are not searched.
 */
package cn.ixnenia.Redesign.Util;

public class ClassUtil {

	public static boolean isImplement(Class cls, Class implementCls) {
		Class current = cls;
		while (current != null) {
			Class[] classes = current.getInterfaces();
			for (Class classItem : classes) {
				if (classItem == implementCls) {
					return true;
				}
			}
			current = current.getSuperclass();
		}
		
		return false;
	}
	
}
