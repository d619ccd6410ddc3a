/*
 * Builds and runs the in-race heads-up display on an 800x480 stretched viewport. buildUi creates
 * each widget once, places it at fixed virtual coordinates and adds it to hudGroup, whose add
 * order sets the draw order. Each frame, act refreshes the distance, coin and best-distance labels
 * and turns the held left/right flags into brake and throttle calls on the car, but only while the
 * static GameScreen.paused flag is clear. Many dialog and death methods set that flag and push a
 * dialog actor onto the stage; restartRace and resetState undo this for the next run. The gameOver
 * flag makes onPlayerDied act once per run and stops pauseGame after death.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

import java.util.HashMap;

public final class HudStage extends Stage {
	GameScreen screen;
    private OrthographicCamera camera;
    /**
     * Gameplay UI atlas, loaded from the game's asset manager in the constructor; the coin icon
     * and sale badge come from a separate pay UI atlas instead.
     */
    TextureAtlas atlas;
    // ===== HUD 顶栏元素 =========================================
    private Image              coinIcon;        // 金币图标
    private IntCounterLabel    coinLabel;       // 金币数量标签
    private ImageButton        meterIcon;       // 里程表图标按钮
    private TextLabel          distanceLabel;   // 当前单局距离
    private Image              trophyIcon;      // 奖杯图标
    private TextLabel          trophyLabel;     // 最佳记录距离
    // ===== 燃料仪表 ==============================================
    private Image              fuelBg;          // 燃料条背景
    public FuelBar        fuelGauge;       // 燃料能量条
    // ===== 里程进度条 ============================================
    private RaceProgressBar  statusPanel;     // 里程进度条面板
    // ===== 提示气泡 ==============================================
    public TipPanel        tipPanel;
    // ===== 控制按钮 ==============================================
    ImageButton         pauseButton;     // 暂停按钮
    ImageButton         leftButton;      // 左侧控制按钮
    private HudGroup           tutorialOverlay;
    private ImageButton         rightButton;     // 右侧控制按钮
    // ===== 结算/面板 =============================================
    public ReviveDialog reviveDialog;         // 死亡复活对话框
    PauseMenu         pausePanel;        // 暂停面板
    Group              hudGroup;          // HUD 容器组
    private EffectPool          coinAnimator;      // 金币动画
    // ===== 道具按钮 ==============================================
    private ItemButton             boomMeter;         // 炸弹技能按钮
    public ItemButton          gasMeter;          // 喷油器技能按钮
    private ItemButton          speedMeter;        // 加速技能按钮
    // ===== 促销/奖励 =============================================
    private Image              saleBadge;         // 特惠促销标志（脉冲动画）
    Image              flyRewardImage;    // 飞行奖励弹窗
    Image              flipRewardImage;   // 翻转奖励弹窗
    Image              milestoneRewardImage;
    // ===== 提示横幅 ==============================================
    Image              unlockTip;         // 解锁提示横幅
    Image              milestoneTip;      // 里程碑提示横幅
    private Image              unlockNearTip;     // 即将解锁提示
    /**
     * Static, so it is shared by every HudStage instance.
     */
    public static int[] reserveSlots = new int[]{-1,-1,-1,-1,-1,-1};
    private static long lastTick;
    /**
     * Read each unpaused frame in act to brake (left) or throttle (right); keyUp clears both.
     */
    boolean leftHeld=false;
    boolean rightHeld=false;
    /**
     * Set by onPlayerDied and cleared by restartRace; while true, onPlayerDied and pauseGame do
     * nothing.
     */
    boolean gameOver=false;
    private TextLabel fpsLabel=null;
    private TextLabel posXLabel=null;
    private TextLabel posYLabel=null;
    /**
     * Limits the speed hint in act to once per run; resetState clears it.
     */
    private boolean tipShown=false;
    private int pendingTier;
    /**
     * Counts bonus popups against the cap of 3 in addBonusPopup; it is static and nothing in this
     * class lowers it.
     */
    static public int popupCount=0;
    /**
     * Seconds of held throttle while the speed slot is active, used in act to choose which boost
     * sound to play.
     */
    float boostTimer=0;
    private long boostSoundId=0;
	private float elapsedTime;
	private boolean finished;
    private int sessionFlags;
    private boolean paused;
    private ItemSlots  ribbonPanel;
    /**
     * The stage works in an 800x480 virtual space that is stretched to the window, so every
     * position set in buildUi uses those units. The screen's level camera and the game's assets
     * must already exist, because the constructor reads both before buildUi runs.
     */
    public HudStage(SpriteBatch batch,GameScreen screen)
    {
        super(new StretchViewport(800,480), batch);
        this.screen=screen;
        // Kept so restartRace can reset the zoom on the world camera, not on this stage's own
        // camera.
        camera=(OrthographicCamera) screen.level.getCamera();
        atlas=screen.getGame().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class);
        buildUi();
    }
    private void buildUi()
    {
    	coinIcon = new Image(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas",TextureAtlas.class).findRegion("icon-coin"));
		coinIcon.setOrigin(coinIcon.getWidth()/2,coinIcon.getHeight()/2);
        // The coin label starts at the saved gold; updateDistanceLabels later moves its target to
        // the current gold every frame.
        final int gold=(int) SaveData.getGold();
        coinLabel= new IntCounterLabel(gold);
        TextureRegionDrawable icon_m=new TextureRegionDrawable(atlas.findRegion("icon-m"));
        meterIcon=new ImageButton(icon_m);
        distanceLabel=new TextLabel();
        distanceLabel.setText("0");
        trophyIcon=new Image(atlas.findRegion("icon-cup"));
        trophyLabel=new TextLabel();
        fuelBg=new Image(atlas.findRegion("fuel-bg"));
        fuelGauge = new FuelBar(this);
        statusPanel = new RaceProgressBar(this);
        tipPanel=new TipPanel();
        fpsLabel=new TextLabel();
        posYLabel=new TextLabel();
        posXLabel=new TextLabel();
        pauseButton=new PayButton(this,new TextureRegionDrawable(atlas.findRegion("icon-pause")),new RegionDrawable(atlas.findRegion("icon-pause"),0.9f));
        leftButton=new MenuButton(this,new TextureRegionDrawable(atlas.findRegion("icon-left")),new TextureRegionDrawable(atlas.findRegion("icon-left-small")));
        leftButton.addListener(new ButtonGestureListener(this));
        tutorialOverlay=new HudGroup(this);
        // The right button reuses the left arrow regions, mirrored horizontally. New TextureRegion
        // copies are flipped so the regions that draw the left button stay unflipped.
        TextureRegion icon_left=new TextureRegion(atlas.findRegion("icon-left"));
        TextureRegion icon_left2=new TextureRegion(atlas.findRegion("icon-left-small"));
        icon_left.flip(true,false);
        icon_left2.flip(true,false);
		rightButton=new HitAreaButton(this,new TextureRegionDrawable(icon_left),new TextureRegionDrawable(icon_left2));
		rightButton.addListener(new PressGestureListener(this));
		leftButton.setPosition(30, 10);
		rightButton.setPosition(650,10);
		reviveDialog = new ReviveDialog(this);
		pausePanel=new PauseMenu(this);
		pauseButton.addListener(new ChangeHandler(this));
		hudGroup=new Group();
		coinAnimator=EffectPool.getInstance();
		// The coin animator is given the same 430,420 spot as the coin icon, so its effects start
		// where the icon is drawn.
		coinAnimator.attach(coinIcon, GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas",TextureAtlas.class),430,420);
		coinIcon.setPosition(430, 420);
		coinLabel.setPosition(475,427);
		meterIcon.setPosition(300,420);
		distanceLabel.setPosition(345,427);
		trophyIcon.setPosition(560,420);
		trophyLabel.setPosition(605,427);
		pauseButton.setPosition(750,420);
		tipPanel.setPosition(400, 280);
		fpsLabel.setPosition(600, 300);
		posYLabel.setPosition(600, 200);
		posXLabel.setPosition(600, 250);
		boomMeter=new ItemButton(new TextureRegionDrawable(atlas.findRegion("icon-boom")));
		boomMeter.setItem(ItemType.Boom,atlas);
		gasMeter=new ItemButton(new TextureRegionDrawable(atlas.findRegion("icon-oil")));
		gasMeter.setItem(ItemType.Gas,atlas);
		speedMeter=new ItemButton(new TextureRegionDrawable(atlas.findRegion("icon-speed")));
		speedMeter.setItem(ItemType.Speed,atlas);
		fuelBg.setPosition(5,400);
		// The gauge sits 32 units right of and 7 above its background, inside the fuel-bg image.
		fuelGauge.setPosition(5+32,407);
		statusPanel.setPosition(320,390);
		speedMeter.setPosition(10,340);
		gasMeter.setPosition(10,270);
		boomMeter.setPosition(10,200);
		saleBadge=new Image(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas",TextureAtlas.class).findRegion("sale"));
		saleBadge.setOrigin(saleBadge.getWidth()/2,saleBadge.getHeight()/2);
		saleBadge.setScale(0.7f);
		// Pulses between scale 0.7 and 0.77 forever, 0.7 seconds each way; the origin set above
		// makes it scale about its centre.
		saleBadge.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.77f, 0.77f,0.7f, Interpolation.sine),Actions.scaleTo(0.7f, 0.7f,0.7f, Interpolation.sine))));
		saleBadge.addListener(new StartClickListener(this));
		saleBadge.setPosition(680, 300);
		flyRewardImage = new Image(atlas.findRegion("fly-reward"));
		flipRewardImage = new Image(atlas.findRegion("flip-reward"));
		milestoneRewardImage = new Image(atlas.findRegion("milestone-reward"));
		// Reward images and tip banners start hidden; showReward, showMilestoneTip and
		// showUnlockNearTip make them visible when needed.
		flyRewardImage.setVisible(false);
		flipRewardImage.setVisible(false);
		milestoneRewardImage.setVisible(false);
		
		unlockTip = new Image(atlas.findRegion("tips-unlock"));
		milestoneTip = new Image(atlas.findRegion("tips-milestone"));
		unlockNearTip = new Image(atlas.findRegion("tips-unlock-near"));
		unlockTip.setVisible(false);
		milestoneTip.setVisible(false);
		unlockNearTip.setVisible(false);
		
		// The new instance is not stored; later code reaches the three slots only through
		// ItemSlots' static boomSlot, gasSlot and speedSlot fields.
		new ItemSlots(boomMeter, gasMeter, speedMeter);

		// Children draw in the order they are added, so later actors appear on top. The coin icon
		// comes after coinAnimator and is drawn over its effects, and the reward images and tips
		// come last so they cover the rest of the HUD.
		hudGroup.addActor(boomMeter);
		hudGroup.addActor(gasMeter);
		hudGroup.addActor(speedMeter);
		hudGroup.addActor(coinLabel);
		hudGroup.addActor(meterIcon);
		hudGroup.addActor(distanceLabel);
		hudGroup.addActor(trophyIcon);
		hudGroup.addActor(trophyLabel);
		hudGroup.addActor(fuelBg);
		hudGroup.addActor(fuelGauge);
		hudGroup.addActor(statusPanel);
		hudGroup.addActor(pauseButton);
		hudGroup.addActor(leftButton);
		hudGroup.addActor(rightButton);
		hudGroup.addActor(tutorialOverlay);
		hudGroup.addActor(coinAnimator);
		hudGroup.addActor(coinIcon);
		hudGroup.addActor(tipPanel);
		// The fps and position labels are always updated in act, but they are only shown when
		// debugMode is 1.
		if(GameConfig.debugMode==1)
		{
			hudGroup.addActor(fpsLabel);
			hudGroup.addActor(posXLabel);
			hudGroup.addActor(posYLabel);
		}
		// The sale badge is left out once the sale flag is saved; hideSaleAndUpdate removes it
		// during a run.
		if(!SaveData.isSale())
			hudGroup.addActor(saleBadge);
		hudGroup.addActor(flyRewardImage);
		hudGroup.addActor(flipRewardImage);
		hudGroup.addActor(milestoneRewardImage);
		hudGroup.addActor(milestoneTip);
		hudGroup.addActor(unlockTip);
		hudGroup.addActor(unlockNearTip);
		getRoot().addActor(hudGroup);
    }
    private Image getCoinIcon()
    {
    	return coinIcon;
    }
    private HudGroup getTutorialOverlay()
    {
    	return tutorialOverlay;
    }
    public final void captureDeathSnapshot()
    {
    	 this.reviveDialog.resizeSnapshot();
    }
    public final void showReward(int type,int tag)
    {
    	// Hiding all three images and clearing their actions first stops a reward animation that
    	// is still running from shrinking or hiding the newly shown image.
    	flyRewardImage.setVisible(false);
        flipRewardImage.setVisible(false);
        milestoneRewardImage.setVisible(false);
        flyRewardImage.clearActions();
        flipRewardImage.clearActions();
        milestoneRewardImage.clearActions();
        Image image;
        // A tag of 0 picks the fly reward and 1 picks the flip reward; any other value picks the
        // milestone reward.
        if(tag==0)
        {
        	image=flyRewardImage;	
        }
        else if(tag==1)
        {
        	image=flipRewardImage;
        }else
        {
        	image=milestoneRewardImage;
        }
        image.setVisible(true);
        image.setPosition(200,150);
        image.setScale(0.0f);
        image.setOrigin(Align.center);
        // Grows from 0 to full size in 0.3 s, holds for 0.7 s (a scale to the same size acts as a
        // wait), shrinks over 0.5 s, then runs HideButtonsAction, 1.5 s in all.
        image.addAction(Actions.sequence(Actions.scaleTo(1,1,0.3f, Interpolation.sineOut), Actions.scaleTo(1,1,0.7f), Actions.scaleTo(0,0,0.5f,Interpolation.sineIn),
        		Actions.delay(0, new HideButtonsAction(this))));
        // Integer division picks the effect index; for example, a type of 12 spawns effect 2 and a
        // type of 4 spawns effect 0.
        EffectPool.getInstance().spawn(type/5,new Vector2(230,50));
        SoundManager.getInstance().playSound(6);
    }
    public final void startUnlockPayment(IDNPayHandler paramIPayCallback) {
        // When payHintMode is 3, payment goes straight through PayHelper.pay2; otherwise an
        // UnlockAllPanel is shown with the same callback. onSaleClicked and startPayment follow
        // the same pattern.
        if (GameConfig.payHintMode == 3)
        {
          PayHelper.pay2(IDNPayService.PayPoint.unlock_levelall, paramIPayCallback);
          return;
        }
       addActor(new UnlockAllPanel(paramIPayCallback));
     }
	public final void showUnlockNearTip()
	{
		unlockNearTip.clearActions();
		unlockNearTip.setVisible(true);
		unlockNearTip.setPosition(-400, 330);
		// Slides in from x = -400 to 350 with a bounce over 0.7 s, stays 2 s (a zero moveBy used
		// as a wait), then rises to y = 500, above the 480-unit viewport, so it leaves the screen
		// while staying visible.
		unlockNearTip.addAction(Actions.sequence(Actions.moveTo(350, 330,
				0.7f, Interpolation.bounceOut), Actions.moveBy(0, 0, 2),
				Actions.moveTo(350, 500, 0.3f, Interpolation.sineOut)));
		SoundManager.getInstance().playSound(6);
	}
	 static void idle()
	 {
	 }
	 private static void resumeScreen()
	 {
	   GameScreen.paused = false;
	 }
	 private void loadDeathSnapshot()
	 {
	   this.reviveDialog.loadSnapshot();
	 }
	 public final void showMilestoneTip() {
		  // The unlock banner's actions are cleared too, which stops any animation still running
		  // on it.
		  unlockTip.clearActions();
		  milestoneTip.clearActions();
		  milestoneTip.setVisible(true);
		  milestoneTip.setPosition(-400, 330);
		  // Same slide-in and exit as showUnlockNearTip but with a 1 s hold, then ShowBannerAction
		  // runs after the banner has left the screen.
		  milestoneTip.addAction(Actions.sequence(Actions.moveTo(350, 330, 0.7F, Interpolation.bounceOut), 
			      Actions.moveBy(0.0F, 0.0F, 1.0F), Actions.moveTo(350.0F, 500.0F, 0.3F, Interpolation.sineOut), 
			      new ShowBannerAction(this)));
		  SoundManager.getInstance().playSound(6);
	 }
	 void showDeathPanel() {
		    GameScreen.paused = true;
		    // The ditch hint replaces the revive panel only on stage 0, when the distance lies
		    // inside ditchHintRange[0]..ditchHintRange[1], both ends included.
		    if ((GameRuntime.currentStage == 0) && 
		      (GameRuntime.distance >= GameConfig.ditchHintRange[0]) && (GameRuntime.distance <= GameConfig.ditchHintRange[1])) {
		     
		      // Whole minutes since the epoch, reduced modulo 23690000 and put into the message;
		      // for example, 120000 ms gives 2.
		      int i = ((int)(System.currentTimeMillis() / 60000L)) % 23690000;
		     
		      addActor(
		      new CallbackDialog("此处已有" + i + "名司机遇难\n车辆遇沟，可长按加速通过，\n避免翻车！",new ScreenSetupRunnable(this)));
		    } else {
		      // If a revive was already used on the current stage, animateIn is used; otherwise
		      // showReviveDialog is used. Either way the dialog is added to the stage afterwards.
		      this.reviveDialog.resizeSnapshot();
		      this.reviveDialog.refreshReviveCost();
		      if (SaveData.isReviveUsed(GameRuntime.currentStage))
		        this.reviveDialog.animateIn();
		      else
		        this.reviveDialog.showReviveDialog();
		      addActor(this.reviveDialog);
		    }
		    // The ad service is optional; when present, it is told screen 2 is showing whichever
		    // panel was added.
		    if(GameApplication.getInstance().getAdService()!=null) {
		    	GameApplication.getInstance().getAdService().onShowScreen(2);
			   } 
		  }
	private void pauseGame() {
	    if (!this.gameOver)
	    {
	      // Fades the HUD out over 0.1 s and sets the global pause, so act stops driving the car
	      // until something clears GameScreen.paused.
	      this.hudGroup.addAction(Actions.fadeOut(0.1F));
	      pausePanel.show(false);
	      addActor(pausePanel);
	      GameScreen.paused = true;
	      return;
	    }
	}
	private void saveDeathSnapshot() {
	    this.reviveDialog.saveSnapshot();
    }
	public final void addBonusPopup() {
    // Once three popups have been added, further calls do nothing.
    if (popupCount <3)
    {
      popupCount++;
      BombEffect bombEffect = new BombEffect();
      addActor(bombEffect);
      // spawn is called after addActor, so the effect is already on the stage when it starts.
      bombEffect.spawn();
      return;
    }
  }
	public final void updateDistanceLabels()
	{
		// Distance in metres is GameRuntime.carX divided by 100 and truncated, clamped at 0; for
		// example, a carX of 12345 shows "123 M". The same value drives the labels, the death
		// statistic and the range check in showDeathPanel.
		GameRuntime.distance = ((int)(GameRuntime.carX / 100.0F));
	    if (GameRuntime.distance < 0)
	      GameRuntime.distance = 0;
	    // Only the target is set; the IntCounterLabel moves toward it itself.
	    coinLabel.setTarget((int) SaveData.getGold());
	    this.distanceLabel.setText(GameRuntime.distance + " M");
	    this.trophyLabel.setText(GameRuntime.bestDistance + " M");
	}
	private boolean isGameOver()
	{
	 return this.gameOver;
	}
	public final void onPlayerDied()
	{
		  // The guard makes the death sequence run once; restartRace clears gameOver for the next
		  // attempt.
		  if (!this.gameOver)
		  {
			   SoundManager.getInstance().pauseMusic();
		       gameOver=true;
		       hudGroup.addAction(Actions.fadeOut(0.1F));
		       if(GameApplication.getInstance().getStatisticService()!=null) {
		    	   HashMap<String, String> param = new HashMap<String, String>();
		    	   // The event name combines stage and car index, for example "die_2_1", and the
		    	   // distance in metres is sent as the value.
		    	   GameApplication.getInstance().getStatisticService().event("die_"+GameRuntime.currentStage+"_"+GameRuntime.carIndex, param, GameRuntime.distance);
		       }
		       // The 0.3 s delay lets the HUD fade finish before RunOnceAction runs.
		       addAction(Actions.sequence(Actions.delay(0.3F), new RunOnceAction(this)));
		      return;
		  }
	}
	public final void hideSaleAndUpdate()
	{
	    saleBadge.remove();
	    updateDistanceLabels();
	}
	public final void showMessage(ItemType itemType, String message)
	{
	    GameScreen.paused = true;
	    // Passing ItemKind.None hides the tip panel before the prompt dialog covers the paused
	    // game.
	    tipPanel.hideIfType(ItemKind.None);
	    addActor(new RewardPromptDialog(itemType, message));
	    return;
	}
	public final void onSaleClicked()
	{
		  // With no next stage to sell, the badge is removed and the sale is saved as done, and no
		  // payment starts.
		  if (!PayHelper.hasNextStage())
		    {
		      hideSaleAndUpdate();
		      SaveData.setSale();
		      return;
		    }
		  GameScreen.paused = true;
		  PayResultHandler2 localPayResultHandler2 = new PayResultHandler2(this);
		  if (GameConfig.payHintMode == 3)
		  {
		   
		    PayHelper.pay2( IDNPayService.PayPoint.buy_sale, localPayResultHandler2);
		    return;
		  }
		  addActor(new SalePanel(localPayResultHandler2));
    }
	 @Override
	 public final boolean keyDown(int keycode)
	  {
		// Returning true marks every key-down as handled, whatever actor handles it.
		super.keyDown(keycode);
		return true;
		}
	 @Override
	 public final boolean keyUp(int keycode)
	 {
		super.keyUp(keycode);
	    // 21、22 为方向键左、右
	    if (keycode == Input.Keys.LEFT)
	    {
	    	// Releasing either arrow clears both held flags, so brake and throttle both stop at
	    	// once.
	    	leftHeld=false;
	    	rightHeld=false;
	    }
	    else if (keycode == Input.Keys.RIGHT)
	    {
	    	leftHeld=false;
	    	rightHeld=false;
	    }
	    return false;
	  }
    @Override
    public final void act(float delta) {
        // Actions and child actors update before the pause check, so dialogs and fades keep
        // animating while the game is paused.
        super.act(delta);
        if (!GameScreen.paused)
        {
            updateDistanceLabels();
            if(leftHeld)
            {
                screen.getCarState().applyBrake();
            }
            if(rightHeld)
            {
            	screen.getCarState().applyThrottle();
            	// With the speed slot active: at timer 0, sound 9 plays. Once the timer passes 0.5
            	// (before reaching 1), sound 10 starts, its id is kept and the timer jumps to 1.
            	// After 6 s, the timer drops back to 0.5, so sound 10 is started again on the next
            	// frame.
            	if (ItemSlots.speedSlot.active) {
                    if (this.boostTimer ==0.0f) {
                      SoundManager.getInstance().playSound(9);
                    }
                    else if ((this.boostTimer >0.5f) && (this.boostTimer < 1))
                    {
                      this.boostSoundId = SoundManager.getInstance().playSound(10);
                      this.boostTimer = 1;
                    }
                    else if (this.boostTimer >6.0f)
                    {
                        this.boostTimer = 0.5f;
                    }
                    this.boostTimer += delta;
                }
            }
            else
            {
              // Stops the kept sound only when boostTimer equals -1 and an id is held, then sets
              // the id to -1 so the stop runs once.
              if ((this.boostTimer == -1.0f) && (this.boostSoundId > 0L))
              {
                  SoundManager soundManager = SoundManager.getInstance();
                  if (soundManager.currentSound != null)
                	  soundManager.currentSound.stop(((int)this.boostSoundId));
                  this.boostSoundId = -1L;
                  Gdx.app.log("GameUIStage", "stop GASPOWER");
              }
            }
            // 渲染帧率
            fpsLabel.setText("" +Gdx.graphics. getFramesPerSecond());
            // Reads the car body position every unpaused frame for the debug labels, even when
            // they are not on the stage.
            posXLabel.setText("" +screen.getCarState().getBodyPosition().x);
            posYLabel.setText("" +screen.getCarState().getBodyPosition().y);
            // The speed hint appears at most once per run: skill not ready, carX past 5000 and
            // fuel above half. resetState clears tipShown.
            if ((!SaveData.isSpeedSkillReady()) && (!this.tipShown) &&
              (GameRuntime.carX > 5000.0F) && (fuelGauge.getFuelLevel() > 0.5D)) {
              tipPanel.showSpeedTip();
              this.tipShown = true;
            }
        }
    }
    public final void handleGameEvent(GameOverReason reason) {
        ReviveDialog.noOp();
      }
    public final void showDangerDialog()
    {
      GameScreen.paused = true;
      addActor(
      new CallbackDialog("陡坡危险！车子飞空后，\n可按加速、减速按钮控制姿态！",new ClearPauseFlagRunnable(this)));
    }
    public final void showIntroDialog() {
        // Does nothing when the game is already paused, so only one intro dialog is added at a
        // time.
        if (!GameScreen.paused)
        {
          GameScreen.paused = true;
          addActor(new NewLevelDialog());
          return;
        }
      }
    public final void restartRace() {
        // Removing the revive dialog and clearing paused and gameOver returns act and onPlayerDied
        // to their live state.
        this.reviveDialog.remove();
        GameScreen.paused=false;
        gameOver=false;
        camera.zoom = 1.0F;
        // update is required after changing zoom so the camera's matrices use the new value.
        camera.update();
        // Sets full opacity on the hudGroup reached through the screen's input handler.
        screen.getInputHandler().hudGroup.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      }
    public final void showSpeedStackTip()
    {
      this.tipPanel.showSpeedStackTip();
     }
    private void startPayment(IDNPayService.PayPoint paramPayPoint, int paramInt, IDNPayHandler paramIPayCallback) {
        if (GameConfig.payHintMode == 3)
        {
          PayHelper.pay2(paramPayPoint, paramIPayCallback);
          return;
        }
        // The int is passed through to CoinPurchasePanel unchanged and is not used on the pay2
        // path.
        addActor(new CoinPurchasePanel(paramPayPoint, paramInt, paramIPayCallback));
      }
    public final void showWindBoostTip()
    {
      GameScreen.paused = true;
      addActor(
      new CallbackDialog("氮气加速一飞冲天，\n快速通过危险区域!\n",new ShowTipRunnable(this)));
    }
    public final FuelBar getFuelGauge()
    {
      return this.fuelGauge;
      }
	public final void resetState(boolean keepProgress) {
	    // Resets fuel, coin effects, HUD opacity, all three item slots, the tip panel, the fly
	    // reward image and the speed-hint flag for a new run.
	    this.fuelGauge.reset();
	    this.coinAnimator.reset();
	    this.hudGroup.setColor(1.0F, 1.0F, 1.0F, 1.0F);
	    ItemSlots.boomSlot.reset();
	    ItemSlots.gasSlot.reset();
	    ItemSlots.speedSlot.reset();
	    this.tipPanel.hideIfType(ItemKind.None);
	    // Only the fly reward image is cleared here; the flip and milestone images are left as
	    // they are.
	    this.flyRewardImage.clearActions();
	    this.flyRewardImage.setVisible(false);
	    this.tipShown = false;
	    // With keepProgress true, the progress bar keeps its state; otherwise it is reset as well.
	    if (!keepProgress)
	      this.statusPanel.reset();
	}
}
