package cn.ixnenia.config;

/**
 * 旧位置，常量见 cn.ixnenia.constance.Constance
 */
public class Constance extends cn.ixnenia.constance.Constance {
}
