package com.calrizo.resource;

/**
 * Text colours of the interaction widgets' titles.
 */
public interface ViewDefaults {
    int DEFAULT_TEXT = 0xFFFFFFFF;
    int highlightColor = 0xFFFFD24A;
}
