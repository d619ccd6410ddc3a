/*
 * Click listener for a PopupDialog's exit button: a click closes the dialog the same way the OK
 * button's change listener does.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class DialogExitListener extends ClickListener {
    private PopupDialog dialog;

    DialogExitListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        dialog.close();
    }
}
