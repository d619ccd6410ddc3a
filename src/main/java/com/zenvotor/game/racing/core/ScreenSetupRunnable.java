/*
 * Prepares the revive dialog on the HUD stage: it captures the death snapshot, refreshes the cost,
 * chooses animateIn or showReviveDialog by whether revive was used this stage, then adds the
 * dialog.
 */
package com.zenvotor.game.racing.core;

final class ScreenSetupRunnable implements Runnable {
	private HudStage owner;

	ScreenSetupRunnable(final HudStage stage) {
		owner = stage;
	}
	
	@Override
	public final void run() {
		owner.captureDeathSnapshot();
		owner.reviveDialog.refreshReviveCost();
		if(SaveData.isReviveUsed(GameRuntime.currentStage)){
	    	owner.reviveDialog.animateIn();
		}else{
			owner.reviveDialog.showReviveDialog();
			
		}
		
		owner.addActor(owner.reviveDialog);
	}

} // class ScreenSetupRunnable
