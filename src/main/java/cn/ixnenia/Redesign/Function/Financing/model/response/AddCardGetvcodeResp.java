/*
 * Serializable type with no fields, so an instance carries no data beyond its class.
 */
package cn.ixnenia.Redesign.Function.Financing.model.response;

import java.io.Serializable;

public class AddCardGetvcodeResp implements Serializable {

	private static final long serialVersionUID = 1L;

}
