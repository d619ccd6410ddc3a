/*
 * Builds a horizontal carousel of four level cards, plus back and shop buttons, on an 800x480
 * layout. The constructor fills the per-level actor arrays, positions them, attaches listeners,
 * applies lock state from SaveData and then centres the card for GameRuntime.currentStage. The
 * selection lives in currentIndex. layoutLevels slides every card so the selected one lands at
 * x=256 and scales each card by its distance from the screen centre, while updateScales enlarges
 * the matching indicator dot. refreshBestScores and refreshLocks re-read saved progress and switch
 * lock icons, play icons, coin buttons and stars on each card.
 */
package com.zenvotor.game.racing.core;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * LevelSelectGroup has a set of buttons representing race levels as well as
 * shop and back buttons.
 */
public final class LevelSelectGroup extends Group {
	/** Reference to the owning {@link MenuScreen}. */
	MenuScreen screen;

	private Button shopButton;
	private Button backButton;
	private TextureAtlas atlas;
	private int levelBaseX = 256;
	private final String[] levelNames = new String[]{"雨林","荒原","南极","火星"};
	/**
	 * Index of the selected level, 0 to 3; read by layoutLevels, updateScales and showUnlocked.
	 */
	int currentIndex = 0;
	int spacing = 250;
	/**
	 * Field initialisers run top to bottom, so spacing must stay declared above this line or it
	 * would read as 0; the targets are 256, 506, 756 and 1006.
	 */
	private float[] levelTargetX = new float[]{levelBaseX,levelBaseX+spacing,levelBaseX+spacing*2,levelBaseX+spacing*3};
	private Image[] 
			dropImages, //選択下の丸い
			levelImages, //背景画像
			frameImages, //中の箱
			bestLevelImages, //最高文字画像
			bestTextImages,
			playImages, //プレイボタンアイコン
			lockImages; //ロックアイコン
	private TextLabel[] bestScoreLabels;
	private BitmapTextLabel[] 
			titleLabels,//レベルのタイトルテキスト
			bestLabels; //ロック状態
	/** {@link Group}s holding elements regarding the level (description,
     * best score etc.). */
    private Group levelsGroup;
    /**
     * One card per level, each holding its picture, frame, labels and icons; after layout only the
     * selected card is touchable.
     */
    Group[] levelGroups;
    /** 金コインボタン. */
    private Button[] coinButtons;

    /**
     * Last target x of each card as set by layoutLevels; the constructor starts it as a copy of
     * levelTargetX.
     */
    float[] levelPositions = null;

    private Group[] starGroups;
    
    /**
     * Order matters: positionElements reads the arrays that buildLevels creates and builds
     * starGroups, which refreshLocks needs through showLocked and showUnlocked; initSelection then
     * lays the cards out for the saved stage.
     */
    public LevelSelectGroup(final MenuScreen screen){

		levelPositions = new float[levelTargetX.length];
		for (int i = 0; i < levelPositions.length; i++) {
			levelPositions[i] = levelTargetX[i];
		}
		this.screen = screen;
		
		// Create levelGroups.
		buildLevels();
		
		// Layout all other actors.
    	positionElements();
    	
    	registerListeners();
    	refreshLocks();
    	initSelection();
	}

