package com.dradabex.parkpickerlzonenwien;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.Polyline;
import com.androidmapsextensions.SupportMapFragment;
import com.androidmapsextensions.TileOverlay;
import com.androidmapsextensions.TileOverlayOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.dradabex.parkpickerlzonenwien.dataprocessing.CheckUpdateResult;
import com.dradabex.parkpickerlzonenwien.dataprocessing.DataCollectorResult;
import com.dradabex.parkpickerlzonenwien.dataprocessing.DataCollectorTask;
import com.dradabex.parkpickerlzonenwien.dataprocessing.DownloadMd5SumTask;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.DataHolder;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.Mode;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.PropertyHolderFactory;
import com.dradabex.parkpickerlzonenwien.datatypes.ExtendedPolylineOptions;
import com.dradabex.parkpickerlzonenwien.datatypes.InvocationType;
import com.dradabex.parkpickerlzonenwien.listeners.OnFragmentLoadedCompleteListener;
import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;
import com.dradabex.parkpickerlzonenwien.mapprocessing.CustomCameraChangeListener;
import com.dradabex.parkpickerlzonenwien.mapprocessing.CustomMarkerClickListener;
import com.dradabex.parkpickerlzonenwien.mapprocessing.CustomOnMapClickListener;
import com.dradabex.parkpickerlzonenwien.mapprocessing.CustomOnMyLocationButtonClickListener;
import com.dradabex.parkpickerlzonenwien.mapprocessing.DisplayType;
import com.dradabex.parkpickerlzonenwien.mapprocessing.OnAdFinishedLoadingListener;
import com.dradabex.parkpickerlzonenwien.mapprocessing.OnSnippetVisibilityListener;
import com.dradabex.parkpickerlzonenwien.mapprocessing.TileProvider;
import com.dradabex.parkpickerlzonenwien.persistence.CatalogFlags;
import com.dradabex.parkpickerlzonenwien.persistence.FileType;
import com.dradabex.parkpickerlzonenwien.persistence.InfoWindowFlags;
import com.dradabex.parkpickerlzonenwien.persistence.PersistenceManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Main activity.
 */
public class MainActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, OnFragmentLoadedCompleteListener, OnAdFinishedLoadingListener, OnSnippetVisibilityListener {
    /**
     * Specialized marker to be used for storing address marker.
     */
    public static final String ADDRESS_MARKER = "addressMarker";
    /**
     * The request code used to ask for the ACCESS_FINE_LOCATION
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * A reference to the Logger.
     */
    Logger logger;
    /**
     * References to data catalog related.
     */
    DataCollectorTask dataCollectorTask;
    DownloadMd5SumTask downloadMd5SumTask;
    /**
     * References to the ListViews.
     */
    private ListView appRelatedList;
    private ListView informationList;
    /**
     * References to the fragment containers.
     */
    private LinearLayout listContainerLayout;
    /**
     * References to arrays holding listView entries.
     */
    private String[] appRelatedItems;
    private String[] informationItems;
    /**
     * A reference to the MapFragment displayed in the background
     */
    private MapFragment mapFragment;
    /**
     * The TileOverlayOptions object holding the TileProvider.
     */
    private TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
    /**
     * The TileOverlay object holding the TileOverlay.
     */
    private TileOverlay tileOverlay;
    /**
     * A reference to the Tile provider.
     */
    private TileProvider tileProvider;
    /**
     * A reference to the Address marker bitmap descriptor.
     */
    private BitmapDescriptor addressBitmapDescriptor;
    /**
     * The Address marker.
     */
    private Marker addressMarker;
    /**
     * A reference to the Google Map.
     */
    GoogleMap googleMap;
    /**
     * The DrawerLayout.
     */
    private DrawerLayout drawerLayout;
    /**
     * The actionBarDrawerToogle to be used with the DrawerLayout.
     */
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * The title of the app to be displayed in the Title bar.
     */
    private CharSequence appTitle;
    /**
     * The Custom listener for clicks on the GoogleMap.
     */
    private CustomOnMapClickListener customOnMapClickListener;
    /**
     * The Custom listener for clicks on the GoogleMaps location button.
     */
    private CustomOnMyLocationButtonClickListener customOnMyLocationButtonClickListener;
    /**
     * A reference to the SnippetFragment.
     */
    private SnippetFragment snippetFragment;
    /**
     * A reference to the factory managing PropertyHolders.
     */
    private PropertyHolderFactory propertyHolderFactory = new PropertyHolderFactory();
    /**
     * A reference to the handler handling data collector results.
     */
    private Handler dataCollectorResultHandler;
    /**
     * A reference to the handler handling download of md5 and graphic files.
     */
    private Handler downloadMd5AndGraphicResultHandler;
    /**
     * A reference to the handler handling google Map load complete events.
     */
    private Handler googleMapHandler;
    /**
     * A reference to the PersistenceManager.
     */
    private PersistenceManager persistenceManager;
    /**
     * A reference to the progressDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * The persisted cameraData.
     */
    private String cameraData = "";
    /**
     * The Google License.
     */
    private String googleLicense = "";
    /**
     * Flag indicating if Google Play services in this device is available.
     */
    private boolean playServicesAvailable;
    /**
     * Flag indicating if closing the snippet is prevented.
     */
    private boolean preventSnippetFromClosing = true;
    /**
     * Flag to keep track of which type of DisplayType the snippet is displaying currently.
     */
    private DisplayType lastDisplayType;
    /**
     * List holding all currently displayed markers
     */
    private List<Marker> shownMarkers = new ArrayList<>();
    /**
     * Flag indicating if the location fragment already got shown at this session.
     */
    private boolean locationFragmentAlreadyShownAtThisSession;
    /**
     * Flag indicating if permission has been granted to the app to display it's location.
     */
    private boolean permissionGranted;
    /**
     * Flag indicating if the location service (GPS or network) is enabled.
     */
    private boolean locationEnabled;
    /**
     * Progress dialog flag for checking updates.
     */
    private final int FLAG_CHECKUPDATE = 9999;
    /**
     * Progress dialog flag for loading the google license.
     */
    private final int FLAG_DOWNLOAD_LICENSE = 8888;
    /**
     * Flag indicating if consent policy was accepted.
     */
    private boolean consentPolicyAccepted;

