/*
 * Declares an empty public class with no members.
 */
package cn.ixnenia.Redesign.View;

public class GuideOne {
}
