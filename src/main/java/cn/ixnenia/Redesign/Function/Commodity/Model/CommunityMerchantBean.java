package cn.ixnenia.Redesign.Function.Commodity.Model;

import java.io.Serializable;

public class CommunityMerchantBean implements Serializable {
}
