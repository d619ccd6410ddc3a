/*
 * Places oil slicks ahead of the car from a per-stage x table and owns them. act takes a slick
 * from the pool when the car nears the next x and then forwards act to each slick, while draw
 * forwards draw. clear and restart hand every slick back to OilSlickPool and start the table over.
 * The slicks are not stage actors, so they update and appear only through this spawner.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Iterator;
import java.util.LinkedList;

public final class OilSlickSpawner extends Actor {
    private LinkedList<OilSlick> slicks = new LinkedList<OilSlick>();
    /**
     * Counts the slicks spawned since the last clear; it selects both the table entry and the lap.
     */
    private int spawnCount = 0;

    public final void restart() {
        Gdx.app.log(getClass().getName(), "restart");
        this.clear();
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // spawnCount walks the stage's x table and then repeats it, shifted by its last entry.
        // With table {5, 10, 20} and count 4: index 1, lap 1, x = (10 + 20) * 100 - 400 = 2600.
        int index =  spawnCount %  GameConfig.oilSlickMeters[GameRuntime.currentStage].length;
        // An empty table for the current stage makes both the % and the / throw
        // ArithmeticException.
        int lap =    spawnCount /  GameConfig.oilSlickMeters[GameRuntime.currentStage].length;
        // The result goes to obtain, and OilSlick divides it by 100: a table value of 30 on lap 0
        // gives 2600, body x 26 and screen x 400 + 2600 = 3000.
        float spawnX = (  GameConfig.oilSlickMeters[GameRuntime.currentStage][index]
                + lap *  GameConfig.oilSlickMeters[GameRuntime.currentStage][ GameConfig.oilSlickMeters[GameRuntime.currentStage].length - 1]) *100 - 400;

        // At most one slick spawns per frame, once carX comes within 1000 of the next x.
        if (GameRuntime.carX + 1000.0f > spawnX) {
            // Each spawn gets its own Vector2, with y 0; OilSlick ignores that y and finds the
            // height with its ray.
            this.slicks.add(OilSlickPool.obtain(new Vector2(spawnX, 0)));
            this.spawnCount++;
        }

        // Every slick, removed or not, gets act each frame; this is how a removed slick's body
        // gets destroyed.
        Iterator<OilSlick> itr = this.slicks.iterator();
        while (itr.hasNext()) {
            itr.next().act(delta);
        }
    }

    @Override
    public final void clear() {
        Iterator<OilSlick> itr = this.slicks.iterator();
        while (itr.hasNext()) {
            OilSlickPool.recycle(itr.next());
        }

        // The list is emptied and the count reset after recycling, so the next act starts again
        // from table index 0 on lap 0.
        slicks.clear();
        spawnCount = 0;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        Iterator<OilSlick> itr = this.slicks.iterator();
        while (itr.hasNext()) {
            itr.next().draw(batch, parentAlpha);
        }
    }
}
