/*
 * Android entry point that starts the libGDX game and wires in the free pay service, the
 * statistics service and the ad service. It relays resume and pause to the statistics service and
 * treats the back key as press-twice-to-quit.
 */
package com.zenvotor.game.racing;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zenvotor.game.common.StatsServiceImpl;
import com.zenvotor.game.racing.core.GameApplication;

public class MainActivity extends AndroidApplication {
	private GameApplication gameApp = null;
	
	private FreePayServiceImpl payService = null;
	
	private StatsServiceImpl statsService = null;
	
	private long lastBackTime = 0L;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.e(getClass().getName(), "on Game Create");
		
		// Any exception here is caught and ignored, leaving later services unset; the null checks
		// in onResume and onPause cover a missing statsService.
		try {
			AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
			
			config.useWakelock = false;
			config.hideStatusBar = true;
			config.useAccelerometer = false;
			config.useCompass = false;

			gameApp = new GameApplication();
			this.initialize(gameApp, config);
		
			payService = new FreePayServiceImpl(this);

			statsService = new StatsServiceImpl(this);
			
			gameApp.setPayService(payService);
			gameApp.setStatisticService(statsService);
			gameApp.setAdService(new AdServiceImpl(this));
		}
		catch(Exception e){
			
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Log.e(getClass().getName(), "on Game Start");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(statsService != null) {
			statsService.onResume();
		}
		
		Log.e(getClass().getName(), "on Game Resume");
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if(statsService != null) {
			statsService.onPause();
		}
		
		Log.e(getClass().getName(), "on Game Pause");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		
		Log.e(getClass().getName(), "on Game Restart");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		Log.e(getClass().getName(), "on Game Stop");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press records the time and shows the toast, and a second press within 1000
			// ms exits; for example, presses at t and t+600 quit.
			if(this.lastBackTime == 0) {
				this.lastBackTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次返回键退出游戏！", Toast.LENGTH_SHORT).show();
			}
			else {
				if(System.currentTimeMillis() - lastBackTime < 1000) {
					Gdx.app.exit();
					finish();
					
					// Ends the process after asking libGDX and the activity to close.
					System.exit(0);
				}
				else {
					// A late second press clears the time without a toast, so the next press
					// counts as a first press again.
					this.lastBackTime = 0;
				}
			}
		}
		else {
			ret = super.onKeyDown(keyCode, event);
		}
		
		// Back presses always return false; other keys return the superclass result.
		return ret;
	}
}
