package com.lanravo.engine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;

/**
 * Texture data read from an asset file, or the given pixmap when there is one. No caller says what
 * the last number means, so it is not used.
 */
public class AssetTextureData implements TextureData {
	final FileHandle file;
	final Pixmap pixmap;

	public AssetTextureData(FileHandle file, Pixmap pixmap, Pixmap.Format format, boolean useMipMaps, int unexplained) {
		this.file = file;
		this.pixmap = pixmap;
	}

	@Override
	public Pixmap consumePixmap() {
		if (pixmap != null)
			return pixmap;
		byte[] bytes = file.readBytes();
		return new Pixmap(bytes, 0, bytes.length);
	}
}
