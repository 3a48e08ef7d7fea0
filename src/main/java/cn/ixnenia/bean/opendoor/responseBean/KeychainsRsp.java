/*
 * Holds one shared key: an id, a share title and description, a mini program name and page path, a
 * community name, an expiry time, a QR code link and a cover image link. It is a Serializable bean
 * with one getter and one setter per field, and none of them check their values. A whole instance
 * can therefore travel through Java serialization.
 */
package cn.ixnenia.bean.opendoor.responseBean;

import java.io.Serializable;

public class KeychainsRsp implements Serializable {

	/**
	 * Each accessor repeats its field's underscore spelling, as in getShare_key_id. Renaming a
	 * field therefore means renaming its pair of accessors too.
	 */
	private String share_key_id;//id
    private String share_title;//分享内容 title
    private String share_content_description;//分享
    private String mini_program_name;//跳转名称
    private String mini_program_page_path;//跳转页面
    private String community_name;
	/**
	 * The expiry is kept as raw text. Nothing here parses or checks it, so any format set here
	 * comes back unchanged from getExpired_time.
	 */
	private String expired_time;
    private String qrcode_url;//二维码
	private String share_cover;//图片Url

	public String getShare_key_id() {
		return share_key_id;
	}

	public void setShare_key_id(String share_key_id) {
		this.share_key_id = share_key_id;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_content_description() {
		return share_content_description;
	}

	public void setShare_content_description(String share_content_description) {
		this.share_content_description = share_content_description;
	}

	public String getMini_program_name() {
		return mini_program_name;
	}

	public void setMini_program_name(String mini_program_name) {
		this.mini_program_name = mini_program_name;
	}

	public String getMini_program_page_path() {
		return mini_program_page_path;
	}

	public void setMini_program_page_path(String mini_program_page_path) {
		this.mini_program_page_path = mini_program_page_path;
	}

	public String getCommunity_name() {
		return community_name;
	}

	public void setCommunity_name(String community_name) {
		this.community_name = community_name;
	}

	public String getExpired_time() {
		return expired_time;
	}

	public void setExpired_time(String expired_time) {
		this.expired_time = expired_time;
	}

	public String getQrcode_url() {
		return qrcode_url;
	}

	public void setQrcode_url(String qrcode_url) {
		this.qrcode_url = qrcode_url;
	}

	public String getShare_cover() {
		return share_cover;
	}

	public void setShare_cover(String share_cover) {
		this.share_cover = share_cover;
	}
}
