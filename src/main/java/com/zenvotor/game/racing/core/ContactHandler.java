/*
 * Each of the four Box2D world callbacks is passed on unchanged to whatever the screen's
 * getCarState returns at that moment; nothing is filtered or kept here.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/** Contact listener of the world: hands every contact to the player's vehicle. */
final class ContactHandler implements ContactListener {
    /**
     * The screen is stored rather than the car state, so every callback looks the car state up
     * afresh.
     */
    private GameScreen screen;

    ContactHandler(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void beginContact(Contact contact) {
        screen.getCarState().beginContact(contact);
    }

    @Override
    public final void endContact(Contact contact) {
        screen.getCarState().endContact(contact);
    }

    @Override
    public final void preSolve(Contact contact, Manifold oldManifold) {
        // Box2D calls preSolve before solving a contact, the point where a listener may change or
        // disable it.
        screen.getCarState().preSolve(contact, oldManifold);
    }

    @Override
    public final void postSolve(Contact contact, ContactImpulse impulse) {
        // postSolve carries the impulses the solver has just applied.
        screen.getCarState().postSolve(contact, impulse);
    }
}
