package com.tortavio.tv.module.main.model;

/**
 * One home tab of /app/tab/tablist: {"result": [{"id": 2, "name": "推荐"}, ...]}. The id is the
 * page number that jumps use ("index" of the main page link, MainActivity.jumpToMainTab).
 */
public class MainTabModel {
    public int id;
    public String name;
}
