/*
 * Turns a flat text response into map overlays: each record's key/value block becomes an HTML
 * snippet, and its coordinate block becomes a polygon or polyline stored per data set in
 * DataHolder. assembleObjects picks the parser from the holder's handler flag and clears that data
 * set first. After parsing, it posts a message to the map handler whose what is that same flag.
 * Both parsers check a cancel flag after each stored record. onAsyncTaskCancelled sets the flag
 * from the task's onCancelled, and the next check drops the references and throws
 * AsyncTaskInterruptedException, leaving already stored records for the caller to clear.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.DataHolder;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.PropertyHolder;
import com.dradabex.parkpickerlzonenwien.datatypes.ExtendedPolygonOptions;
import com.dradabex.parkpickerlzonenwien.datatypes.ExtendedPolylineOptions;
import com.dradabex.parkpickerlzonenwien.exception.AsyncTaskInterruptedException;
import com.dradabex.parkpickerlzonenwien.listeners.OnAsycTaskCancelledListener;
import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;
import com.dradabex.parkpickerlzonenwien.persistence.CatalogFlags;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataAssembler implements OnAsycTaskCancelledListener {

	private Logger logger;

	/**
	 * Set only by onAsyncTaskCancelled and never reset, so an instance stays cancelled once the
	 * flag is raised.
	 */
	private boolean asyncTaskCancelled;
	private Context context;
	private Handler googleMapHandler;
	/**
	 * Supplies the handler flag that picks the data set, the map from recognised property keys to
	 * string resource ids, and the title resource.
	 */
	private PropertyHolder propertyHolder;

	public DataAssembler(final Handler googleMapHandler, final Context context, final PropertyHolder propertyHolder) {
		super();
		this.logger = new Logger(getClass().getSimpleName());
		this.googleMapHandler = googleMapHandler;
		this.context = context;
		this.propertyHolder = propertyHolder;
	}

	/**
	 * Parses records until no '$' remains after the current position. Per record, the text before
	 * the first '$' is split on '§' into key, value pairs. Every key that matches a property map
	 * entry case-insensitively adds its bold localised label and the value; for example "NAME§Zone
	 * 1" with NAME mapped gives "<b>label</b> Zone 1<br />\n". Keys with no entry are dropped.
	 */
	private void assemblePolygonObjects(String responseStringWithPolygonData, final char dataSet)
			throws AsyncTaskInterruptedException {
		// Each record: key§value§...$lat|lng|...[$lat|lng|...]~ ; only the first coordinate block is used
		int endSignOccurenceUniquePoint;
		final int totalLength = responseStringWithPolygonData.length();
		int startSignOccurenceUniquePoint = 0;
		while (startSignOccurenceUniquePoint < totalLength) {
			final int propertyDataEnd = responseStringWithPolygonData.indexOf('$', startSignOccurenceUniquePoint);
			if (propertyDataEnd == -1) {
				break;
			}
			final String substringWithPropertyData = responseStringWithPolygonData.substring(
					startSignOccurenceUniquePoint, propertyDataEnd);

			final String[] propertyKeyAndValueArray = substringWithPropertyData.split("§");
			final StringBuilder objectSnippetData = new StringBuilder();
			for (int i = 0; i < propertyKeyAndValueArray.length; i += 2) {
				for (final Map.Entry<String, Integer> entry : this.propertyHolder.getObjectProperties().entrySet()) {
					if (propertyKeyAndValueArray[i].equalsIgnoreCase(entry.getKey())) {
						objectSnippetData.append("<b>" + this.context.getString(entry.getValue()) + "</b> "
								+ propertyKeyAndValueArray[i + 1] + "<br />\n");
						break;
					}
				}
			}
			endSignOccurenceUniquePoint = responseStringWithPolygonData.indexOf('~', startSignOccurenceUniquePoint);
			// Collects the position of every '$' up to the record's '~'. For
			// "k§v$1|2|3|4$5|6|7|8~" the list holds both '$' positions.
			final List<Integer> indexList = new LinkedList<Integer>();
			while (startSignOccurenceUniquePoint < endSignOccurenceUniquePoint) {
				startSignOccurenceUniquePoint = responseStringWithPolygonData.indexOf('$',
						++startSignOccurenceUniquePoint);

				if (startSignOccurenceUniquePoint != -1 && startSignOccurenceUniquePoint <= endSignOccurenceUniquePoint) {
					indexList.add(startSignOccurenceUniquePoint);
				} else {
					break;
				}
				startSignOccurenceUniquePoint++;
			}

			final ExtendedPolygonOptions polygonOptions = new ExtendedPolygonOptions();

			// Only index 0 is read and the loop breaks on the next one, so in the example above
			// only 1|2|3|4 becomes points. With a single '$' the block ends at '~', and an empty
			// list adds no points.
			for (int i = 0; i < indexList.size(); i++) {
				int substringEnd;
				if (i == 0) {
					if (indexList.size() == 1) {
						substringEnd = endSignOccurenceUniquePoint;
					} else {
						substringEnd = indexList.get(i + 1);
					}
					final String[] splittedString = responseStringWithPolygonData.substring(indexList.get(i) + 1,
							substringEnd).split("\\|");

					// Values alternate latitude and longitude, so they are read two at a time.
					for (int j = 0; j < splittedString.length; j += 2) {
						polygonOptions.add(new LatLng(Double.parseDouble(splittedString[j]), Double
								.parseDouble(splittedString[j + 1])));
					}
				} else {
					break;
				}
			}
			polygonOptions.setTitle(this.context.getString(this.propertyHolder.getTitleProperty()));
			polygonOptions.setSnippetData(objectSnippetData.toString());
			// A zero stroke width draws the polygon without an outline.
			polygonOptions.strokeWidth(0);
			DataHolder.addItem(polygonOptions, dataSet);
			// Checked after the record is stored, so a cancel leaves the records stored so far in
			// DataHolder.
			checkAsynctaskCancelled();
			// The next record starts just after '~'. The outer loop ends when this passes the
			// string length or when no further '$' exists.
			startSignOccurenceUniquePoint = endSignOccurenceUniquePoint + 1;
		}
	}

	/**
	 * Called between records so a cancelled task stops at a record boundary; the thrown exception
	 * also skips the completion message in assembleObjects.
	 */
	private void checkAsynctaskCancelled() throws AsyncTaskInterruptedException {
		if (this.asyncTaskCancelled) {
			this.logger.log("aborting assembling process...", LogController.isLoggingEnabled(), Log.DEBUG);
			this.logger.log("Nullify references...", LogController.isLoggingEnabled(), Log.DEBUG);
			this.googleMapHandler = null;
			this.context = null;
			this.propertyHolder = null;
			throw new AsyncTaskInterruptedException();
		}
	}

	public void assembleObjects(final String responseStringWithParkingData) throws AsyncTaskInterruptedException {
		this.logger.log("starting assembleObjects()...", LogController.isLoggingEnabled(), Log.DEBUG);
		final long start = System.currentTimeMillis();
		// The handler flag serves both as the DataHolder data-set key and as the what of the
		// completion message.
		final char dataSet = (char) this.propertyHolder.getHandlerFlag();
		// Clearing first keeps a reload from appending to objects from an earlier run.
		DataHolder.clear(dataSet);
		// A flag matching none of the three catalog entries parses nothing but still sends the
		// completion message.
		if (dataSet == CatalogFlags.BERECHTIGUNGSZONEN.getFlag()) {
			assemblePolygonObjects(responseStringWithParkingData, dataSet);
		} else if (dataSet == CatalogFlags.GELTUNGSBEREICHE.getFlag()) {
			assemblePolygonObjects(responseStringWithParkingData, dataSet);
		} else if (dataSet == CatalogFlags.ANRAINERPARKPLAETZE.getFlag()) {
			assemblePolylineObjects(responseStringWithParkingData, dataSet);
		}

		// Reached only when every record has been parsed; a cancel throws before this point.
		final Message message = this.googleMapHandler.obtainMessage(this.propertyHolder.getHandlerFlag());
		this.googleMapHandler.sendMessage(message);
		final long end = System.currentTimeMillis();
		// For example, 1500 ms elapsed is logged as 1.5 seconds.
		this.logger.log(String.format("finished assembleObjects(). Assembling took %f seconds", ((end - start) / 1000F)),
				LogController.isLoggingEnabled(), Log.DEBUG);
	}

	/**
	 * Uses the same property handling as the polygon parser, but takes the coordinates as one
	 * block running from just after the first '$' to the next '~'.
	 */
	public void assemblePolylineObjects(final String responseStringWithParkingData, final char dataSet)
			throws AsyncTaskInterruptedException {
		// Each record: key§value§...$lat|lng|lat|lng...~
		int endSignOccurenceUniquePoint;
		final int totalLength = responseStringWithParkingData.length();
		int startSignOccurenceUniquePoint = 0;
		while (startSignOccurenceUniquePoint < totalLength) {
			final int propertyDataEnd = responseStringWithParkingData.indexOf('$', startSignOccurenceUniquePoint);
			if (propertyDataEnd == -1) {
				break;
			}
			final String substringWithPropertyData = responseStringWithParkingData.substring(
					startSignOccurenceUniquePoint, propertyDataEnd);

			final String[] propertyKeyAndValueArray = substringWithPropertyData.split("§");
			final StringBuilder objectSnippetData = new StringBuilder();
			for (int i = 0; i < propertyKeyAndValueArray.length; i += 2) {
				for (final Map.Entry<String, Integer> entry : this.propertyHolder.getObjectProperties().entrySet()) {
					if (propertyKeyAndValueArray[i].equalsIgnoreCase(entry.getKey())) {
						objectSnippetData.append("<b>" + this.context.getString(entry.getValue()) + "</b> "
								+ propertyKeyAndValueArray[i + 1] + "<br />\n");
						break;
					}
				}
			}

			final ExtendedPolylineOptions polylineOptions = new ExtendedPolylineOptions();
			endSignOccurenceUniquePoint = responseStringWithParkingData.indexOf('~', propertyDataEnd + 1);
			final String[] splittedString = responseStringWithParkingData.substring(propertyDataEnd + 1,
					endSignOccurenceUniquePoint).split("\\|");
			for (int i = 0; i < splittedString.length; i += 2) {
				polylineOptions.add(new LatLng(Double.parseDouble(splittedString[i]), Double
						.parseDouble(splittedString[i + 1])));
			}

			polylineOptions.setSnippetData(objectSnippetData.toString());
			polylineOptions.setTitle(this.context.getString(this.propertyHolder.getTitleProperty()));
			// Drawn as thick red lines, unlike the outline-free polygons.
			polylineOptions.width(35);
			polylineOptions.color(Color.RED);
			DataHolder.addItem(polylineOptions, dataSet);
			checkAsynctaskCancelled();
			startSignOccurenceUniquePoint = endSignOccurenceUniquePoint + 1;
		}
	}

	@Override
	public void onAsyncTaskCancelled() {
		// Only sets the flag; the parsing thread sees it at its next per-record check.
		this.asyncTaskCancelled = true;
	}

}
