/*
 * Particle smoke for a vehicle. reset loads the current stage's effect as a template and builds a
 * pool from it, and emit starts a pooled copy at a world point with its emission angles turned
 * toward a direction. draw advances and paints each live copy and returns finished ones to the
 * pool. reset must run before emit, since the pool is only created there.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public final class SmokeTrail extends Actor {
    private RacingVehicle owner;
    /**
     * The live effects; emit keeps their number at 3 or fewer by checking the size before adding.
     */
    private Array<ParticleEffectPool.PooledEffect> effects = new Array<ParticleEffectPool.PooledEffect>();
    /**
     * The time of the last start in milliseconds; it begins at 0, so the first emit always passes
     * the 200 ms gap.
     */
    private long lastEmitTime;
    private ParticleEffectPool pool;
    private ParticleEffect template;
	private Vector2 position;
	private Vector2 direction;

    public SmokeTrail(RacingVehicle owner) {

    }

    /**
     * Frees every live effect to the current pool before that pool is replaced, then loads the
     * effect for the stage now set.
     */
    public final void reset() {
        position = new Vector2();
        direction = new Vector2();
        Iterator<ParticleEffectPool.PooledEffect> itr = this.effects.iterator();
        while (itr.hasNext()) {
            itr.next().free();
        }

        effects.clear();
        // The file names follow the stage number: stage 2 loads "data/map/2/2.p" with regions from
        // "data/pic/stage2.atlas".
        TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class);
        ParticleEffect effect = new ParticleEffect();
        String effectFileName = "data/map/" + GameRuntime.currentStage + "/" + GameRuntime.currentStage + ".p";
        effect.load(Gdx.files.internal(effectFileName), atlas);
        this.template = effect;
        // The pool starts with room for 1 and keeps at most 4 freed effects; obtain still creates
        // a new effect whenever none is free.
        pool = new ParticleEffectPool(effect, 1, 4);
    }

    public final void emit(Vector2 position, Vector2 direction) {
        // A new effect starts only when fewer than 3 are live and at least 200 ms have passed;
        // otherwise the call does nothing, not even store the arguments.
        if (this.effects.size < 3) {
            // The caller's vectors are stored by reference.
            this.position = position;
            this.direction = direction;
            long now = System.currentTimeMillis();

            if ((now - this.lastEmitTime) >= 200L) {
                this.lastEmitTime = System.currentTimeMillis();
                ParticleEffectPool.PooledEffect effect = this.pool.obtain();
                // World to screen at 100 px per unit around (400, 240): position (1, 0.5) gives
                // (500, 290).
                effect.setPosition(400.0f + this.position.x * 100.0f, 240.0f + this.position.y * 100.0f);

                ParticleEmitter emitter = effect.getEmitters().get(0);
                // The direction angle is in degrees from the x axis; subtracting 90 makes straight
                // up (0, 1) give 0. The loaded effect's angles are rotated, as a pooled effect keeps
                // the angles of its last use.
                float rotation = direction.angle() - 90.0f;
                ParticleEmitter base = this.template.getEmitters().get(0);
                // Example: direction (1, 0) has angle 0 and rotation -90, so a template range of
                // 80 to 100 becomes -10 to 10.
                float highMax = base.getAngle().getHighMax() + rotation;
                float highMin = base.getAngle().getHighMin() + rotation;
                float lowMax = base.getAngle().getLowMax() + rotation;
                float lowMin = base.getAngle().getLowMin() + rotation;
                emitter.getAngle().setHigh(highMin, highMax);
                emitter.getAngle().setLow(lowMin, lowMax);
                this.effects.add(effect);
            }
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Walking backward lets removeIndex drop a finished effect without skipping the one after
        // it.
        for (int i = this.effects.size - 1; i >= 0; --i) {
            ParticleEffectPool.PooledEffect effect = this.effects.get(i);
            // Passing the frame delta here makes each effect advance at draw time, not in act.
            effect.draw(batch, Gdx.graphics.getDeltaTime());

            if (effect.isComplete()) {
                effect.free();
                this.effects.removeIndex(i);
            }
        }
    }
}
