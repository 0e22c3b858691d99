/*
 * Builds an Apache HttpClient SSL socket factory that trusts the certificates in a keystore
 * bundled as a raw resource and unlocked with KEY_PASS. getSocketFactory loads the store and
 * passes it to the constructor, which hands it to SSLSocketFactory.
 */
package com.braletec.http;

import android.content.Context;
import android.util.Log;

import com.braletec.R;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLCustomSocketFactory extends SSLSocketFactory {

    private static final String KEY_PASS = "KEYSTORE_PASSWORD";
    private static final String TAG = "SSLCustomSocketFactory";

    public SSLCustomSocketFactory(final KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
    }

    public static SSLSocketFactory getSocketFactory(Context context) {
        try {
            // Uses the platform's default keystore type, so the resource must be in that format.
            // Any failure while opening, loading or building is logged, and the method returns
            // null.
            final KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            final InputStream in = context.getResources().openRawResource(R.raw.beep);
            try {
                trusted.load(in, KEY_PASS.toCharArray());
            } finally {
                // Closes the resource stream whether loading succeeds or throws.
                in.close();
            }
            return new SSLCustomSocketFactory(trusted);
        } catch (Throwable e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
