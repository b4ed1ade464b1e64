package com.pritania.config;

/**
 * Static fields here are set while the app runs. They go back to their defaults each time the
 * process starts.
 */
public class Config {
    /**
     * Seconds between insert ads on the main screen, from the splash ad config; 0 shows none.
     */
    public static int INSERT_TIME = 0;
}
