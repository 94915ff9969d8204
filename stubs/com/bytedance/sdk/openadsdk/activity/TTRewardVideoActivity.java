// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// the activity the SDK plays its rewarded videos in.
package com.bytedance.sdk.openadsdk.activity;

public class TTRewardVideoActivity extends TTBaseVideoActivity {
}
