package cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean;

import java.io.Serializable;

public class PaymentsBean implements Serializable {
}
