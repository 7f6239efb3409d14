package com.spring.app;

/** Product states the config and the search read: stateIdle 1 keeps only type-1 platforms. */
public class StateFlags {

    public static int stateIdle;
    public static int stateError;
}
