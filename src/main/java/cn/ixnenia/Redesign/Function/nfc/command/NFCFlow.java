/*
 * One NFC operation whose execute call returns its result of type T.
 */
package cn.ixnenia.Redesign.Function.nfc.command;

public interface NFCFlow<T> {
    T execute();
}
