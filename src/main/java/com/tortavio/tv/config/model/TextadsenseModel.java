package com.tortavio.tv.config.model;

/**
 * One text ad position of /app/common/gettextadsense. TextAdSenseManager only caches and hands it
 * on; no present code reads its fields yet.
 */
public class TextadsenseModel {
}
