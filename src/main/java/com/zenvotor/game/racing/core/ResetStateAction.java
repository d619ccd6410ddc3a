/*
 * A scene2d Action that sets its TipPanel's type to ItemKind.None. act returns false, so the
 * action never finishes and sets None again on every act until it is removed.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ResetStateAction extends Action {
    private TipPanel target;

    ResetStateAction(TipPanel target) {
        this.target = target;
    }

    @Override
    public final boolean act(float delta) {
        target.type = ItemKind.None;
        return false;
    }
}
