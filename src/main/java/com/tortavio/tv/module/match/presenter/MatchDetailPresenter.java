package com.tortavio.tv.module.match.presenter;

/**
 * Presenter variable of activity_match_detail. The layout binds nothing to it; it is the handle a
 * match detail screen hands its binding.
 */
public class MatchDetailPresenter {
}
