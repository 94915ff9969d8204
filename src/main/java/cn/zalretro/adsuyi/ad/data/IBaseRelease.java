package cn.zalretro.adsuyi.ad.data;

public interface IBaseRelease {
    void release();
}
