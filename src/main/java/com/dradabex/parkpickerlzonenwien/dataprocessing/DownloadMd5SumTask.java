/*
 * Fetches the latest checksums of the three catalogs in the background and stores them in
 * DataHolder. It first polls for an internet connection up to MAX_RETRY times, 5 s apart, then
 * downloads all three checksums. Any failed download turns the result into EXCEPTION.
 * onPostExecute posts the result to the handler with what 0 on success and 1 otherwise, then
 * releases the context.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dradabex.parkpickerlzonenwien.R;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.DataHolder;
import com.dradabex.parkpickerlzonenwien.exception.HttpException;
import com.dradabex.parkpickerlzonenwien.exception.PersistenceException;
import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;
import com.dradabex.parkpickerlzonenwien.persistence.FileType;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class DownloadMd5SumTask extends AsyncTask<Void, Integer, CheckUpdateResult> {

	private static final int MAX_RETRY = 3;

	private static final int RETRY_DELAY_IN_MILLIS = 5000;

	private static final String TAG = DownloadMd5SumTask.class.getSimpleName();

	private CheckUpdateResult checkUpdateResult = new CheckUpdateResult(Stat.SUCCESS, null);

	private HttpClient httpClient = new HttpClient();
	private Logger logger;

	private Context context;
	private InternetConnectionChecker internetConnectionChecker;
	private Handler resultHandler;

	public DownloadMd5SumTask(final Context context, final Handler resultHandler) {
		this.logger = new Logger(getClass().getSimpleName());
		this.context = context;
		this.internetConnectionChecker = new InternetConnectionChecker(context);
		this.resultHandler = resultHandler;
	}

	@Override
	protected CheckUpdateResult doInBackground(final Void... params) {
		this.logger.log("processing doInBackground()...", LogController.isLoggingEnabled(), Log.DEBUG);

		int counter = 0;

		// An interrupted sleep repeats the current check without counting it. Three failed checks
		// (15 s of waiting) end with a connection error.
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
				String md5_anrainerparkplaetze = this.httpClient.getDataFromUrl(FileType.MD5_ANRAINERPARKPLAETZE);
				String md5_berechtigungszonen = this.httpClient.getDataFromUrl(FileType.MD5_BERECHTIGUNGSZONEN);
				String md5_geltungsbereiche = this.httpClient.getDataFromUrl(FileType.MD5_GELTUNGSBEREICHE);

				// Stored only after all three downloads succeed, so a failure leaves every earlier
				// value in place. Trimming drops surrounding whitespace such as a trailing
				// newline.
				DataHolder.setMd5AnrainerparkplaetzeLatest(md5_anrainerparkplaetze.trim());
				DataHolder.setMd5BerechtigungszonenLatest(md5_berechtigungszonen.trim());
				DataHolder.setMd5GeltungsbereicheLatest(md5_geltungsbereiche.trim());

			} catch (IOException e) {
				// An IOException from any of the three downloads is reported as a
				// PersistenceException carrying the checksum-download message.
				this.checkUpdateResult = new CheckUpdateResult(Stat.EXCEPTION, new PersistenceException(
						this.context.getString(R.string.DownloadMd5SumTask_Exception_OnMd5Download)));
			}
		} else {
			this.checkUpdateResult = new CheckUpdateResult(Stat.EXCEPTION, new HttpException(
					this.context.getString(R.string.DataCollectorTask_Exception_ActiveConnection)));
		}
		this.logger.log("finished doInBackground().", LogController.isLoggingEnabled(), Log.DEBUG);
		return this.checkUpdateResult;
	}

	@Override
	protected void onPostExecute(final CheckUpdateResult result) {
		super.onPostExecute(result);
		if (result.getStatus() == Stat.SUCCESS) {
			this.logger.log("No errors while processing data.", LogController.isLoggingEnabled(), Log.DEBUG);
			// obj is the result field, which doInBackground returned as result.
			final Message msg = this.resultHandler.obtainMessage(0, this.checkUpdateResult);
			this.resultHandler.sendMessage(msg);
		} else {
			final StringWriter sw = new StringWriter();
			final PrintWriter pw = new PrintWriter(sw);
			result.getException().printStackTrace(pw);
			this.logger.log(String.format("Error while processing data: %s", sw.toString()),
					LogController.isLoggingEnabled(), Log.ERROR);
			final Message msg = this.resultHandler.obtainMessage(1, this.checkUpdateResult);
			this.resultHandler.sendMessage(msg);
		}

		// Released after the result has been posted.
		this.context = null;
	}

}
