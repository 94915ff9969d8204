package cn.zalretro.adsuyi.ad.scene;

public interface SceneAd {
    void setSceneId(String sceneId);

    String getSceneId();
}
