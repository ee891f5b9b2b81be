package com.tortavio.tv.widgets.controller;

import android.view.View;

/**
 * Implemented by containers that want a say when focus moves into them from outside, e.g. to send
 * it back to the child that was focused last.
 */
public interface IFocusSearchListener {

    /**
     * @param focused   the view that currently holds focus (usually outside this container)
     * @param direction one of the View.FOCUS_* directions
     * @return the view inside this container that should take focus instead of the normal search
     * result, or null to keep the normal result
     */
    View focusSearchSelf(View focused, int direction);
}
