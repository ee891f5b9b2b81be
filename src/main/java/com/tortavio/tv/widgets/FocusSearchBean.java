package com.tortavio.tv.widgets;

/**
 * One focus redirect rule: when the view with {@code currentViewId} searches for focus in
 * {@code direction} (a View.FOCUS_* constant), the search starts from the view with
 * {@code targetViewId} instead.
 */
public class FocusSearchBean {
    private int currentViewId;
    private int direction;
    private int targetViewId;

    public FocusSearchBean() {
    }

    public FocusSearchBean(int currentViewId, int direction, int targetViewId) {
        this.currentViewId = currentViewId;
        this.direction = direction;
        this.targetViewId = targetViewId;
    }

    public int getCurrentViewId() {
        return currentViewId;
    }

    public void setCurrentViewId(int currentViewId) {
        this.currentViewId = currentViewId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getTargetViewId() {
        return targetViewId;
    }

    public void setTargetViewId(int targetViewId) {
        this.targetViewId = targetViewId;
    }

    @Override
    public String toString() {
        return "FocusSearchBean{currentViewId=" + currentViewId + ", direction=" + direction
                + ", targetViewId=" + targetViewId + '}';
    }
}
