/*
 * Chains actions from parent to child. run tries the root's call first and moves down toward the
 * caller only while each call returns false, so the first action that returns true ends the run.
 */
package com.soltelor.ljy.frame.permission;

public abstract class IAction {

    private IAction mParent;

    private IAction mChild;

    /**
     * 往前查找,如果有父节点, 就优先父节点call方法, 父节点不响应再
     * @return is call
     */
    public final boolean run() {
        // Recursion climbs to the root before any call runs.
        if (mParent == null || !mParent.run()) {
            return call();
        }
        return true;
    }

    /**
     * 调用run方法后, 有节点false时可调用
     * @return is call
     */
    public abstract boolean call();

    public void onError() {
        if (getChild() != null) {
            getChild().onError();
        }
    }

    public IAction setParent(IAction parent) {
        mParent = parent;
        if (mParent != null) {
            // The back link lets getLastChild and onError walk downward.
            mParent.setChild(this);
        }
        return this;
    }

    public final IAction getParent() {
        return mParent;
    }

    protected final void setChild(IAction child) {
        mChild = child;
    }

    public final IAction getChild() {
        return mChild;
    }

    public IAction getLastChild() {
        if (mChild == null) {
            return this;
        } else {
            return mChild.getLastChild();
        }
    }

}
