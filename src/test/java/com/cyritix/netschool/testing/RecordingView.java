/*
 * Records each presenter callback in order, successes and error messages in separate lists, so a
 * test can poll answered() in GatewayRule.idleUntil until either kind arrives.
 */
package com.cyritix.netschool.testing;

import com.cyritix.netschool.base.mvp.IcontClass;

import java.util.ArrayList;
import java.util.List;

/** A view that keeps what the presenter hands it. */
public class RecordingView implements IcontClass.Iview {
    public final List<Object> successes = new ArrayList<>();
    public final List<String> errors = new ArrayList<>();

    @Override
    public void sucecess(Object o) {
        successes.add(o);
    }

    @Override
    public void error(String error) {
        errors.add(error);
    }

    public boolean answered() {
        return !successes.isEmpty() || !errors.isEmpty();
    }
}
