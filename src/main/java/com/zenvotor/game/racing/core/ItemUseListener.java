/*
 * Forwards each change event from its ItemButton to that button's tryUse; a click that toggles the
 * button fires such an event.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ItemUseListener extends ChangeListener {
    private ItemButton owner;

    ItemUseListener(ItemButton owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        owner.tryUse();
    }
}
