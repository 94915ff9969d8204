package com.calrizo.biz.activity;

/**
 * Landing page of a download ad (portrait). The manifest sets its orientation.
 */
public class AdDownloadDetailActivity extends AdDetailActivity {
}
