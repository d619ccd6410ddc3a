/*
 * Builds the end-of-race panel: a background, five count-up labels, an optional pulsing pass
 * button, a progress bar and a column of five star slots. show starts the labels counting over 0.5
 * s, sets animTime so ProgressBarImage fills the bar, and drops in a filled or hollow star for
 * each slot based on RaceProgressBar results. progress and animTime are package fields shared with
 * ProgressBarImage, which advances them in its act. clear readies the panel for reuse without
 * detaching any children.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

final class ResultPanel extends Group{
	private static float 
		DURATION = 0.5f;
	private CountUpDistanceLabel 
		scoreLabel,bonusLabel,distanceLabel,timeLabel,coinLabel;
	private Image
		background,passButton,bar;
	/**
	 * DieClickListener reaches the game through this field.
	 */
	ReviveDialog owner;
	/**
	 * progress is the bar's fill fraction, drawn by ProgressBarImage; animTime counts down from
	 * 0.5 while the bar fills.
	 */
	float 
		progress,animTime;
	private Image[]
		filledStars,hollowStars;
	
	public ResultPanel(ReviveDialog owner){
		this.owner = owner;
		background = new Image(owner.gameAtlas.findRegion("frame-bg-die"));
		scoreLabel = new CountUpDistanceLabel(true);
		progress=.500f;
		animTime=0f;
		bonusLabel = new CountUpDistanceLabel(false);
		distanceLabel = new CountUpDistanceLabel(false);
		timeLabel = new CountUpDistanceLabel(false);
		coinLabel = new CountUpDistanceLabel(false);
		//set positions
		background.setPosition(0,0);
		scoreLabel.setPosition(125,218);
		bonusLabel.setPosition(145,142);
		distanceLabel.setPosition(145,104);
		timeLabel.setPosition(166,66);
		coinLabel.setPosition(150,29);
		// A pass button is made only when some stage from 0 to 3 is still locked, has a positive
		// reward, and the best distance on the stage before it is below its cost; the first such
		// stage ends the search.
		for(int i = 0;i<4;i++)
			if(!SaveData.isStageUnlocked(i) && SaveData.getBest(i-1)<GameConfig.zombieCosts[i] && 
					GameConfig.zombieRewards[i]>0){
				passButton = new Image(owner.gameAtlas.findRegion("button-bg-pass-up"));
				break;
			}
		//add backgrounds to stage
		addActor(background);
		addActor(scoreLabel);
		addActor(bonusLabel);
		addActor(distanceLabel);
		addActor(timeLabel);
		addActor(coinLabel);
		if(passButton!=null){
			passButton.setOrigin(Align.center);
			// Pulses around its centre between scale 1 and 1.05, taking half a second each way.
			passButton.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.05f,1.05f, 0.5f, Interpolation.sine), Actions.scaleTo(1.0f,1.0f, 0.5f, Interpolation.sine)))); 
			passButton.setPosition(257-passButton.getWidth()/2,228-passButton.getHeight()/2);
			passButton.addListener(new DieClickListener(this));
			addActor(passButton);
		}
		//shared texture for the progress bar
		if(ReviveDialog.cachedTexture==null){
			// The bar texture is static on ReviveDialog, so it is built once and reused by every
			// later panel.
			ReviveDialog.cachedPixmap =  new Pixmap(90,21,Pixmap.Format.RGB888);
			ReviveDialog.cachedPixmap.setColor(new Color(242f/255f,135f/255f, 71f/255f,1f));
			ReviveDialog.cachedPixmap.fillRectangle(0,0,125,21);	
			ReviveDialog.cachedTexture = new Texture(ReviveDialog.cachedPixmap);
		}
		bar = new ProgressBarImage(this);
		addActor(bar);
		//stars
		filledStars = new Image[5];
		hollowStars = new Image[5];
		for(int i = 0;i<5;i++){
			filledStars[i] = new Image(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", 
					TextureAtlas.class).findRegion("icon-star"));
			// Star i is centred on x 257 and y 190 − 37i, so the five slots run down from 190 to
			// 42.
			filledStars[i].setPosition(257-filledStars[i].getWidth()/2,190-i*37-filledStars[i].getHeight()/2);
			hollowStars[i] = new Image(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", 
					TextureAtlas.class).findRegion("icon-star-hollow"));
			hollowStars[i].setPosition(257-filledStars[i].getWidth()/2,190-i*37-filledStars[i].getHeight()/2);
			// Each slot holds a filled and a hollow star, and both stay hidden until animateStars
			// shows one of the pair.
			filledStars[i].setVisible(false);
			hollowStars[i].setVisible(false);
			filledStars[i].setOrigin(Align.center);
			hollowStars[i].setOrigin(Align.center);
			this.addActor(filledStars[i]);
			this.addActor(hollowStars[i]);
		}
	}

	public void show(int touch){
		// All five labels count over 0.5 s, which matches the 0.5 s that ProgressBarImage uses for
		// animTime.
		scoreLabel.startCounting(touch,0.5f);
		bonusLabel.startCounting(RaceProgressBar.star2Earned,0.5f);
		distanceLabel.startCounting(RaceProgressBar.star3Earned,0.5f);
		timeLabel.startCounting(RaceProgressBar.star1Earned,0.5f);
		coinLabel.startCounting((int)SaveData.getGold(),0.5f);
		animTime=0.5f;
		animateStars();
	}

	private void animateStars(){
		// Slot 0 is filled only when reachedGoal equals 1; slots 1 to 4 are filled when their
		// RaceProgressBar value is above 0.
		Image[] order = new Image[5];
		//1st star
		if(RaceProgressBar.reachedGoal == 1)
			order[0] = filledStars[0];
		else
			order[0] = hollowStars[0];
		if(RaceProgressBar.star2Earned > 0)
			order[1] = filledStars[1];
		else order[1] = hollowStars[1];
		if(RaceProgressBar.star3Earned > 0)
			order[2] = filledStars[2];
		else
			order[2] = hollowStars[2];
		if(RaceProgressBar.star1Earned > 0)
			order[3] = filledStars[3];
		else order[3] = hollowStars[3];
		if(RaceProgressBar.scoreReached > 0)
			order[4] = filledStars[4];
		else order[4] = hollowStars[4];
		for(int i = 0;i<5;i++){
			order[i].setVisible(true);
			// From a scale of 1, scaleBy(2) makes each star three times its size, offset 20 right
			// and 50 down. All five then move home and shrink to 1 together over 0.5 s, and
			// ShowNextAction fires as they land.
			order[i].moveBy(20f, -50f);
			order[i].scaleBy(2.0f);
			order[i].addAction(Actions.parallel(
				Actions.scaleTo(1.0f, 1.0f, 0.5f, Interpolation.sineIn),
				Actions.moveTo(257-filledStars[i].getWidth()/2,190-i*37-filledStars[i].getHeight()/2, 0.5f, Interpolation.sineIn),
				Actions.delay(0.5f, new ShowNextAction(this))));		
		}
	}
	
	@Override
	public void clear(){
		// Overrides Group.clear without calling super, so the children stay attached; only the
		// label texts, the bar state and the stars' visibility and actions are reset.
		this.scoreLabel.setText("0");
		this.bonusLabel.setText("0");
		this.distanceLabel.setText("0");
		this.timeLabel.setText("0");
		this.coinLabel.setText("0");
		progress=0f;
		animTime=0f;
		for(int i = 0;i<5;i++){
			hollowStars[i].setVisible(false);
			hollowStars[i].clearActions();
		}
		for(int i = 0;i<5;i++){
			filledStars[i].setVisible(false);
			filledStars[i].clearActions();
		}
	}
}
