package cn.ixnenia.Redesign.Util;

public class ClassUtil {

	/**
	 * Walks the superclass chain, matching only directly declared interfaces by identity;
	 * interfaces extended by other interfaces are not searched.
	 */
	public static boolean isImplement(Class cls, Class implementCls) {
		Class cu = cls;
		while (cu != null) {
			Class[] classes = cu.getInterfaces();
			for (Class classItem : classes) {
				if (classItem == implementCls) {
					return true;
				}
			}
			cu = cu.getSuperclass();
		}
		
		return false;
	}
	
}
