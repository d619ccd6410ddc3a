/*
 * Handles the revive payment result: result 0 revives the run, restarts the race, counts the
 * revive and marks it used for the current stage, while any other result shows the dialog again.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class RevivePayHandler implements IDNPayHandler {
	private ReviveDialog screen;

	RevivePayHandler(ReviveDialog screen){
		this.screen = screen;
	}

	@Override
	public void onPayResult(IDNPayService.PayPoint point, int result, String desc) {
		if (result == 0) {
			this.screen.game.screen.revive(0);
			this.screen.game.gameOver=false;
			this.screen.game.restartRace();
			this.screen.reviveCount++;
			SaveData.setReviveUsed(GameRuntime.currentStage);
		}else {
			this.screen.animateIn();
		}
	}
}
