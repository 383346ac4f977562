/*
 * Loads one catalog's overlay data in the background and reports the outcome to a result handler.
 * It first polls for an internet connection, then compares the stored checksum with the remote
 * one. On a match it assembles the cached file; otherwise it downloads the data, verifies its
 * checksum with retries, persists data and checksum, and assembles the download. Download or
 * web-service failures fall back to cached data with a warning status. The status lives in
 * dataManagerResult, which starts as SUCCESS and is replaced on each failure path; onPostExecute
 * turns it into message what 0, 1 or 2.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dradabex.parkpickerlzonenwien.R;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.DataHolder;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.PropertyHolder;
import com.dradabex.parkpickerlzonenwien.dataprocessing.util.DiffManager;
import com.dradabex.parkpickerlzonenwien.exception.AsyncTaskInterruptedException;
import com.dradabex.parkpickerlzonenwien.exception.DataCorruptException;
import com.dradabex.parkpickerlzonenwien.exception.HttpException;
import com.dradabex.parkpickerlzonenwien.exception.NoDataAvailableException;
import com.dradabex.parkpickerlzonenwien.exception.PersistenceException;
import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;
import com.dradabex.parkpickerlzonenwien.persistence.PersistenceManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.NoSuchAlgorithmException;

public class DataCollectorTask extends AsyncTask<Void, Integer, DataCollectorResult> {
	/**
	 * Bounds both the connection polls and the checksum retries.
	 */
	private static final int MAX_RETRY = 3;

	/**
	 * Wait between connection polls and between download retries.
	 */
	private static final int RETRY_DELAY_IN_MILLIS = 3000;

	private final HttpClient httpClient = new HttpClient();
	private final DiffManager diffManager = new DiffManager();

	private final PersistenceManager persistenceManager;
	/**
	 * Set by isDataUpToDate and then read by processDataFromRemote to verify and store the
	 * download, so the remote path must follow that check.
	 */
	private String md5Remote;
	/**
	 * Stays SUCCESS unless a failure path replaces it; doInBackground returns this field.
	 */
	private DataCollectorResult dataManagerResult = new DataCollectorResult(Stat.SUCCESS, null, null);
	private Logger logger;
	private Context context;
	private Handler resultHandler;
	private DataAssembler dataAssembler;
	private PropertyHolder propertyHolder;
	private InternetConnectionChecker internetConnectionChecker;

	public DataCollectorTask(final Context context, final Handler handler, final Handler resultHandler,
			final PropertyHolder propertyHolder) {
		this.logger = new Logger(getClass().getSimpleName());
		this.context = context;
		this.resultHandler = resultHandler;
		this.propertyHolder = propertyHolder;
		this.persistenceManager = new PersistenceManager(context);
		this.dataAssembler = new DataAssembler(handler, context, propertyHolder);
		this.internetConnectionChecker = new InternetConnectionChecker(context);

	}

	/**
	 * Treats data as cached when the stored checksum text is longer than one character. A read
	 * error records an EXCEPTION result and reports no cache.
	 */
	private boolean isCachedDataAvailable() {
		this.logger.log("checking if cached data is available...", LogController.isLoggingEnabled(), Log.DEBUG);

		try {
			if (this.persistenceManager.getFileData(this.propertyHolder.getMD5Marker()).length() > 1) {
				this.logger.log("cached data is available.", LogController.isLoggingEnabled(), Log.DEBUG);
				return true;
			}
		} catch (IOException ioe) {
			this.dataManagerResult = new DataCollectorResult(Stat.EXCEPTION, new PersistenceException(
					this.context.getString(R.string.DataCollectorTask_Exception_OnPersist)), null);
		}
		this.logger.log("no cached data is available.", LogController.isLoggingEnabled(), Log.DEBUG);
		return false;
	}

	private boolean isDataUpToDate() throws HttpException, PersistenceException {
		this.logger.log("processing isDataUpToDate()...", LogController.isLoggingEnabled(), Log.DEBUG);
		// Reads the local checksum before contacting the server, so a storage error raises
		// PersistenceException without a download. The comparison is exact string equality, and
		// any mismatch sends the caller to the remote path.
		String md5Local = null;
		try {
			md5Local = this.persistenceManager.getFileData(this.propertyHolder.getMD5Marker());
		} catch (IOException ioe) {
			throw new PersistenceException(this.context.getString(R.string.DataCollectorTask_Exception_OnPersist));
		}

		try {
			// Kept in the field for verification and storage in processDataFromRemote.
			this.md5Remote = this.httpClient.getDataFromUrl(this.propertyHolder.getMD5Marker());
		} catch (IOException ioe) {
			throw new HttpException(this.context.getString(R.string.DataCollectorTask_Exception_OnHttpClient));
		}

		boolean result = md5Local.equals(this.md5Remote);
		this.logger.log(String.format("local checksum=%s, remote checksum=%s Checksums are equal: %b", md5Local,
				this.md5Remote, result), LogController.isLoggingEnabled(), Log.DEBUG);
		this.logger.log("finished processing isDataUpToDate().", LogController.isLoggingEnabled(), Log.DEBUG);
		return result;
	}

	private void processDataFromLocal() throws AsyncTaskInterruptedException, PersistenceException {
		this.logger.log("processDataFromLocal()", LogController.isLoggingEnabled(), Log.DEBUG);

		String response = "";
		try {
			response = this.persistenceManager.getFileData(this.propertyHolder.getFileMarker());
		} catch (IOException ioe) {
			throw new PersistenceException(this.context.getString(R.string.DataCollectorTask_Exception_OnPersist));
		}
		this.dataAssembler.assembleObjects(response);
		this.logger.log("finished processDataFromLocal().", LogController.isLoggingEnabled(), Log.DEBUG);
	}

	/**
	 * recursiveCount counts failed checksum checks. With MAX_RETRY 3, calls run with counts 0, 1,
	 * 2 and 3, each retry after a 3 s wait. A mismatch at count 3 throws DataCorruptException, so
	 * at most four downloads happen.
	 */
	private void processDataFromRemote(final int recursiveCount) throws AsyncTaskInterruptedException,
			DataCorruptException, HttpException, PersistenceException, NoSuchAlgorithmException {
		this.logger.log("processDataFromRemote()", LogController.isLoggingEnabled(), Log.DEBUG);

		String downloadedData = "";
		try {
			downloadedData = this.httpClient.getDataFromUrl(this.propertyHolder.getFileMarker());

			this.logger.log("Building checksum of downloaded data...", LogController.isLoggingEnabled(), Log.DEBUG);
			final String hashcodeOfReceivedData = this.diffManager.generateHashCode(downloadedData.getBytes());
			this.logger.log("Checksum is " + hashcodeOfReceivedData, LogController.isLoggingEnabled(),
					Log.DEBUG);

			// diff is true when the checksums differ, as the warning in this branch states.
			if (this.diffManager.diff(this.md5Remote, hashcodeOfReceivedData)) {
				if (recursiveCount >= MAX_RETRY) {
					throw new DataCorruptException(
							this.context.getString(R.string.DataCollectorTask_Exception_ChecksumFalse));
				} else {
					this.logger
							.log(String
									.format("Checksums are not equal! hashcode remote:%s, hashcode of downloaded json data:%s",
											this.md5Remote, hashcodeOfReceivedData),
									true, Log.WARN);
					Thread.sleep(RETRY_DELAY_IN_MILLIS);
					processDataFromRemote(recursiveCount + 1);
					// the retry has persisted and assembled the verified data
					return;
				}
			}
			this.logger.log("checksum OK", LogController.isLoggingEnabled(), Log.DEBUG);
		} catch (NoSuchAlgorithmException nsae) {
			// Rethrown with a localised message; doInBackground reports it without trying the
			// cache.
			throw new NoSuchAlgorithmException(this.context.getString(R.string.DataCollectorTask_Exception_Checksum));
		} catch (InterruptedException ie) {
			this.logger.log("Thread interrupted while retrying data download.", true, Log.INFO);
			// Mapped to the same exception the assembler throws on cancel, so doInBackground
			// handles both as cancellation.
			throw new AsyncTaskInterruptedException();
		} catch (IOException ioe) {
			// Wrapped as HttpException so doInBackground falls back to cached data.
			throw new HttpException(ioe);
		}
		try {
			// The data is written before its checksum, so a failed data write leaves the old
			// checksum in place.
			this.persistenceManager.persist(downloadedData, this.propertyHolder.getFileMarker());
			this.persistenceManager.persist(this.md5Remote, this.propertyHolder.getMD5Marker());
		} catch (IOException ioe) {
			throw new PersistenceException(this.context.getString(R.string.DataCollectorTask_Exception_OnPersistData));
		}

		// Assembled only after persisting, so a persistence failure leaves the held map data
		// unchanged.
		this.dataAssembler.assembleObjects(downloadedData);
		this.logger.log("finished processDataFromRemote().", LogController.isLoggingEnabled(), Log.DEBUG);
	}

	/**
	 * On success the status becomes WARNING with the given text. If the cached load also fails,
	 * the original exception is reported, not the local one. With no cache, a
	 * NoDataAvailableException replaces any result set by isCachedDataAvailable.
	 */
	private void tryLoadingDataFromLocalAsSecondChoice(final Exception exception, final String warning) {
		this.logger.log(String.format(
				"Exception occured while processing data: %s. Trying to load data from storage...", exception.getMessage()),
				LogController.isLoggingEnabled(), Log.WARN);
		if (isCachedDataAvailable()) {
			try {
				processDataFromLocal();
				this.logger.log("Loading data from storage successful.", LogController.isLoggingEnabled(), Log.WARN);
				this.dataManagerResult = new DataCollectorResult(Stat.WARNING, null, warning);
			} catch (Exception e) {
				this.logger.log(
						String.format("Exception while loading local data: %s.", exception.getMessage()),
						LogController.isLoggingEnabled(), Log.WARN);
				this.dataManagerResult = new DataCollectorResult(Stat.EXCEPTION, exception, null);
			}
		} else {
			this.dataManagerResult = new DataCollectorResult(Stat.EXCEPTION, new NoDataAvailableException(
					this.context.getString(R.string.DataCollectorTask_Exception_NoCachedData)), null);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected DataCollectorResult doInBackground(final Void... params) {
		this.logger.log("processing doInBackground()...", LogController.isLoggingEnabled(), Log.DEBUG);

		// counter counts failed connection checks. An interrupted sleep skips the increment and
		// resumes the same poll through continue. Once a check succeeds or counter reaches
		// MAX_RETRY, break leaves the loop. For example, two failed checks followed by a
		// connection give counter 2 and the task proceeds, while three failures (9 s of waiting)
		// report a connection error.
		int counter = 0;

		while (true) {
			try {
				for (; counter < MAX_RETRY && !this.internetConnectionChecker.isInternetConnectionAvailable(); counter++) {
					Thread.sleep(RETRY_DELAY_IN_MILLIS);
				}
			} catch (InterruptedException ie) {
				this.logger.log("Thread has been interrupted while waiting for internet connection", true, Log.WARN);
				continue;
			}
			break;
		}

		if (counter < MAX_RETRY) {
			try {
				// Sets md5Remote before processDataFromRemote needs it.
				if (isDataUpToDate()) {
					processDataFromLocal();
				} else {
					processDataFromRemote(0);
				}
			} catch (NoSuchAlgorithmException nsae) {
				// A missing checksum algorithm is reported directly, without a cache fallback.
				this.dataManagerResult = new DataCollectorResult(Stat.EXCEPTION, nsae, null);
			} catch (DataCorruptException dce) {
				// Reached when checksum retries are exhausted on a corrupt download.
				tryLoadingDataFromLocalAsSecondChoice(dce,
						this.context.getString(R.string.DataCollectorTask_Exception_WarinngOnDownload));
			} catch (HttpException hce) {
				tryLoadingDataFromLocalAsSecondChoice(hce,
						this.context.getString(R.string.DataCollectorTask_Exception_WarinngOnWebService));
			} catch (AsyncTaskInterruptedException atie) {
				// Read before propertyHolder is nulled below.
				final char dataSet = (char) this.propertyHolder.getHandlerFlag();
				this.logger.log("Nullifying references in DataCollectorTask...", LogController.isLoggingEnabled(),
						Log.DEBUG);
				this.resultHandler = null;
				this.context = null;
				this.propertyHolder = null;
				this.dataAssembler = null;
				this.logger.log("Clearing uncomplete data set and schedules flags...", LogController.isLoggingEnabled(),
						Log.DEBUG);
				// Drops records the assembler stored before stopping, together with the scheduled
				// flags, so no half-built data set remains; the result field is left as it was.
				DataHolder.clear(dataSet);
				DataHolder.getScheduledFlags().clear();
			} catch (Exception e) {
				// Any other failure, such as a PersistenceException or a coordinate that fails to
				// parse, is reported without trying the cache.
				this.dataManagerResult = new DataCollectorResult(Stat.EXCEPTION, e, null);
			}
		} else {
			this.dataManagerResult = new DataCollectorResult(Stat.EXCEPTION, new HttpException(
					this.context.getString(R.string.DataCollectorTask_Exception_ActiveConnection)), null);
		}
		this.logger.log("finished doInBackground().", LogController.isLoggingEnabled(), Log.DEBUG);
		return this.dataManagerResult;
	}

	@Override
	protected void onCancelled() {
		this.logger.log("onCancelled()", LogController.isLoggingEnabled(), Log.DEBUG);
		// Sets the assembler's cancel flag, which it checks after each record. An interrupted
		// task has already dropped its assembler.
		if (this.dataAssembler != null) {
			this.dataAssembler.onAsyncTaskCancelled();
		}
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(final DataCollectorResult result) {
		super.onPostExecute(result);
		// doInBackground returns dataManagerResult itself, so result and the obj sent here are the
		// same object.
		if (result.getStatus() == Stat.SUCCESS) {
			this.logger.log("No errors while processing data.", LogController.isLoggingEnabled(), Log.DEBUG);
			final Message msg = this.resultHandler.obtainMessage(0, this.dataManagerResult);
			this.resultHandler.sendMessage(msg);
		} else if (result.getStatus() == Stat.WARNING) {
			this.logger.log("Warning while processing data.", LogController.isLoggingEnabled(), Log.DEBUG);
			final Message msg = this.resultHandler.obtainMessage(1, this.dataManagerResult);
			this.resultHandler.sendMessage(msg);
		} else {
			// The stack trace is rendered into a string for the log.
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			result.getException().printStackTrace(pw);
			this.logger.log(String.format("Error while processing data: %s", sw.toString()),
					LogController.isLoggingEnabled(), Log.ERROR);
			final Message msg = this.resultHandler.obtainMessage(2, this.dataManagerResult);
			this.resultHandler.sendMessage(msg);
		}
	}
}
