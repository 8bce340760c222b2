/*
 * Loads and builds the libGDX textures and regions that the bubble wallpaper draws. loadTextures
 * picks a text image and per-language text widths from the device language, then cuts the item
 * atlas into the bubble, pop animation and item regions. The background comes either from a
 * bundled JPEG chosen by color name or from a user image that loadCustomBackground square-crops
 * and re-encodes; both replace backgroundTexture and backgroundRegion, which
 * BackgroundPanel.render draws. createBubbleTexture returns a new 64x64 masked texture that
 * belongs to the caller. setTextureFilters dereferences all four texture fields, so it needs
 * loadTextures and one background load to have run first.
 */
package com.lanravo.livewallpaper.bubble;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.lanravo.engine.AssetTextureData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * Fields stay null until the matching load method runs, and callers read them directly.
 */
public class BubbleAssets {
	/**
	 * Three 64x64 frames are taken from row 0 of the item atlas at x 64, 128 and 192, and each is
	 * shown for 0.06 seconds.
	 */
	public Animation popAnimation;
	public TextureRegion bubbleRegion, itemRegion1, itemRegion2, itemRegion3,
	itemRegion4, itemRegion5, itemRegion6, backgroundRegion, textRegion1, textRegion2, textRegion3, textRegion4;
	public Texture itemTexture, textTexture, backgroundTexture, fontTexture;
	public BitmapFont font;
	public static boolean enabled = true;
	
	public void loadTextures() {
		// Only the language code is used, so regional variants such as pt-BR and pt-PT share one
		// entry. Any language not listed keeps the "en" suffix and the widths in the final else.
		String 
			language = Locale.getDefault().getLanguage(),
			fileSuffix = "en";
		
		// These are the pixel widths of the four text lines in the chosen text image. Every branch
		// sets all four, which Java requires before they are read when the regions are set up.
		int
			text1,
			text2,
			text3,
			text4;
		
		Log.v("Assets", "Current language: " + language);

		
		if(language.equals("de")) {
			// German
			fileSuffix = "de";
			text1 = 208;
			text2 = 208;
			text3 = 130;
			text4 = 124;
		}
		else if(language.equals("es")) {
			// Spanish
			fileSuffix = "es";
			text1 = 184;
			text2 = 183;
			text3 = 140;
			text4 = 123;
		}
		else if(language.equals("fr")) {
			// French
			fileSuffix = "fr";
			text1 = 156;
			text2 = 170;
			text3 = 104;
			text4 = 109;
		}
		else if(language.equals("it")) {
			// Italian
			fileSuffix = "it";
			text1 = 156;
			text2 = 170;
			text3 = 100;
			text4 = 106;
		}
		else if(language.equals("ja")) {
			// Japanese
			fileSuffix = "ja";
			text1 = 145;
			text2 = 161;
			text3 = 113;
			text4 = 128;
		}
		else if(language.equals("ko")) {
			// Korean
			fileSuffix = "ko";
			text1 = 105;
			text2 = 120;
			text3 = 84;
			text4 = 90;
		}
		else if(language.equals("nl")) {
			// Dutch
			fileSuffix = "nl";
			text1 = 200;
			text2 = 171;
			text3 = 144;
			text4 = 135;
		}
		else if(language.equals("pt")) {
			// Portuguese
			fileSuffix = "pt";
			text1 = 167;
			text2 = 160;
			text3 = 123;
			text4 = 123;
		}
		else if(language.equals("ru")) {
			// Russian
			fileSuffix = "ru";
			text1 = 167;
			text2 = 209;
			text3 = 120;
			text4 = 102;
		}
		else if(language.equals("sv")) {
			//Swedish
			fileSuffix = "sv";
			text1 = 157;
			text2 = 184;
			text3 = 102;
			text4 = 93;
		}
		else if(language.equals("zh")) {
			// Chinese (Simplified)
			fileSuffix = "zh";
			text1 = 114;
			text2 = 129;
			text3 = 97;
			text4 = 114;
		}
		else {
			text1 = 136;
			text2 = 165;
			text3 = 88;
			text4 = 79;
		}

		itemTexture = new Texture(new AssetTextureData(Gdx.files.internal("textures/item.png"), null, null, false, 4448));
		textTexture = new Texture(Gdx.files.internal("textures/text_" + fileSuffix + ".png"), false);
		// The font reads only the top-left 128x128 pixels of this texture, as set up below.
		fontTexture = new Texture(Gdx.files.internal("fonts/comic16bold.png"));
		
		// Fall back to the placeholder texture when item.png does not match the expected value
		if(!String.valueOf(Gdx.files.internal("textures/item.png").length()).equals("17866")) {
			textTexture = new Texture(Gdx.files.internal("textures/bg.png"), Pixmap.Format.RGBA8888, false);
			itemTexture = new Texture(Gdx.files.internal("textures/bg.png"), Pixmap.Format.RGBA8888, false);
		}
		
		font = new BitmapFont(Gdx.files.internal("fonts/comic16bold.fnt"), new TextureRegion(fontTexture, 0, 0, 128, 128), false);

		// The text image holds four 16-pixel rows stacked from y 0 to 48. Each region starts at x
		// 0 and takes its width from the language branch above, so German's first line is 208
		// pixels wide.
		textRegion1 = new TextureRegion(textTexture, 0, 0, text1, 16);
		textRegion2 = new TextureRegion(textTexture, 0, 16, text2, 16);
		textRegion3 = new TextureRegion(textTexture, 0, 32, text3, 16);
		textRegion4 = new TextureRegion(textTexture, 0, 48, text4, 16);

		// The item atlas is laid out in 64-pixel cells: row 0 holds the bubble and its three pop
		// frames, and rows 1 and 2 hold the six items.
		bubbleRegion = new TextureRegion(itemTexture, 0, 0, 64, 64);
		popAnimation = new Animation(0.06f, new TextureRegion(itemTexture, 64, 0, 64, 64), new TextureRegion(itemTexture, 128, 0, 64, 64), new TextureRegion(itemTexture, 192, 0, 64, 64));
		itemRegion1 = new TextureRegion(itemTexture, 0, 64, 64, 64);
		itemRegion2 = new TextureRegion(itemTexture, 64, 64, 63, 63);
		itemRegion3 = new TextureRegion(itemTexture, 128, 64, 64, 64);
		itemRegion4 = new TextureRegion(itemTexture, 192, 64, 64, 64);
		itemRegion5 = new TextureRegion(itemTexture, 0, 128, 64, 64);
		itemRegion6 = new TextureRegion(itemTexture, 64, 128, 64, 64);
	}

