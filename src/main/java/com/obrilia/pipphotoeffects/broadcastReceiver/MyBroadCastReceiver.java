/*
 * When a broadcast arrives while the device is online, a background task fetches the ad server's
 * config JSON and compares its config_id with the last one SaveConfigId holds. On a difference it
 * empties AppsAdTable and records the new id. goAsync keeps the broadcast alive until the task
 * calls finish, so the work can outlast onReceive.
 */
package com.obrilia.pipphotoeffects.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.obrilia.pipphotoeffects.GetParser;
import com.obrilia.pipphotoeffects.database.AppsAdTable;
import com.obrilia.pipphotoeffects.database.SaveConfigId;
import com.obrilia.pipphotoeffects.utils.Apis;
import com.obrilia.pipphotoeffects.utils.ConnectionDetector;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Fired every half hour by SelectImageActivity.AlarmService: when the ad server's config id has changed,
 * the stored apps are dropped, so that the next start downloads the new list.
 */
public class MyBroadCastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (new ConnectionDetector(context).isConnectingToInternet()) {
			// goAsync is only valid inside onReceive; the application context is handed to the
			// task because it stays valid after onReceive returns.
			new CheckConfig(context.getApplicationContext(), goAsync()).execute();
		}
	}

	static class CheckConfig extends AsyncTask<Void, Void, Void> {
		Context context;
		PendingResult pendingResult;

		CheckConfig(Context context, PendingResult pendingResult) {
			this.context = context;
			this.pendingResult = pendingResult;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A body that is not JSON or lacks config_id throws JSONException, which is only
				// logged and leaves both tables unchanged.
				String configid = new JSONObject(new GetParser().SentData(Apis.api_config)).getString("config_id");
				SaveConfigId saveconfig = new SaveConfigId();
				// With no id stored yet, getConfigId returns null and equals is false, so the
				// first check always counts as a change.
				if (!configid.equals(saveconfig.getConfigId(context))) {
					new AppsAdTable().deleteAll(context);
					saveconfig.insertConfig(configid, context);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// finish runs on every path, including exceptions, so the pending broadcast is
				// always released.
				pendingResult.finish();
			}
			return null;
		}
	}
}
