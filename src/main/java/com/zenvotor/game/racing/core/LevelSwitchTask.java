/*
 * Closes the shop group and rebuilds the screen for the current menu state, then starts the cloud
 * slide. COVER removes the level panel and reinserts the cover panel. LEVEL reinserts the
 * carousel, and CAR reinserts the car panel. Any other state only drops the shop.
 */
package com.zenvotor.game.racing.core;

final class LevelSwitchTask implements Runnable {
    private MenuScreen parent;

    LevelSwitchTask(MenuScreen owner) {
        parent = owner;
    }

    @Override
    public final void run() {
        parent.shopGroup.remove();
        switch (parent.currentState) {
            case COVER:
                parent.levelPanel.remove();
                parent.stage.getRoot().addActorAt(parent.getCloudLayerIndex(), parent.coverPanel);
                break;
            case LEVEL:
                parent.stage.getRoot().addActorAt(parent.getCloudLayerIndex(), parent.carousel);
                break;
            case CAR:
                parent.stage.getRoot().addActorAt(parent.getCloudLayerIndex(), parent.carPanel);
                break;
        }
        parent.cloudLayer.slideAcross();
    }
}
