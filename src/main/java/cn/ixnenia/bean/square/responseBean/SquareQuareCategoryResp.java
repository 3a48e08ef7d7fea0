/*
 * Response type that carries a list of SquareQuareCategoryData entries in data, in addition to
 * HttpCommenRespBean's content, with a toString covering that list.
 */
package cn.ixnenia.bean.square.responseBean;

import cn.ixnenia.bean.square.HttpCommenRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 广场版块分类
 */
public class SquareQuareCategoryResp extends HttpCommenRespBean implements Serializable {

    /**
     * This is null until setData is called.
     */
    private List<SquareQuareCategoryData> data;

    public List<SquareQuareCategoryData> getData() {
        return data;
    }

    public void setData(List<SquareQuareCategoryData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Concatenation prints the list through its own toString, which formats each element with
        // its toString, and prints "null" when data is unset.
        return "SquareQuareCategoryResp{" +
                "data=" + data +
                '}';
    }
}
