/*
 * Wraps the life index response: the shared response base type plus a list of entries, each with a
 * name, a value and a description. Each entry also has a select flag, which starts false on a new
 * instance until setSelect is called.
 */
package cn.ixnenia.bean.weather;

import com.soltelor.ljy.chat.bean.HttpCommonRspBean;

import java.util.ArrayList;

/**
 * 生活指数
 */
public class HttpQueryLifeIndexesRspBean extends HttpCommonRspBean {

    /**
     * data : [{"name":"穿衣","value":"较舒适","desc":"建议着薄外套"}]
     */

    private ArrayList<LifeIndexData> data;

    /**
     * Returns the stored ArrayList itself, not a copy, so changes such as toggling an entry's
     * select flag show up in this response object.
     */
    public ArrayList<LifeIndexData> getData() {
        return data;
    }

    public void setData(ArrayList<LifeIndexData> data) {
        this.data = data;
    }

    /**
     * One life index entry; static, so an entry can be created without an enclosing response
     * instance.
     */
    public static class LifeIndexData {
        /**
         * name : 穿衣
         * value : 较舒适
         * desc : 建议着薄外套
         */

        private String name;
        private String value;
        private String desc;
        private boolean select;//界面上是否选中

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
