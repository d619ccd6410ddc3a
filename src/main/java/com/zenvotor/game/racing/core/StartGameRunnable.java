/*
 * Replaces the level carousel with the car panel and enters the CAR state for the current stage.
 * The car panel is inserted at getCloudLayerIndex, the level glow is shown and the cloud layer
 * slides across.
 */
package com.zenvotor.game.racing.core;

final class StartGameRunnable implements Runnable {
	private MenuScreen screen;

	StartGameRunnable(MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		this.screen.carousel.remove();
		this.screen.currentState = MenuState.CAR;
		this.screen.currentLevel = GameRuntime.currentStage;
		this.screen.stage.getRoot().addActorAt(
				this.screen.getCloudLayerIndex(), this.screen.carPanel);
		this.screen.levelPanel.setGlowVisible(true);
		this.screen.cloudLayer.slideAcross();
	}
}
