package com.tortavio.tv.demo.model;

/**
 * The hosts shown by the debug settings layout (activity_main, ActivityMainBinding).
 */
public class DemoResult {
    public String host;
    public String hostShare;
    public String websocketHost;
    public String agreementUrl;
    public String webviewUrl;
}
