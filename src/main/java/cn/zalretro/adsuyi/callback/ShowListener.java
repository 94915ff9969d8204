package cn.zalretro.adsuyi.callback;

public interface ShowListener {
    void show();
}