    /**
     * Activates the Location on the Map (if GPS is enabled).
     */
    private void activateLocationWhenGpsIsEnabled() {
        // A new listener is created on every call, because onPause clears it and drops the
        // reference.
        customOnMyLocationButtonClickListener = new CustomOnMyLocationButtonClickListener(MainActivity.this);
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager != null) {
            boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gps_enabled || network_enabled) {
                locationEnabled = true;
            } else {
                locationEnabled = false;
            }
            // check permissions
            if(Build.VERSION.SDK_INT<23) {
                permissionGranted = true;
                if (locationEnabled) {
                    googleMap.setMyLocationEnabled(true);
                    customOnMyLocationButtonClickListener.setPermissionGranted(true);
                    customOnMyLocationButtonClickListener.executeConnect();
                } else {
                    googleMap.setMyLocationEnabled(false);
                }
            } else {
                checkPermission();
            }
        }
    }

    /**
     * Adds a flag to the file content.
     *
     * @param flag     the flag to add
     * @param fileType the fileType
     */
    private void addFlag(char flag, FileType fileType) {
        logger.log("addCatalogFlag()", LogController.isLoggingEnabled(), Log.DEBUG);
        try {
            String flags = persistenceManager.getFileData(fileType);
            // Each flag char is stored at most once, so adding a flag that is already present
            // rewrites the file unchanged.
            if (!flags.contains(String.valueOf(flag))) {
                flags = flags + flag;
            }
            persistenceManager.persist(flags, fileType);
        } catch (IOException e) {
            // This alert's OK button finishes the activity, so a read or write failure on a flag
            // file ends the session.
            showAlertDialog(e.getClass().getSimpleName(), getString(R.string.cannotLoadContentPleaseContactDeveloper));
        }
    }

    /**
     * Animates the camera so that the given position is shown above the snippet.
     *
     * @param position    The position.
     * @param keepAddress Flag adding an extra offset to the snippet height.
     */
    private void animateToPosition(LatLng position, boolean keepAddress) {
        // The projection and bounds describe the current viewport, so the result depends on the
        // zoom level at the moment of the call.
        Projection projection = googleMap.getProjection();
        LatLngBounds bounds = projection.getVisibleRegion().latLngBounds;
        int centerLatitude = (int) bounds.getCenter().latitude;
        if (centerLatitude != 0) {
            Point screenLocationNorthEast = projection.toScreenLocation(bounds.northeast);
            logger.log("screenLocationNorthEast:" + screenLocationNorthEast, LogController.isLoggingEnabled(), Log.DEBUG);
            int snippetHeight = 300;


            // Callers that keep an address marker get 16 dp of extra room, which moves the target
            // a little further above the snippet.
            if (keepAddress) {
                snippetHeight += 16;
            }

            // The point sits snippetHeight dp below the top edge. At 480 dpi, 316 dp becomes 480 /
            // 160 * 316 = 948 px, so this is the screen row where the snippet's top edge lands.
            Point newMiddleSnippet = new Point(screenLocationNorthEast.x, screenLocationNorthEast.y + convertDpToPixel(snippetHeight));
            LatLng coordinatesPositionMiddleSnippetPeak = projection.fromScreenLocation(newMiddleSnippet);
            logger.log("snippet peak coordinates:" + coordinatesPositionMiddleSnippetPeak, LogController.isLoggingEnabled(), Log.DEBUG);
            // This is half the visible latitude span. Adding it to the south-west latitude in the
            // next step gives the latitude at the vertical centre of the screen.
            double halfLatitudeSpan = BigDecimal.valueOf(bounds.northeast.latitude)
                    .subtract(BigDecimal.valueOf(bounds.southwest.latitude))
                    .doubleValue() / 2;

            double middleScreenLatitude = BigDecimal.valueOf(bounds.southwest.latitude)
                    .add(BigDecimal.valueOf(halfLatitudeSpan))
                    .doubleValue();
            logger.log("middleScreenCoordinates:" + middleScreenLatitude, LogController.isLoggingEnabled(), Log.DEBUG);

            double deltaSnippetPeakMiddleScreen = BigDecimal.valueOf(coordinatesPositionMiddleSnippetPeak.latitude)
                    .subtract(BigDecimal.valueOf(middleScreenLatitude))
                    .doubleValue();
            logger.log("deltaSnippetPeakMiddleScreen:" + deltaSnippetPeakMiddleScreen, LogController.isLoggingEnabled(), Log.DEBUG);

            // The camera target is shifted by the same latitude gap that separates the snippet
            // peak from the screen centre. Example: NE 48.30 and SW 48.10 give a middle of 48.20.
            // A peak of 48.25 gives a delta of 0.05, so a position at 48.21 puts the target at
            // 48.16, and the position then appears at the peak line.
            double coordinatesSnippetPosition = BigDecimal.valueOf(position.latitude)
                    .subtract(BigDecimal.valueOf(deltaSnippetPeakMiddleScreen))
                    .doubleValue();
            logger.log("differencePosLatitudeDeltaMiddleToPeak:" + coordinatesSnippetPosition, LogController.isLoggingEnabled(), Log.DEBUG);
            logger.log("Moving camera to snippet peak position...", LogController.isLoggingEnabled(), Log.DEBUG);

            LatLng latLng = new LatLng(coordinatesSnippetPosition, position.longitude);
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            logger.log("setting coordinates to route button...", LogController.isLoggingEnabled(), Log.DEBUG);
        }
    }

    /**
     * Applies the google map type to the GoogleMaps.
     */
    private void applyGoogleMapMapType() {
        try {
            String mapTypeData = persistenceManager.getFileData(FileType.SETTINGS_MAPTYPE);
            // An empty file or the MAP_TYPE_NORMAL value selects the normal map. Any other stored
            // content selects satellite.
            if (!"".equals(mapTypeData) && !String.valueOf(GoogleMap.MAP_TYPE_NORMAL).equals(mapTypeData)) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        } catch (IOException e) {
            logger.log("cannot apply map type data.", true, Log.WARN);
        }
    }

    /**
     * Checks if address is inside a zone and shows corresponding message.
     *
     * @param latLng The coordinates.
     */
    private void checkAddressInsideZone(LatLng latLng) {
        hideSnippetView();
        customOnMapClickListener.checkAddressInsideZone(latLng);
    }

    /**
     * Checks if google play services are available on this device.
     */
    private void checkGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            playServicesAvailable = true;
        } else if (status == ConnectionResult.SERVICE_MISSING) {
            showAlertDialog(getString(R.string.googlePlayServicesAreMissingTitle), getString(R.string.googlePlayServicesAreMissingMessage));
        } else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            showAlertDialog(getString(R.string.googlePlayServicesAreRefreshingTitle), getString(R.string.googlePlayServicesAreRefreshingMessage));
        } else if (status == ConnectionResult.SERVICE_DISABLED) {
            showAlertDialog(getString(R.string.googlePlayServiceMustBeUpdatedTitle), getString(R.string.googlePlayServiceMustBeUpdatedMessage));
        } else if (status == ConnectionResult.SERVICE_INVALID) {
            showAlertDialog(getString(R.string.googlePlayServiceIsInvalidTitle), getString(R.string.googlePlayServiceIsInvalidMessage));
        }
    }

    /**
     * Checks the Permission the user has granted this app.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            permissionGranted = false;
            // The request is asynchronous: My Location is enabled only later, in
            // onRequestPermissionsResult, if the user grants it.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        } else {
            permissionGranted = true;
            if (locationEnabled) {
                googleMap.setMyLocationEnabled(true);
                customOnMyLocationButtonClickListener.setPermissionGranted(true);
                customOnMyLocationButtonClickListener.executeConnect();
            }
        }
    }

    /**
     * Clears the GoogleMap.
     * Clears TileOverlays.
     * Clears address marker.
     * Clears all GoogleMapMarker.
     */
    private void clearMap() {
        // tiles
        googleMap.getTileOverlays().clear();
        // markers
        googleMap.clear();
        // TileProvider
        tileProvider = null;
        tileOverlayOptions.tileProvider(tileProvider);
        tileOverlayOptions = null;
    }

    /**
     * Clears all shown markers.
     */
    private void clearMarkers() {
        logger.log("clearMarkers()", LogController.isLoggingEnabled(), Log.DEBUG);
        for (Marker marker : shownMarkers) {
            marker.remove();
        }
        shownMarkers.clear();
    }

    /**
     * Converts density independent pixels to screenDensity pixels.
     *
     * @param dp The dp to convert.
     * @return int The calculated pixels.
     */
    private int convertDpToPixel(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi / 160. For example, 300 dp at 320 dpi gives 2.0 * 300 = 600 px. The
        // cast to int truncates any fraction.
        return (int) (metrics.densityDpi / 160f * dp);
    }

    /**
     * Creates an address marker with given coordinates and adds it to the GoogleMap.
     *
     * @param coordinates The loaction.
     */
    private void createAddressMarker(LatLng coordinates) {
        // At most one address marker exists at a time.
        removeAddressMarker();
        // create marker
        MarkerOptions markerOptions = new MarkerOptions()
                .position(coordinates)
                .title(ADDRESS_MARKER)
                .snippet("")
                .icon(addressBitmapDescriptor)
                .anchor(0.5f, 0.5f);
        // adding marker
        addressMarker = googleMap.addMarker(markerOptions);
        addressMarker.setClusterGroup(-1);
    }

    /**
     * Dismisses the progressDialog.
     */
    final void dismissProgressDialog() {
        // The home button is re-enabled on every dismissal.
        toggleActionbarHomeButton(true);
        progressDialog.dismiss();
    }

    /**
     * Executes the dataCollectorTask for the next scheduled catalog, if there is one.
     */
    final void executeNextScheduledCatalog() {
        logger.log("executeNextScheduledCatalog()", LogController.isLoggingEnabled(), Log.DEBUG);
        if (DataHolder.hasScheduledCatalogs()) {
            logger.log("DataHolder has scheduled catalogs...", LogController.isLoggingEnabled(), Log.DEBUG);
            // Reads the head of the schedule without removing it. The flag also selects the
            // progress message and the PropertyHolder for the task.
            char scheduledFlag = DataHolder.getScheduledFlags().get(0);
            showOrHideProgressDialog(scheduledFlag);
            dataCollectorTask = new DataCollectorTask(MainActivity.this, googleMapHandler, dataCollectorResultHandler, propertyHolderFactory.getPropertyHolderByCatalogFlag(scheduledFlag));
            dataCollectorTask.execute();
        } else {
            logger.log("DataHolder does not have any more scheduled catalogs...", LogController.isLoggingEnabled(), Log.DEBUG);
        }
    }

    /**
     * Retrieves the set of flags identifying the user's wish to be informed about.
     *
     * @return String The flags.
     */
    private String getRequestedCatalogs() {
        logger.log("getRequestedCatalogs()", LogController.isLoggingEnabled(), Log.DEBUG);
        String flags = "";
        try {
            flags = persistenceManager.getFileData(FileType.CATALOGS);
        } catch (IOException e) {
            showAlertDialog(e.getClass().getSimpleName(), getString(R.string.cannotLoadContentPleaseContactDeveloper));
        }
        return flags;
    }

    /**
     * Handles the optional display of the gps enable fragment.
     */
    private void handleLocationFragment() {
        // The location hint appears at most once per activity instance. It needs both the NO flag
        // stored and no enabled location provider.
        if (getGpsFragmentStatus().contains(String.valueOf(InfoWindowFlags.HIDE_GPS_FRAGMENT_NO.getFlag())) &&
                !locationEnabled &&
                !locationFragmentAlreadyShownAtThisSession) {
            // react only if flag is set
            locationFragmentAlreadyShownAtThisSession = true;
            removeOverlayedFragments();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentContainerLayout, new LocationFragment())
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Initializes the ActionBarDrawerToggle.
     *
     * @param savedInstanceState A potential savedInstanceState Bundle.
     */
    private void initActionBarDrawerToggle(Bundle savedInstanceState) {
        logger.log("initActionBarDrawerToogle()", LogController.isLoggingEnabled(), Log.DEBUG);
        // actionBarToggle
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawerOpenDescription, R.string.drawerCloseDescription) {

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                // calls onPrepareOptionsMenu()
                supportInvalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {
                // calls onPrepareOptionsMenu()
                supportInvalidateOptionsMenu();
            }
        };

        // Set the drawer toggle as the DrawerListener
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
    }

    /**
     * Initializes the bitmapDescriptor for address marker.
     */
    private void initAddressMarker() {
        addressBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.address_marker_small);
    }

    /**
     * Initializes the basic catalogs and other stuff needed by the app.
     */
    private void initBasicCatalogs() {
        logger.log("initBasicCatalogs()", LogController.isLoggingEnabled(), Log.DEBUG);

        // On a first run the defaults are the GELTUNGSBEREICHE and ANRAINERPARKPLAETZE catalogs,
        // and the GPS hint is not hidden. Existing files are left untouched.
        if (!persistenceManager.fileExists(FileType.CATALOGS)) {
            addFlag(CatalogFlags.GELTUNGSBEREICHE.getFlag(), FileType.CATALOGS);
            addFlag(CatalogFlags.ANRAINERPARKPLAETZE.getFlag(), FileType.CATALOGS);
            DataHolder.setMode(Mode.GELTUNGSBEREICHE);
        }

        if (!persistenceManager.fileExists(FileType.GPS_FRAGMENT_STATUS)) {
            addFlag(InfoWindowFlags.HIDE_GPS_FRAGMENT_NO.getFlag(), FileType.GPS_FRAGMENT_STATUS);
        }
    }

    /**
     * Initiates the ConsentPolicyFragment.
     */
    private void initConsentPolicyFragment() {
        logger.log("initConsentPolicyFragment()", LogController.isLoggingEnabled(), Log.DEBUG);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainerLayout, new ConsentPolicyFragment())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Initializes all GoogleMaps listeners, sets the MapType from settings file and refreshes data.
     */
    final void initGoogleMapsListeners() {
        if (googleMap != null) {
            logger.log("refreshCluster()", LogController.isLoggingEnabled(), Log.DEBUG);
            // GoogleMaps stuff
            googleMap.setOnCameraChangeListener(new CustomCameraChangeListener(googleMap, this));
            googleMap.setOnMarkerClickListener(new CustomMarkerClickListener(googleMap, this));
            googleMap.setOnMapClickListener(new CustomOnMapClickListener(this));
            // This listener replaces the one set just above. The reference is kept because
            // checkAddressInsideZone and onPause use it.
            customOnMapClickListener = new CustomOnMapClickListener(this);
            googleMap.setOnMapClickListener(customOnMapClickListener);
            googleMap.setOnMyLocationButtonClickListener(customOnMyLocationButtonClickListener);
            applyGoogleMapMapType();
            // refresh geo items
            refreshDataCatalogs();
        }
    }

    /**
     * Initializes the handlers.
     */
    private void initHandlers() {
        logger.log("initHandlers()", LogController.isLoggingEnabled(), Log.DEBUG);
        // The callbacks run on the main looper, so tasks can post from background threads while
        // the UI work here stays on the UI thread. Messages are ignored once googleMap is null,
        // which is the case after onPause.
        googleMapHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                if (googleMap != null) {
                    // invoked by dataCollectorTasks
                    dataCollectorTask = null;
                    // The message's what is the catalog flag char, compared as an int. Each branch
                    // marks the catalog loaded, records its latest MD5 as current, and then chains
                    // to the next scheduled catalog.
                    if (inputMessage.what == CatalogFlags.ANRAINERPARKPLAETZE.getFlag()) {
                        logger.log("received message: " + inputMessage.what, LogController.isLoggingEnabled(), Log.DEBUG);
                        DataHolder.setLoadedComplete(CatalogFlags.ANRAINERPARKPLAETZE.getFlag(), true);
                        DataHolder.finishedProcessingOf(CatalogFlags.ANRAINERPARKPLAETZE.getFlag());
                        // Copying latest to current makes refreshDataCatalogs reuse the loaded
                        // data until a newer MD5 arrives.
                        DataHolder.setMd5AnrainerparkplaetzeCurrent(DataHolder.getMd5AnrainerparkplaetzeLatest());
                        // showOrHideProgressDialog checks DataHolder.hasScheduledCatalogs(), so it
                        // runs only after this catalog's DataHolder state has been updated.
                        showOrHideProgressDialog(CatalogFlags.ANRAINERPARKPLAETZE.getFlag());
                        executeNextScheduledCatalog();
                    } else if (inputMessage.what == CatalogFlags.BERECHTIGUNGSZONEN.getFlag()) {
                        logger.log("received message: " + inputMessage.what, LogController.isLoggingEnabled(), Log.DEBUG);
                        DataHolder.setLoadedComplete(CatalogFlags.BERECHTIGUNGSZONEN.getFlag(), true);
                        DataHolder.finishedProcessingOf(CatalogFlags.BERECHTIGUNGSZONEN.getFlag());
                        DataHolder.setMd5BerechtigungszonenCurrent(DataHolder.getMd5BerechtigungszonenLatest());
                        showOrHideProgressDialog(CatalogFlags.BERECHTIGUNGSZONEN.getFlag());
                        executeNextScheduledCatalog();
                    } else if (inputMessage.what == CatalogFlags.GELTUNGSBEREICHE.getFlag()) {
                        logger.log("received message: " + inputMessage.what, LogController.isLoggingEnabled(), Log.DEBUG);
                        DataHolder.setLoadedComplete(CatalogFlags.GELTUNGSBEREICHE.getFlag(), true);
                        DataHolder.finishedProcessingOf(CatalogFlags.GELTUNGSBEREICHE.getFlag());
                        DataHolder.setMd5GeltungsbereicheCurrent(DataHolder.getMd5GeltungsbereicheLatest());
                        showOrHideProgressDialog(CatalogFlags.GELTUNGSBEREICHE.getFlag());
                        executeNextScheduledCatalog();
                    }
                }
            }
        };

        dataCollectorResultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                // Code 1 carries a warning and only shows a toast. Code 2 carries an exception and
                // ends in an alert whose OK button finishes the activity. Any other code is
                // ignored.
                switch (inputMessage.what) {
                    case 1:
                        DataCollectorResult warning = (DataCollectorResult) inputMessage.obj;
                        showToastLong(warning.getWarning());
                        break;
                    case 2:
                        DataCollectorResult exception = (DataCollectorResult) inputMessage.obj;
                        dismissProgressDialog();
                        Exception e = exception.getException();
                        showAlertDialog(e.getClass().getSimpleName(), e.getMessage());
                        break;
                }
            }
        };

        downloadMd5AndGraphicResultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                // Code 0 means the MD5 check succeeded. Map listeners, map type and catalog
                // loading start only from here, and only if the map still exists. Code 1 reports
                // the failure through an alert.
                switch (inputMessage.what) {
                    case 0:
                        downloadMd5SumTask = null;
                        if(googleMap!=null){
                            dismissProgressDialog();
                            // initGoogleMapsListeners ends in refreshDataCatalogs, which starts
                            // loading the catalogs. The camera is restored afterwards.
                            initGoogleMapsListeners();
                            resumeCameraPosition();
                        }
                        break;
                    case 1:
                        downloadMd5SumTask = null;
                        dismissProgressDialog();
                        CheckUpdateResult checkUpdateExceptionResult = (CheckUpdateResult) inputMessage.obj;
                        Exception ex = checkUpdateExceptionResult.getException();
                        showAlertDialog(ex.getClass().getSimpleName(), ex.getMessage());
                        break;
                }
            }
        };
    }

    /**
     * Initializes the layout components.
     */
    private void initLayouts() {
        logger.log("initLayouts()", LogController.isLoggingEnabled(), Log.DEBUG);
        // get views
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Set the drawer shadow
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        listContainerLayout = (LinearLayout) findViewById(R.id.listContainerLayout);
    }

    /**
     * Initializes the ListViews and ArrayAdapters for showing the navigation drawer's menu items.
     */
    private void initLists() {
        logger.log("initLists()", LogController.isLoggingEnabled(), Log.DEBUG);
        // get menu items
        appRelatedItems = getResources().getStringArray(R.array.NavDrawerAppRelatedItems);
        informationItems = getResources().getStringArray(R.array.NavDrawerInformationItems);
        // get views
        appRelatedList = (ListView) findViewById(R.id.appRelatedList);
        informationList = (ListView) findViewById(R.id.informationList);
        // set adapters
        appRelatedList.setAdapter(new ArrayAdapter<>(this, R.layout.list_child, appRelatedItems));
        appRelatedList.setOnItemClickListener(new AppRelatedListClickListener(this));

        informationList.setAdapter(new ArrayAdapter<>(this, R.layout.list_child, informationItems));
        informationList.setOnItemClickListener(new InformationListClickListener(this));
    }

    /**
     * Initializes the MapFragment.
     */
    private void initMapFragment() {
        logger.log("initMapFragment()", LogController.isLoggingEnabled(), Log.DEBUG);
        if (googleMap != null) {
            googleMap.clear();
            googleMap = null;
        }
        mapFragment = new MapFragment();
        // replace removes every fragment in the container. The snippet fragment is therefore
        // re-added after this, on top of the map.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainerLayout, mapFragment)
                .commit();
    }

    /**
     * Initializes the SnipperFragment.
     */
    private void initSnippetFragment() {
        logger.log("initSnippetFragment()", LogController.isLoggingEnabled(), Log.DEBUG);
        // The fragment is added only once per resume. onPause nulls the reference, so the next
        // onResume adds a new one.
        if (snippetFragment == null) {
            logger.log("snippetFragment is null", LogController.isLoggingEnabled(), Log.DEBUG);
            snippetFragment = new SnippetFragment();
            logger.log(String.format("adding new snippetFragment %s to fragment container...", snippetFragment), LogController.isLoggingEnabled(), Log.DEBUG);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentContainerLayout, snippetFragment)
                    .commit();
        } else {
            logger.log(String.format("snippetFragment %s is not null", snippetFragment), LogController.isLoggingEnabled(), Log.DEBUG);
        }
    }

    /**
     * Initializes the TileProvider.
     */
    private void initTileProvider() {
        // The tile URL follows the stored catalogs: GELTUNGSBEREICHE selects the validity-area
        // tiles, and anything else selects the permit-zone tiles.
        if (getCatalogFlags().contains(String.valueOf(CatalogFlags.GELTUNGSBEREICHE.getFlag()))) {
            tileProvider = new TileProvider("http://tiles.example/validityareatiles");
        } else {
            tileProvider = new TileProvider("http://tiles.example/permitzonetiles");
        }
    }

    /**
     * Invokes the Google Playstore either with own app or the developer himself given as parameter.
     * <p/>
     * Google Play first tries to start the native Google Play app (through a "market:" Uri).
     * If the user's device does not have the Google Play app, this opens the Google Play website.
     *
     * @param invocationType The type of invocation.
     */
    private void invokePlayStoreStartup(InvocationType invocationType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (invocationType == InvocationType.CURRENT_APP) {
            // invocation for rating with APP-ID
            intent.setData(Uri.parse("market://details?id=com.dradabex.parkpickerlzonenwien"));
            // The market: URI needs a Play Store app. If none can handle it, the web URL is tried,
            // and a toast appears if both fail.
            if (!openPlayStore(intent)) {
                // no playstore app
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dradabex.parkpickerlzonenwien"));
                if (!openPlayStore(intent)) {
                    Toast.makeText(MainActivity.this, "Google Play konnte nicht geöffnet werden.", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // invocation for other apps with DEVELOPER_ID
            intent.setData(Uri.parse("market://search?q=pub:\"Dradabex e.U.\""));
            if (!openPlayStore(intent)) {
                // no playstore app
                intent.setData(Uri.parse("https://play.google.com/store/search?q=pub:\"Dradabex e.U.\""));
                if (!openPlayStore(intent)) {
                    Toast.makeText(MainActivity.this, "Google Play konnte nicht geöffnet werden.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Checks if consent policy was accepted.
     *
     * @return boolean True if accepted, false if otherwise.
     */
    private boolean isConsentPolicyAccepted() {
        return getFragmentStatus(FileType.CONSENT_POLICY_STATUS).contains(String.valueOf(InfoWindowFlags.CONSENT_POLICY_ACCEPTED.getFlag()));
    }

    /**
     * Loads the google software license info.
     */
    private void loadGoogleSoftwareLicense() {
        // Shows the license dialog. It stays up until a later dismissProgressDialog call.
        showOrHideProgressDialog(FLAG_DOWNLOAD_LICENSE);
        googleLicense = GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(this);
        // A null result from Play services is replaced by a message string, so getGoogleLicense
        // never returns null after this runs.
        if (googleLicense == null) {
            googleLicense = getString(R.string.noLicenseFoundGoogleServicesPleaseConsiderUpgrading);
        }
    }

    /**
     * Opens the google play store.
     *
     * @param intent The intent to be executed.
     * @return boolean value whether the intent could be started
     */
    private boolean openPlayStore(Intent intent) {
        boolean opened = false;
        try {
            // ActivityNotFoundException means no installed app handles this intent.
            startActivity(intent);
            opened = true;
        } catch (ActivityNotFoundException anfe) {
            // no activity available for this intent
        }

        return opened;
    }

    /**
     * Persists current camera position to file.
     *
     * @param reset boolean flag indicating whether to reset data.
     */
    private void persistCameraPosition(boolean reset) {
        logger.log("persistCameraPosition()", LogController.isLoggingEnabled(), Log.DEBUG);
        String dataToPersist = "";

        // The stored format is "lat;lon;zoom", for example "48.2;16.3;14.0". A reset writes an
        // empty string, which resumeCameraPosition treats as no saved position.
        if (!reset) {
            dataToPersist =
                    String.valueOf(googleMap.getCameraPosition().target.latitude) + ";" +
                            String.valueOf(googleMap.getCameraPosition().target.longitude) + ";" +
                            String.valueOf(googleMap.getCameraPosition().zoom);
        }
        try {
            persistenceManager.persist(dataToPersist, FileType.CAMERA_POSITION);
        } catch (IOException e) {
            logger.log("Error while persisting camera position: " + e.getMessage(), true, Log.WARN);
        }
    }

    /**
     * Removes the address marker if present.
     */
    private void removeAddressMarker() {
        if (addressMarker != null) {
            addressMarker.remove();
            addressMarker = null;
        }
    }

    /**
     * Removes all fragments.
     */
    private void removeAllFragments() {
        logger.log("removeAllFragments()", LogController.isLoggingEnabled(), Log.DEBUG);
        if (snippetFragment != null) {
            if (snippetFragment.getView() != null) {
                logger.log(String.format("snippetFragment %s or view is not null. Settings visibility to gone...", snippetFragment), LogController.isLoggingEnabled(), Log.DEBUG);
                snippetFragment.getView().setVisibility(View.GONE);
            }
        } else {
            logger.log("snippetFragment is null.", LogController.isLoggingEnabled(), Log.DEBUG);
        }

        if (getSupportFragmentManager().getFragments() != null && !getSupportFragmentManager().getFragments().isEmpty()) {
            logger.log("fragment count: " + getSupportFragmentManager().getFragments().size(), LogController.isLoggingEnabled(), Log.DEBUG);
            int removed = 0;
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != null) {
                    logger.log(String.format("removing %s...", f), LogController.isLoggingEnabled(), Log.DEBUG);
                    getSupportFragmentManager().beginTransaction().remove(f).commit();
                    removed += 1;
                }
            }
            logger.log(String.format("removed %d fragments", removed), LogController.isLoggingEnabled(), Log.DEBUG);
        } else {
            logger.log("no fragments to remove.", LogController.isLoggingEnabled(), Log.DEBUG);
        }
    }

    /**
     * Removes ChildFragments of fragment MapFragment.
     */
    private void removeChildFragments() {
        logger.log("removing child fragments...", LogController.isLoggingEnabled(), Log.DEBUG);
        if (mapFragment != null && mapFragment.getChildFragmentManager() != null) {
            for (Fragment fragment : mapFragment.getChildFragmentManager().getFragments()) {
                logger.log("removing " + fragment + "...", LogController.isLoggingEnabled(), Log.DEBUG);
                mapFragment.getChildFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
    }

    /**
     * Removes a flag from the file content.
     *
     * @param flag     the flag to remove
     * @param fileType the fileType
     */
    private void removeFlag(char flag, FileType fileType) {
        logger.log("removeCatalogFlag()", LogController.isLoggingEnabled(), Log.DEBUG);
        try {
            String flags = persistenceManager.getFileData(fileType);
            // Removes every occurrence of the flag char. Missing flags leave the content
            // unchanged, and it is still persisted.
            flags = flags.replaceAll(String.valueOf(flag), "");
            persistenceManager.persist(flags, fileType);
        } catch (IOException e) {
            showAlertDialog(e.getClass().getSimpleName(), getString(R.string.cannotLoadContentPleaseContactDeveloper));
        }
    }

    /**
     * Removes Polylines.
     */
    private void removePolylines() {
        if (googleMap != null) {
            for (Polyline polyline : googleMap.getPolylines()) {
                polyline.remove();
            }
        }
    }

    /**
     * Restores the persisted camera position.
     */
    final void resumeCameraPosition() {
        if (googleMap != null) {
            try {
                cameraData = persistenceManager.getFileData(FileType.CAMERA_POSITION);
                if (!"".equals(cameraData)) {
                    logger.log("Camera data found. Assigning it to map...", LogController.isLoggingEnabled(), Log.DEBUG);
                    String[] attributes = cameraData.split(";");
                    // Only data with exactly three fields is applied. Only IOException is caught
                    // here.
                    if (attributes.length == 3) {
                        CameraPosition cameraPosition = CameraPosition.builder()
                                .target(new LatLng(Double.parseDouble(attributes[0]), Double.parseDouble(attributes[1])))
                                .zoom(Float.parseFloat(attributes[2]))
                                .build();

                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    } else {
                        logger.log("Invalid camera data. Latitude, longitude or zoom not found.", true, Log.WARN);
                    }
                }
            } catch (IOException e) {
                logger.log("Error while restoring camera position: " + e.getMessage(), true, Log.WARN);
            }
        }
    }

    /**
     * Selects the appRelated list item.
     *
     * @param position The position of the selected element.
     */
    final void selectAppRelatedListItem(int position) {
        logger.log("selectAppRelatedListItem()", LogController.isLoggingEnabled(), Log.DEBUG);
        switch (position) {
            // About
            case 0:
                removeOverlayedFragments();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragmentContainerLayout, new DirectionsForUseFragment())
                        .addToBackStack(null)
                        .commit();
                getSupportActionBar().setTitle(getString(R.string.aboutFragmentTitle));
                break;
            // Toggle data catalogs
            case 1:
                this.resetTitle();
                this.hideSnippetView();
                this.removeOverlayedFragments();
                this.removePolylines();
                this.clearMarkers();
                this.removeAddressMarker();
                // clearMap sets tileOverlayOptions to null, so toogleTileProvider must run
                // afterwards to create fresh options.
                this.clearMap();
                // Order matters here. The mode toggle rewrites the catalog file, initTileProvider
                // in toogleTileProvider reads that file to choose the tile URL, and
                // refreshDataCatalogs reads it to schedule loading.
                toogleAppMode();
                toogleTileProvider();
                refreshDataCatalogs();
                break;
            // Toggle map type
            case 2:
                this.resetTitle();
                removeOverlayedFragments();
                toogleMapType();
                break;
            // Address search
            case 3:
                this.resetTitle();
                removeOverlayedFragments();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragmentContainerLayout, new AddressSearchFragment())
                        .addToBackStack(null)
                        .commit();
                getSupportActionBar().setTitle(getString(R.string.addressSearchFragmentTitle));
                break;
            // reset camera
            case 4:
                resetTitle();
                removeOverlayedFragments();
                hideSnippetView();
                LatLng wienLatLng = new LatLng(48.21167860510698, 16.365892895859425);
                // newLatLng moves only the target, so the current zoom level is kept.
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(wienLatLng));
                break;
            default:
                break;
        }
        drawerLayout.closeDrawer(listContainerLayout);
    }

    /**
     * Selects the informationList item.
     *
     * @param position The position of the selected element.
     */
    final void selectInformationListItem(int position) {
        logger.log("selectInformationListItem()", LogController.isLoggingEnabled(), Log.DEBUG);
        // check position
        switch (position) {
            // legal notice
            case 0:
                removeOverlayedFragments();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragmentContainerLayout, new LegalNoticeFragment())
                        .addToBackStack(null)
                        .commit();
                getSupportActionBar().setTitle(getString(R.string.legalNoticeFragmentTitle));
                break;
            // other apps
            case 1:
                removeOverlayedFragments();
                invokePlayStoreStartup(InvocationType.DEVELOPER);
                break;
            // rate app
            case 2:
                removeOverlayedFragments();
                invokePlayStoreStartup(InvocationType.CURRENT_APP);
                break;
            default:
                break;
        }
        drawerLayout.closeDrawer(listContainerLayout);
    }

    /**
     * Shows an alert dialog with given title and message.
     *
     * @param title   The title.
     * @param message The message.
     */
    final void showAlertDialog(String title, String message) {
        logger.log("showAlertDialog()", LogController.isLoggingEnabled(), Log.DEBUG);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(this.getString(R.string.dialogOk), new DialogInterface.OnClickListener() {
            // Every alert shown through this method closes the activity when confirmed, including
            // the Play services and loading-error dialogs.
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Shows a Toast which is long visible.
     *
     * @param text The text to show in the toast.
     */
    final void showToastLong(String text) {
        logger.log("showToastLong()", LogController.isLoggingEnabled(), Log.DEBUG);
        Toast toast = Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Toggles the visibility and enabled status of the action bar home button.
     *
     * @param visible Flag determining if the button should be enabled and visible.
     */
    private void toggleActionbarHomeButton(boolean visible) {
        logger.log("toggleActionbarHomeButton()", LogController.isLoggingEnabled(), Log.DEBUG);
        getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
        getSupportActionBar().setHomeButtonEnabled(visible);
    }

    /**
     * Toggles 1) Geltungsbereiche Catalog + ExtraPoints <=> 2) berechtigungszonen Catalog
     * by adding and removing flags identifying catalog requests the user wishes to be informed about.
     */
    private void toogleAppMode() {
        // System.gc() is only a hint to the runtime. The switch does not depend on it.
        System.gc();
        // determine which flag to add/remove
        if (getRequestedCatalogs().contains(String.valueOf(CatalogFlags.GELTUNGSBEREICHE.getFlag()))) {
            DataHolder.setMode(Mode.BERECHTIGUNGSZONEN);
            removeFlag(CatalogFlags.GELTUNGSBEREICHE.getFlag(), FileType.CATALOGS);
            removeFlag(CatalogFlags.ANRAINERPARKPLAETZE.getFlag(), FileType.CATALOGS);
            addFlag(CatalogFlags.BERECHTIGUNGSZONEN.getFlag(), FileType.CATALOGS);
        } else {
            DataHolder.setMode(Mode.GELTUNGSBEREICHE);
            removeFlag(CatalogFlags.BERECHTIGUNGSZONEN.getFlag(), FileType.CATALOGS);
            addFlag(CatalogFlags.GELTUNGSBEREICHE.getFlag(), FileType.CATALOGS);
            addFlag(CatalogFlags.ANRAINERPARKPLAETZE.getFlag(), FileType.CATALOGS);
        }
        System.gc();
    }

    /**
     * Toggles the GoogleMap's MapType.
     */
    private void toogleMapType() {
        if (googleMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
            try {
                // The choice is persisted before the map switches. If writing fails, the map still
                // switches but the next start uses the old stored type.
                persistenceManager.persist(String.valueOf(GoogleMap.MAP_TYPE_SATELLITE), FileType.SETTINGS_MAPTYPE);
            } catch (IOException e) {
                logger.log("cannot persist map type.", true, Log.WARN);
            }
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else {
            try {
                persistenceManager.persist(String.valueOf(GoogleMap.MAP_TYPE_NORMAL), FileType.SETTINGS_MAPTYPE);
            } catch (IOException e) {
                logger.log("cannot persist map type.", true, Log.WARN);
            }
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Toggles TileProvider.
     * This is needed after toggling catalogs.
     */
    private void toogleTileProvider() {
        // A fresh TileOverlayOptions is required because clearMap nulled the previous instance.
        tileOverlayOptions = new TileOverlayOptions();
        initTileProvider();
        tileOverlayOptions.tileProvider(tileProvider);
        tileOverlay = googleMap.addTileOverlay(tileOverlayOptions);
    }

    /**
     * Accepts consent policy after explicit user approval.
     */
    void acceptConsentPolicy() {
        // Consent enables the same setup that onCreate and onResume perform for an accepted
        // policy, and runs it immediately.
        consentPolicyAccepted = true;
        addFlag(InfoWindowFlags.CONSENT_POLICY_ACCEPTED.getFlag(), FileType.CONSENT_POLICY_STATUS);
        loadGoogleSoftwareLicense();
        initBasicCatalogs();
        initHandlers();
        initTileProvider();
        initMapFragment();
        initSnippetFragment();
    }

    /**
     * Animates to this address and creates the address marker.
     *
     * @param coordinates The coordinates.
     */
    public void animateToAddress(LatLng coordinates) {
        animateToLocation(coordinates);
        // The marker is created after animateToLocation, because animateToLocation removes any
        // existing address marker.
        createAddressMarker(coordinates);
    }

    /**
     * Animates to this location.
     *
     * @param coordinates The coordinates.
     */
    public void animateToLocation(LatLng coordinates) {
        // Removes any earlier marker and route first. checkAddressInsideZone also hides the
        // snippet before the camera moves.
        removeAddressMarker();
        removePolylines();
        checkAddressInsideZone(coordinates);
        animateToPosition(coordinates, true);
    }

    /**
     * Draws a Polyline.
     *
     * @param polylineOptions The options of the polyline to be drawn.
     */
    public void drawPolyline(ExtendedPolylineOptions polylineOptions) {
        if (googleMap != null) {
            // Only one polyline is shown at a time, since any existing polylines are removed
            // first.
            removePolylines();
            googleMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Returns stored catalogs to display.
     *
     * @return String one-letter content of each flag identifying catalogs.
     */
    String getCatalogFlags() {
        logger.log("getCatalogFlags()", LogController.isLoggingEnabled(), Log.DEBUG);
        String flags = "";
        try {
            flags = persistenceManager.getFileData(FileType.CATALOGS);
        } catch (IOException e) {
            showAlertDialog(e.getClass().getSimpleName(), getString(R.string.cannotLoadContentPleaseContactDeveloper));
        }

        return flags;
    }

    /**
     * Returns the status of the Fragment, ie whether to display it again or not.
     *
     * @param fileType The fileType
     * @return String content of flag identifying whether Fragment should be displayed again.
     */
    String getFragmentStatus(FileType fileType) {
        logger.log("getGpsFragmentStatus()", LogController.isLoggingEnabled(), Log.DEBUG);
        String flagStatus = "";
        try {
            // An IOException yields an empty status. For the consent file this means the policy
            // counts as not accepted.
            flagStatus = persistenceManager.getFileData(fileType);
        } catch (IOException e) {
            // ignored; an empty status is returned
        }

        return flagStatus;
    }

    /**
     * Returns the google license string.
     *
     * @return String The google license info.
     */
    public String getGoogleLicense() {
        return googleLicense;
    }

    /**
     * Returns flag indicating whether the locationFragment may be shown or hidden to user.
     *
     * @return String flag identifying locationFragment status.
     */
    String getGpsFragmentStatus() {
        logger.log("getGpsFragmentStatus()", LogController.isLoggingEnabled(), Log.DEBUG);
        String flagStatus = "";
        try {
            flagStatus = persistenceManager.getFileData(FileType.GPS_FRAGMENT_STATUS);
        } catch (IOException e) {
            // ignored; an empty status is returned
        }

        return flagStatus;
    }

    /**
     * Gets the progress dialog.
     *
     * @return The progressDialog.
     */
    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Hides the snippet container by changing it's visibility to GONE.
     */
    public void hideSnippetView() {
        // Clearing lastDisplayType lets the next refreshDataCatalogs close the snippet unless
        // closing is prevented.
        lastDisplayType = null;
        if (snippetFragment != null) {
            ((RelativeLayout) snippetFragment.getActivity().findViewById(R.id.geoItemInfoContainer)).setVisibility(View.GONE);
            if (googleMap != null) {
                removePolylines();
            }
        }
    }

    /**
     * Checks if closing the snippet is prevented.
     *
     * @return boolean True, if it is prevented. False otherwise.
     */
    public boolean isPreventSnippetFromClosing() {
        return preventSnippetFromClosing;
    }

    /**
     * Requests a new layout of the snippet container when an ad has finished loading.
     */
    @Override
    public void onAdLoaded() {
        if (snippetFragment != null) {
            View adLayoutParent = snippetFragment.getActivity().findViewById(R.id.geoItemInfoContainer);
            if (adLayoutParent != null) {
                adLayoutParent.requestLayout();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // check title
        this.resetTitle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logger.log("onConfigurationChanged()", LogController.isLoggingEnabled(), Log.DEBUG);
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Create Logger
        this.logger = new Logger(this.getClass().getSimpleName());
        logger.log("onCreate()", LogController.isLoggingEnabled(), Log.DEBUG);
        super.onCreate(savedInstanceState);
        // set contentView
        setContentView(R.layout.activity_main);
        // assign persistenceManager
        persistenceManager = new PersistenceManager(this);
        // store title for later use
        appTitle = getTitle();
        // initialize progressDialog
        this.progressDialog = new ProgressDialog(this);
        // initialize layouts and lists
        initLayouts();
        initLists();
        // initialize actionBarToggles
        initActionBarDrawerToggle(savedInstanceState);
        // check google play services
        checkGooglePlayServicesAvailable();
        // on what follows, we need google play services
        if (playServicesAvailable) {
            // check if consent policy is accepted
            consentPolicyAccepted = isConsentPolicyAccepted();
            // load google licence info and init basics if consent policy was accepted
            if (consentPolicyAccepted) {
                loadGoogleSoftwareLicense();
                initBasicCatalogs();
                initHandlers();
            }
            // switching with the data catalogs will take place in onResume()
        }
    }

    @Override
    protected void onDestroy() {
        logger.log("onDestroy()", LogController.isLoggingEnabled(), Log.DEBUG);
        super.onDestroy();
    }

    /**
     * Initializes the GoogleMap as soon as it's MapFragment is loaded completely.
     */
    @Override
    public void onFragmentComplete() {
        logger.log("onFragmentComplete()", LogController.isLoggingEnabled(), Log.DEBUG);
        // Runs when the MapFragment reports it has loaded. Before this call googleMap is null, and
        // the other map methods guard against that or must not be reached.
        googleMap = ((SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.map)).getExtendedMap();
        // onPause nulls the options, so a resumed map needs fresh ones.
        tileOverlayOptions = new TileOverlayOptions();
        tileOverlayOptions.tileProvider(tileProvider);
        tileOverlay = googleMap.addTileOverlay(tileOverlayOptions);
        // initialize maps stuff
        MapsInitializer.initialize(MainActivity.this);
        // activate location
        activateLocationWhenGpsIsEnabled();
        // initialize address marker
        initAddressMarker();
        logger.log("checking if camera position data is saved...", LogController.isLoggingEnabled(), Log.DEBUG);
        // The update-check dialog is never dismissed by showOrHideProgressDialog itself. It stays
        // up until the MD5 handler calls dismissProgressDialog.
        showOrHideProgressDialog(FLAG_CHECKUPDATE);
        downloadMd5SumTask = new DownloadMd5SumTask(MainActivity.this, downloadMd5AndGraphicResultHandler);
        downloadMd5SumTask.execute();
    }

    /**
     * Handles click on location checkbox.
     *
     * @param view the clicked checkbox.
     */
    public void onLocationCheckboxClicked(View view) {
        logger.log("onLocationCheckboxClicked()", LogController.isLoggingEnabled(), Log.DEBUG);
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        if (checked) {
            // Exactly one of the YES and NO flags is kept in the GPS status file. The old flag is
            // removed before the new one is added.
            removeFlag(InfoWindowFlags.HIDE_GPS_FRAGMENT_NO.getFlag(), FileType.GPS_FRAGMENT_STATUS);
            addFlag(InfoWindowFlags.HIDE_GPS_FRAGMENT_YES.getFlag(), FileType.GPS_FRAGMENT_STATUS);
        } else {
            removeFlag(InfoWindowFlags.HIDE_GPS_FRAGMENT_YES.getFlag(), FileType.GPS_FRAGMENT_STATUS);
            addFlag(InfoWindowFlags.HIDE_GPS_FRAGMENT_NO.getFlag(), FileType.GPS_FRAGMENT_STATUS);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        logger.log("onOptionsItemSelected()", LogController.isLoggingEnabled(), Log.DEBUG);
        return actionBarDrawerToggle.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        logger.log("onPause()", LogController.isLoggingEnabled(), Log.DEBUG);

        // check whether google play is available at all; if not, there is no google map!
        if (!playServicesAvailable) {
            super.onPause();
        } else {
            logger.log("saving camera position...", LogController.isLoggingEnabled(), Log.DEBUG);
            // Teardown runs only while a map exists. The camera position is saved before googleMap
            // is nulled below.
            if (googleMap != null) {
                // discard markers and tiles to save memory
                clearMarkers();
                removeAddressMarker();
                removePolylines();
                tileProvider = null;
                tileOverlayOptions.tileProvider(tileProvider);
                tileOverlayOptions = null;

                if (customOnMapClickListener != null) {
                    customOnMapClickListener.clear();
                    customOnMapClickListener = null;
                }

                if (customOnMyLocationButtonClickListener != null) {
                    customOnMyLocationButtonClickListener.clear();
                    customOnMyLocationButtonClickListener = null;
                }

                googleMap.clear();

                if (permissionGranted) {
                    googleMap.setMyLocationEnabled(false);
                }
                googleMap.setOnMyLocationButtonClickListener(null);
                googleMap.setClustering(null);

                persistCameraPosition(false);
            }
            // just in case the user quits during execution of dataCollectorTask
            if (dataCollectorTask != null) {
                // A running catalog task is cancelled so it does not post to the handlers after
                // the map is gone.
                dataCollectorTask.cancel(true);
            }
            // remove all fragments from the stack
            removeChildFragments();
            removeAllFragments();

            if (tileOverlay != null) {
                tileOverlay.remove();
                tileOverlay = null;
            }
            // discard reference
            mapFragment = null;
            snippetFragment = null;
            googleMap = null;
            super.onPause();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        logger.log("onPostCreate()", LogController.isLoggingEnabled(), Log.DEBUG);
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                    // While paused there is no map; onResume's map then enables My Location.
                    if (googleMap != null) {
                        googleMap.setMyLocationEnabled(true);
                        customOnMyLocationButtonClickListener.setPermissionGranted(true);
                        customOnMyLocationButtonClickListener.executeConnect();
                    }
                } else {
                    permissionGranted = false;
                    if (customOnMyLocationButtonClickListener != null) {
                        customOnMyLocationButtonClickListener.setPermissionGranted(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        logger.log("onResume()", LogController.isLoggingEnabled(), Log.DEBUG);
        super.onResume();
        // check whether google play is available at all
        if (playServicesAvailable) {
            // reset pause position data if no catalog data has been loaded
            if (!DataHolder.isAnyCatalogLoadedComplete()) {
                persistCameraPosition(true);
            }
            // check whether consent policy is accepted
            if (consentPolicyAccepted) {
                initTileProvider();
                initMapFragment();
                initSnippetFragment();
            } else {
                initConsentPolicyFragment();
            }
        }
    }

    /**
     * Displays the snippet at the bottom of the GoogleMaP.
     */
    @Override
    public void onSnippetVisible(DisplayType displayType, LatLng coordinates, boolean visible, String title, String description) {
        logger.log("onSnippetVisible(" + visible + ")", LogController.isLoggingEnabled(), Log.DEBUG);
        if (snippetFragment != null && snippetFragment.getActivity() != null) {
            RelativeLayout geoItemInfoContainer =
                    (RelativeLayout) snippetFragment.getActivity().findViewById(R.id.geoItemInfoContainer);
            TextView infoContainerTitle = (TextView) snippetFragment.getActivity().findViewById(R.id.infoContainerTitle);
            TextView infoContainerDescription = (TextView) snippetFragment.getActivity().findViewById(R.id.infoContainerDescription);
            RelativeLayout infoContainerLabels = (RelativeLayout) snippetFragment.getActivity().findViewById(R.id.infoContainerLabels);
            ImageView snippet_button = (ImageView) snippetFragment.getActivity().findViewById(R.id.snippet_button);

            // A null displayType is accepted only together with visible == false, as
            // refreshDataCatalogs passes it.
            if (visible) {
                logger.log(String.format("snippetFragment %s is not null...", snippetFragment), LogController.isLoggingEnabled(), Log.DEBUG);
                // if polygon, then just display title and description text
                if (displayType == DisplayType.POLYGON) {
                    lastDisplayType = displayType;
                    logger.log("setting visibility of snippetContainer to visible...", LogController.isLoggingEnabled(), Log.DEBUG);
                    geoItemInfoContainer.setVisibility(View.VISIBLE);
                    infoContainerTitle.setText(title);
                    @SuppressWarnings("deprecation")
                    Spanned d = Html.fromHtml(description);
                    infoContainerDescription.setText(d);
                    infoContainerLabels.setVisibility(View.GONE);
                    snippet_button.setVisibility(View.GONE);
                    snippetFragment.setRouteDestination(null);
                    removePolylines();
                } else if (displayType == DisplayType.POLYLINE) {
                    lastDisplayType = displayType;
                    logger.log("setting visibility of snippetContainer to visible...", LogController.isLoggingEnabled(), Log.DEBUG);
                    geoItemInfoContainer.setVisibility(View.VISIBLE);
                    infoContainerTitle.setText(title);
                    @SuppressWarnings("deprecation")
                    Spanned d = Html.fromHtml(description);
                    infoContainerDescription.setText(d);
                    infoContainerLabels.setVisibility(View.VISIBLE);
                    snippet_button.setVisibility(View.VISIBLE);

                    // For POLYLINE any address marker is removed, and the camera uses no extra
                    // offset. MARKER below keeps the offset.
                    snippetFragment.setRouteDestination(coordinates);
                    removeAddressMarker();
                    animateToPosition(coordinates, false);
                } else if (displayType == DisplayType.ADDRESS_MARKER) {
                    lastDisplayType = displayType;
                    logger.log("displayType == ADDRESS_MARKER", LogController.isLoggingEnabled(), Log.DEBUG);
                    // ADDRESS_MARKER does not fill the container here. checkAddressInsideZone
                    // hides the snippet and hands the coordinates on.
                    checkAddressInsideZone(coordinates);
                } else if (displayType == DisplayType.MARKER) {
                    lastDisplayType = displayType;
                    logger.log("setting visibility of snippetContainer to visible...", LogController.isLoggingEnabled(), Log.DEBUG);

                    geoItemInfoContainer.setVisibility(View.VISIBLE);
                    infoContainerTitle.setText(title);
                    @SuppressWarnings("deprecation")
                    Spanned d = Html.fromHtml(description);
                    infoContainerDescription.setText(d);
                    infoContainerLabels.setVisibility(View.VISIBLE);
                    snippet_button.setVisibility(View.VISIBLE);

                    snippetFragment.setRouteDestination(coordinates);

                    // move camera to marker position
                    animateToPosition(coordinates, true);
                } else if (displayType == DisplayType.GELTUNGSBEREICH_MARKER) {
                    lastDisplayType = displayType;
                    logger.log("setting visibility of snippetContainer to visible...", LogController.isLoggingEnabled(), Log.DEBUG);
                    geoItemInfoContainer.setVisibility(View.VISIBLE);
                    infoContainerTitle.setText(title);
                    @SuppressWarnings("deprecation")
                    Spanned d = Html.fromHtml(description);
                    infoContainerDescription.setText(d);
                    infoContainerLabels.setVisibility(View.GONE);
                    snippet_button.setVisibility(View.GONE);
                    snippetFragment.setRouteDestination(null);

                    removePolylines();

                    createAddressMarker(coordinates);
                } else if (displayType == DisplayType.GELTUNGSBEREICH_NO_MARKER) {
                    lastDisplayType = displayType;
                    logger.log("setting visibility of snippetContainer to visible...", LogController.isLoggingEnabled(), Log.DEBUG);
                    geoItemInfoContainer.setVisibility(View.VISIBLE);
                    infoContainerTitle.setText(title);
                    @SuppressWarnings("deprecation")
                    Spanned d = Html.fromHtml(description);
                    infoContainerDescription.setText(d);
                    infoContainerLabels.setVisibility(View.GONE);
                    snippet_button.setVisibility(View.GONE);
                    snippetFragment.setRouteDestination(null);

                    removePolylines();
                }
            } else {
                snippetFragment.setRouteDestination(null);
                logger.log("setting visibility of snippetContainer to invisible...", LogController.isLoggingEnabled(), Log.DEBUG);
                geoItemInfoContainer.setVisibility(View.GONE);
                snippet_button.setVisibility(View.GONE);
                infoContainerLabels.setVisibility(View.GONE);
                infoContainerTitle.setText("");
                infoContainerDescription.setText("");
            }
            // bringToFront keeps the snippet drawn above sibling views in its parent.
            geoItemInfoContainer.bringToFront();
            geoItemInfoContainer.requestLayout();
        } else {
            logger.log("snippetFragment is null...", LogController.isLoggingEnabled(), Log.DEBUG);
        }
    }

    /**
     * Executes catalog loading progress: schedules a catalog.
     */
    public void refreshDataCatalogs() {
        logger.log("refreshDataCatalogs()", LogController.isLoggingEnabled(), Log.DEBUG);
        if (googleMap != null) {
            // clear all markers from the clustering group
            clearMarkers();
            // clear previously scheduled catalogs
            DataHolder.getScheduledFlags().clear();
            // reset snippet view
            if (!this.preventSnippetFromClosing && lastDisplayType != DisplayType.POLYGON &&
                    lastDisplayType != DisplayType.GELTUNGSBEREICH_MARKER && lastDisplayType != DisplayType.GELTUNGSBEREICH_NO_MARKER) {
                onSnippetVisible(null, null, false, null, null);
            }
            // get requested catalogs
            String requestedCatalogs = getRequestedCatalogs();

            // determine if geltungsbereich should be given into the DataHolder
            if (requestedCatalogs.contains(String.valueOf(CatalogFlags.GELTUNGSBEREICHE.getFlag()))) {
                DataHolder.setMode(Mode.GELTUNGSBEREICHE);
            } else {
                DataHolder.setMode(Mode.BERECHTIGUNGSZONEN);
            }

            // if user wishes to be informed about that catalog, add it to DataHolder!
            for (char c : requestedCatalogs.toCharArray()) {
                logger.log("scheduling flag:" + c, LogController.isLoggingEnabled(), Log.DEBUG);
                DataHolder.scheduleCatalog(c);
            }

            // check which catalogs have already been loaded into DataHolder
            for (char c : requestedCatalogs.toCharArray()) {
                logger.log("checking flag:" + c, LogController.isLoggingEnabled(), Log.DEBUG);
                // if loaded completely and MD5 has not changed, populate markers
                if (DataHolder.isLoadedComplete(c) && DataHolder.getMd5CurrentByFlag(c).equals(DataHolder.getMd5LatestByFlag(c))) {
                    logger.log("flag " + c + " completely loaded. Populating markers", LogController.isLoggingEnabled(), Log.DEBUG);
                    // fake dataloading by taking existing collections from dataHolder
                    DataHolder.finishedProcessingOf(c);
                } else {
                    DataHolder.setLoadedComplete(c, false);
                }
            }

            // Starts the first flag still scheduled. Each completion message in googleMapHandler
            // then starts the next one until none remain.
            executeNextScheduledCatalog();
        }
    }

    /**
     * Remove Fragments which are merely information fragment "overlayed" on the MapFragment.
     * This does not effect the SnippetFragment.
     */
    void removeOverlayedFragments() {
        logger.log("removeOverlayedFragments()", LogController.isLoggingEnabled(), Log.DEBUG);
        if (getSupportFragmentManager().getFragments() != null && !getSupportFragmentManager().getFragments().isEmpty()) {
            logger.log("getSupportFragmentManager().getBackStackEntryCount()==" + getSupportFragmentManager().getBackStackEntryCount(), LogController.isLoggingEnabled(), Log.DEBUG);
            // now remove backstack fragments on top
            while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                logger.log("popping backstack...", LogController.isLoggingEnabled(), Log.DEBUG);
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    /**
     * Resets the title to applications' name.
     */
    public void resetTitle() {
        logger.log("resetTitle()", LogController.isLoggingEnabled(), Log.DEBUG);
        // reset title
        getSupportActionBar().setTitle(appTitle);
    }

    /**
     * Sets the preventSnippetFromClosing flag.
     *
     * @param preventSnippetFromClosing Flag determining whether the snippet should be closed or not.
     */
    public void setPreventSnippetFromClosing(boolean preventSnippetFromClosing) {
        this.preventSnippetFromClosing = preventSnippetFromClosing;
    }

    /**
     * Sets the title.
     * Called by fragments.
     *
     * @param title the title.
     */
    @Override
    public void setTitle(CharSequence title) {
        logger.log("setTitle(" + title + ")", LogController.isLoggingEnabled(), Log.DEBUG);
        // The title set here also becomes the one resetTitle restores, not the original app name.
        this.appTitle = title;
        // set this title to the bar
        getSupportActionBar().setTitle(this.appTitle);
    }

    /**
     * Shows or hides progress dialog; depending on the parameter which is given. This method also re-enables the actionbar's HomeButon when dismissing.
     *
     * @param flag the flag identifying the corresponding catalog or other indicator to show/hide progress dialog.
     */
    void showOrHideProgressDialog(int flag) {
        logger.log("showOrHideProgressDialog(" + flag + ")", LogController.isLoggingEnabled(), Log.DEBUG);
        // Update-check and license flags always show the dialog. Catalog flags dismiss it once
        // nothing is scheduled. Any other value throws, so new callers need a branch here.
        if (flag == FLAG_CHECKUPDATE) {
            this.progressDialog.setMessage(getString(R.string.progressDialogCheckingForUpdates));
        } else if (flag == FLAG_DOWNLOAD_LICENSE) {
            this.progressDialog.setMessage(getString(R.string.downloadingGoogleLicenseInfo));
        } else if (flag == CatalogFlags.ANRAINERPARKPLAETZE.getFlag()) {
            this.progressDialog.setMessage(getString(R.string.progressDialogNeighborstreetParkingLots));
        } else if (flag == CatalogFlags.BERECHTIGUNGSZONEN.getFlag()) {
            this.progressDialog.setMessage(getString(R.string.progressDialogPermittedParkingZones));
        } else if (flag == CatalogFlags.GELTUNGSBEREICHE.getFlag()) {
            this.progressDialog.setMessage(getString(R.string.progressDialogValidityZones));
        } else {
            throw new UnsupportedOperationException("Unknown progress dialog.");
        }

        this.progressDialog.setIndeterminate(true);
        // The dialog is not cancelable, so it can be closed only through dismissProgressDialog.
        this.progressDialog.setCancelable(false);
        // show only if there is no scheduled data processing
        if (!DataHolder.hasScheduledCatalogs() && flag != FLAG_CHECKUPDATE && flag != FLAG_DOWNLOAD_LICENSE) {
            logger.log("progressDialog.dismiss()", LogController.isLoggingEnabled(), Log.DEBUG);
            dismissProgressDialog();
            // displays the locationFragment if not already present
            handleLocationFragment();
        } else {
            logger.log("progressDialog.show()", LogController.isLoggingEnabled(), Log.DEBUG);
            this.progressDialog.show();
        }
    }
}
