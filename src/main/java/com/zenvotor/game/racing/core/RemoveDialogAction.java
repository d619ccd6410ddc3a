/*
 * Ends the dialog's slide-out sequence by removing the dialog from its parent and finishing at
 * once.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RemoveDialogAction extends Action {
    private DailyRewardDialog dialog;

    RemoveDialogAction(DailyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.remove();
        return true;
    }
}
