package com.norlero.pdf.converter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What the app's bindings share, as the data binding compiler writes it for each: the root tag,
 * no observed fields and no BR variables; a row model set through its setter is bound by
 * bindModel on the next executePendingBindings.
 */
public abstract class BindingSupport extends ViewDataBinding {
    private boolean pending;

    BindingSupport(DataBindingComponent component, View root) {
        super(component, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        pending = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return pending;
    }

    @Override
    protected void executeBindings() {
        pending = false;
        bindModel();
    }

    void bindModel() {
    }
}
