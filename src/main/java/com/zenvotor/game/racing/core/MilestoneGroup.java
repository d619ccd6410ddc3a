package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class MilestoneGroup extends Group {
	/**
	 * 0 means the start flag is not placed yet. k ≥ 1 means the next marker is
	 * mileageRewardMeters[stage][k-1]. -1 means every marker is placed.
	 */
	private int nextIndex;

	public MilestoneGroup() {
		nextIndex = 0;
	}

	public final void reset() {
		nextIndex = 0;
		clear();
	}

	@Override
	public final void act(float delta) {
		if (nextIndex >= 0) {
			if (nextIndex == 0) {
				addActor(new Milestone(0.0f, false));
				nextIndex++;
			}
			// The marker is added once GameRuntime.distance is within 8 of its distance. At most one marker
			// is added per frame.
			if (GameRuntime.distance > GameConfig.mileageRewardMeters[GameRuntime.currentStage][nextIndex - 1] - 8) {
				addActor(new Milestone(GameConfig.mileageRewardMeters[GameRuntime.currentStage][nextIndex - 1], true));
				nextIndex++;
			}
			// After the last entry the group stays inactive until reset().
			if (nextIndex > GameConfig.mileageRewardMeters[GameRuntime.currentStage].length)
				nextIndex = -1;
		}
	}
}