    /**
     * Lays stars left to right: filled icons for the first star entries, then hollow ones until
     * five have been placed. Each icon goes at the current group width, which then grows by the
     * icon width plus 3*(i+1), so the gaps widen: with icons w wide they sit at 0, w+3, 2w+9 and
     * 3w+18. A count of 0 gives five hollow icons, and a count above 5 gives only filled ones.
     */
    private static Group buildStars(final int star){
		Group starGroup = new Group();
		starGroup.setSize(0, 0);
		Image image;
		for (int i = 0; i < star; i++) {
			image = new Image(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", 
					TextureAtlas.class).findRegion("icon-star"));
			starGroup.addActor(image);
			image.setPosition(starGroup.getWidth(), 0);
			starGroup.setSize(starGroup.getWidth()+image.getWidth()+ (3*(i+1)), image.getHeight());
		}
		for (int i = star; i < 5; i++) {
			image = new Image(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", 
					TextureAtlas.class).findRegion("icon-star-hollow"));
			starGroup.addActor(image);
			image.setPosition(starGroup.getWidth(), 0);
			starGroup.setSize(starGroup.getWidth()+image.getWidth()+ (3*(i+1)), image.getHeight());
		}
		
		
    	return starGroup;
    }

    public static void reset() {
    	
    }

    /**
     * Locked look: grey picture, with the lock icon, unlock text and coin button shown, the play
     * icon and stars hidden, and the card untouchable.
     */
    private void showLocked(int i){
		playImages[i].setVisible(false);
		bestLabels[i].setVisible(true);
		lockImages[i].setVisible(true);
		levelGroups[i].setTouchable(Touchable.disabled);
		levelImages[i].setColor(Color.GRAY);
		coinButtons[i].setVisible(true);
		starGroups[i].setVisible(false);
    }
    
    /**
     * Each unlocked card is first made untouchable. Only the card at currentIndex gets touch back,
     * along with a pulse that scales its play icon to 1.2 and back every 1.4 s and replaces the
     * icon's earlier actions.
     */
    final void showUnlocked(int i){
		playImages[i].setVisible(true);
		bestLabels[i].setVisible(false);
		lockImages[i].setVisible(false);
		coinButtons[i].setVisible(false);
		levelGroups[i].setTouchable(Touchable.disabled);
		levelImages[i].setColor(new Color(.9f,.9f,.9f,1f));
		if(i == currentIndex){
			playImages[i].clearActions();
			playImages[i].addAction(forever(sequence(
					scaleTo(1.2f, 1.2f, 0.7f),
					scaleTo(1f, 1f, 0.7f))));
			levelGroups[i].setTouchable(Touchable.enabled);
		}
		starGroups[i].setVisible(true);
    }

	/**
	 * Button drawn by a CaptionedDrawable built from the small coin icon, the medium font and the
	 * coin count as its text; the button is sized to the drawable's minimum size.
	 */
	private static Button createCoinButton(int coins){
		CaptionedDrawable coinDrawable = new CaptionedDrawable(
				new TextureRegion[]{
						GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", 
						TextureAtlas.class).findRegion("icon-coin-small")}, 
						GameRuntime.fontMedium, 
						String.valueOf(coins), 
						new Vector2[]{new Vector2(0, 0),new Vector2(23, 20)},
						false);
		Button coinButton = new Button(coinDrawable);
		coinButton.setSize(coinDrawable.getMinWidth(), coinDrawable.getMinHeight());
		// With transform off, scale and rotation set on this button are not applied when it draws.
		coinButton.setTransform(false);
		return coinButton;
    }
    
    /**
     * Creates every per-level actor and nests them. Each card group holds its picture, frame,
     * labels and play icon, and levels 1 to 3 also hold their lock, unlock text and coin button.
     * Cards go into levelsGroup, while indicator dots go straight into this group.
     */
    private void buildLevels(){
    	atlas = screen.app.getAssets().get("data/pic/menu.atlas",
    			TextureAtlas.class);
    	
    	backButton = ButtonFactory.createTripleImageButton(
				atlas.findRegion("button-bg-up"), 
				atlas.findRegion("button-bg-down"), 
				atlas.findRegion("button-text-back"));
		shopButton = ButtonFactory.createTripleImageButton(
				atlas.findRegion("button-bg-up"), 
				atlas.findRegion("button-bg-down"), 
				atlas.findRegion("button-text-shop"));
		
		levelsGroup = new Group();
        levelsGroup.setName("levelsGroup");
		
        dropImages = new Image[4];
        levelImages = new Image[4];
        frameImages = new Image[4];
        bestLevelImages = new Image[4];
        bestScoreLabels = new TextLabel[4];
        bestTextImages = new Image[4];
        titleLabels = new BitmapTextLabel[4];
        playImages = new Image[4];
        bestLabels = new BitmapTextLabel[4];
        lockImages = new Image[4];
        levelGroups = new Group[4];
        
        coinButtons = new Button[4];
        
        BitmapFont font = GameApplication.getInstance().getAssets().get("data/pic/menutext.fnt",
        		BitmapFont.class);
        // The font is the asset manager's loaded instance, so turning it yellow also affects other
        // actors drawing with that font.
        font.setColor(Color.YELLOW);
        
        for (int i = 0; i < 4; i++) {//0～3
        	levelGroups[i] = new Group();
    		dropImages[i] = new Image(atlas.findRegion("drop"));
    		frameImages[i] = new Image(atlas.findRegion("frame-bg-level"));
    		bestLabels[i] = new BitmapTextLabel(font, "", null);
    		bestScoreLabels[i] = new TextLabel();
    		bestTextImages[i] = new Image(atlas.findRegion("best-text"));
	        levelImages[i] = new Image(atlas.findRegion("menu-level"+i));
	        levelGroups[i].setSize(
	        		frameImages[i].getWidth(), 
	        		frameImages[i].getHeight());
	        
	        bestLevelImages[i] = new Image(atlas.findRegion("best-level"+i));
	        lockImages[i] = new Image(atlas.findRegion("icon-lock"));
	        lockImages[i].setOrigin(
	        		lockImages[i].getWidth()/2, 
	        		lockImages[i].getHeight()/2);
	        
			titleLabels[i] = new BitmapTextLabel(
					font, 
					levelNames[i], 
					null);
    		playImages[i] = new Image(atlas.findRegion("icon-play"));
    		playImages[i].setOrigin(
    				playImages[i].getWidth()/2, 
    				playImages[i].getHeight()/2);
    		
    		playImages[i].addListener(new ScaleFeedbackListener(this));
    		
    		// Assemble level buttons.
    		levelGroups[i].addActor(levelImages[i]);
    		levelGroups[i].addActor(frameImages[i]);
    		levelGroups[i].addActor(bestLevelImages[i]);
    		levelGroups[i].addActor(bestScoreLabels[i]);
    		levelGroups[i].addActor(bestTextImages[i]);
    		levelGroups[i].addActor(titleLabels[i]);
    		levelGroups[i].addActor(playImages[i]);
			coinButtons[i] = createCoinButton(GameConfig.zombieRewards[i]);

			
    		// Level 0 never has its lock, unlock text or coin button attached, so they are not
    		// drawn even though showLocked and showUnlocked still toggle their visibility.
    		if(i!=0){
				// The unlock text names the previous level, followed by this level's entry in
				// GameConfig.zombieCosts.
				bestLabels[i].text = levelNames[i-1]+" "+GameConfig.zombieCosts[i]+" 米";
	    		levelGroups[i].addActor(lockImages[i]);
	    		levelGroups[i].addActor(bestLabels[i]);
	    		levelGroups[i].addActor(coinButtons[i]);
    		}
            // Cards start at 0.8, the scale layoutLevels gives to any card at least one spacing
            // away from the centre.
            levelGroups[i].setScale(0.8f);
            levelGroups[i].clearListeners();
            addActor(dropImages[i]);
            levelsGroup.addActor(levelGroups[i]);
		}
        // Added after the dots and cards, the back and shop buttons draw on top of them.
        addActor(levelsGroup);
        addActor(backButton);
        addActor(shopButton);
        
    }

    /**
     * The selected level's dot doubles in size about its centre, using the origin set in
     * positionElements; all other dots return to 1.
     */
    final void updateScales(){
		for (int i = 0; i < 4; i++) {
        	if(i == currentIndex){
        		dropImages[i].setScale(2f);
        	}else{
        		dropImages[i].setScale(1f);
        	}
		}
    }
    
    /**
     * Shifts every card left by spacing*currentIndex so the selected one lands at 256; for
     * example, currentIndex 2 sends the cards to -244, 6, 256 and 506.
     */
    final void layoutLevels(){
		float s;
		float dx;
		for (int i = 0; i < 4; i++) {
			dx = levelTargetX[i]-spacing*currentIndex;
			// distance of the group's centre from the screen centre
			s = Math.abs(levelGroups[i].getWidth()/2 + dx - 400);
			// Here 400 is the middle of the 800-wide layout. A distance above one spacing keeps
			// the minimum scale of 0.8; otherwise the scale falls linearly from 1 at the centre,
			// so a distance of 125 gives 1 - 125*0.2/250 = 0.9.
			if(s>spacing){
				s = 0.8f;
			}else{
				s = 1-s*0.2f/spacing;
			}
			
			// Clearing first stops an earlier 0.3 s slide from running alongside the new one.
			levelGroups[i].clearActions();
			levelGroups[i].addAction(parallel(moveTo(dx, levelGroups[i].getY(), 0.3f),
                    scaleTo(s, s, 0.3f)));
			// Stores the target x, not the animated position.
			levelPositions[i] = dx;
            // Only the selected card pulses its visible icons and accepts touches; on the other
            // cards the visible icons lose their actions and the card becomes untouchable.
            if(i == currentIndex) {
            	if(playImages[i].isVisible())
            		playImages[i].addAction(forever(sequence(
    						scaleTo(1.2f, 1.2f, 0.7f),
    						scaleTo(1f, 1f, 0.7f))));
            	if(lockImages[i].isVisible())
            		lockImages[i].addAction(forever(sequence(
    						scaleTo(1.2f, 1.2f, 0.7f),
    						scaleTo(1f, 1f, 0.7f))));
            	levelGroups[i].setTouchable(Touchable.enabled);
            }else{
            	if(playImages[i].isVisible())
            		playImages[i].clearActions();
            	if(lockImages[i].isVisible())
            		lockImages[i].clearActions();
            	levelGroups[i].setTouchable(Touchable.disabled);
            }
		}
    }
    
    /**
     * Fixed layout in the 800x480 space: the back and shop buttons sit 15 in from the sides and 20
     * below the top, the cards are vertically centred at their target x, and inner parts are
     * placed in card coordinates.
     */
    private void positionElements() {
        levelsGroup.setPosition(0, 0);
        levelsGroup.setSize(1600, 400);

        backButton.setPosition(15, 480 - backButton.getHeight() - 20);
        shopButton.setPosition(800 - shopButton.getWidth() - 15, 480 - shopButton.getHeight() - 20);
        starGroups = new Group[4];
        for (int i = 0; i< 4; i++){
    		levelGroups[i].setPosition(
    				levelTargetX[i],
            		(480 - levelGroups[i].getHeight()) / 2 );
    		float dropWidth = dropImages[i].getWidth();
    		// Dots start at (800 - 7*w - 30)/2 and step by w+5; with w = 20 that gives 315, 340,
    		// 365 and 390.
    		dropImages[i].setPosition(
    				 (800-dropWidth*7-30)/2 + i*(dropWidth+5) 
    				,30);
    		dropImages[i].setOrigin(dropWidth/2, dropImages[i].getHeight()/2);
            
            frameImages[i].setPosition(0, 0);
            
            bestTextImages[i].setPosition(23, 235);
            bestLevelImages[i].setPosition(10, 190);
            levelImages[i].setPosition(7, 11);
            titleLabels[i].setPosition(
            		(levelGroups[i].getWidth() - titleLabels[i].getBounds().width)/2, 30);
            playImages[i].setPosition((levelGroups[i].getWidth() - playImages[i].getWidth())/2, 80);
            lockImages[i].setPosition((levelGroups[i].getWidth() - lockImages[i].getWidth())/2, 95);
            
            bestLabels[i].setPosition(
            		(levelGroups[i].getWidth() - bestLabels[i].getBounds().width)/2, 60);
            coinButtons[i].setPosition(levelGroups[i].getWidth()/2-28, 70);
            

            // Stars are built here from the saved best star count and centred on x = 110 of the
            // card.
            starGroups[i] = buildStars(SaveData.getBestStar(i));
            levelGroups[i].addActor(starGroups[i]);
            starGroups[i].setPosition(110-starGroups[i].getWidth()/2, 35);


        }
    }

    private void registerListeners() {
        // Add listeners for back button.
        backButton.addListener(new MenuBackListener(this));
        // Add listeners for shop button.
        shopButton.addListener(new LevelShopOpenListener(this));
    }

    /**
     * Makes all cards and dots visible, selects the saved stage and lays it out, then attaches a
     * LevelTapListener with its index to each card and a CarouselDragListener to levelsGroup.
     */
    private void initSelection(){
			
            // Show every level group and its indicator.
            for (int i = 0; i < 4; i++) {
            	levelGroups[i].setVisible(true);
            	dropImages[i].setVisible(true);
			}
            // currentIndex must be set before layoutLevels and updateScales, because both read it.
            currentIndex = GameRuntime.currentStage;
            layoutLevels();
            updateScales();

        // Register listeners for each level button
        for(int i = 0; i < 4; i++){
        	levelGroups[i].addListener(new LevelTapListener(this, i));
        }
        levelsGroup.addListener(new CarouselDragListener(this));
    	
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
	}
	
    // L:ロック状態チェック
    public final void refreshLocks(){
        // A level shows as locked only when SaveData has not unlocked it, the previous level's
        // best is below this level's cost and its reward is positive; if any of these fails it
        // shows as unlocked. Because of the && chain, getBest(i-1) is read only when the stage is
        // not unlocked.
        for (int i = 0; i < 4; i++) {
        	if(	!SaveData.isStageUnlocked(i) && 
        		SaveData.getBest(i-1) < GameConfig.zombieCosts[i] &&
        		GameConfig.zombieRewards[i]>0){
        		showLocked(i);
        	}else{
        		showUnlocked(i);
        	}
        }
    }
    
    /**
     * The label's left x shifts with the digit count: 7 gives 40, 42 gives 35, 125 gives 27, 1500
     * gives 23 and five or more characters give 15. It ends with refreshLocks because a new best
     * can change the previous-level condition for the next card.
     */
    public final void refreshBestScores(){
        for (int i = 0; i < 4; i++) {
        	String best = SaveData.getBest(i)+"";
        	bestScoreLabels[i].setText(best);
        	if(best.length()==1){
                bestScoreLabels[i].setPosition(40, 210);
        	}else if(best.length()==2){
                bestScoreLabels[i].setPosition(35, 210);
        	}else if(best.length()==3){
                bestScoreLabels[i].setPosition(27, 210);
        	}else if(best.length()==4){
                bestScoreLabels[i].setPosition(23, 210);
        	}else{
                bestScoreLabels[i].setPosition(15, 210);
        	}
        }
        refreshLocks();

    }

	@Override
	public final void draw(final Batch batch, final float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
