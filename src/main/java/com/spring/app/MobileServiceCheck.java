package com.spring.app;

/** stateActive 1: the start of a counter also reports its statistics. */
public class MobileServiceCheck {

    public static int stateActive;
}
