/*
 * Request holding a single int community id for the ad lookup; it reads as 0 if never set.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import java.io.Serializable;

/**
 * 广告查询
 * 
 */
public class HttpQueryAdInfoRsqBean implements Serializable {
	private int attCommunityId;

	public int getAttCommunityId() {
		return attCommunityId;
	}

	public void setAttCommunityId(int attCommunityId) {
		this.attCommunityId = attCommunityId;
	}

}