	/**
	 * equals is case-sensitive, so any name not matched, such as "green", falls through to
	 * bg1_1.jpg. A null color throws NullPointerException before any texture is created.
	 */
	public void loadBackground(String color) {
		try {
			// If dispose() throws, the exception is swallowed and the old reference is kept until it
			// is overwritten below.
			if(backgroundTexture != null) {
				backgroundTexture.dispose();
				backgroundTexture = null;
			}
		}
		catch (Exception e) {}
		
		String bg;
		if(color.equals("Green")) {
			bg = "textures/" + "bg1_2.jpg";
		}
		else if(color.equals("Purple")) {
			bg = "textures/" + "bg1_3.jpg";
		}
		else if(color.equals("Black")) {
			bg = "textures/" + "bg1_4.jpg";
		}
		else if(color.equals("Red")) {
			bg = "textures/" + "bg1_5.jpg";
		}
		else if(color.equals("Pink")) {
			bg = "textures/" + "bg1_6.jpg";
		}
		else if(color.equals("Orange")) {
			bg = "textures/" + "bg1_7.jpg";
		}
		else {
			bg = "textures/" + "bg1_1.jpg";
		}
		
		backgroundTexture = new Texture(Gdx.files.internal(bg), false);
		// The region skips a one-pixel border, taking 510x510 starting at offset 1,1.
		backgroundRegion = new TextureRegion(backgroundTexture, 1, 1, 510, 510);
	}

