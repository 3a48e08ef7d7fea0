/*
 * Declares a single method that returns page client information as a string.
 */
package cn.ixnenia.analysis;

public interface AnalysisClientInfoImp {

    String pageClientInfo();
}
