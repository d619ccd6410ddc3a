/*
 * Returns the menu to the cover: drops the level panel and carousel, sets the state to COVER,
 * inserts the cover panel at the index getCloudLayerIndex gives, then starts the cloud slide.
 */
package com.zenvotor.game.racing.core;

final class CoverResetTask implements Runnable {
    private MenuScreen parent;

    CoverResetTask(MenuScreen owner) {
        parent = owner;
    }

    @Override
    public final void run() {
        parent.levelPanel.remove();
        parent.carousel.remove();
        parent.currentState = MenuState.COVER;
        parent.stage.getRoot().addActorAt(parent.getCloudLayerIndex(), parent.coverPanel);
        parent.cloudLayer.slideAcross();
    }
}
