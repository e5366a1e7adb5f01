/*
 * Wraps a Google Maps MapView as a panel. createView builds the MapView once and returns the same
 * instance on later calls, getMapView returns null until then, and back presses are never
 * consumed.
 */
package net.privoria.forandroid.ui;

import android.view.View;

import app.text.phrase.Text;

import com.google.android.gms.maps.MapView;

import net.privoria.forandroid.DisplayScreen;

public class MapPanel extends BasePanel {
	
	private MapView mapView;

    public MapPanel(DisplayScreen displayContainer, Text buttonCaption) {
    	super(displayContainer, buttonCaption);    	
     }

	@Override
	protected View createView() {
		if (mapView == null) {
			mapView = new MapView(this.getContext());
		}
		return mapView;
	}

	@Override
	protected boolean consumeBackPressed() {
	  return false;
	}

	public MapView getMapView() {
		return mapView;
	}

}
