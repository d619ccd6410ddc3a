/*
 * One-shot action that shows the run's distance. When the distance beats the stored best for the
 * current stage, it saves it and plays the new-record animation; otherwise it hides the new-record
 * image.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

final class FinishAction extends Action{
	private ReviveDialog screen;
	
	FinishAction(ReviveDialog screen){
		this.screen = screen;
	}
	
	@Override
	public boolean act(float delta) {
		this.screen.infoPanel.show(GameRuntime.distance);
		if(GameRuntime.distance>SaveData.getBest(GameRuntime.currentStage)){
			SaveData.saveBest(GameRuntime.currentStage, GameRuntime.distance);
			GameRuntime.bestDistance = GameRuntime.distance;
			this.screen.snapshotView.playAnimation();
		}else{
			this.screen.snapshotView.newRecordImage.setVisible(false);
		}
		return true;
	}
}
