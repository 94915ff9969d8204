package com.calrizo.biz.activity;

/**
 * Landing page in landscape. The manifest sets its orientation.
 */
public class LandscapeAdDetailActivity extends AdDetailActivity {
}
