package com.zenvotor.game.racing.core;

final class LevelSwitchTask implements Runnable {
    private MenuScreen parent;
    private static int[] ordinalMap;

    LevelSwitchTask(MenuScreen owner) {
        parent = owner;
    }

    private static int[] getOrdinalMap() {
        int[] temp = ordinalMap;
        if (temp == null) {
            temp = new int[MenuState.values().length];
            try {
                temp[MenuState.CAR.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                temp[MenuState.COVER.ordinal()] = 1;
            } catch (NoSuchFieldError e2) {
            }
            try {
                temp[MenuState.LEVEL.ordinal()] = 2;
            } catch (NoSuchFieldError e3) {
            }
            ordinalMap = temp;
        }
        return temp;
    }

    @Override
    public final void run() {
        parent.shopGroup.remove();
        switch (getOrdinalMap()[parent.currentState.ordinal()]) {
            case 1:
                parent.levelPanel.remove();
                parent.stage.getRoot().addActorAt(parent.getCloudLayerIndex(), parent.coverPanel);
                break;
            case 2:
                parent.stage.getRoot().addActorAt(parent.getCloudLayerIndex(), parent.carousel);
                break;
            case 3:
                parent.stage.getRoot().addActorAt(parent.getCloudLayerIndex(), parent.carPanel);
                break;
        }
        parent.cloudLayer.slideAcross();
    }
}
