/*
 * Drags the car strip sideways with the first pointer. On release it either slides the strip back
 * to its drag-start x or moves it exactly one 800 px page and updates GameRuntime.carIndex.
 * touchDown records the start positions that touchDragged and touchUp rely on. Every slide runs at
 * 800 px per second.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class CarSwipeListener extends InputListener {

    /**
     * A release more than 150 px from the touch-down point changes the page; 150 px or less snaps
     * the strip back.
     */
    private static float swipeThreshold = 150F;
    /**
     * At the first and last car, a drag toward the missing neighbour is capped at 400 px.
     */
    private static float edgeLimit = 400F;
    private float startPosX;
    private float startPosY;
    private float pendingY;
    private float touchDownX;
    private float pendingX;
    private CarSelectGroup screen;

    CarSwipeListener(CarSelectGroup screen) {
        this.screen = screen;
    }

    /**
     * Duration comes from the finger's travel, so a 120 px drag returns in 0.15 s. clearActions
     * runs first so an earlier slide cannot fight this one.
     */
    private void snapBack(float stageX) {
        float duration = Math.abs(touchDownX - stageX) / 800.0f;
        screen.carGroup.clearActions();
        screen.carGroup.addAction(Actions.moveTo(startPosX, startPosY, duration));
    }

    /**
     * Duration is measured from the strip's current x; a strip at -1000 heading for -1600 takes
     * 0.75 s.
     */
    private void snapToX(float x) {
        float duration = Math.abs(x - screen.carGroup.getX()) / 800.0f;
        screen.carGroup.clearActions();
        screen.carGroup.addAction(Actions.moveTo(x, startPosY, duration));
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean handled = false;
        Gdx.app.log("touchDown", "x:" + event.getStageX());
        if (pointer == 0) {
            touchDownX = event.getStageX();
            event.getStageY();
            startPosX = screen.carGroup.getX();
            startPosY = screen.carGroup.getY();
            screen.prevArrow.setVisible(false);
            screen.nextArrow.setVisible(false);
            handled = true;
        }
        return handled;
    }

    @Override
    public final void touchDragged(InputEvent event, float x, float y, int pointer) {
        Gdx.app.log("touchDragged", "x:" + event.getStageX());
        if (pointer == 0) {
            // For example, at car 0 with startPosX 0, a drag of +520 is capped to +400, so the
            // strip stops at x=400. Drags toward an existing neighbour are not capped.
            float delta = event.getStageX() - touchDownX;
            float clampedDelta = delta;
            if (GameRuntime.carIndex == 0
                    && clampedDelta > edgeLimit) {
                clampedDelta = edgeLimit;
            }
            if (GameRuntime.carIndex == 4 && clampedDelta < -edgeLimit) {
                clampedDelta = -edgeLimit;
            }
            screen.carGroup.setX(clampedDelta + startPosX);
        }
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Gdx.app.log("touchUp", "x:" + event.getStageX());
        if (pointer == 0) {
            float delta = event.getStageX() - touchDownX;
            // For example, a release 100 px away snaps back, while a -300 px release at car 2
            // slides from -1600 to -2400 and sets carIndex to 3.
            if (Math.abs(delta) <= swipeThreshold) {
                snapBack(event.getStageX());
            } else {
                // At either end, a swipe toward the missing neighbour only snaps back, which keeps
                // carIndex within 0..4.
                switch (GameRuntime.carIndex) {
                    case 0:
                        if (delta > 0.0f) {
                            snapBack(event.getStageX());
                        } else {
                            // The target is relative to the drag-start x, not the current x, so
                            // the strip lands exactly one page over however far it was dragged.
                            snapToX(startPosX - 800.0f);
                            ++GameRuntime.carIndex;
                        }
                        break;

                    case 1:
                    case 2:
                    case 3:
                        if (delta > 0.0f) {
                            snapToX(startPosX + 800.0f);
                            --GameRuntime.carIndex;
                        } else {
                            snapToX(startPosX - 800.0f);
                            ++GameRuntime.carIndex;
                        }
                        break;

                    case 4:
                        if (delta < 0.0f) {
                            snapBack(event.getStageX());
                        } else {
                            snapToX(startPosX + 800.0f);
                            --GameRuntime.carIndex;
                        }
                        break;
                }
            }
        }
    }
}
