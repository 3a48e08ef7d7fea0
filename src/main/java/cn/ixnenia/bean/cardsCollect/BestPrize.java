package cn.ixnenia.bean.cardsCollect;

import java.io.Serializable;

/**
 * 手气最佳，字段同 MyPrize
 */
public class BestPrize extends MyPrize implements Serializable {
}
