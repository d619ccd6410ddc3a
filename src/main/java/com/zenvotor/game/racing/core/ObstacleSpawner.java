/*
 * Each act frame moves at most one queued spawn into play through ZombiePool and acts every live
 * zombie. It then checks the ground and group schedules against a look-ahead of carX+1000. Draw is
 * where zombies in the Released state go back to the pool and leave the list, so such a zombie can
 * still be acted on until the next draw. clear returns every live zombie, drops queued spawns and
 * restarts both schedules.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

/**
 * Spawns zombies along the track. Ground spawns follow groundSpawnMeters and group spawns follow
 * zombieSpawnPos, and both tables repeat per lap.
 */
public final class ObstacleSpawner extends Actor {
	private int spawnedCount;
	private float soundCooldown;
	private LinkedList<ButtonFactory> spawnQueue;
	private LinkedList<Zombie> activeObjects;
	private TrackActor spawnFilter;
	private int groundSpawnIndex;
	private int skySpawnIndex;

	public ObstacleSpawner(TrackActor spawnFilter) {
		this.spawnQueue = new LinkedList<ButtonFactory>();
		this.soundCooldown = 0.0f;
		this.activeObjects = new LinkedList<Zombie>();
		this.groundSpawnIndex = 0;
		this.skySpawnIndex = 0;
		this.spawnFilter = spawnFilter;
	}

	private void queueSpawn(Costume costume, Vector2 position) {
		// Positions for which spawnFilter.isWithinBounds is true are dropped, not queued.
		if (!spawnFilter.isWithinBounds(position.x))
			spawnQueue.addLast(new ButtonFactory(costume, position, GameConfig.zombieHp[costume.ordinal()]));
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		soundCooldown -= Gdx.graphics.getDeltaTime();

		if (!spawnQueue.isEmpty()) {
			ButtonFactory nextSpawn = spawnQueue.removeFirst();
			activeObjects.add(ZombiePool.obtain(nextSpawn.target, nextSpawn.position, nextSpawn.index));
			if (soundCooldown <= 0.0f) {
				// The cast binds before %, so carX 1234.9 gives 1234 % 3 = 1, which is sound 17.
				// The cooldown keeps this to one sound per 5 seconds.
				SoundManager.getInstance().playSound(16 + (int) GameRuntime.carX % 3);
				soundCooldown = 5.0f;
			}
		}
		Zombie actor = null;
		for (Iterator<Zombie> iter = activeObjects.iterator(); iter.hasNext(); actor.act(delta))
			actor = iter.next();

		// The last table entry doubles as the lap length. With entries {10, 30, 60}, index 4 is
		// entry 1 of lap 1, so spawnX is (30 + 60)·100 = 9000 and the spawn fires once carX passes
		// 8000.
		int nextIndex = groundSpawnIndex % GameConfig.groundSpawnMeters[GameRuntime.currentStage].length;
		int nextLap = groundSpawnIndex / GameConfig.groundSpawnMeters[GameRuntime.currentStage].length;
		float spawnX = (GameConfig.groundSpawnMeters[GameRuntime.currentStage][nextIndex] + nextLap
				* GameConfig.groundSpawnMeters[GameRuntime.currentStage][GameConfig.groundSpawnMeters[GameRuntime.currentStage]
						.length - 1])
				* 100;
		if (GameRuntime.carX + 1000.0f > spawnX) {
			queueSpawn(Costume.values()[GameConfig.groundSpawnCostumes[GameRuntime.currentStage]],
					new Vector2(GameRuntime.carX + 1000.0f, 0.0f));
			groundSpawnIndex++;
		}

		nextIndex = skySpawnIndex % GameConfig.zombieSpawnPos[GameRuntime.currentStage].length;
		nextLap = skySpawnIndex / GameConfig.zombieSpawnPos[GameRuntime.currentStage].length;
		// actsPerLap here holds the table entry and is reused below as the loop counter.
		int actsPerLap = GameConfig.zombieSpawnPos[GameRuntime.currentStage][nextIndex];
		spawnX = (nextLap * GameConfig.zombieSpawnPos[GameRuntime.currentStage][GameConfig.zombieSpawnPos[GameRuntime.currentStage].length
				- 1] + actsPerLap) * 100;
		if (GameRuntime.carX + 1000.0f > spawnX) {
			Random random = new Random();
			random.setSeed(System.currentTimeMillis());
			// With a count of 3 the group holds 2 or 3 zombies, at spawnX, spawnX+50 and
			// spawnX+100, each with a costume drawn at random from groupSpawnCostumes.
			nextIndex = GameConfig.zombieCounts[GameRuntime.currentStage][nextIndex] - 1;
			nextLap = nextIndex + random.nextInt(2);
			for (actsPerLap = 0; actsPerLap < nextLap; actsPerLap++) {
				queueSpawn(
						Costume.values()[GameConfig.groupSpawnCostumes[GameRuntime.currentStage][random
								.nextInt(GameConfig.groupSpawnCostumes[GameRuntime.currentStage].length)]],
						new Vector2(actsPerLap * 50 + spawnX, 0.0f));
			}
			skySpawnIndex++;
		}
	}

	@Override
	public final void clear() {
		for (Iterator<Zombie> iter = activeObjects.iterator(); iter.hasNext();) {
			Zombie zombie = iter.next();
			ZombiePool.release(zombie);
		}
		activeObjects.clear();
		spawnQueue.clear();
		// soundCooldown is left as it is.
		groundSpawnIndex = 0;
		skySpawnIndex = 0;
	}

	@Override
	public final void draw(Batch spriteBatch, float parentAlpha) {
		Iterator<Zombie> iter = activeObjects.iterator();
		while (iter.hasNext()) {
			Zombie zombie = iter.next();
			if (zombie.state == ZombieState.Released) {
				ZombiePool.release(zombie);
				iter.remove();
			} else {
				zombie.draw(spriteBatch, parentAlpha);
			}
		}
	}
}
