package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Builds scene2d widgets from atlas regions. Every button takes its size from its first region,
 * not from the down image.
 */
public final class UiFactory {
	
	/**
	 * Creates a group of big number images, one per character, laid out left to right.
	 */
	public static Group createBigNumberGroup(TextureAtlas atlas, String text) {
		
		Group container = new Group();
		container.setSize(0, 0);
		
		for(int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);			
			// Each character needs a region named "icon-bignumber-" plus that character in the
			// atlas.
			Image img = new Image(atlas.findRegion("icon-bignumber-" + c));
			container.addActor(img);
			// Each image starts at the current group width, so digits sit side by side. For
			// example, glyphs 30 and 28 wide put the second at x=30 and make the group 58 wide, as
			// tall as the tallest glyph.
			img.setPosition(container.getWidth(), 0);
			container.setSize(container.getWidth() + img.getWidth(),
					container.getHeight() > img.getHeight() ? container.getHeight() : img.getHeight());
		}
		
		return container;
	}
	
	/**
	 * Creates a button with up and down images.
	 */
	public static Button createButton(AtlasRegion up, AtlasRegion down) {
		CaptionedDrawable upDrawable = new CaptionedDrawable(new TextureRegion[] {up}, null, null, null, false);
		CaptionedDrawable downDrawable = new CaptionedDrawable(new TextureRegion[] {down}, null, null, null, false);
		
		Button result = new Button(upDrawable, downDrawable);
		result.setSize(up.getRegionWidth(), up.getRegionHeight());
		
		return result;
	}
	
	/**
	 * Creates a button whose up and down images are both drawn with an overlay.
	 */
	public static Button createButtonWithOverlay(AtlasRegion up, AtlasRegion down, AtlasRegion overlay) {
		CaptionedDrawable upDrawable = new CaptionedDrawable(new TextureRegion[] {up, overlay}, null, null, null, false);
		CaptionedDrawable downDrawable = new CaptionedDrawable(new TextureRegion[] {down, overlay}, null, null, null, false);
		
		// The checked drawable is null, so checking the button changes nothing visible.
		Button result = new Button(upDrawable, downDrawable, null);
		result.setSize(up.getRegionWidth(), up.getRegionHeight());
		
		return result;
	}
	
	/**
	 * Creates a button with up and down images and a caption in the menu font.
	 */
	private static Button createTextButton(AtlasRegion up, AtlasRegion down, String text) {
		
		// The font must already be loaded in the asset manager under this path, or get() fails.
		BitmapFont font = GameApplication.getInstance().getAssets().get("data/pic/menutext.fnt");
		
		CaptionedDrawable upDrawable = new CaptionedDrawable(new TextureRegion[] {up}, font, text, null, false);
		CaptionedDrawable downDrawable = new CaptionedDrawable(new TextureRegion[] {down}, font, text, null, false);
		
		Button result = new Button(upDrawable, downDrawable, null);
		result.setSize(up.getRegionWidth(), up.getRegionHeight());
		
		return result;
	}
	
	/**
	 * Creates a button that uses one image for both states, with a caption in the menu font.
	 */
	private static Button createLabeledButton(AtlasRegion region, String text) {
		
		BitmapFont font = GameApplication.getInstance().getAssets().get("data/pic/menutext.fnt");
		
		CaptionedDrawable upDrawable = new CaptionedDrawable(new TextureRegion[] {region}, font, text, null, false);
		CaptionedDrawable downDrawable = new CaptionedDrawable(new TextureRegion[] {region}, font, text, null, true);
		
		Button result = new Button(upDrawable, downDrawable, null);
		result.setSize(region.getRegionWidth(), region.getRegionHeight());
		
		return result;
	}
	
	/**
	 * Creates a captioned button whose caption is placed at the given position.
	 */
	private static Button createPositionedTextButton(AtlasRegion region, String text, Vector2 position) {
		
		BitmapFont font = GameApplication.getInstance().getAssets().get("data/pic/menutext.fnt");
		
		CaptionedDrawable upDrawable = new CaptionedDrawable(new TextureRegion[] {region}, font, text, new Vector2[] {null, position}, false);
		CaptionedDrawable downDrawable = new CaptionedDrawable(new TextureRegion[] {region}, font, text, new Vector2[] {null, position}, true);
		
		Button result = new Button(upDrawable, downDrawable, null);
		result.setSize(region.getRegionWidth(), region.getRegionHeight());
		
		return result;
	}
	
	/**
	 * Creates a group of number images, one per character, laid out left to right.
	 */
	public static Group createNumberGroup(TextureAtlas atlas, String text) {
		
		Group container = new Group();
		container.setSize(0, 0);
		
		for(int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);			
			// Each character needs a region named "icon-number-" plus that character.
			Image img = new Image(atlas.findRegion("icon-number-" + c));
			container.addActor(img);
			img.setPosition(container.getWidth(), 0);
			container.setSize(container.getWidth() + img.getWidth(),
					container.getHeight() > img.getHeight() ? container.getHeight() : img.getHeight());
		}
		
		return container;
	}
	
	/**
	 * Creates a button that shows the down image while pressed or checked.
	 */
	public static Button createToggleButton(AtlasRegion up, AtlasRegion down) {
		
		CaptionedDrawable upDrawable = new CaptionedDrawable(new TextureRegion[] {up},  null, null, null, false);
		CaptionedDrawable downDrawable = new CaptionedDrawable(new TextureRegion[] {down}, null, null, null, false);
		
		// The down drawable doubles as the checked drawable, so a checked button stays drawn as
		// pressed.
		Button result = new Button(upDrawable, downDrawable, downDrawable);
		result.setSize(up.getRegionWidth(), up.getRegionHeight());
		
		return result;
	}
	
	private static Button createSelectedButton(AtlasRegion up, AtlasRegion down) {
		
		CaptionedDrawable upDrawable = new CaptionedDrawable(new TextureRegion[] {up},  null, null, null, false);
		CaptionedDrawable downDrawable = new CaptionedDrawable(new TextureRegion[] {down}, null, null, null, false);
		
		downDrawable.setCentered(true);
		
		Button result = new Button(upDrawable, downDrawable, downDrawable);
		result.setSize(up.getRegionWidth(), up.getRegionHeight());
		
		return result;
	}	
}
