/*
 * Holds one $ref string, with a getter and setter and nothing else.
 */
package cn.ixnenia.bean.square.responseBean;

import java.io.Serializable;

public class DataChannelHomePage implements Serializable {
    private String $ref;

    public void set$ref(String $ref) {
        this.$ref = $ref;
    }

    public String get$ref() {
        return $ref;
    }
}
