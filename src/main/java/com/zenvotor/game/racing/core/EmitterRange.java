/*
 * Copies the low and high min and max bounds of a libGDX ScaledNumericValue into floats at
 * construction. toString prints them space-separated as lowMin, lowMax, highMin, highMax, and
 * later edits to the source range do not change the copy.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

final class EmitterRange {
    private SmokeTrail owner;
    private float lowMax;
    private float lowMin;
    private float highMax;
    private float highMin;

    private EmitterRange(SmokeTrail owner, ParticleEmitter.ScaledNumericValue range) {
        this.lowMin = range.getLowMin();
        this.lowMax = range.getLowMax();
        this.highMin = range.getHighMin();
        this.highMax = range.getHighMax();
    }

    @Override
    public final String toString() {
        return this.lowMin + " " + this.lowMax + " " + this.highMin + " " + this.highMax;
    }
}
