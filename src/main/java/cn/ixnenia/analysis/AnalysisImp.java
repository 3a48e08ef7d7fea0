/*
 * Defines a sink that records one AnalysisEvent per call.
 */
package cn.ixnenia.analysis;

public interface AnalysisImp {
    /**
     * 标记点击事件
     */
    public void markAnalysisEvent(AnalysisEvent analysisEvent);
}
