/*
 * Handles MainActivity's activity result. A missing result intent cancels the payment. With an
 * intent, it does nothing if no payment is pending, and otherwise either cancels or starts a
 * PendingPaymentTask.
 */
package org.welverex.inetprovider;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class PaymentResultCallback implements ActivityResultCallback {
   public final MainActivity activity;

   @Override
   public final void onActivityResult(Object result) {
      ActivityResult activityResult = (ActivityResult)result;
      Intent data = activityResult.getData();
      if (data != null) {
         if (activity.pendingPayment == null) {
            return;
         }

         BaseBundle extras = data.getExtras();
         // getLong returns the -1 default when the key is absent, so a missing id and missing
         // extras both cancel; an id of 0 proceeds.
         if (extras == null || extras.getLong("extra_payment_id", -1L) <= -1L) {
            activity.cancelPayment();
            return;
         }

         activity.new PendingPaymentTask().execute();
      } else {
         activity.cancelPayment();
      }
   }

   public PaymentResultCallback(MainActivity activity) {
      this.activity = activity;
   }
}
