// Device stand-in for the player's eyes: lists what the current Screen of the libGDX Game shows. The stages are
// found by reflection over the screen's fields (and one level deeper); each visible actor gives one line: class,
// the atlas region or text it shows, position and size in stage coordinates (the game's 800x480 layout, y up).
package com.zenvotor.game.device;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class ScreenPrint {
	private ScreenPrint() {
	}

	public static String print() {
		StringBuilder out = new StringBuilder();
		ApplicationListener listener = Gdx.app.getApplicationListener();
		Screen screen = listener instanceof Game ? ((Game) listener).getScreen() : null;
		out.append("screen ").append(screen == null ? "none" : name(screen.getClass())).append('\n');
		if (screen == null) {
			return out.toString();
		}
		Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
		// Stages are found only in the screen's own fields or one field deeper, so a stage held
		// further down, or inside a java.* object such as a collection, is not printed.
		for (Field f : fields(screen.getClass())) {
			Object v = get(f, screen);
			if (v instanceof Stage) {
				stage(out, f.getName(), (Stage) v, seen);
			} else if (v != null && !(v instanceof Screen || v instanceof ApplicationListener || v instanceof Actor)
					&& !v.getClass().getName().startsWith("java")) {
				for (Field g : fields(v.getClass())) {
					Object w = get(g, v);
					if (w instanceof Stage) {
						stage(out, f.getName() + "." + g.getName(), (Stage) w, seen);
					}
				}
			}
		}
		if (seen.isEmpty()) {
			out.append("  (no stages)\n");
		}
		return out.toString();
	}

	private static void stage(StringBuilder out, String field, Stage stage, Set<Object> seen) {
		if (!seen.add(stage)) {
			return;
		}
		out.append("stage ").append(field).append(' ').append(name(stage.getClass())).append(" world ")
				.append(num(stage.getViewport().getWorldWidth())).append('x').append(num(stage.getViewport().getWorldHeight())).append('\n');
		for (Actor a : stage.getRoot().getChildren()) {
			actor(out, a, 1);
		}
	}

	private static void actor(StringBuilder out, Actor a, int depth) {
		// An invisible actor is skipped together with all its children.
		if (!a.isVisible()) {
			return;
		}
		for (int i = 0; i < depth; i++) {
			out.append("  ");
		}
		out.append(name(a.getClass()));
		if (a.getName() != null) {
			out.append(" name=").append(a.getName());
		}
		String shows = shows(a);
		if (shows != null && !shows.isEmpty()) {
			out.append(' ').append(shows);
		}
		// Both corners go through localToStageCoordinates, and the smaller corner is printed with
		// the absolute spans, so a scaled or flipped actor still gets a positive size.
		Vector2 p0 = a.localToStageCoordinates(new Vector2(0, 0));
		Vector2 p1 = a.localToStageCoordinates(new Vector2(a.getWidth(), a.getHeight()));
		out.append(" at ").append(num(Math.min(p0.x, p1.x))).append(',').append(num(Math.min(p0.y, p1.y)))
				.append(" size ").append(num(Math.abs(p1.x - p0.x))).append('x').append(num(Math.abs(p1.y - p0.y)));
		if (a.getColor().a < 1f) {
			out.append(" alpha=").append(num(a.getColor().a));
		}
		out.append('\n');
		if (a instanceof Group) {
			for (Actor c : ((Group) a).getChildren()) {
				actor(out, c, depth + 1);
			}
		}
	}

	/** What the actor shows: text, region or drawable; for other actors the fields that tell it. */
	private static String shows(Actor a) {
		if (a instanceof Label) {
			return "text=\"" + text(((Label) a).getText()) + "\"";
		}
		if (a instanceof TextButton) {
			return "text=\"" + text(((TextButton) a).getText()) + "\"";
		}
		if (a instanceof ImageButton) {
			return "image=" + describe(((ImageButton) a).getImage().getDrawable(), true);
		}
		if (a instanceof Image) {
			return "region=" + describe(((Image) a).getDrawable(), true);
		}
		if (a instanceof Button) {
			Button b = (Button) a;
			String up = "up=" + describe(b.getStyle().up, true);
			return b.isChecked() && b.getStyle().checked != null ? up + " checked=" + describe(b.getStyle().checked, true) : up;
		}
		return shown(a, true);
	}

	/** The fields of the game's own classes that hold a region, drawable, texture or text (or an array of them). */
	private static String shown(Object o, boolean deep) {
		List<String> parts = new ArrayList<>();
		for (Field f : fields(o.getClass())) {
			Class<?> t = f.getType().isArray() ? f.getType().getComponentType() : f.getType();
			// At most four such fields are listed, and fields declared in libGDX classes are
			// ignored.
			if (parts.size() == 4 || f.getDeclaringClass().getName().startsWith("com.badlogic.gdx")
					|| !(TextureRegion.class.isAssignableFrom(t) || Drawable.class.isAssignableFrom(t) || Texture.class.isAssignableFrom(t)
							|| CharSequence.class.isAssignableFrom(t))) {
				continue;
			}
			Object v = get(f, o);
			String d;
			if (v instanceof Object[]) {
				List<String> items = new ArrayList<>();
				for (Object item : (Object[]) v) {
					if (item != null && items.size() < 3) {
						items.add(describe(item, deep));
					}
				}
				d = items.isEmpty() ? null : String.join("+", items);
			} else {
				d = describe(v, deep);
			}
			if (d != null) {
				parts.add(f.getName() + "=" + d);
			}
		}
		return String.join(" ", parts);
	}

	private static String describe(Object o) {
		return describe(o, false);
	}

	/** Region name, text, texture file or drawable; deep: a drawable of the game's own tells what its fields show. */
	private static String describe(Object o, boolean deep) {
		if (o == null) {
			return null;
		}
		if (o instanceof CharSequence) {
			return "\"" + text((CharSequence) o) + "\"";
		}
		if (o instanceof AtlasSprite) {
			return describe(((AtlasSprite) o).getAtlasRegion());
		}
		if (o instanceof AtlasRegion) {
			AtlasRegion r = (AtlasRegion) o;
			return r.index < 0 ? r.name : r.name + "#" + r.index;
		}
		if (o instanceof TextureRegion) {
			TextureRegion r = (TextureRegion) o;
			return (o instanceof Sprite ? "sprite " : "") + describe(r.getTexture()) + "[" + r.getRegionX() + "," + r.getRegionY() + " "
					+ r.getRegionWidth() + "x" + r.getRegionHeight() + "]";
		}
		if (o instanceof Texture) {
			Texture t = (Texture) o;
			return t.getTextureData() instanceof FileTextureData ? ((FileTextureData) t.getTextureData()).getFileHandle().path()
					: "texture " + t.getWidth() + "x" + t.getHeight();
		}
		if (o instanceof TextureRegionDrawable) {
			return describe(((TextureRegionDrawable) o).getRegion());
		}
		if (o instanceof SpriteDrawable) {
			return describe(((SpriteDrawable) o).getSprite());
		}
		if (o instanceof BaseDrawable && ((BaseDrawable) o).getName() != null) {
			return ((BaseDrawable) o).getName();
		}
		if (o instanceof NinePatchDrawable) {
			return "ninepatch " + describe(((NinePatchDrawable) o).getPatch().getTexture());
		}
		String fields = deep && o instanceof Drawable ? shown(o, false) : "";
		return fields.isEmpty() ? name(o.getClass()) : name(o.getClass()) + "(" + fields + ")";
	}

	private static String text(CharSequence s) {
		String t = s.toString().replace("\n", "\\n");
		// Text longer than 40 characters is cut to 40 and followed by "...", with newlines shown
		// as \n.
		return t.length() > 40 ? t.substring(0, 40) + "..." : t;
	}

	private static String num(float f) {
		// The value is rounded to one decimal: 12.34 prints as 12.3, and 479.96 becomes 480.0,
		// which prints as 480.
		float r = Math.round(f * 10f) / 10f;
		return r == (int) r ? Integer.toString((int) r) : Float.toString(r);
	}

	/** Simple name; an anonymous class shows as its superclass' name with a '+'. */
	private static String name(Class<?> c) {
		return c.getSimpleName().isEmpty() ? name(c.getSuperclass()) + "+" : c.getSimpleName();
	}

	/** Instance fields, superclass' first. */
	private static List<Field> fields(Class<?> c) {
		List<Field> list = new ArrayList<>();
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			List<Field> own = new ArrayList<>();
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					own.add(f);
				}
			}
			list.addAll(0, own);
		}
		return list;
	}

	private static Object get(Field f, Object o) {
		try {
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}
}
