package com.taobao.android;

/** Stand-in for the Atlas child-activity hook: called before the container destroys the child. */
public interface IViewDelegateFinish {
    void delegateFinish();
}
