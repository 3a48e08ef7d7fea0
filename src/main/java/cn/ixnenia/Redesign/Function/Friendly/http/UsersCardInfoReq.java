/*
 * An empty Serializable request type that declares no fields.
 */
package cn.ixnenia.Redesign.Function.Friendly.http;

import java.io.Serializable;

public class UsersCardInfoReq implements Serializable {
}
