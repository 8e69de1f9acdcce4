/*
 * Fetches a text resource with an HTTP GET on a background thread and passes the body, or null on
 * failure, to NetDataReader.handleNetworkResponse on the UI thread. The caller passes three
 * arguments in order: the URL string, a filename and a WebRequestType. The last two are kept in
 * fields so onPostExecute can forward them with the result.
 */
package ch.ti.app.resto;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class NetworkAsyncTask extends AsyncTask<Object,Void,String> {
    private String filename = "";
    private RestoConstants.WebRequestType wrt = null;

    @Override
    protected String doInBackground(Object... params) {
        boolean error = true;
        // The casts throw ClassCastException if the arguments are out of order, and fewer than
        // three arguments throw ArrayIndexOutOfBoundsException.
        filename = (String) params[1];
        wrt = (RestoConstants.WebRequestType) params[2];
        StringBuilder s = new StringBuilder();
        HttpURLConnection c = null;
        try {
            URL u = new URL((String)params[0]);
            c = (HttpURLConnection) u.openConnection();

            c.setRequestMethod("GET");
            c.setRequestProperty("User-Agent", "http.agent");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.connect();
            int status = c.getResponseCode();

            switch (status) {
                case HttpURLConnection.HTTP_OK:
                    BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        // readLine drops line terminators, so each line is rejoined with "\n" and
                        // the body ends with one; "a\r\nb" becomes "a\nb\n".
                        s.append(line).append("\n");
                    }
                    error = false;
                    break;
                // Any status other than 200 leaves error true, so the task returns null.
                default:
                    error = true;
                    Log.v("resto", "Failed to download file");
                    break;
            }

        } catch (IOException ex) {
            // error keeps its initial true here, so an IOException yields null. This includes
            // MalformedURLException and timeouts.
            Log.v("resto", "IO Error " + ex.toString());
        } finally {
            // Closes the connection and the stream read from it, whatever the outcome.
            if (c != null) {
                c.disconnect();
            }
        }

        // Null marks failure for the handler; an empty 200 body gives "" instead.
        return error ? null : s.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        NetDataReader.handleNetworkResponse(result, filename, wrt);

        super.onPostExecute(result);
    }
}
