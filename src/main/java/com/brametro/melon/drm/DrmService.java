/*
 * Android service that extends the due dates of DCF files through a shared DRM controller and then
 * runs a media scan over the processed files. extendDueDate splits the input into batches of 50
 * and posts progress to the task after each batch. Each batch is sent to the server, and the
 * accept and reject lists in the reply are mapped back to the files by lcode. Each use of the
 * controller is an acquire paired with a release in a finally block, and the background thread
 * holds its own acquisition for its whole life. A change to the "virtualMin" preference, or the
 * reinitialize intent, pushes a new value into the controller.
 */
package com.brametro.melon.drm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.mediastore.MediaScanTask;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.response.DcfExtensionExpireDateRes;
import com.brametro.melon.net.v4x.response.DcfExtensionExpireDateRes.Response;
import com.brametro.melon.net.v4x.response.DcfExtensionExpireDateRes.Response.AcceptList;
import com.brametro.melon.net.v4x.response.DcfExtensionExpireDateRes.Response.HeaderList;
import com.brametro.melon.net.v4x.response.DcfExtensionExpireDateRes.Response.RejectList;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.task.TaskService;
import com.brametro.melon.task.TaskState;
import com.brametro.melon.utils.log.AccountFileLog;
import com.brametro.melon.utils.log.LogU;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DrmService extends TaskService implements OnSharedPreferenceChangeListener {

	public static final String ACTION_DRM_REINITIALIZE = "com.brametro.melon.ACTION_DRM_REINITIALIZE";

	/**
	 * Builds the intent that processIntent recognises through INTENT_EXTRA_TASK, so sending it
	 * resets the controller on the service's task path.
	 */
	public static Intent createReinitializeIntent() {
		Intent intent = new Intent(MelonAppBase.getContext(), DrmService.class);
		intent.putExtra(INTENT_EXTRA_TASK, ACTION_DRM_REINITIALIZE);
		return intent;
	}

	private static final int BATCH_SIZE = 50;

	public DrmService() {
		super(true, -1);
		setIdleDelay(5000L);
	}

	/**
	 * The release in finally runs even when findDcfFiles throws.
	 */
	public LinkedList<DcfFile> getDcfFiles() {
		try {
			AbsDcfController dcfController = AbsDcfController.acquire(this);
			return dcfController.findDcfFiles();
		} finally {
			AbsDcfController.release(this);
		}
	}

	@Deprecated
	public List<DcfExtendResult> extendDueDateNoTask(List<DcfFile> items, boolean async) {
		return extendDueDate(items, null, async);
	}

	/**
	 * For example, 120 items run as batches of 50, 50 and 20, posting running counts of 50, 100
	 * and 120. Exactly 50 items form one full batch, and nothing is left over afterwards. Fewer
	 * than 50 items go out in a single call with one progress post.
	 */
	public List<DcfExtendResult> extendDueDate(List<DcfFile> items, MelonTask task, boolean async) {

		if (items.size() >= BATCH_SIZE) {
			ArrayList<DcfExtendResult> output = new ArrayList<DcfExtendResult>();
			LinkedList<DcfFile> batch = new LinkedList<DcfFile>();

			for (DcfFile song : items) {
				batch.addLast(song);

				if (batch.size() >= BATCH_SIZE) {
					output.addAll(this.extendDueDateReal(batch, async));
					batch.clear();

					if (task != null) {
						postStatusChanged(task, TaskState.getRunningState(output.size(), null));
					}
				}
			}

			if (!batch.isEmpty()) {
				output.addAll(this.extendDueDateReal(batch, async));

				if (task != null) {
					postStatusChanged(task, TaskState.getRunningState(output.size(), null));
				}
			}

			return output;

		} else {
			List<DcfExtendResult> results = this.extendDueDateReal(items, async);

			if (task != null) {
				postStatusChanged(task, TaskState.getRunningState(results.size(), null));
			}

			return results;
		}

	}

	/**
	 * Each file starts as NOT_EXTENDED, so a file that appears in neither server list reports that
	 * error. Results are built from the HashMap, so they follow its iteration order rather than
	 * the input order, and input files that are equal share one entry.
	 */
	private List<DcfExtendResult> extendDueDateReal(List<DcfFile> files, boolean async) {
		// 오류난 애들을 초기화
		// response.acceptList.lcode 로 값을 찾음...
		HashMap<DcfFile, DcfError> map = new HashMap<DcfFile, DcfError>();
		for (DcfFile file : files) {
			map.put(file, DcfError.NOT_EXTENDED);
		}

		try {
			// on any early exit the files keep their current errors and still get scanned
			request:
			{
				AbsDcfController dcfController = AbsDcfController.acquire(this);
				// acquire can return null here, and this is the one call site that checks for it.
				if (dcfController == null) {
					LogU.w(mLogTag, "extendDueDateReal - dcfController is null");
					break request;
				}

				try {
					DcfExtensionExpireDateRes resp = dcfController.requestExtensionExpireDate(files);

					if (resp == null) {
						break request;
					}

					// On a failed reply, every file gets the notification message, or an empty
					// string when there is none.
					if (!resp.isSuccessful()) {

						String str = "";
						HttpResponse.Notification ntf = resp.notification;
						if (ntf != null) {
							str = ntf.message;
						}

						for (DcfFile file : files) {
							map.put(file, new DcfError(str));
						}

						break request;
					}

					Response r = resp.response;
					ArrayList<AcceptList> acceptList = r.acceptList;
					ArrayList<HeaderList> headerList = r.headerList;
					if (acceptList != null) {
						int max = acceptList.size();
						// Accept entry cnt takes its usage from headerList at the same index, so
						// the two lists must be parallel. Only the first file with a matching
						// lcode is extended, because of the break. The map entry is keyed by the
						// file that applyExtension returns.
						for (int cnt = 0; cnt < max; ++cnt) {
							AcceptList accepted = null;

							try {
								accepted = acceptList.get(cnt);
								LogU.i(mLogTag, "accept(" + cnt + ") : " + accepted);
							} catch (IndexOutOfBoundsException ex) {
								LogU.e(mLogTag, ex.toString());
							}

							for (DcfFile file : files) {
								if (accepted != null && file.hasLcode(accepted.lcode)) {
									DcfExtendResult result = dcfController.applyExtension(file, headerList.get(cnt).usage);
									map.put(result.getDcfFile(), result.getError());
									break;
								}
							}
						}
					}

					// Rejects are applied after accepts, so a file in both lists ends with the
					// reject error. Unlike accepts, a reject marks every file whose lcode matches.
					ArrayList<RejectList> rejectList = r.rejectList;
					if (rejectList == null) {
						break request;
					}

					for (RejectList rejected : rejectList) {
						LogU.w(mLogTag, "fail: " + rejected);

						for (DcfFile file : files) {
							if (file.hasLcode(rejected.lcode)) {
								map.put(file, new DcfError(rejected));
							}
						}
					}
				} catch (VolleyError ex) {
					LogU.e(mLogTag, ex.toString());
					for (DcfFile file : files) {
						map.put(file, new DcfError(ex));
					}
				}
			}

			ArrayList<DcfExtendResult> results = new ArrayList<DcfExtendResult>();
			ArrayList<File> fileList = new ArrayList<File>();

			for (DcfFile file : map.keySet()) {
				DcfError error = map.get(file);
				DcfExtendResult dcfResult = new DcfExtendResult(file, error);
				results.add(dcfResult);
				fileList.add(file);
			}

			// Every file in the batch is scanned, whatever its outcome. The async path only starts
			// the scan, while the other path runs it through processTask with this service.
			if (async) {
				new MediaScanTask(fileList).start();
			} else {
				MediaScanTask scanTask = new MediaScanTask(fileList);
				scanTask.setExecutorService(getClass());
				scanTask.processTask(this);
			}
			LogU.d(mLogTag, "extendDueDateReal returned - was async media scan: " + async);
			return results;

		} finally {
			AbsDcfController.release(this);
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The listener registered here is unregistered in onDestroy.
		preferences = getSharedPreferences("com.brametro.melon.tablet.Preference.SETTING", MODE_PRIVATE);
		preferences.registerOnSharedPreferenceChangeListener(this);

	}

	private SharedPreferences preferences;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {

		// Only the "virtualMin" key is handled. The fallback value is used when the key holds no
		// string.
		if ("virtualMin".equals(key)) {
			try {
				AbsDcfController dcfController = AbsDcfController.acquire(this);
				String virtualMin = preferences.getString(key, "88888888888");
				dcfController.updateVirtualMin(virtualMin);
			} finally {
				AbsDcfController.release(this);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		preferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onStartBackgroundThread() {
		super.onStartBackgroundThread();
		// This acquire has no matching release in this method; its release is in
		// onFinishBackgroundThread.
		AbsDcfController.acquire(this);
	}

	@Override
	protected void onFinishBackgroundThread() {
		super.onFinishBackgroundThread();
		AbsDcfController.release(this);
		AccountFileLog.getInstance().write("service shutdown");
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Intent Processing
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected boolean processIntent(String action, Intent intent) {

		// reset and setVirtualMin run under the controller's monitor, so code that synchronizes on
		// the controller sees both steps or neither. Returning true marks the intent as handled,
		// and any other action falls through to the superclass.
		if (ACTION_DRM_REINITIALIZE.equals(action)) {
			AbsDcfController dcfController = AbsDcfController.acquire(this);
			try {
				synchronized (dcfController) {
					dcfController.reset();
					String virtualMin = MelonAppBase.getVirtualMin(this);
					dcfController.setVirtualMin(virtualMin);
				}
				return true;
			} finally {
				AbsDcfController.release(this);
			}

		}

		return super.processIntent(action, intent);
	}

}
