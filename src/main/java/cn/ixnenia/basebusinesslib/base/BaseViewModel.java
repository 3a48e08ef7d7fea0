/*
 * Base class for view models bound to one data type T. It exposes the data two ways: as LiveData
 * for lifecycle-aware observers and as an ObservableField for data binding. setUiObservableData
 * pushes a value to the binding field. getTClass reads T back from the subclass declaration by
 * reflection. When the view model is cleared, the shared disposable container is emptied.
 */
package cn.ixnenia.basebusinesslib.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * T is the entity type; getTClass can recover it only when a subclass names it directly in its
 * extends clause.
 */
public abstract class BaseViewModel<T> extends AndroidViewModel {


    private MutableLiveData<T> liveObservableData = new MutableLiveData<>();
    /**
     * UI实体类
     */
    public ObservableField<T> uiObservableData = new ObservableField<>();

    /**
     * 所有 RxJava Disposable 容器，用于批量取消订阅
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    T t;


    public BaseViewModel(Application application) {
        super(application);
    }

    /**
     * The arguments are ignored; both loadData overloads return the same LiveData instance.
     */
    public LiveData<T> loadData(String... str) {
        return liveObservableData;
    }

    public LiveData<T> loadData() {
        return liveObservableData;
    }

    /**
     * The message is ignored; the field t is returned as it is.
     */
    public T getErrorBean(String errMinsg) {
        return t;
    }

    /**
     * 数据刷新给视图
     */
    public void setUiObservableData(T data) {
        uiObservableData.set(data);
    }
    /**
     * 获取泛型参数的class对象 注意：子类必须指定泛型参数
     */
    @SuppressWarnings("unchecked")
    public Class<T> getTClass() {
        // getGenericSuperclass returns the direct superclass as written, e.g. for class UserVM
        // extends BaseViewModel<User> it is BaseViewModel<User> and the result is User.class.
        Type t = getClass().getGenericSuperclass();
        // If the class extends a subclass that is not generic, or uses the raw type, the
        // superclass is a plain Class and this cast throws ClassCastException.
        ParameterizedType p = (ParameterizedType) t;
        return (Class<T>) p.getActualTypeArguments()[0];
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every held subscription but keeps the container usable, so no callback
        // reaches this view model after it is cleared.
        mDisposable.clear();
    }
}
