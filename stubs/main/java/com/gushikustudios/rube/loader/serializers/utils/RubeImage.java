package com.gushikustudios.rube.loader.serializers.utils;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Small working replacement for the RUBE scene loader's image entry (outside code that no
 * registry serves), written from its callers RacingCar and RacingVehicle: one "image" of a RUBE
 * scene file with only the fields they read.
 */
public class RubeImage {
	/** The image's "name": the atlas region the game draws for it. */
	public String name;
	/** The body the image follows; null when the file gives -1 or no body. */
	public Body body;
	/** Ascending draw order. */
	public int renderOrder;
}
