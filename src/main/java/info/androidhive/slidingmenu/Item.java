/*
 * Holds one grid cell's bitmap and title, which CustomGridViewAdapter reads when it fills that
 * cell.
 */
package info.androidhive.slidingmenu;

import android.graphics.Bitmap;

public class Item {
	Bitmap image;
	String title;

	public Item(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}
}
