package cn.zalretro.adsuyi.ad.data;

public interface ADSuyiContentAllianceAdInfo extends ADSuyiAdInfo {
    
}
