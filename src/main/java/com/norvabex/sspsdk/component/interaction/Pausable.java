package com.norvabex.sspsdk.component.interaction;

/**
 * A sensor view that can stop and restart sensing with its host.
 */
public interface Pausable {
    void pause();

    void resume();
}
