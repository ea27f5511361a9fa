/*
 * Uses Robolectric to check that SignatureGuard.verifySignature posts no main-looper task for the
 * default test package. After the package's signatures are replaced, it must post one delayed two
 * to six seconds.
 */
package com.app.security;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {
    @Test
    public void exitIsScheduledOnlyForAForeignCertificate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SignatureGuard.verifySignature(context);
        // A next scheduled time of zero means the paused main looper holds no pending task.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());

        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        info.signatures = new Signature[] {new Signature("0123")};
        // Reinstalling the edited PackageInfo makes later lookups report the replacement
        // certificate.
        shadowOf(context.getPackageManager()).installPackage(info);
        SignatureGuard.verifySignature(context);
        // Both times come from the same shadow clock, so the test checks only the posted task's
        // offset.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }
}
