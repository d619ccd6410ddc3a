/*
 * Moves the menu from cover to level selection: removes the cover panel, sets the state to LEVEL,
 * inserts the level panel and then the carousel at the index getCloudLayerIndex gives, then starts
 * the cloud slide.
 */
package com.zenvotor.game.racing.core;

final class LevelStartTask implements Runnable {
    private MenuScreen parent;

    LevelStartTask(MenuScreen owner) {
        parent = owner;
    }

    @Override
    public final void run() {
        parent.coverPanel.remove();
        parent.currentState = MenuState.LEVEL;
        parent.stage.getRoot().addActorAt(parent.getCloudLayerIndex(), parent.levelPanel);
        parent.stage.getRoot().addActorAt(parent.getCloudLayerIndex(), parent.carousel);
        parent.cloudLayer.slideAcross();
    }
}
