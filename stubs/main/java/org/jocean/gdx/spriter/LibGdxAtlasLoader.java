package org.jocean.gdx.spriter;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.FileReference;
import com.brashmonkey.spriter.Loader;

/**
 * Small working replacement for the libGDX Spriter atlas loader (outside code that no registry
 * serves), written from its caller Zombie: a Spriter Loader whose resources are sprites of a
 * TextureAtlas. Each SCML file maps to the atlas region named like the file without its
 * extension ("zombie-walker.png" -> "zombie-walker"), whatever root load() is given. The atlas
 * belongs to the AssetManager and is not disposed here.
 */
public class LibGdxAtlasLoader extends Loader<Sprite> {
	private final TextureAtlas atlas;

	public LibGdxAtlasLoader(Data data, TextureAtlas atlas) {
		super(data);
		this.atlas = atlas;
	}

	@Override
	protected Sprite loadResource(FileReference ref) {
		String name = data.getFile(ref).name;
		int dot = name.lastIndexOf('.');
		if (dot >= 0) name = name.substring(0, dot);
		return atlas.createSprite(name);
	}
}
