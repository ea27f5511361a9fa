/*
 * Checks the app's first signing certificate at runtime by comparing the String hash of its
 * character form against a fixed constant, and schedules a process exit on the main looper when
 * they differ.
 */
package com.app.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {
    // Exits the process after a short random delay if the signing certificate's hash does not match.
    public static void verifySignature(Context context) {
        Signature[] signatures = null;
        try {
            // Any lookup failure is swallowed, leaving signatures null so the whole check is
            // skipped.
            signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception e) {}
        if (signatures != null && signatures[0] != null) {
            String signatureChars = signatures[0].toCharsString();
            // Matching hashes return without scheduling anything.
            if (signatureChars != null && signatureChars.hashCode() != Integer.valueOf("1064545897").intValue()) {
                Handler handler = new Handler(Looper.getMainLooper());
                int delay = new Random().nextInt(5) + 2; // 2–6 sec
                // Posting to the main looper runs the exit there whichever thread called this.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, delay * 1000);
            }
        }
    }
}
