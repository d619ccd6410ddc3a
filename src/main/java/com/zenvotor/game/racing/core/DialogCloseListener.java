/*
 * Change listener for a PopupDialog's OK button: any change event closes the dialog, which removes
 * it and runs its close callback.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DialogCloseListener extends ChangeListener {
    private PopupDialog dialog;

    DialogCloseListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        dialog.close();
    }
}
