/*
 * Occupant categories, each pairing a code with a Chinese label; getFamilyMemberType turns a code
 * back into its constant.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.Family;

public enum FamilyMemberType {

	ALL("-1","全部"),

	FORBID("0","禁用住户"),

	MAIN("MAIN","业主"),

	HOME("HOME","家庭"),

	RENTER("RENTER","租客"),

	VISITOR("VISITOR","访客"),

	OTHER("OTHER","其它"),

	UN_NOKNOW("100","未知"),

	;

	private String code;
	private String desc;

	FamilyMemberType(String code,String desc){
		this.code=code;
		this.desc=desc;
	}


	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}


    /**
     * Compares codes ignoring case, so "main" gives MAIN, while null or an unmatched code such as
     * "5" gives UN_NOKNOW, never null.
     */
    public static FamilyMemberType getFamilyMemberType(String code){

		for(FamilyMemberType memberType:FamilyMemberType.values()){
			if(memberType.getCode().equalsIgnoreCase(code)){
				return  memberType;
			}
		}

        return UN_NOKNOW;
    }

}
