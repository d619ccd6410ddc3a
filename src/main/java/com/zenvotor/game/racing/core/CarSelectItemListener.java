/*
 * Handles touches on one car entry of the selection list: a tap either starts a level for an
 * unlocked car or buys the car with gold, and press and release dim and restore its images so
 * unlocked entries show pressed feedback.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class CarSelectItemListener extends ActorGestureListener {
    private CarSelectItem item;

    CarSelectItemListener(CarSelectItem item) {
        this.item = item;
    }

    @Override
    public void tap(InputEvent inputevent, float x, float y, int count, int button) {
        SoundManager.getInstance().playSound(4);

        // The unlock check uses GameRuntime.carIndex, the same value the press and release
        // tints test.
        if (SaveData.isCarUnlocked(GameRuntime.carIndex)) {
            item.parent.startLevel();
        } else {
            // Buying needs gold at least equal to the price; with 500 gold and a price of 300 the
            // balance drops to 200. With too little gold the tap only plays the sound.
            if (SaveData.getGold() >= item.coinCount) {
                SaveData.addGold(-item.coinCount, true);
                item.setUnlocked();
                item.parent.refreshLevelPanel();
            }
        }
    }

    @Override
    public void touchDown(InputEvent inputevent, float x, float y, int pointer, int button) {
        if (SaveData.isCarUnlocked(GameRuntime.carIndex)) {
            item.playIcon.setColor(0.5f, 0.5f, 0.5f, 1f);
            item.carImage.setColor(0.5f, 0.5f, 0.5f, 1f);
        }
    }

    @Override
    public void touchUp(InputEvent inputevent, float x, float y, int pointer, int button) {
        if (SaveData.isCarUnlocked(GameRuntime.carIndex)) {
            item.playIcon.setColor(1f, 1f, 1f, 1f);
            item.carImage.setColor(1f, 1f, 1f, 1f);
        }
    }
}
