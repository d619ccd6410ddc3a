package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class GroundBlock extends Actor{
	private Body
		body;
	private TextureAtlas 
		atlas;
	private Image
		image;
	public GroundBlock(){
		BodyDef ground_def = new BodyDef();
		ground_def.type = BodyDef.BodyType.StaticBody;
		// Static and created asleep, so the block costs nothing in the step until something
		// touches it.
		ground_def.awake = false;
		ground_def.allowSleep = true;
		ground_def.position.set(-7f,0f);

		body = GameScreen.world.createBody(ground_def);

		FixtureDef fixture_def = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		float [] vertices = {-54.8082f, 78.4948f, -96.3698f, 19.9693f, -86.6155f, -16.503f, -39.1166f, 
		-89.8719f, 56.3054f, -80.9659f, 97.8669f, 13.6079f, 50.7921f,81.8876f};
		// Vertices are in pixels and scaled to world units, so -54.8082 becomes -0.548082. Seven
		// points fit within Box2D's polygon vertex limit.
		for(int cntr =  0; cntr < vertices.length; cntr++) vertices[cntr] /=100f;

		shape.set(vertices);
		fixture_def.shape =shape;
		fixture_def.filter.categoryBits = 4;
		// Mask -1 lets the block collide with every category.
		fixture_def.filter.maskBits = -1;
		body.createFixture(fixture_def);
		shape.dispose();
		body.setUserData(1048576);
		body.getFixtureList().get(0).setUserData(1048576);
		atlas = GameApplication.getInstance().getAssets().get(
			"data/pic/stage"+GameRuntime.currentStage+".atlas", TextureAtlas.class);
		image = new Image(atlas.findRegion("block"));
	}

	private void reloadImage(){
		atlas = GameApplication.getInstance().getAssets().get(
			"data/pic/stage"+GameRuntime.currentStage+".atlas", TextureAtlas.class);
		image = new Image(atlas.findRegion("block"));
	}

	public void destroyBody(){
		GameScreen.world.destroyBody(body);
	}

	public void positionImage(){
		// Matches the body at (-7, 0) under the car's mapping: 400 + (-7 * 100) = -300, and 240 +
		// 0 = 240.
		image.setPosition(-300f-image.getWidth()/2f,240f-image.getHeight()/2f);
	}

	@Override
	public void draw(Batch batch,float parentAlpha){
		image.draw(batch,parentAlpha);
	}
	
}
