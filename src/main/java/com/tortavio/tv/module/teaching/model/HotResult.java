package com.tortavio.tv.module.teaching.model;

import com.tortavio.tv.app.models.UserWork;

import java.util.List;

/**
 * Answer of the VAPI gethottestwork call (热门演唱): {"result": [work, ...]}, the hottest works.
 */
public class HotResult {

    public List<UserWork> result;
}