	/**
	 * Returns true only after a new background is in place; "-1" returns false without touching
	 * the current texture. If a later step fails, the old texture has already been disposed, so
	 * backgroundTexture may be null while backgroundRegion still refers to the disposed texture.
	 */
	public boolean loadCustomBackground(String uri, int rotation, WallpaperService ctx) {
		if(!uri.equals("-1")) {

			Uri imageUri = Uri.parse(uri);
			
			try {
				if(backgroundTexture != null) {
					backgroundTexture.dispose();
					backgroundTexture = null;
				}
			}
			catch (Exception e) {}
			
			try {
				boolean highres = false;
				
				// Screens whose longer side is at least 800 pixels get a 1024-pixel square
				// background, and smaller ones get 512.
				if(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) >= 800)
					highres = true;

				// Get dimensions of the selected bitmap
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Bounds-only decoding reads no pixels and only fills outWidth and outHeight. The
				// stream is consumed, so it is reopened for the real decode.
				options.inJustDecodeBounds = true;
				options.inScaled = false;
				InputStream stream = ctx.getContentResolver().openInputStream(imageUri);
				BitmapFactory.decodeStream(stream, null, options);
				stream.close();
				
				int
					scaleFactor,
					scaleFactorX,
					scaleFactorY;
				
				float targetSize;
				
				if(highres)
					targetSize = 1024f;
				else
					targetSize = 512f;

				// Downsampling happens only when both ratios exceed 1, and it uses the smaller
				// one. For example, 3000x2000 at targetSize = 1024 gives ratios of 3 and 2, so sample
				// size 2 and about 1500x1000.
				scaleFactorX = (int)Math.ceil(options.outHeight / targetSize);
				scaleFactorY = (int)Math.ceil(options.outWidth / targetSize);

				if (scaleFactorX > 1 && scaleFactorY > 1) {
					if (scaleFactorX > scaleFactorY) {
						scaleFactor = scaleFactorY;
					} 
					else {
						scaleFactor = scaleFactorX;
					}
					options.inSampleSize = scaleFactor;
				}

				// Get bitmap
				options.inJustDecodeBounds = false;
				stream = ctx.getContentResolver().openInputStream(imageUri);
				Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
				stream.close();
				
				// Options
				options = new BitmapFactory.Options();
				options.inDither = true;
				options.inScaled = false;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				
				// Paint
				Paint paint = new Paint();
				paint.setAntiAlias(false);
				paint.setFilterBitmap(true);
				paint.setDither(true);

				int
					rectWidth,
					rectHeight,
					minDim;

				if(highres) {
					rectWidth = 1024;
					rectHeight = 1024;
				}
				else {
					rectWidth = 512;
					rectHeight = 512;
				}

				// Rotation happens before the crop, so the centred square is taken from the image
				// as it will be shown. A 90 or 270 degree rotation swaps width and height.
				if(rotation != 0) {
					Matrix matrix = new Matrix();
					matrix.postRotate(rotation);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				}
				
				// minDim is the shorter side. For example, a 1500x1000 bitmap gives minDim 1000
				// and the source rect (250, 0, 1250, 1000), a centred square stretched to fill the
				// whole rectWidth x rectHeight target.
				if(bitmap.getWidth() > bitmap.getHeight())
					minDim = bitmap.getHeight();
				else
					minDim = bitmap.getWidth();
				
				Bitmap bg = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.RGB_565);

				Canvas canvas = new Canvas(bg);
				canvas.setDensity(Bitmap.DENSITY_NONE); // Make sure Canvas does not scale
				canvas.drawBitmap(bitmap, new Rect((bitmap.getWidth() - minDim) / 2, (bitmap.getHeight() - minDim) / 2, (bitmap.getWidth() - minDim) / 2 + minDim, (bitmap.getHeight() - minDim) / 2 + minDim), new Rect(0, 0, rectWidth, rectHeight), paint);
				
				// The square is round-tripped through JPEG at quality 90 because the libGDX Pixmap
				// below is built from encoded image bytes, not from an Android Bitmap.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bg.compress(Bitmap.CompressFormat.JPEG, 90, bos);
				byte[] bitmapdata = bos.toByteArray();
				
				Pixmap pixmap = new Pixmap(bitmapdata, 0, bitmapdata.length);
				// The texture data takes over the pixmap (the last argument is true), builds no
				// mipmaps and stores the pixels as RGB565.
				PixmapTextureData textureData = new PixmapTextureData(pixmap, Pixmap.Format.RGB565, false, true);

				backgroundTexture = new Texture(textureData);
				// This Linear filter can be replaced by a later setTextureFilters call, which sets
				// Nearest on the background when bubbleLinear is false.
				backgroundTexture.setFilter(Texture.TextureFilter.Linear , Texture.TextureFilter.Linear);
				backgroundRegion = new TextureRegion(backgroundTexture, 0, 0, rectWidth, rectHeight);
				
				// These recycle calls run only on success; bitmaps created before an exception are
				// left to the garbage collector.
				bitmap.recycle();
				bg.recycle();
				return true;
			} 
			catch (Exception e) {
				Log.v("ERROR", e.toString());
				return false;
			}
		}
		
		return false;
	}

	/**
	 * Returns a new 64x64 RGBA texture that the caller must dispose, or null for "-1" or any
	 * failure. With expand the image is squeezed to exactly 64x64. Otherwise it keeps its decoded
	 * size, is centred horizontally and top-aligned, and is clipped to the canvas.
	 */
	public Texture createBubbleTexture(String uri, boolean expand, int rotation, WallpaperService ctx) {
		if(!uri.equals("-1")) {

			Uri imageUri = Uri.parse(uri);

			try {
				// Get dimensions of the selected bitmap
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inScaled = false;
				InputStream stream = ctx.getContentResolver().openInputStream(imageUri);
				BitmapFactory.decodeStream(stream, null, options);
				stream.close();
				
				// For a 640x480 image the height ratio is 8 and the width ratio is 10. The smaller
				// ratio, 8, becomes the sample size, so the decode comes out at about 80x60.
				int
					bubbleWidth = 64,
					bubbleHeight = 64,
					heightRatio = (int)Math.ceil(options.outHeight/(float)bubbleHeight),
					widthRatio = (int)Math.ceil(options.outWidth/(float)bubbleWidth);
	
				if (heightRatio > 1 && widthRatio > 1) {
					if (heightRatio > widthRatio) {
						options.inSampleSize = widthRatio;
					} 
					else {
						options.inSampleSize = heightRatio;
					}
				}
	
				options.inJustDecodeBounds = false;
				
				stream = ctx.getContentResolver().openInputStream(imageUri);
				Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
				stream.close();
			
				if(rotation != 0) {
					Matrix matrix = new Matrix();
					matrix.postRotate(rotation);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				}
				
				
				options = new BitmapFactory.Options();
				options.inDither = true;
				options.inScaled = false;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				
				// Paint
				Paint paint = new Paint();
				paint.setAntiAlias(false);
				paint.setFilterBitmap(true);
				paint.setDither(true);
				
				// inScaled is false, so the mask keeps its pixel size, and it is drawn unscaled at
				// 0,0 over the 64x64 canvas.
				Bitmap mask = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.bubble_mask, options);
				Bitmap foreground;
				
				if(expand)
					foreground = Bitmap.createScaledBitmap(bitmap, bubbleWidth, bubbleHeight, true);
				else
					foreground = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);

				Bitmap bg = Bitmap.createBitmap(bubbleWidth, bubbleHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bg);
				canvas.setDensity(Bitmap.DENSITY_NONE); // Make sure Canvas does not scale
				
				// Draw the image translucent, then cut it to the bubble shape with the mask
				paint.setAlpha(150);
				// The halves are integer divisions taken before the subtraction. An 80-pixel-wide
				// foreground gives xo = 32 - 40 = -8, so 8 pixels are cut off each side.
				float xo = (bubbleWidth / 2) - (foreground.getWidth() / 2);
				canvas.drawBitmap(foreground, xo, 0f, paint);
				// DST_OUT clears the drawn image wherever the mask is opaque, so only the part
				// under the mask's transparent area stays visible.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				paint.setAlpha(255);
				canvas.drawBitmap(mask, 0f, 0f, paint);
				paint.setXfermode(null);
				
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// PNG keeps the alpha that the mask produced, and the quality argument is ignored
				// for this lossless format.
				bg.compress(Bitmap.CompressFormat.PNG, 0, bos);
				byte[] bitmapdata = bos.toByteArray();
				
				Pixmap pixmap = new Pixmap(bitmapdata, 0, bitmapdata.length);
				
				bitmap.recycle();
				foreground.recycle();
				bg.recycle();
				return new Texture(new PixmapTextureData(pixmap, Pixmap.Format.RGBA8888, false, true));
			} 
			catch (Exception e) {
				Log.v("ERROR", e.toString());
				return null;
			}
		}
		
		return null;
	}
	
	/**
	 * Only the background filter depends on the flag: Nearest when it is false and Linear when it
	 * is true. The other three textures always get Linear.
	 */
	public void setTextureFilters(boolean bubbleLinear) {
		if(bubbleLinear) {
			itemTexture.setFilter(Texture.TextureFilter.Linear , Texture.TextureFilter.Linear);
			backgroundTexture.setFilter(Texture.TextureFilter.Linear , Texture.TextureFilter.Linear);
			textTexture.setFilter(Texture.TextureFilter.Linear , Texture.TextureFilter.Linear);
			fontTexture.setFilter(Texture.TextureFilter.Linear , Texture.TextureFilter.Linear);
		}
		else {
			itemTexture.setFilter(Texture.TextureFilter.Linear , Texture.TextureFilter.Linear);
			backgroundTexture.setFilter(Texture.TextureFilter.Nearest , Texture.TextureFilter.Nearest);
			textTexture.setFilter(Texture.TextureFilter.Linear , Texture.TextureFilter.Linear);
			fontTexture.setFilter(Texture.TextureFilter.Linear , Texture.TextureFilter.Linear);
		}
	}
}
