/*
 * Expiry time units, each pairing a digit-string code with an English description; getByCode maps
 * a code back to its constant.
 */
package cn.ixnenia.Redesign.Http.Pay;

/**
 * <p>Title:ExpireUnitEnum </p>
 */
public enum ExpireUnitEnum {
	MINUTE("1", "MINUTE"),

	HOUR("2", "HOUR"),

	WEEK("3", "WEEK"),

	MONTH("4", "MONTH");

	private final String code;

	private final String desc;

	private ExpireUnitEnum(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Matches on the code, not the description: getByCode("2") returns HOUR, while
	 * getByCode("HOUR") returns null, as do null and any unknown code.
	 */
	public static ExpireUnitEnum getByCode(String code) {
		for (ExpireUnitEnum expire : ExpireUnitEnum.values()) {
			if (expire.getCode().equals(code)) {
				return expire;
			}
		}
		return null;
	}
}
