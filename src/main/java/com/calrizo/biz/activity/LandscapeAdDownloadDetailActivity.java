package com.calrizo.biz.activity;

/**
 * Landing page of a download ad in landscape. The manifest sets its orientation.
 */
public class LandscapeAdDownloadDetailActivity extends AdDetailActivity {
}
