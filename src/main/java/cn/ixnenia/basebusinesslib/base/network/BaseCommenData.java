/*
 * Response wrapper that adds a typed data payload to the common fields inherited from
 * BaseCommenRespBean.
 */
package cn.ixnenia.basebusinesslib.base.network;

/**
 * 带data的公共返回
 *
 * @param <T> data的类型
 */
public class BaseCommenData<T> extends BaseCommenRespBean {

    /**
     * Null until set, for example when a response has no data.
     */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
