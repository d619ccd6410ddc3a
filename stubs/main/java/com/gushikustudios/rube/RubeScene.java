package com.gushikustudios.rube;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IdentityMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.gushikustudios.rube.loader.serializers.utils.RubeImage;

/**
 * Small working replacement for the RUBE scene (outside code that no registry serves), written
 * from its caller RacingCar: what RubeSceneLoader built from one scene file in the given World,
 * with the bodies, images, names and custom properties the caller asks for.
 */
public class RubeScene {
	private final World world;
	private final Array<Body> bodies = new Array<Body>();
	private final Array<RubeImage> images = new Array<RubeImage>();
	/** Per kind (Body, Joint, Fixture, RubeImage): name to every item of that name, in file order. */
	private final ObjectMap<Class<?>, ObjectMap<String, Array<Object>>> named = new ObjectMap<Class<?>, ObjectMap<String, Array<Object>>>();
	/** Item (body, fixture, joint, image) to its custom properties: Integer, Float, String, Boolean or Vector2. */
	private final IdentityMap<Object, ObjectMap<String, Object>> customs = new IdentityMap<Object, ObjectMap<String, Object>>();

	/** Made by RubeSceneLoader.addScene, which fills it through getBodies, getImages and the two setters below. */
	public RubeScene(World world) {
		this.world = world;
	}

	public void setNamed(Class<?> type, String name, Object item) {
		if (name == null) return;
		ObjectMap<String, Array<Object>> names = named.get(type);
		if (names == null) {
			names = new ObjectMap<String, Array<Object>>();
			named.put(type, names);
		}
		Array<Object> items = names.get(name);
		if (items == null) {
			items = new Array<Object>();
			names.put(name, items);
		}
		items.add(item);
	}

	public void setCustom(Object item, String name, Object value) {
		ObjectMap<String, Object> values = customs.get(item);
		if (values == null) {
			values = new ObjectMap<String, Object>();
			customs.put(item, values);
		}
		values.put(name, value);
	}

	/** Every item of the given kind (Body.class, Joint.class...) with this name, or null if none. */
	@SuppressWarnings("unchecked")
	public <T> Array<T> getNamed(Class<T> type, String name) {
		ObjectMap<String, Array<Object>> names = named.get(type);
		return names == null ? null : (Array<T>)names.get(name);
	}

	/** The item's custom property: Integer for "int", Float for "float"; null if absent. */
	public Object getCustom(Object item, String name) {
		ObjectMap<String, Object> values = customs.get(item);
		return values == null ? null : values.get(name);
	}

	public Array<RubeImage> getImages() {
		return images;
	}

	public Array<Body> getBodies() {
		return bodies;
	}

	public World getWorld() {
		return world;
	}

	/** Drops the references only; the caller destroys the bodies. */
	public void clear() {
		bodies.clear();
		images.clear();
		named.clear();
		customs.clear();
	}
}
