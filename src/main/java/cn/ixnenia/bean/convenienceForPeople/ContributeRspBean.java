package cn.ixnenia.bean.convenienceForPeople;

import java.io.Serializable;

/**
 * Declares no fields, so instances carry no data of their own.
 */
public class ContributeRspBean implements Serializable{
}
