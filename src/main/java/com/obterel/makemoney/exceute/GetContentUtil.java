/*
 * Runs the content parser for one category and page off the main thread, then posts the outcome to
 * the given Handler: status 200 sends GET_CONTENT_RESULT_SUCC with the Result as the message
 * object, and any other status sends GET_CONTENT_RESULT_FAILURE with no payload.
 */
package com.obterel.makemoney.exceute;

import android.os.AsyncTask;
import android.os.Handler;

import com.obterel.makemoney.domain.Result;
import com.obterel.makemoney.parse.MakeMoneyParse;

public class GetContentUtil extends AsyncTask<Void, Void, Result> {

    public static final int GET_CONTENT_RESULT_SUCC = 1001;
    public static final int GET_CONTENT_RESULT_FAILURE = 1002;

    private int type;
    private int page;
    private Handler handler;

    public GetContentUtil(Handler handler, int type, int page) {
        this.handler = handler;
        this.page = page;
        this.type = type;
    }

    @Override
    protected Result doInBackground(Void... params) {
        return MakeMoneyParse.getMakeMoneyContent(type, page);
    }

    /**
     * Runs on the main thread, and AsyncTask skips it once cancel was called, so a cancelled task
     * posts no message.
     */
    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        // The parser also returns 200 with no contents for pages past the last known one, so a
        // success message may carry nothing to show.
        if (result.getStatus() == 200) {
            handler.obtainMessage(GET_CONTENT_RESULT_SUCC, result).sendToTarget();
        } else {
            handler.obtainMessage(GET_CONTENT_RESULT_FAILURE).sendToTarget();
        }
    }
}
