package com.zenvotor.game.racing.core;

final class LevelStartTask implements Runnable {
    private MenuScreen parent;

    LevelStartTask(MenuScreen owner) {
        parent = owner;
    }

    @Override
    public final void run() {
        parent.coverPanel.remove();
        parent.currentState = ItemKind2.LEVEL;
        parent.stage.getRoot().addActorAt(parent.getCloudLayerIndex(), parent.levelPanel);
        parent.stage.getRoot().addActorAt(parent.getCloudLayerIndex(), parent.carousel);
        parent.cloudLayer.slideAcross();
    }
}
