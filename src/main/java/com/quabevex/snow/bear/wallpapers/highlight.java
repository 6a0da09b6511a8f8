package com.quabevex.snow.bear.wallpapers;

/**
 * Two public mutable fields; this class enforces no rule on them.
 */
public class highlight {
    public long advances;
    public cyan insight;
}
