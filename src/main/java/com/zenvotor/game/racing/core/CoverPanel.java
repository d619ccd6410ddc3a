/*
 * Builds the title screen: a full-screen background, sound and music mute toggles and a start
 * button, and also loads the three shared fonts into GameRuntime. The constructor creates the
 * widgets, then places them and binds their listeners, so widget sizes exist before positioning.
 * The toggle listeners and the start listener reach back into this panel through its package
 * fields.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public final class CoverPanel extends Group {
    private TextureAtlas atlas;
    private Sprite background;
    MenuScreen screen;

    Button soundButton;
    Button musicButton;
    private Button playButton;

    public CoverPanel(MenuScreen screen) {
        this.screen = screen;

        recreateWidgets();
        positionWidgets();
    }

    private void recreateWidgets() {
        atlas = this.screen.app.getAssets().get("data/pic/menu.atlas", TextureAtlas.class);

        background = new Sprite(GameApplication.getInstance().getAssets().get("data/pic/background1.jpg", Texture.class));
        background.setSize(800f, 480f);

        soundButton = ButtonFactory.createDualImageButton(atlas.findRegion("sound"), atlas.findRegion("soundoff"));
        // Checked means muted. The toggle listeners copy this state back, so it must start from
        // the current setting.
        soundButton.setChecked(SoundManager.getInstance().isSoundMuted());

        musicButton = ButtonFactory.createDualImageButton(atlas.findRegion("music"), atlas.findRegion("musicoff"));
        musicButton.setChecked(SoundManager.getInstance().isMusicMuted());

        playButton = ButtonFactory.createTripleImageButton(atlas.findRegion("button-bg-up"), atlas.findRegion("button-bg-down"), atlas.findRegion("button_text_start"));

        addActor(soundButton);
        addActor(musicButton);
        addActor(playButton);

        // Each construction loads new fonts into these shared fields, replacing whatever fonts
        // were there before.
        GameRuntime.fontLarge = new BitmapFont(Gdx.files.internal("data/pic/number.fnt"));
        GameRuntime.fontMedium = new BitmapFont(Gdx.files.internal("data/pic/pay.fnt"));
        GameRuntime.fontMedium.setColor(Color.ORANGE);
        GameRuntime.fontSmall = new BitmapFont(Gdx.files.internal("data/pic/ophint.fnt"));
    }

    private void positionWidgets() {
        // Placements subtract the button width so each toggle's right edge lands at x 695 or 770,
        // both 10 pixels above the bottom.
        soundButton.setPosition(695f - soundButton.getWidth(), 10f);
        musicButton.setPosition(770f - musicButton.getWidth(), 10f);
        playButton.setPosition(532f, 303f);

        // Listeners are attached only after the initial setChecked calls in recreateWidgets, so
        // setting the starting state fires no change handler and plays no sound.
        bindListeners();
    }

    private void bindListeners() {
        playButton.addListener(new StartButtonListener(this));
        soundButton.addListener(new SoundToggleListener(this));
        musicButton.addListener(new MusicToggleListener(this));
    }

    /**
     * Once listeners are bound, a changed checked state here fires the toggle listeners, which
     * play their sound and write the same mute flag back.
     */
    private void syncToggles() {
        soundButton.setChecked(SoundManager.getInstance().isSoundMuted());
        musicButton.setChecked(SoundManager.getInstance().isMusicMuted());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        // The background is drawn before the children so the buttons appear on top of it.
        background.draw(batch);
        super.draw(batch, alpha);
    }
}
