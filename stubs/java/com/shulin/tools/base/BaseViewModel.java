// Stand-in for the com.shulin.tools library's base view model, which can't be had: the fields that
// the screen wires in and the model that the subclass creates.
package com.shulin.tools.base;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

public abstract class BaseViewModel<V, M> extends ViewModel {
    public WeakReference<Context> contextRef;
    public V view;
    public LifecycleOwner owner;
    public M model;

    public abstract M createModel();
}
