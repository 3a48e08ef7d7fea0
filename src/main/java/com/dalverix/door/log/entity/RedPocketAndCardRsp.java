/*
 * Serializable type with no fields or methods of its own.
 */
package com.dalverix.door.log.entity;

import java.io.Serializable;

public class RedPocketAndCardRsp implements Serializable{
}
