/*
 * Empty marker interface with no members.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Nfc.nfcmanage;

public interface INfcManager {
}
