package com.pritania.config;

/**
 * The apps this code base is built as.
 */
public enum APP {
    /**
     * ConfigManager.app picks one of these values; IS_SKIN is true only for SkinChangeKing.
     */
    WelfareCat, SkinChangeKing
}
