/*
 * Runnable that, when run, hands its stored index to the error callback taken from the owner view.
 */
package com.norvabex.sspsdk.component.imageview2;

class ShowIndexTask implements Runnable {
    public final QYImageView2 owner;
    public final int index;

    public ShowIndexTask(QYImageView2 owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        QYImageView2.getErrorCallback(owner).onResult(index);
    }
}
