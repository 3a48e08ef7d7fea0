/*
 * Serializable base type that the request factory accepts as request models.
 */
package cn.ixnenia.Redesign.Http.Base;

import java.io.Serializable;

public class HttpModel implements Serializable {

    public HttpModel(){

    }
}
