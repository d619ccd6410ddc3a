/*
 * Payment callback in which result 0 unlocks stages 0 to 3; any other result leaves the save data
 * unchanged.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class UnlockPayHandler implements IDNPayHandler{
	private DieClickListener dieListener;

	UnlockPayHandler(DieClickListener dieListener){}

	@Override
	public void onPayResult(IDNPayService.PayPoint point, int result, String desc) {
		if(result==0){
			for(int i = 0;i<4;++i){
				SaveData.unlockStage(i);
			}			
		}
	}
}
