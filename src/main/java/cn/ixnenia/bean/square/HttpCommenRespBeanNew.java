package cn.ixnenia.bean.square;

import java.io.Serializable;

/**
 * The same common envelope (code, errorMsg) for the responses that extend it; they add their data.
 */
public class HttpCommenRespBeanNew extends HttpCommenRespBean implements Serializable {
}
