/*
 * One-shot action that plays SoundManager sound 1 and finishes; DeathPanel runs it when the
 * new-record animation ends.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

final class DelayedResumeAction extends Action {
    private DeathPanel dialog;

    DelayedResumeAction(DeathPanel dialog) {
    }

    @Override
    public final boolean act(float delta) {
        SoundManager.getInstance().playSound(1);
        return true;
    }
}
