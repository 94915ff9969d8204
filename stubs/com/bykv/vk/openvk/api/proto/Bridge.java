// Stand-in for the Pangle/CSJ ad SDK's bridge type (com.bykv.vk.openvk.api.proto.Bridge), which cannot
// be had here: the marker of the SDK's internal bridge objects that the bid-price readers look for.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
}
