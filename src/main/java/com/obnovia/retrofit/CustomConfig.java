package com.obnovia.retrofit;

/**
 * Build settings shared by the screens.
 */
public class CustomConfig {

    /**
     * Which WeChat mini-program build is opened: 0 release, 1 test, 2 preview.
     */
    public static int miniprogramType = 0;
}
