/*
 * Groups recommended goods under string keys and exposes them as one flat list, converting between
 * a key and the index where its goods start. The flat list and the size table are built from the
 * map on first use and then cached, so later map changes do not show in them.
 */
package cn.ixnenia.Redesign.Function.Discovery.Model;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoodsDictionary {
  private static final String TAG = GoodsDictionary.class.getSimpleName();
  private Map<String,List<RecommendGoodsModel>> recommendGoodsList;
  private List<RecommendGoodsModel> allValues;
  private Map<String,Integer> itemSize;
  /**
   * Keys whose lists are empty are left out here, though they still count, with size 0, in the
   * position table.
   */
  public List<String> getKeys() {
    List<String> retList = new ArrayList<>();
    for (Map.Entry<String, List<RecommendGoodsModel>> entry : recommendGoodsList.entrySet()) {
      if(!entry.getValue().isEmpty())
      {
        retList.add(entry.getKey());
      }
    }
    return retList;
  }

  public List<RecommendGoodsModel> getValues() {
    if (null == allValues) {
      allValues = new ArrayList<>();
      Collection<List<RecommendGoodsModel>> list = recommendGoodsList.values();
      for (List<RecommendGoodsModel> item : list) {
        allValues.addAll(item);
      }
    }
    return allValues;
  }
  public List<RecommendGoodsModel> getValuesWithKey(String key){
    return recommendGoodsList.get(key);
  }
  /**
   * LinkedHashMap keeps the map's iteration order, so the offsets line up with indexes in
   * getValues.
   */
  private void initItemSize() {
    if (null == itemSize) {
      itemSize = new LinkedHashMap<>();
      for (Map.Entry<String, List<RecommendGoodsModel>> entry : recommendGoodsList.entrySet()) {
        int size = entry.getValue().size();
        String key = entry.getKey();
        itemSize.put(key, size);
      }
    }
  }
  /**
   * Sums the sizes of the keys before the match: with sizes A=3, B=2, C=4, key C gives 5. An
   * unknown key throws RuntimeException.
   */
  public int getPostionWithKey(String key){
    if (null == itemSize) initItemSize();
    int postion = 0;
    for (Map.Entry<String, Integer> entry : itemSize.entrySet()) {
      if(entry.getKey().equals(key))
      {
        return postion;

      }
      postion+=entry.getValue();
    }
    throw new RuntimeException("the key do not exsit in the list");
  }
  /**
   * Returns the first key whose running total exceeds n: with sizes 3, 2, 4, n=4 gives B because
   * 4<5; n of 9 or more gives null, and a negative n gives the first key.
   */
  public String getKeyWithPosition(int n){
    if (null == itemSize) initItemSize();
    int rang = 0;
    for (Map.Entry<String, Integer> entry : itemSize.entrySet()) {
      rang+=entry.getValue();
      Log.i(TAG, "rang:"+rang);
      if(n<rang)
      {
        return entry.getKey();
      }
    }
    return null;
  }
}
