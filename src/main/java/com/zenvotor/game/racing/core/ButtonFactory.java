/*
 * Builds scene2d Buttons whose looks are CaptionedDrawable layers made from atlas regions, some
 * with text in the menu bitmap font, and lays out number strings as rows of digit images. Each
 * button builder wraps its regions in CaptionedDrawables, hands them to Button, and sizes the
 * button to the pixel size of the up region. The text builders fetch data/pic/menutext.fnt from
 * the application's assets, which must already be loaded. Every builder is static; the
 * constructors only store their arguments in the instance fields.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ButtonFactory {

    Costume target;
    Vector2 position;
    int index;

    ButtonFactory(Costume target, Vector2 position, int index) {

        this.target = target;
        this.position = position;
        this.index = index;
    }

    public ButtonFactory() {

    }

    public static Button createTripleImageButton(
            TextureAtlas.AtlasRegion up, TextureAtlas.AtlasRegion down,
            TextureAtlas.AtlasRegion maskTexture) {

        // The mask region is layered after the button image in both states, and the null checked
        // drawable gives the button no separate checked look.
        Drawable upDrawable = new CaptionedDrawable(
                new TextureRegion[] { up, maskTexture }, null, null,
                null,
                false);
        Drawable downDrawable = new CaptionedDrawable(
                new TextureRegion[] { down, maskTexture }, null,
                null, null,
                false);

        Button button;
        button = new Button(upDrawable, downDrawable, null);
        button.setSize(up.getRegionWidth(), up.getRegionHeight());
        return button;
    }

    public static Button createImageButton(
            TextureAtlas.AtlasRegion up, TextureAtlas.AtlasRegion down) {

        Drawable upDrawable = new CaptionedDrawable(
                new TextureRegion[] { up }, null,
                null, null, false);
        Drawable downDrawable = new CaptionedDrawable(
                new TextureRegion[] { down }, null,
                null, null, false);

        Button button = new Button(upDrawable, downDrawable);
        button.setSize(up.getRegionWidth(), up.getRegionHeight());
        return button;
    }

    private static Button createLabeledButton(
            TextureAtlas.AtlasRegion upRegion, String text) {

        // Up and down use the same region and text, so the pressed look differs only in the final
        // flag passed to CaptionedDrawable.
        BitmapFont font = (BitmapFont) GameApplication.getInstance().getAssets()
                .get("data/pic/menutext.fnt");
        Drawable up = new CaptionedDrawable(
                new TextureRegion[] { upRegion }, font, text, null,
                false);
        Drawable down = new CaptionedDrawable(
                new TextureRegion[] { upRegion }, font, text, null,
                true);

        Button btn = new Button(up, down, null);
        btn.setSize(upRegion.getRegionWidth(), upRegion.getRegionHeight());
        return btn;
    }

    private static Button createLabeledButtonWithOffset(
            TextureAtlas.AtlasRegion upRegion, String text,
            Vector2 offset) {

        BitmapFont font = (BitmapFont) GameApplication.getInstance().getAssets()
                .get("data/pic/menutext.fnt");

        // The offset goes in the second slot of the offsets array, with the first left null, for
        // both states.
        Drawable up = new CaptionedDrawable(
                new TextureRegion[] { upRegion }, font, text, new Vector2[] { null, offset },
                false);
        Drawable down = new CaptionedDrawable(
                new TextureRegion[] { upRegion }, font, text, new Vector2[] { null, offset },
                true);

        Button btn = new Button(up, down, null);
        btn.setSize(upRegion.getRegionWidth(), upRegion.getRegionHeight());
        return btn;
    }

    private static Button createTextButton(
            TextureAtlas.AtlasRegion upRegion,
            TextureAtlas.AtlasRegion downRegion, String text) {

        BitmapFont font = (BitmapFont) GameApplication.getInstance().getAssets()
                .get("data/pic/menutext.fnt");

        // Unlike createLabeledButton, this uses separate up and down regions and passes false in
        // both, so the region swap is the only pressed cue.
        Drawable up = new CaptionedDrawable(
                new TextureRegion[] { upRegion }, font, text, null,
                false);
        Drawable down = new CaptionedDrawable(
                new TextureRegion[] { downRegion }, font, text, null,
                false);

        Button btn = new Button(up, down, null);
        btn.setSize(upRegion.getRegionWidth(), upRegion.getRegionHeight());
        return btn;
    }

    public static Button createDualImageButton(
            TextureAtlas.AtlasRegion up, TextureAtlas.AtlasRegion down) {

        Drawable upDrawable = new CaptionedDrawable(
                new TextureRegion[] { up }, null, null, null,
                false);
        Drawable downDrawable = new CaptionedDrawable(
                new TextureRegion[] { down }, null,
                null, null, false);

        // The down drawable is also the checked look, so once a click toggles the button checked
        // it keeps showing the down image until toggled back.
        Button button = new Button(upDrawable, downDrawable,
                downDrawable);
        button.setSize(up.getRegionWidth(), up.getRegionHeight());
        return button;
    }

    private static Button createToggleButton(
            TextureAtlas.AtlasRegion up, TextureAtlas.AtlasRegion down) {

        Drawable upDrawable = new CaptionedDrawable(
                new TextureRegion[] { up }, null, null, null,
                false);
        CaptionedDrawable downDrawable = new CaptionedDrawable(
                new TextureRegion[] { down }, null,
                null, null, false);

        // Only the down drawable is centered; the up drawable keeps its default placement.
        downDrawable.setCentered(true);

        Button button = new Button(upDrawable, downDrawable,
                downDrawable);
        button.setSize(up.getRegionWidth(), up.getRegionHeight());
        return button;
    }

    /**
     * Adds one icon-number-<char> image per character, left to right. Each image goes at the
     * group's current width; the width then grows by that image's width, and the height becomes
     * the tallest seen. For "12" with digits 20 and 18 wide, '1' sits at x 0, '2' at x 20, and the
     * group ends 38 wide. An empty string yields a 0x0 group.
     */
    public static Group createNumberGroup(TextureAtlas atlas,
                                          String content) {
        Image digit;
        Group group = new Group();
        group.setSize(0, 0);
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            digit = new Image(
                    atlas.findRegion("icon-number-" + c));
            group.addActor(digit);
            digit.setPosition(group.getWidth(), 0);
            float w = group.getWidth();
            group.setSize(
                    w + digit.getWidth(),
                    group.getHeight() > digit.getHeight() ? group
                            .getHeight() : digit
                            .getHeight());
        }

        return group;
    }

    /**
     * Same left-to-right layout as createNumberGroup, using the icon-bignumber- regions.
     */
    public static Group createBigNumberGroup(TextureAtlas atlas,
                                             String content) {
        Image digit;
        Group group = new Group();
        group.setSize(0, 0);
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            digit = new Image(
                    atlas.findRegion("icon-bignumber-" + c));
            group.addActor(digit);
            digit.setPosition(group.getWidth(), 0);
            float w = group.getWidth();
            group.setSize(
                    w + digit.getWidth(),
                    group.getHeight() > digit.getHeight() ? group
                            .getHeight() : digit
                            .getHeight());
        }

        return group;
    }

}
