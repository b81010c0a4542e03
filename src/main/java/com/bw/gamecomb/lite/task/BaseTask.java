/*
 * Gives each network task one AsyncTask shape: runInBackground does the work on a worker thread
 * and returns a result string, and onResult gets that string on the UI thread. Exceptions from
 * either are logged, and a background failure becomes "-1". When showProgress is set, a
 * non-cancelable spinner with a fixed message opens before the work, shows published progress text
 * and closes after onResult or on cancel.
 */
package com.bw.gamecomb.lite.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class BaseTask extends AsyncTask<String, String, String> {

  protected Context context;
  protected ProgressDialog progressDialog;
  protected boolean showProgress;

  public BaseTask(Context context, boolean showProgress) {
    this.context = context;
    this.showProgress = showProgress;
    // The dialog exists only when showProgress is true, so each later use checks the flag first.
    if (this.showProgress) {
      this.progressDialog = new ProgressDialog(context);
      this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      this.progressDialog.setCancelable(false);
    }
  }

  protected abstract String runInBackground(String... params);

  protected void onResult(String result){};

  @Override
  protected String doInBackground(String... params) {
    String result = null;
    try {
      result = runInBackground(params);
    } catch (Exception e) {
      e.printStackTrace();
      result = String.valueOf(-1);
    }
    return result;
  }

  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    try {
      onResult(result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Dismissed after onResult, so the spinner stays up while the callback runs.
    if (this.showProgress) {
      this.progressDialog.dismiss();
    }

  }

  @Override
  protected void onProgressUpdate(String... values) {
    super.onProgressUpdate(values);
    if (this.showProgress && values != null && values.length > 0) {
      this.progressDialog.setMessage(values[0]);
    }
  }

  @Override
  protected void onCancelled() {
    super.onCancelled();
    if (this.showProgress) {
      this.progressDialog.dismiss();
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    if (this.showProgress) {
      this.progressDialog.setMessage("\u8bf7\u7a0d\u5019");
      this.progressDialog.show();
    }
  }
}
